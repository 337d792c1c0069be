// Stand-in for the addressing SDK's result.
package com.lanrarix.addressing.v1.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Result {
    private int score;
    private Explanation explanation;
    private ResponseAddress address;
    private Map<String, String> customFields;
    private List<String> addressLines;
    private Location location;
}
