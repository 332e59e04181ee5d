package modifier

/** Stands in for Compose's materializeModifier under its readable name. */
object Materializer {
  @JvmStatic fun materialize(composer: runtime.SlotComposer, modifier: ElementChain): ElementChain =
    X.m_2.c(composer as L.r_2, modifier)
}
