package t0;

// Stands in for Compose UI's SubcomposeSlotReusePolicy.
public interface Y_2 {
    void b(X_2 slotIds);

    boolean e(Object slotId, Object reusableSlotId);
}
