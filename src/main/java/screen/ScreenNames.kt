package screen

// The main screen's pieces under the names AndroidCompat gives them; each is the Java class beside it.

typealias BackPressAction = () -> Unit

typealias CardContent = app.zalbetra.ui.MqttCardLambda

typealias DialogButton = app.zalbetra.ui.AuthButtonContent

typealias LauncherCallback = app.zalbetra.ui.FileSelectAction

typealias ListItemContent = app.zalbetra.ui.ServerStatusCard

typealias ScrollingText = app.zalbetra.ui.StatusTextContent

// The pieces below take the readable StateValue; the Java classes take the
// minified or narrower ones that every value of them also is.

fun DismissAction(state: runtime.StateValue, kind: Int) = app.zalbetra.ui.SetStateAction(state as L.e0_2, kind)

fun ResultHandler(state: runtime.StateValue, kind: Int) = app.zalbetra.ui.StateSetterLambda(state as L.e0_2, kind)

fun LauncherCallback(store: Any, refresh: runtime.StateValue, kind: Int) =
  app.zalbetra.ui.FileSelectAction(store as app.storage.WebRootStorage, refresh as L.e0_2, kind)
