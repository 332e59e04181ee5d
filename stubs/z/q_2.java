package z;

// Stands in for Compose foundation's LazyLayoutItemContentFactory: b = the content type of a key.
public interface q_2 {
    Object b(Object key);
}
