package geometry

/** Stands in for Compose geometry's Size accessors: width in the high 32 bits, height in the low. */
object Sizes {
  @JvmStatic fun width(size: Long): Float = Float.fromBits((size shr 32).toInt())

  @JvmStatic fun height(size: Long): Float = Float.fromBits(size.toInt())
}
