// Stand-in for the addressing SDK's capabilities interface.
package com.lanrarix.addressing.v1;

import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.DataField;
import com.lanrarix.addressing.v1.model.FeatureDescription;

import java.util.List;
import java.util.Map;

public interface Capabilities {
    List<FeatureDescription> getDescriptions();

    List<DataField> getAdditionalFields();

    Map<String, CountryField> getCountries();

    List<Map<String, String>> getProviders();

    List<Feature> getFeatures();
}
