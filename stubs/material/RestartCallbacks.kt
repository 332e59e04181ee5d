// Stand-in for the Compose compiler's restart lambdas that AndroidCompat's composables give their
// restart scopes (each re-runs its composable with the stored arguments), and for the crash
// dialog's dismiss-button slot.
package material

import actions.ClickAction
import actions.ContextAction
import app.support.AndroidCompat
import app.zalbetra.ui.DialogLambdas
import composable.ComposableBlock
import config.BrokerConfig
import config.WebConfig
import modifier.ElementChain
import runtime.SlotComposer
import screen.DialogAction

/** ShowTitledContent (kind 0), MqttItem (3) or InfoRow (4). */
class RestartCallback(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val changed: Int, val kind: Int) :
  (Any?, Any?) -> Any? {
  constructor(a: Any?, b: Any?, c: Any?, d: Any?, changed: Int) : this(a, b, c, d, changed, 0)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Any?, force: Any?): Any? {
    val s = composer as SlotComposer
    val f = L.d_2.V(changed or 1)
    when (kind) {
      0 -> AndroidCompat.ShowTitledContent(a as String, b as DialogAction, c as ContextAction, d as DialogAction, s, f)
      3 -> AndroidCompat.MqttItem(a as BrokerConfig, b as String, c as String, d as ClickAction, s, f)
      else -> AndroidCompat.InfoRow(a as String, b as String, c as String, d as () -> Unit, s, f)
    }
    return Unit
  }
}

/** ServerItem (kind 4). */
class WideRestartCallback(
  val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val g: Any?, val changed: Int, val kind: Int,
) : (Any?, Any?) -> Any? {
  override fun invoke(composer: Any?, force: Any?): Any? {
    AndroidCompat.ServerItem(
      a as WebConfig, b as String, c as String, d as ClickAction, e as ContextAction, g as ContextAction,
      composer as SlotComposer, L.d_2.V(changed or 1),
    )
    return Unit
  }
}

/** ContainerLayout (kind 5) or ActionButton (kind 4, arguments after the flags). */
class PairRestartCallback(val a: Any?, val b: Any?, val changed: Int, val kind: Int) : (Any?, Any?) -> Any? {
  constructor(changed: Int, kind: Int, a: Any?, b: Any?) : this(a, b, changed, kind)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Any?, force: Any?): Any? {
    val s = composer as SlotComposer
    if (kind == 5) {
      AndroidCompat.ContainerLayout(a as ElementChain, b as ComposableBlock, s, L.d_2.V(changed or 1))
    } else {
      AndroidCompat.ActionButton(a as String, b as () -> Unit, s, L.d_2.V(changed or 1))
    }
    return Unit
  }
}

/** The crash dialog's other buttons (kind 4): 복사 runs the copy action, 닫기 the close action. */
class DialogButtonContent(val copy: Any?, val kind: Int, val close: Any?) : (Any?, Any?) -> Any? {
  override fun invoke(composer: Any?, changed: Any?): Any? {
    val c = composer as L.r_2
    I.w0_2.f(copy, null, false, null, null, null, null, null, null, DialogLambdas.copyLabel, c, 805306368, 510)
    I.w0_2.f(close, null, false, null, null, null, null, null, null, DialogLambdas.secondCloseLabel, c, 805306368, 510)
    return Unit
  }
}
