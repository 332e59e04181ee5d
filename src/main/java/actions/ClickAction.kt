package actions

/** The cards' start/stop click: the same class as the toggle task the Java cards build. */
typealias ClickAction = app.service.ServiceToggleTask
