// Stand-in for the addressing SDK's features.
package com.lanrarix.addressing.common;

public enum Features implements Feature {
    VERIFY, GEOCODE
}
