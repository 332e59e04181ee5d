package U;

// Stands in for Compose runtime-saveable SaverScope.
public interface b_2 {
}
