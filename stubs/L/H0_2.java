package L;

/** Stand-in for Compose's SlotReader (a type only). */
public class H0_2 {
}
