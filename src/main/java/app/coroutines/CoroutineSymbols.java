package app.coroutines;

import kotlinx.coroutines.internal.Symbol;

/**
 * Markers that kotlinx.coroutines keeps private: the empty state of a dispatched continuation and
 * the next-link of a closed list node.
 */
public final class CoroutineSymbols {
   public static final Symbol NO_RESULT = new Symbol("UNDEFINED");
   public static final Symbol CLOSED = new Symbol("CLOSED");
}
