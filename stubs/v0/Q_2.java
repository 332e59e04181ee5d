package v0;

// Stands in for Compose UI's LookaheadCapablePlaceable: its measure result places the children.
public class Q_2 {
    public Result result;

    public interface Result {
        void f();
    }

    public Result d0() {
        return result;
    }
}
