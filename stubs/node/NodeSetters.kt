package node

/** Stands in for ComposeUiNode.Companion under its readable name: the setters of v0.j_2. */
object NodeSetters {
  @JvmField val CONSTRUCTOR = v0.j_2.b

  @JvmField val SET_MODIFIER = v0.j_2.c

  @JvmField val SET_LOCAL_MAP = v0.j_2.d

  @JvmField val SET_MEASURE_POLICY = v0.j_2.e

  @JvmField val SET_KEY_HASH = v0.j_2.f
}
