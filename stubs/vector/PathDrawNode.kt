package vector

import android.graphics.Path

/** Stands in for Compose UI's vector PathComponent: one path with its fill, stroke and trim. */
class PathDrawNode : DrawNode() {
  var pathData: List<*> = emptyList<Any?>()
  var pathDirty = true
  val path = Path()
  var fill: Any? = null
  var fillAlpha = 1f
  var stroke: Any? = null
  var strokeAlpha = 1f
  var strokeWidth = 0f
  var strokeCap = 0
  var strokeJoin = 0
  var strokeMiter = 4f
  var strokeDirty = true
  var trimStart = 0f
  var trimEnd = 1f
  var trimOffset = 0f
  var trimDirty = true
}
