package screen

import app.support.AndroidCompat

/** MainScreen's restart block: runs it again with the changed flags it was called with. */
class MainRestart(@JvmField val changed: Int) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  override fun invoke(composer: Any?, force: Any?): Any? {
    AndroidCompat.MainScreen(L.d_2.V(changed or 1), composer as runtime.SlotComposer)
    return Unit
  }
}
