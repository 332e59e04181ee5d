package t0;

// Stands in for Compose UI's SubcomposeSlotReusePolicy.SlotIdsSet: a = the slot ids.
public final class X_2 {
    public final java.util.List a = new java.util.ArrayList();
}
