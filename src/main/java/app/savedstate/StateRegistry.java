/*
 * Contract for a key-based state store: check whether a value can be saved, save everything,
 * consume restored values and register value providers.
 */
package app.savedstate;

import java.util.Map;

public interface StateRegistry {
    boolean canBeSaved(Object value);

    Map performSave();

    Object consumeRestoredValue(String key);

    ProviderEntry registerProvider(String key, kotlin.jvm.functions.Function0 valueProvider);
}
