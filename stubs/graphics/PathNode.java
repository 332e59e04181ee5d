package graphics;

import android.graphics.Path;

// Stands in for androidx.core PathParser.PathDataNode: one path command and its numbers; nodesToPath draws the
// absolute and relative move, line, horizontal, vertical, cubic, quadratic and close commands.
public final class PathNode {
    public final char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode node) {
        this(node.type, node.params.clone());
    }

    public static void nodesToPath(PathNode[] nodes, Path path) {
        float x = 0, y = 0, startX = 0, startY = 0;
        for (PathNode node : nodes) {
            char c = node.type;
            boolean rel = Character.isLowerCase(c);
            float[] p = node.params;
            switch (Character.toLowerCase(c)) {
                // PathParser calls moveTo to the segment's start after close, so the pen is placed
                // there; this stub only closes and updates x and y.
                case 'z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                case 'm':
                case 'l':
                    for (int i = 0; i + 1 < p.length; i += 2) {
                        x = rel ? x + p[i] : p[i];
                        y = rel ? y + p[i + 1] : p[i + 1];
                        if (i == 0 && Character.toLowerCase(c) == 'm') {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    break;
                case 'h':
                    for (float v : p) {
                        x = rel ? x + v : v;
                        path.lineTo(x, y);
                    }
                    break;
                case 'v':
                    for (float v : p) {
                        y = rel ? y + v : v;
                        path.lineTo(x, y);
                    }
                    break;
                case 'c':
                    for (int i = 0; i + 5 < p.length; i += 6) {
                        float ox = rel ? x : 0, oy = rel ? y : 0;
                        path.cubicTo(ox + p[i], oy + p[i + 1], ox + p[i + 2], oy + p[i + 3], ox + p[i + 4], oy + p[i + 5]);
                        x = ox + p[i + 4];
                        y = oy + p[i + 5];
                    }
                    break;
                case 'q':
                    for (int i = 0; i + 3 < p.length; i += 4) {
                        float ox = rel ? x : 0, oy = rel ? y : 0;
                        path.quadTo(ox + p[i], oy + p[i + 1], ox + p[i + 2], oy + p[i + 3]);
                        x = ox + p[i + 2];
                        y = oy + p[i + 3];
                    }
                    break;
                // Arc and smooth-curve commands (a, s, t) are drawn by PathParser, but throw
                // IllegalArgumentException in this stub.
                default:
                    throw new IllegalArgumentException("unsupported path command " + c);
            }
        }
    }
}
