package runtime;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in for the Jetpack Compose Composer and its Composition: a slot table of keyed groups
 * holding remembered values, composition locals, and a tree of UiNodes that is turned into plain
 * Android views after each pass. Any State read during a pass that later changes recomposes the
 * whole tree on the main looper. Groups are matched by key among the previous pass's children,
 * so remembered values survive recomposition; nothing is ever skipped.
 */
public abstract class SlotComposer {

    /** Remembered values that want to know when they enter or leave the composition. */
    public interface Observer {
        void onRemembered();

        void onForgotten();
    }

    static final class Group {
        final int key;
        final Object data;
        final ArrayList<Object> slots = new ArrayList<>();
        ArrayList<Group> children = new ArrayList<>();
        UiNode node;
        L.v0_2 scope;

        Group(int key, Object data) {
            this.key = key;
            this.data = data;
        }
    }

    static final class Frame {
        final Group group;
        final boolean inserting;
        final int hash;
        ArrayList<Group> old;
        int slot;
        int pending = -1;
        boolean isNode;
        UiNode parentNode;

        Frame(Group group, boolean inserting, int hash) {
            this.group = group;
            this.inserting = inserting;
            this.hash = hash;
        }
    }

    /** The current composition locals; its own type so it can be handed on as a local map. */
    public static final class Locals extends HashMap<Object, Object> implements L.q0_2 {
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final CoroutineDispatcher DISPATCHER = new CoroutineDispatcher() {
        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            MAIN.post(block);
        }
    };
    static final ArrayList<SlotComposer> ACTIVE = new ArrayList<>();
    static SlotComposer current;

    /** compoundKeyHash, inserting and applier under the names the lowered Java code reads. */
    public int P;
    public boolean O;
    public Object a = new NodeApplier();

    final Group root = new Group(0, null);
    final UiNode rootNode = new UiNode(UiNode.LAYOUT);
    final ArrayList<Frame> stack = new ArrayList<>();
    final HashSet<Object> reads = new HashSet<>();
    final ArrayList<Object> remembered = new ArrayList<>();
    final ArrayList<Object> forgotten = new ArrayList<>();
    final ArrayList<Function0> sideEffects = new ArrayList<>();
    final Job job = SupervisorKt.SupervisorJob(null);
    Locals locals = new Locals();
    UiNode node;
    ViewGroup host;
    Object content;
    boolean scheduled;

    /** Starts composing content into host with the given root locals, and keeps it live. */
    public void start(ViewGroup host, Locals rootLocals, Object content) {
        this.host = host;
        this.content = content;
        locals = rootLocals;
        ACTIVE.add(this);
        recompose();
    }

    /** Runs one pass over the whole tree, applies its effects and rebuilds the views. */
    public void recompose() {
        scheduled = false;
        if (host == null) {
            return;
        }
        Locals rootLocals = locals;
        SlotComposer previous = current;
        current = this;
        reads.clear();
        stack.clear();
        Frame f = new Frame(root, false, 0);
        f.old = root.children;
        root.children = new ArrayList<>();
        stack.add(f);
        P = 0;
        O = false;
        node = rootNode;
        rootNode.children.clear();
        try {
            ((kotlin.jvm.functions.Function2) content).invoke(this, 0);
            while (stack.size() > 1) {
                endGroup(false);
            }
            closeFrame(stack.remove(0));
        } finally {
            current = previous;
            locals = rootLocals;
        }
        for (Object o : forgotten) {
            ((Observer) o).onForgotten();
        }
        forgotten.clear();
        List<Object> now = new ArrayList<>(remembered);
        remembered.clear();
        for (Object o : now) {
            ((Observer) o).onRemembered();
        }
        List<Function0> effects = new ArrayList<>(sideEffects);
        sideEffects.clear();
        for (Function0 e : effects) {
            e.invoke();
        }
        host.removeAllViews();
        host.addView(rootNode.build(host.getContext()));
    }

    /** Leaves the composition: forgets every remembered value and stops its coroutines. */
    public void dispose() {
        ACTIVE.remove(this);
        host = null;
        drop(root);
        for (Object o : forgotten) {
            ((Observer) o).onForgotten();
        }
        forgotten.clear();
        job.cancel(null);
    }

    void schedule() {
        if (!scheduled && host != null) {
            scheduled = true;
            MAIN.post(this::recompose);
        }
    }

    /** Called by a State whose value changed: recomposes every composition that read it. */
    public static void stateChanged(Object state) {
        MAIN.post(() -> {
            for (SlotComposer c : new ArrayList<>(ACTIVE)) {
                if (c.reads.contains(state)) {
                    c.schedule();
                }
            }
        });
    }

    public static void stateRead(Object state) {
        if (current != null && Looper.myLooper() == MAIN.getLooper()) {
            current.reads.add(state);
        }
    }

    // ---- groups

    Frame top() {
        return stack.get(stack.size() - 1);
    }

    void startGroup(int key, Object data) {
        Frame f = top();
        Group g = null;
        if (f.old != null) {
            for (int i = 0; i < f.old.size(); i++) {
                Group o = f.old.get(i);
                if (o.key == key && Objects.equals(o.data, data)) {
                    g = f.old.remove(i);
                    break;
                }
            }
        }
        boolean inserting = g == null;
        if (inserting) {
            g = new Group(key, data);
        }
        f.group.children.add(g);
        Frame n = new Frame(g, inserting, P);
        if (!inserting) {
            n.old = g.children;
            g.children = new ArrayList<>();
        }
        stack.add(n);
        P = Integer.rotateLeft(P, 3) ^ key ^ (data == null ? 0 : data.hashCode());
        O = inserting;
    }

    public void endGroup(boolean node) {
        Frame f = stack.remove(stack.size() - 1);
        closeFrame(f);
        if (f.isNode) {
            this.node = f.parentNode;
        }
        P = f.hash;
        O = top().inserting;
    }

    void closeFrame(Frame f) {
        if (f.old != null) {
            for (Group o : f.old) {
                drop(o);
            }
        }
        ArrayList<Object> slots = f.group.slots;
        while (slots.size() > f.slot) {
            forget(slots.remove(slots.size() - 1));
        }
    }

    void drop(Group g) {
        for (Object o : g.slots) {
            forget(o);
        }
        for (Group c : g.children) {
            drop(c);
        }
        if (g.node != null) {
            g.node.dispose();
        }
    }

    void forget(Object o) {
        if (o instanceof Observer && !forgotten.contains(o)) {
            remembered.remove(o);
            forgotten.add(o);
        }
    }

    public void startRestartGroup(int key) {
        startGroup(key, null);
    }

    /** The group's scope; the caller records its restart block there (the whole tree re-runs instead). */
    public L.v0_2 endRestartGroup() {
        Group g = top().group;
        endGroup(false);
        if (g.scope == null) {
            g.scope = new L.v0_2();
        }
        return g.scope;
    }

    public void startReplaceGroup(int key) {
        startGroup(key, null);
    }

    public void startReplaceableGroup(int key) {
        startGroup(key, null);
    }

    public void startReusableGroup(int key, Object data) {
        startGroup(key, data);
    }

    public boolean isSkipping() {
        return false;
    }

    public void skipToGroupEnd() {
        Frame f = top();
        f.slot = f.group.slots.size();
        if (f.old != null) {
            f.group.children.addAll(f.old);
            f.old = null;
        }
    }

    // ---- slots

    public Object rememberedValue() {
        Frame f = top();
        if (f.slot < f.group.slots.size()) {
            f.pending = f.slot;
            return f.group.slots.get(f.slot++);
        }
        f.pending = -1;
        return ComposerConstants.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        Object old = put(value);
        if (old != value) {
            forget(old);
            if (value instanceof Observer) {
                forgotten.remove(value);
                remembered.add(value);
            }
        }
    }

    Object put(Object value) {
        Frame f = top();
        ArrayList<Object> slots = f.group.slots;
        Object old = null;
        if (f.pending >= 0) {
            old = slots.set(f.pending, value);
        } else if (f.slot < slots.size()) {
            old = slots.set(f.slot++, value);
        } else {
            slots.add(value);
            f.slot++;
        }
        f.pending = -1;
        return old;
    }

    public boolean changed(Object value) {
        Object old = rememberedValue();
        if (old == ComposerConstants.EMPTY || !Objects.equals(old, value)) {
            put(value);
            return true;
        }
        return false;
    }

    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        if (old != value) {
            put(value);
            return true;
        }
        return false;
    }

    public boolean changedBoolean(boolean value) {
        return changed(value);
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    // ---- locals

    public Object consume(Object local) {
        if (locals.containsKey(local)) {
            return locals.get(local);
        }
        return local instanceof L.Y0_2 ? ((L.Y0_2) local).defaultValue() : null;
    }

    public L.q0_2 currentLocalMap() {
        return locals;
    }

    /** Runs block with one more local provided, as CompositionLocalProvider does. */
    public void provide(Object local, Object value, Runnable block) {
        Locals saved = locals;
        Locals next = new Locals();
        next.putAll(saved);
        next.put(local, value);
        locals = next;
        try {
            block.run();
        } finally {
            locals = saved;
        }
    }

    // ---- nodes

    public void startReusableNode() {
        startNodeGroup(125);
    }

    void startNodeGroup(int key) {
        startGroup(key, null);
        Frame f = top();
        f.isNode = true;
        f.parentNode = node;
    }

    public void createNode(Object factory) {
        attach(new UiNode(UiNode.LAYOUT));
    }

    public void useNode() {
        UiNode n = top().group.node;
        attach(n != null ? n : new UiNode(UiNode.LAYOUT));
    }

    void attach(UiNode n) {
        top().group.node = n;
        n.children.clear();
        node.children.add(n);
        node = n;
    }

    /** The node being filled, for property setters. */
    public UiNode currentNode() {
        return node;
    }

    /** Opens a node of the given kind (kept across passes); close it with endGroup(true). */
    public UiNode beginNode(int kind) {
        startNodeGroup(125 + kind);
        UiNode n = top().group.node;
        attach(n != null && n.kind == kind ? n : new UiNode(kind));
        return node;
    }

    /** Emits a childless node. */
    public UiNode leaf(int kind, String text) {
        UiNode n = beginNode(kind);
        n.text = text;
        endGroup(true);
        return n;
    }

    // ---- readable names for Kotlin callers

    public int getCompoundKeyHash() {
        return P;
    }

    public boolean getInserting() {
        return O;
    }

    public Object getApplier() {
        return a;
    }

    public SlotComposer getParentContext() {
        return this;
    }

    /** Context for effect coroutines: this composition's job on the main looper. */
    public CoroutineContext effectContext() {
        return job.plus(DISPATCHER);
    }
}
