// Stand-in for the addressing SDK's preferences builder.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.Preferences;

import java.util.Map;

public class PreferencesBuilder {
    private Map<String, String> customPreferences;

    public PreferencesBuilder withCustomPreferences(Map<String, String> customPreferences) {
        this.customPreferences = customPreferences;
        return this;
    }

    public Preferences build() {
        DefaultPreferences preferences = new DefaultPreferences();
        preferences.setCustomPreferences(customPreferences);
        return preferences;
    }
}
