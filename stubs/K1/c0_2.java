package K1;

// Stands in for RecyclerView ViewInfoStore.InfoRecord: a = flags; b = the shared record pool.
public final class c0_2 {
    public static final app.pool.ObjectPool b = new app.pool.ObjectPool(20);
    public int a;
}
