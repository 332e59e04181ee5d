package L;

/** Stand-in for Compose's MovableContentStateReference (a type only). */
public class c0_2 {
}
