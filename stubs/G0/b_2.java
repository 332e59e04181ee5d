package G0;

// Stands in for an unidentified library object created empty by a folded class.
public final class b_2 {
}
