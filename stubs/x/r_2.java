package x;

/** Stand-in for Compose's ColumnScope (the receiver of column and card content). */
public interface r_2 {
    r_2 INSTANCE = new r_2() {
    };
}
