// Stand-in for the geometry library's factory.
package com.lanrarix.geometry;

public class GeometryFactory {
    public static Point simplePoint(double x, double y, String crs) {
        return new Point(x, y, crs);
    }
}
