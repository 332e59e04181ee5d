package modifier

// Stands in for Compose's Modifier under its readable name: the same type as X.l_2.
typealias ElementChain = X.l_2
