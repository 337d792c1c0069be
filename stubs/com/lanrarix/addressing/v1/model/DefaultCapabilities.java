// Stand-in for the addressing SDK's capabilities data class.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.v1.Capabilities;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class DefaultCapabilities implements Capabilities {
    private List<FeatureDescription> descriptions;
    private List<DataField> additionalFields;
    private Map<String, CountryField> countries;
    private List<Map<String, String>> providers;
    private List<Feature> features;
}
