// Stand-in for the addressing SDK's description of one data set.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.common.Feature;

import java.util.List;

import lombok.Data;

@Data
public class FeatureDescription {
    private String name;
    private String provider;
    private List<String> countries;
    private List<Feature> features;
}
