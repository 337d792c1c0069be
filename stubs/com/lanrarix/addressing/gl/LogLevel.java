// Stand-in for the native engine's log levels, one bit each.
package com.lanrarix.addressing.gl;

public enum LogLevel {
    OPTIMA_LOGLEVEL_DEBUG(1),
    OPTIMA_LOGLEVEL_INFO(2),
    OPTIMA_LOGLEVEL_WARNING(4),
    OPTIMA_LOGLEVEL_ERROR(8),
    OPTIMA_LOGLEVEL_SERVER(16),
    OPTIMA_LOGLEVEL_ALL(~0);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
