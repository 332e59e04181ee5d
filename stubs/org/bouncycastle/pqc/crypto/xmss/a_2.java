package org.bouncycastle.pqc.crypto.xmss;

import java.util.function.ObjIntConsumer;

/**
 * Stand-in for a merged Compose UI helper (not BouncyCastle): n applies the compound key hash to
 * the current node, r is a row child's weight modifier (not applied, so null). Robolectric loads
 * this package outside its sandbox, so the class names no type of the app: the composer is
 * reached through ObjIntConsumer and r's return type is left to the caller.
 */
public final class a_2 {
    public static void n(int hash, Object composer, int value, Object setter) {
        ((ObjIntConsumer<Object>) composer).accept(setter, value);
    }

    public static <T> T r() {
        return null;
    }
}
