// Stand-in for the addressing SDK's configuration that the host hands to a factory.
package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.Preferences;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AddressingConfiguration {
    private List<DataSource> dataSources;
    private Map<String, String> configuration;
    private Preferences preferences;
}
