package q;

// Stands in for androidx.collection MutableObjectIntMap.
public class v_2 extends java.util.HashMap<Object, Integer> {
    public v_2(int capacity) {
        super(capacity);
    }
}
