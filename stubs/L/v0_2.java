package L;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's RecomposeScope: keeps the restart block given by updateScope. */
public final class v0_2 {
    public Function2 d;

    public Function2 getUpdateBlock() {
        return d;
    }

    public void setUpdateBlock(Function2 block) {
        d = block;
    }
}
