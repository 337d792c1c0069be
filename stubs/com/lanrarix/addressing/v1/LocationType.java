// Stand-in for the addressing SDK's location type.
package com.lanrarix.addressing.v1;

public interface LocationType {
    String name();
}
