// Stand-in for the addressing SDK's result explanation.
package com.lanrarix.addressing.v1.model;

import java.util.Map;

import lombok.Data;

@Data
public class Explanation {
    private Map<String, String> source;
    private AddressMatch addressMatch;
}
