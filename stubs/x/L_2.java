package x;

/** Stand-in for Compose's RowScope (the receiver of button and row content). */
public interface L_2 {
    L_2 INSTANCE = new L_2() {
    };
}
