package runtime;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stand-in for Compose's LaunchedEffect implementation: once remembered it runs the suspend block
 * in a coroutine of the composition's context (main looper); forgetting it cancels the coroutine.
 */
public final class LaunchedTask implements SlotComposer.Observer {
    private final CoroutineContext context;
    private final Function2 task;
    private Job job;

    public LaunchedTask(CoroutineContext context, Function2 task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void onRemembered() {
        onForgotten();
        job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, task);
    }

    @Override
    public void onForgotten() {
        if (job != null) {
            job.cancel(null);
            job = null;
        }
    }
}
