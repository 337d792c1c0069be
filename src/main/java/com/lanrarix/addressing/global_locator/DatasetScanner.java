/*
 * Walks the configured data-source directories to build a native configuration object, which
 * callers read through getConfig once the constructor returns. Each file found during the walk is
 * checked by name: a dictionarydesc.properties whose productType is TGL marks its parent directory
 * as reference data, and a metadata.json points to knowledge-base and license folders under its
 * sibling lib directory. After the walk, finalizeScan copies the collected directories as absolute
 * paths, applies cache and log-file settings from the configuration map, and picks native log
 * levels from this class's own logger level.
 */
package com.lanrarix.addressing.global_locator;

import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.configuration.DataSource;
import com.lanrarix.addressing.gl.LogLevel;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.model.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatasetScanner
{
    Logger logger = LoggerFactory.getLogger(DatasetScanner.class);
    private final static String DICTIONARY_DESC = "dictionarydesc.properties";
    private final static String METADATA        = "metadata.json";
    private final static String DEFAULT_PRODUCT_TYPE        = "TGL";
    private AddressingConfiguration addressingConfiguration;
    Configuration configuration;
    /**
     * Parent directories of accepted dictionary files, in walk order; it is filled during scan and
     * read only by finalizeScan.
     */
    List<Path> referenceData;

    /**
     * Both steps run here, and the order matters: finalizeScan reads referenceData, so it must run
     * after scan has finished. Any failure leaves no usable object, because the exception escapes
     * the constructor.
     */
    public DatasetScanner(AddressingConfiguration addressingConfiguration) throws AddressingException
    {
        if (addressingConfiguration == null)
            throw new AddressingException(Status.INVALID_CONFIGURATION, "configuration must not be null");

        this.addressingConfiguration = addressingConfiguration;
        configuration = new Configuration();
        this.referenceData = new ArrayList<>();
        scan(this.addressingConfiguration.getDataSources());

        finalizeScan();
    }

    public Configuration getConfig()
    {
        return this.configuration;
    }

    /**
     * A null list, a null entry, a null location or a location that does not exist is skipped
     * without error. An IOException from walking a location stops the whole scan and is rethrown
     * as INVALID_CONFIGURATION.
     */
    private void scan(List<DataSource> dataSources) throws AddressingException
    {
        if(dataSources != null)
        {
            for (DataSource dataSource : dataSources)
            {
                try
                {
                    if (dataSource != null)
                    {
                        Path dataLocation = dataSource.dataLocation();
                        if(dataLocation != null && Files.exists(dataLocation))
                        {
                            scanDataDir(dataSource.dataLocation());
                        }
                    }
                }
                catch (IOException e)
                {
                    throw new AddressingException(Status.INVALID_CONFIGURATION, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * The reference directories are set only when at least one was found, so with none the
     * configuration keeps its own default for that field. Every map setting uses the key prefix
     * below, for example "addresser.global_locator.tableCacheSize". Integer.parseInt throws
     * NumberFormatException on a value that is not a number, and that exception escapes the
     * constructor.
     */
    private void finalizeScan()
    {
        if (referenceData != null && referenceData.size() > 0)
        {
            String [] paths  = referenceData.stream().map(s -> s.toAbsolutePath().toString()).toArray(String[]::new);
            configuration.setReferenceDataDirectories(paths);
        }

        Map<String, String> config = addressingConfiguration.getConfiguration();

        if(config != null)
        {
            String prefix = "addresser.global_locator.";
            String tableCacheSize = config.get(prefix+"tableCacheSize");
            if(StringUtils.isNotEmpty(tableCacheSize))
                configuration.setTableCacheSize(Integer.parseInt(tableCacheSize));

            String memoryCacheSizeMB = config.get(prefix+"memoryCacheSizeMB");
            if(StringUtils.isNotEmpty(memoryCacheSizeMB))
                configuration.setMemoryCacheSizeMB(Integer.parseInt(memoryCacheSizeMB));

            // Trace turns on every level and logs to both screen and file. Debug XORs the debug,
            // info, warning, error and server level values and also logs to both. Otherwise only
            // the server level is used, and only to screen. This whole block runs only when the
            // configuration map is non-null.
            if(logger.isTraceEnabled())
            {
                configuration.setLogLevel(LogLevel.OPTIMA_LOGLEVEL_ALL.getLevel());
                configuration.setLogToScreen(true);
                configuration.setLogToFile(true);
            }
            else if(logger.isDebugEnabled())
            {
                configuration.setLogLevel(
                        LogLevel.OPTIMA_LOGLEVEL_DEBUG.getLevel() ^
                        LogLevel.OPTIMA_LOGLEVEL_INFO.getLevel() ^
                        LogLevel.OPTIMA_LOGLEVEL_WARNING.getLevel() ^
                        LogLevel.OPTIMA_LOGLEVEL_ERROR.getLevel() ^
                        LogLevel.OPTIMA_LOGLEVEL_SERVER.getLevel()
                );
                configuration.setLogToScreen(true);
                configuration.setLogToFile(true);
            }
            else
            {
                configuration.setLogLevel(LogLevel.OPTIMA_LOGLEVEL_SERVER.getLevel());
                configuration.setLogToScreen(true);
            }

            String logFileMaxSizeBytes = config.get(prefix+"logFileMaxSizeBytes");
            if(StringUtils.isNotEmpty(logFileMaxSizeBytes))
                configuration.setLogFileMaxSizeBytes(Integer.parseInt(logFileMaxSizeBytes));

            String logFilePath = config.get(prefix+"logFilePath");
            if(StringUtils.isNotEmpty(logFilePath))
                configuration.setLogFilePath(logFilePath);
        }
    }

    /**
     * The walk descends into every subdirectory. SimpleFileVisitor's default visitFileFailed
     * rethrows, so a file that cannot be visited ends the walk with an IOException.
     */
    private void scanDataDir(Path path) throws IOException {

        FileVisitor<Path> fv = new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                handleFile(file);
                return FileVisitResult.CONTINUE;
            }
        };
        Files.walkFileTree(path, fv);
    }

    /**
     * Several metadata.json files can be found in one walk, and each match overwrites the
     * knowledge-base and license directories, so the last one visited wins.
     */
    private void handleFile(Path currentPath)
    {
        if (currentPath == null)
            return;

        if(isReferenceDataFile(currentPath))
        {
            Properties properties = readProperties(currentPath);
            String productType = properties.getProperty("productType");
            // A file that could not be read yields empty Properties, so productType is null, the
            // comparison fails and the directory is skipped.
            if(DEFAULT_PRODUCT_TYPE.equalsIgnoreCase(productType))
            {
                referenceData.add(currentPath.getParent());
            }
        }
        else if(isMetaDataFile(currentPath))
        {
            Path knowledgeBasePath = currentPath.getParent().resolve("lib").resolve("kbase");
            if(Files.exists(knowledgeBasePath))
                configuration.setKnowledgeBaseDirectory(knowledgeBasePath.toAbsolutePath().toString());

            Path licensePath = currentPath.getParent().resolve("lib").resolve("license");
            if(Files.exists(licensePath))
                configuration.setLicenseDirectory(licensePath.toAbsolutePath().toString());
        }
    }

    /**
     * The name is lowercased before the comparison, so "MetaData.JSON" matches as well.
     */
    private boolean isMetaDataFile(Path path) {
        String fileName = path.getFileName().toString().toLowerCase();
        return fileName.equals(METADATA);
    }

    private boolean isReferenceDataFile(Path path) {
        String fileName = path.getFileName().toString().toLowerCase();
        return fileName.equals(DICTIONARY_DESC);
    }

    /**
     * Unlike the copy in GlobalLocatorCapabilities, a read failure is only logged at debug level,
     * and an empty Properties object comes back.
     */
    private Properties readProperties(Path path) {
        Properties properties = new Properties();

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException ioe) {
            logger.debug(ioe.getMessage(), ioe);
        }

        return properties;
    }
}
