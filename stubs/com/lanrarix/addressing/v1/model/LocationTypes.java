// Stand-in for the addressing SDK's location types.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.LocationType;

public enum LocationTypes implements LocationType {
    ADDRESS_POINT, ADDRESS_INTERPOLATED, STREET, POSTAL, CITY, ADMIN1, UNKNOWN
}
