package b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

// Stands in for androidx.activity ComponentActivity: an Activity that is a LifecycleOwner, hosts the Compose
// stand-in's content (setContent calls setContentView) and hands activity and permission results to the
// launchers registered on it (request code = launcher index + 1).
public class l_2 extends Activity implements LifecycleOwner {
    private final Registry lifecycle = new Registry(this);
    private final ArrayList<c.j_2> launchers = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** A launcher that starts the contract's activity or request and passes its result to callback. */
    public c.j_2 registerForActivityResult(contracts.ResultContract contract, Function1 callback) {
        // Any lifecycle state is accepted and the code is the list position + 1; androidx.activity
        // throws once the activity is STARTED.
        c.j_2 launcher = new c.j_2(this, contract, callback, launchers.size() + 1);
        launchers.add(launcher);
        return launcher;
    }

    private c.j_2 launcher(int requestCode) {
        return requestCode >= 1 && requestCode <= launchers.size() ? launchers.get(requestCode - 1) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        c.j_2 launcher = launcher(requestCode);
        if (launcher != null) {
            launcher.deliver(launcher.contract.parseResult(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        c.j_2 launcher = launcher(requestCode);
        if (launcher != null) {
            // The first grant result goes out as a Boolean, skipping the contract's parseResult
            // that androidx.activity applies.
            launcher.deliver(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** The activity's lifecycle: its state follows the callbacks; a new observer is brought up to it. */
    static final class Registry extends Lifecycle {
        private final LifecycleOwner owner;
        private final LinkedHashMap<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        Registry(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver target = Lifecycling.lifecycleEventObserver(observer);
            // A repeated observer is replaced and replayed from INITIALIZED; LifecycleRegistry
            // ignores an observer already added.
            observers.put(observer, target);
            for (State reached = State.INITIALIZED; reached.compareTo(state) < 0 && state != State.DESTROYED; ) {
                Event event = Event.upFrom(reached);
                target.onStateChanged(owner, event);
                reached = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event event) {
            state = event.getTargetState();
            // Every event reaches observers in the order they were added; LifecycleRegistry sends
            // downward events newest first.
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(owner, event);
            }
            if (state == State.DESTROYED) {
                observers.clear();
            }
        }
    }
}
