package screen

import app.zalbetra.ui.DialogLambdas

/** The main screen's fixed composables: the title bar and the two dialog titles. */
object ScreenSingletons {
  @JvmField val topBar = DialogLambdas.appBar

  @JvmField val dialogIcon = DialogLambdas.previousRunErrorTitle

  @JvmField val actionIcon = DialogLambdas.logTitle
}
