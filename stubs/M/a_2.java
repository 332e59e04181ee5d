package M;

/** Stand-in for Compose's ChangeList (a type only). */
public class a_2 {
}
