// Stand-in for the geometry library's point.
package com.lanrarix.geometry;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Point {
    private double x;
    private double y;
    private String crs;
}
