package saveable;

import app.savedstate.StateSaver;

/**
 * Stand-in for rememberSaveable's holder under its readable name: the app's SaveableHolder,
 * registered while it is remembered.
 */
public final class SaveableHolder extends app.savedstate.SaveableHolder implements runtime.SlotComposer.Observer {
    public SaveableHolder(Object saver, SaveableRegistry registry, String key, Object value, Object[] inputs) {
        super((StateSaver) saver, registry, key, value, inputs);
    }

    @Override
    public void onRemembered() {
        register();
    }

    @Override
    public void onForgotten() {
        if (entry != null) {
            ((D1.i) entry).W();
            entry = null;
        }
    }
}
