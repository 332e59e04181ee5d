package vector

/** Stands in for Compose UI's VectorGroup: a group of an image vector and its children. */
open class VectorGroupData(
  val name: String?,
  val rotation: Float,
  val pivotX: Float,
  val pivotY: Float,
  val scaleX: Float,
  val scaleY: Float,
  val translationX: Float,
  val translationY: Float,
  val clipPathData: List<*>?,
  val children: List<*>,
)
