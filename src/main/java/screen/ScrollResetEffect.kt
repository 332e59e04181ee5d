package screen

import kotlin.coroutines.Continuation

/** The log dialog's effect on a new text: the text is shown from its start, and the stand-in scroll state keeps no offset to reset. */
class ScrollResetEffect(
  @JvmField val scroll: u.i0_2,
  completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
