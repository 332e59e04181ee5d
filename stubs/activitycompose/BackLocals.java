package activitycompose;

// Stands in for activity-compose LocalOnBackPressedDispatcherOwner (no value provided: owners are found by view tag or context).
public final class BackLocals {
    public static final Object localOwner = new Object();
}
