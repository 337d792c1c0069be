// Stand-in for the addressing SDK's location designations.
package com.lanrarix.addressing.v1.model;

public enum LocationDesignationTypes {
    CENTROID
}
