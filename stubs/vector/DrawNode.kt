package vector

/** Stands in for Compose UI's vector VNode: a node of a vector image that tells its parent when it changed. */
abstract class DrawNode {
  var invalidateListener: (() -> Unit)? = null

  fun invalidate() {
    invalidateListener?.invoke()
  }
}
