// Stand-in for the native engine's casing values.
package com.lanrarix.addressing.gl;

public enum GLCasing {
    OCONoCase, OCOUpperCase, OCOLowerCase, OCOProperCase, OCOCountryCase;

    public int getIndex() {
        return ordinal();
    }
}
