package q;

// Stands in for androidx.collection SimpleArrayMap.
public class H_2 extends java.util.HashMap {
}
