// Stand-in for the addressing SDK's configuration helpers.
package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.Preferences;

public class ConfigurationFactory {

    /**
     * False only when the custom preference "RETURN_" + name is "false", in any case.
     */
    public static boolean shouldReturnFields(String name, Preferences preferences) {
        if (preferences == null || preferences.getCustomPreferences() == null)
            return true;
        return !"false".equalsIgnoreCase(preferences.getCustomPreferences().get("RETURN_" + name));
    }
}
