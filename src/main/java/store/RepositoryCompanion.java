package store;

/**
 * Companion of ThinQMqttRepository; it holds nothing.
 */
public final class RepositoryCompanion {
}
