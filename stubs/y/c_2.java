package y;

/** Stand-in for Compose's LazyItemScope (the receiver of lazy list items). */
public interface c_2 {
    c_2 INSTANCE = new c_2() {
    };
}
