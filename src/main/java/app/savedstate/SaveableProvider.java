/*
 * Contract implemented by SaveableStateRegistry: provide content for a key, and unregister a key.
 */
package app.savedstate;

import L.r_2;

public interface SaveableProvider {
    void provideContent(Object key, T.a_2 content, r_2 composable, int changed);

    void unregister(Object key);
}
