// Stand-in for activity-compose BackHandler's DisposableEffect body and two of AndroidCompat's restart lambdas.
package effects

import actions.ClickAction
import app.support.AndroidCompat
import composable.ComposableBlock
import config.ExtraConfig
import popup.PopupOptions
import runtime.SlotComposer

/** Stand-in for activity-compose BackHandler's effect (kind 4); the stand-in has no back dispatcher, so it registers nothing. */
class ObserverEffect(val dispatcher: Any?, val owner: Any?, val callback: Any?, val kind: Int) : (Any?) -> Any? {
  override fun invoke(scope: Any?): Any? = L.K_2 {}
}

/** ComposeInHostView (kind 3) or ListItem (kind 2). */
class TripleRestart(val a: Any?, val b: Any?, val c: Any?, val changed: Int, val kind: Int) : (Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Any?, force: Any?): Any? {
    val s = composer as SlotComposer
    if (kind == 3) {
      AndroidCompat.ComposeInHostView(a as () -> Unit, b as PopupOptions, c as ComposableBlock, s, L.d_2.V(changed or 1))
    } else {
      AndroidCompat.ListItem(a as ExtraConfig, b as String, c as ClickAction, s, L.d_2.V(changed or 1))
    }
    return Unit
  }
}
