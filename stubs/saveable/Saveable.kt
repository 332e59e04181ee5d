// Stand-in for runtime-saveable's autoSaver and rememberSaveable's post-composition update,
// under their readable names: the app's RegistryDefaults.defaultSaver and RegistryUpdate.
package saveable

typealias SaveableUpdate = app.savedstate.RegistryUpdate

object Savers {
  @JvmField val AUTO: app.storage.WebRootStorage = app.savedstate.RegistryDefaults.defaultSaver
}
