package actions

/** The cards' and dialogs' `(target, kind, argument)` click: the same class the Java cards build. */
typealias ContextAction = app.service.FileSelectCallback
