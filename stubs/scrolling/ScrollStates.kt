package scrolling

import runtime.ComposerConstants
import runtime.SlotComposer

/** Stands in for Compose foundation's rememberScrollState: one scroll state kept for the call site. */
object ScrollStates {
  @JvmStatic fun rememberScroll(composer: SlotComposer): u.i0_2 {
    var state = composer.rememberedValue()
    if (state === ComposerConstants.EMPTY) {
      state = u.i0_2()
      composer.updateRememberedValue(state)
    }
    return state as u.i0_2
  }
}
