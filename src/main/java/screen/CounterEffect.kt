package screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import runtime.IntStateValue
import runtime.StateValue

/** The token-status ticker: while the main screen shows, the tick goes up each minute so "N분 남음" is recomputed. */
class CounterEffect(
  @JvmField val tab: StateValue,
  @JvmField val tick: IntStateValue,
  completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
  private val body: suspend () -> Unit = {
    while (true) {
      delay(60_000L)
      tick.setIntValue(tick.intValue() + 1)
    }
  }

  override fun invoke(scope: Any?, continuation: Any?): Any? =
    body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
