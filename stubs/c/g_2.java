package c;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ScrollView;

import locals.CompositionLocals;
import runtime.SlotComposer;

/**
 * Stand-in for activity-compose's setContent: composes content into a ScrollView set as the
 * activity's content view, with LocalContext, LocalView and LocalLifecycleOwner provided; the
 * composition ends when the activity is destroyed.
 */
public final class g_2 {
    public static void a(b.l_2 activity, T.a_2 content) {
        ScrollView root = new ScrollView(activity);
        activity.setContentView(root);
        SlotComposer.Locals locals = new SlotComposer.Locals();
        locals.put(CompositionLocals.context, activity);
        locals.put(CompositionLocals.view, root);
        locals.put(CompositionLocals.lifecycleOwner, activity instanceof androidx.lifecycle.LifecycleOwner ? activity : null);
        L.r_2 composer = new L.r_2();
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    composer.dispose();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        composer.start(root, locals, content);
    }
}
