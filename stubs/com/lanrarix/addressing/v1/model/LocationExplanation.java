// Stand-in for the addressing SDK's location explanation.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LocationType;

import lombok.Data;

@Data
public class LocationExplanation {
    private LocationType type;
    private LocationDesignationTypes designation;
}
