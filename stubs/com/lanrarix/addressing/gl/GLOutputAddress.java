// Stand-in for the native engine's output address.
package com.lanrarix.addressing.gl;

import java.util.EnumMap;
import java.util.Map;

public class GLOutputAddress {
    private final Map<GLOutputField, String> fields = new EnumMap<>(GLOutputField.class);

    public void setField(GLOutputField field, String value) {
        fields.put(field, value);
    }

    public String getField(GLOutputField field) {
        return fields.get(field);
    }
}
