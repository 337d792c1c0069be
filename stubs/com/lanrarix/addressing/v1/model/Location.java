// Stand-in for the addressing SDK's result location.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.geometry.Point;

import lombok.Data;

@Data
public class Location {
    private Point feature;
    private LocationExplanation explanation;
}
