package U;

// Stands in for Compose runtime-saveable Saver: c = save.
public interface n_2 extends app.savedstate.StateSaver {
    Object c(b_2 scope, Object value);
}
