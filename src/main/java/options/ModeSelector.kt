package options

/** The file card's "파일 추가" click: the same class as the Java card's file-server action. */
typealias ModeSelector = app.action.FileServerAction
