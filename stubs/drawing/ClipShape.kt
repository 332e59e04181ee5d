package drawing

// Stands in for Compose graphics' Shape under its readable name: the same type as e0.L_2.
typealias ClipShape = e0.L_2
