package app.bridge2

/** Parsed RRMap: image block, robot (B) and charger (C) markers, and the two paths. */
class RrMapData(
    val image: ImageHeader?,
    val markerB: Marker?,
    val markerC: Marker?,
    val routes: MutableList<RoutePoint>,
    val altRoutes: MutableList<RoutePoint>,
)

/** Image block: top and left offsets in pixels, size, and one class byte per pixel. */
class ImageHeader(val originY: Long, val originX: Long, val width: Long, val height: Long, val pixels: ByteArray)

/** Robot or charger position in map units, with the heading in degrees. */
class Marker(val x: Long, val y: Long, val angle: Int)

class RoutePoint(val x: Int, val y: Int)
