// Stand-in for the addressing SDK's administrative area field.
package com.lanrarix.addressing.v1.model;

import lombok.Data;

@Data
public class AdminField {
    private String longName;
    private String shortName;
}
