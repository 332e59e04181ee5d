package geometry

/** Stands in for Compose geometry's Offset accessors: x in the high 32 bits, y in the low. */
object Offsets {
  @JvmStatic fun x(offset: Long): Float = Float.fromBits((offset shr 32).toInt())

  @JvmStatic fun y(offset: Long): Float = Float.fromBits(offset.toInt())
}
