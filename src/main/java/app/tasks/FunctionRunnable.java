package app.tasks;

import kotlin.jvm.functions.Function0;

/** A Runnable that runs a Kotlin block; kind 2 is the only one posted (BridgeHost.runOnMain). */
public final class FunctionRunnable implements Runnable {
    public final Function0 block;
    public final int kind;

    public FunctionRunnable(Function0 block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
