package screen

// The main screen's pieces under the names AndroidCompat gives them; each is the Java class beside it.

typealias BackPressAction = () -> Unit

typealias CardContent = app.zalbetra.ui.MqttCardLambda

typealias ChoiceCallback = app.zalbetra.ui.InternalFolderAction

typealias DialogButton = app.zalbetra.ui.AuthButtonContent

typealias LauncherCallback = app.zalbetra.ui.FileSelectAction

typealias ListItemContent = app.zalbetra.ui.ServerStatusCard

typealias ScrollingText = app.zalbetra.ui.StatusTextContent

typealias SettingsContentBody = app.zalbetra.ui.FileServerCardContent

typealias SettingsRestart = app.zalbetra.ui.FormContentLambda

// The pieces below take the readable types (StateValue, ServerState); the Java classes take the
// minified or narrower ones that every value of them also is.

fun DismissAction(state: runtime.StateValue, kind: Int) = app.zalbetra.ui.SetStateAction(state as L.e0_2, kind)

fun ResultHandler(state: runtime.StateValue, kind: Int) = app.zalbetra.ui.StateSetterLambda(state as L.e0_2, kind)

fun LauncherCallback(store: Any, refresh: runtime.StateValue, kind: Int) =
  app.zalbetra.ui.FileSelectAction(store as app.storage.WebRootStorage, refresh as L.e0_2, kind)

fun TokenCardContent(
  serverUrl: String,
  authStatus: String,
  state: app.model.ServerState,
  toggle: actions.ClickAction,
  primary: actions.ContextAction,
  secondary: actions.ContextAction,
) = app.zalbetra.ui.BridgeStatusCardContent(serverUrl, authStatus, state as app.state.BridgeUiState, toggle, primary, secondary)
