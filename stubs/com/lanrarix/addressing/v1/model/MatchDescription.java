// Stand-in for the addressing SDK's per-component match description.
package com.lanrarix.addressing.v1.model;

import lombok.Data;

@Data
public class MatchDescription {
    private String label;
    private String matchType;
    private String returnType;
}
