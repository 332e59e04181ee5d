package K1;

// Stands in for RecyclerView.ViewHolder.
public abstract class U_2 {
}
