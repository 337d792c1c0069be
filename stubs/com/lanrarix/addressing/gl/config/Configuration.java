// Stand-in for the native engine's settings; the stand-in engine reads only the reference data directories.
package com.lanrarix.addressing.gl.config;

import lombok.Data;

@Data
public class Configuration {
    private String[] referenceDataDirectories;
    private String knowledgeBaseDirectory;
    private String licenseDirectory;
    private int tableCacheSize;
    private int memoryCacheSizeMB;
    private int logLevel;
    private boolean logToScreen;
    private boolean logToFile;
    private String logFilePath;
    private int logFileMaxSizeBytes;
}
