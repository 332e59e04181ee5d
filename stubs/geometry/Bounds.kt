package geometry

// Stands in for Compose geometry's Rect under its readable name: the same class as d0.d_2.
typealias Bounds = d0.d_2
