/*
 * Builds a small data tree in a temporary folder and checks what DatasetScanner derives from it.
 * That covers which folders count as reference data, where the knowledge base and license folders
 * are, and how prefixed string settings become numbers, a log path and a log level mask. A second
 * test gives the GlobalLocatorAddresser constructor a non-numeric setting and expects the error as
 * INVALID_CONFIGURATION.
 */
package com.lanrarix.addressing.global_locator;

import static org.junit.Assert.*;

import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.configuration.DataSource;
import com.lanrarix.addressing.gl.LogLevel;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.model.Status;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scan that builds the engine configuration; src/test/resources sets DatasetScanner's log level to debug.
 */
public class DatasetScannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lays out tgl and other, each with a dictionarydesc.properties naming a productType, plus the
     * two lib folders and a metadata.json file. Only tgl is expected back as reference data, so
     * having a description file is not enough on its own; its productType value matters too.
     */
    private AddressingConfiguration configuration(Map<String, String> settings) throws Exception {
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("tgl"));
        Files.writeString(root.resolve("tgl/dictionarydesc.properties"), "productType=tgl\n");
        Files.createDirectories(root.resolve("other"));
        Files.writeString(root.resolve("other/dictionarydesc.properties"), "productType=XYZ\n");
        Files.createDirectories(root.resolve("lib/kbase"));
        Files.createDirectories(root.resolve("lib/license"));
        Files.writeString(root.resolve("metadata.json"), "{}");
        AddressingConfiguration configuration = new AddressingConfiguration();
        configuration.setDataSources(List.of(new DataSource(root)));
        // Copied into a HashMap because Map.of gives an immutable map and the next line adds to
        // it.
        configuration.setConfiguration(new HashMap<>(settings));
        // The data source and nativeBinariesLocation both point at the same root, so this setup
        // does not show which of the two the lib folders are found from.
        configuration.getConfiguration().put("nativeBinariesLocation", root.toString());
        return configuration;
    }

    @Test
    public void scanFillsTheEngineConfiguration() throws Exception {
        // Expected paths are built from the absolute form of the temporary root.
        Path root = folder.getRoot().toPath().toAbsolutePath();
        // Settings are read under this prefix. Their values are strings that the scanner is
        // expected to turn into the ints 8, 32 and 1024.
        String prefix = "addresser.global_locator.";
        Configuration config = new DatasetScanner(configuration(Map.of(prefix + "tableCacheSize", "8",
                prefix + "memoryCacheSizeMB", "32", prefix + "logFileMaxSizeBytes", "1024", prefix + "logFilePath", "gl.log")))
                .getConfig();

        assertArrayEquals(new String[] { root.resolve("tgl").toString() }, config.getReferenceDataDirectories());
        assertEquals(root.resolve("lib/kbase").toString(), config.getKnowledgeBaseDirectory());
        assertEquals(root.resolve("lib/license").toString(), config.getLicenseDirectory());
        assertEquals(8, config.getTableCacheSize());
        assertEquals(32, config.getMemoryCacheSizeMB());
        assertEquals(1024, config.getLogFileMaxSizeBytes());
        assertEquals("gl.log", config.getLogFilePath());
        // With the debug level set in the test resources, the mask is expected to hold the debug,
        // info, warning, error and server bits together, combined with bitwise OR.
        assertEquals(LogLevel.OPTIMA_LOGLEVEL_DEBUG.getLevel() | LogLevel.OPTIMA_LOGLEVEL_INFO.getLevel()
                | LogLevel.OPTIMA_LOGLEVEL_WARNING.getLevel() | LogLevel.OPTIMA_LOGLEVEL_ERROR.getLevel()
                | LogLevel.OPTIMA_LOGLEVEL_SERVER.getLevel(), config.getLogLevel());
        assertTrue(config.isLogToFile());
    }

    @Test
    public void nonNumericSettingIsInvalidConfiguration() throws Exception {
        // "big" cannot be read as a number for tableCacheSize.
        AddressingConfiguration configuration = configuration(Map.of("addresser.global_locator.tableCacheSize", "big"));
        // The parse failure is expected to reach the caller as an AddressingException with
        // INVALID_CONFIGURATION, not as a raw number format error. The second constructor argument
        // is null here.
        AddressingException error = assertThrows(AddressingException.class, () -> new GlobalLocatorAddresser(configuration, null));
        assertEquals(Status.INVALID_CONFIGURATION, error.getStatus());
    }
}
