package app.savedstate;

/** A provider registered with a StateRegistry; D1.i is the one registerProvider hands out. */
public interface ProviderEntry {
}
