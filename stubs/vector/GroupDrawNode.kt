package vector

/** Stands in for Compose UI's vector GroupComponent: a transformed group of child nodes. */
class GroupDrawNode : DrawNode() {
  val children = ArrayList<DrawNode>()
  var name: String? = null
  var rotation = 0f
  var scaleX = 1f
  var scaleY = 1f
  var translationX = 0f
  var translationY = 0f
  var pivotX = 0f
  var pivotY = 0f
  var clipPathData: List<*>? = null
  var matrixDirty = true
  var clipDirty = true

  fun insertAt(index: Int, node: DrawNode) {
    if (index < children.size) children[index] = node else children.add(node)
    node.invalidateListener = { invalidate() }
    invalidate()
  }
}
