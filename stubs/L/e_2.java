package L;

/** Stand-in for Compose's Applier as the lowered code checks it (instanceof only). */
public interface e_2 {
}
