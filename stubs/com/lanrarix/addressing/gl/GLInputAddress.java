// Stand-in for the native engine's input address.
package com.lanrarix.addressing.gl;

import java.util.EnumMap;
import java.util.Map;

public class GLInputAddress {
    private final Map<GLInputField, String> fields = new EnumMap<>(GLInputField.class);

    public void setField(GLInputField field, String value) {
        fields.put(field, value);
    }

    public String getField(GLInputField field) {
        return fields.get(field);
    }
}
