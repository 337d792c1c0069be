// Stand-in for the addressing SDK's request preferences.
package com.lanrarix.addressing.v1;

import java.util.Map;

public interface Preferences {
    Map<String, String> getCustomPreferences();
}
