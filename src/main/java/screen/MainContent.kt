/*
 * Draws the main screen's body as a three-argument lambda that receives padding, a composer and
 * change flags. invoke lays out a row of two tab buttons; each is bound to a SetStateAction that
 * writes 0 or 1 into the tab state. It then reads that state to draw either the server cards or
 * the settings items. The other fields are cast and passed into the card and action objects that
 * those two branches build, so a field holding the wrong type fails with ClassCastException only
 * when its branch is drawn.
 */
package screen

import android.content.Context
import app.action.FileServerAction
import app.bridge.AppLogger
import app.service.FileSelectCallback
import app.service.ServiceToggleTask
import app.storage.WebRootStorage
import app.store.ServerPrefs
import app.support.AndroidCompat
import app.zalbetra.ui.AddressItemLambda
import app.zalbetra.ui.DialogLambdas
import app.zalbetra.ui.FileSelectAction
import app.zalbetra.ui.InternalFolderAction
import app.zalbetra.ui.MqttCardLambda
import app.zalbetra.ui.ServerItemLambda
import app.zalbetra.ui.SetStateAction
import material.Components
import runtime.UiNode

/**
 * The main screen's Scaffold content: the "서버" / "설정" tabs, then under 서버 the bridge, MQTT, web
 * server and file cards, and under 설정 the battery, notification and log items.
 */
class MainContent(
  @JvmField val tab: Any?,
  @JvmField val bridgeUrl: String,
  @JvmField val authStatus: String,
  @JvmField val bridgeState: Any?,
  @JvmField val bridgePrefs: Any?,
  @JvmField val context: Context,
  @JvmField val authLauncher: c.j_2,
  @JvmField val authCounter: Any?,
  @JvmField val mqttUrl: String,
  @JvmField val registerUrl: String,
  @JvmField val mqttState: Any?,
  @JvmField val mqttPrefs: Any?,
  @JvmField val webUrl: String,
  @JvmField val webState: Any?,
  @JvmField val store: Any?,
  @JvmField val folderLabel: String?,
  @JvmField val isInternal: Boolean,
  @JvmField val treePickerAvailable: Boolean,
  @JvmField val filePickerAvailable: Boolean,
  @JvmField val fileNames: List<*>,
  @JvmField val folderLauncher: c.j_2,
  @JvmField val refreshCounter: Any?,
  @JvmField val fileLauncher: c.j_2,
  @JvmField val needsBatteryExemption: Boolean,
  @JvmField val notificationsAllowed: Any?,
  @JvmField val notificationLauncher: c.j_2,
  @JvmField val showLog: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

  override fun invoke(padding: Any?, composerArg: Any?, changed: Any?): Any? {
    val composer = composerArg as L.r_2
    val tabState = tab as L.e0_2
    Components.node(composer, UiNode.LAYOUT, false) {
      Components.node(composer, UiNode.LAYOUT, true) {
        // A tab is a button labelled by its text composable.
        Components.button(composer, SetStateAction(tabState, 0), true) { DialogLambdas.serverLabel.invoke(composer, 0) }
        Components.button(composer, SetStateAction(tabState, 1), true) { DialogLambdas.settingsLabel.invoke(composer, 0) }
      }
      // Only 0 selects the server cards. Any other number, not just 1, shows settings.
      if ((tabState.value as Number).toInt() == 0) {
        servers(composer)
      } else {
        settings(composer)
      }
    }
    return Unit
  }

  private fun servers(composer: L.r_2) {
    // The same item receiver is passed first to every card lambda below. The cards appear in call
    // order: bridge, MQTT address, third card, then the file card.
    val item = y.c_2.INSTANCE
    ServerItemLambda(
      bridgeUrl, authStatus, bridgeState as L.e0_2, bridgePrefs as ServerPrefs, context, authLauncher,
      authCounter as L.e0_2,
    ).invoke(item, composer, 0)
    AddressItemLambda(mqttUrl, registerUrl, mqttState as L.e0_2, mqttPrefs as ServerPrefs, context)
      .invoke(item, composer, 0)
    MqttCardLambda(webUrl, webState, store, context, 0).invoke(item, composer, 0)
    // The internal-folder action and the file-select action both receive this same storage and
    // refresh state.
    val storage = store as WebRootStorage
    // For the card call below: internal with no tree picker gives a disabled pick button and true
    // for the sixth flag. External gives an enabled pick button, and its sixth flag is false only
    // when folderLabel equals the fixed prompt string. A null label becomes "", so it counts as
    // different from the prompt.
    val refresh = refreshCounter as L.e0_2
    // Without a folder picker the pick button can only switch back to the internal webroot.
    AndroidCompat.FileServerCard(
      webUrl, folderLabel ?: "", isInternal, treePickerAvailable || !isInternal, filePickerAvailable,
      isInternal || folderLabel != "폴더를 선택하세요.", fileNames,
      InternalFolderAction(treePickerAvailable, folderLauncher, storage, context, refresh),
      FileServerAction(fileLauncher), FileSelectAction(storage, refresh, 3), composer, 0,
    )
  }

  private fun settings(composer: L.r_2) {
    // The battery button is enabled only while needsBatteryExemption is true, and a click calls
    // the request directly.
    textButton(composer, { AndroidCompat.requestIgnoreBatteryOptimizations(context) }, needsBatteryExemption,
      DialogLambdas.batterySettingsLabel)
    // Read during composition to choose the row's text. The same state object also goes to
    // ServiceToggleTask together with the notification launcher.
    val allowed = (notificationsAllowed as L.e0_2).value as Boolean
    AndroidCompat.InfoRow(
      "알림", if (allowed) "알림이 허용되어 있습니다." else "알림이 허용되지 않았습니다.", "알림 설정",
      ServiceToggleTask(context, notificationLauncher, notificationsAllowed, 5) as () -> Unit, composer, 0,
    )
    // The two log buttons share one row. The log summary is built eagerly on every composition,
    // before any click, and captured in the copy callback.
    Components.node(composer, UiNode.LAYOUT, true) {
      textButton(composer, SetStateAction(showLog as L.e0_2, 2), true, DialogLambdas.viewLogLabel)
      textButton(composer, FileSelectCallback(context, 5, AppLogger.buildLogSummary(context)), true,
        DialogLambdas.copyLogLabel)
    }
  }

  /**
   * Keeps every text button's call identical except for the click action, the enabled flag and the
   * label. All remaining arguments are fixed here.
   */
  private fun textButton(composer: L.r_2, onClick: Function0<*>, enabled: Boolean, label: T.a_2) {
    I.w0_2.f(onClick, null, enabled, null, null, null, null, null, null, label, composer, 805306368, 506)
  }
}
