package app.savedstate;

/** The Saver a SaveableHolder saves its value with. */
public interface StateSaver {
}
