package vector

import android.graphics.Path

/** Stands in for Compose UI's VectorPath: one path of an image vector; fill type 1 is even-odd. */
open class VectorPathData(
  val name: String?,
  val pathData: List<*>,
  pathFillType: Int,
  val fill: Any?,
  val fillAlpha: Float,
  val stroke: Any?,
  val strokeAlpha: Float,
  val strokeWidth: Float,
  val strokeCap: Int,
  val strokeJoin: Int,
  val strokeMiter: Float,
  val trimStart: Float,
  val trimEnd: Float,
  val trimOffset: Float,
) {
  val fillType: Path.FillType = if (pathFillType == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING
}
