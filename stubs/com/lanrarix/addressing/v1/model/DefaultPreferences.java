// Stand-in for the addressing SDK's preferences data class.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.Preferences;

import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DefaultPreferences implements Preferences {
    private Map<String, String> customPreferences;

    public DefaultPreferences(Preferences preferences) {
        this.customPreferences = preferences.getCustomPreferences();
    }
}
