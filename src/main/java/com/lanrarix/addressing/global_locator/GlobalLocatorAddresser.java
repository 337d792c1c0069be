/*
 * Exposes the native geolocation engine through the Addresser interface, supporting only verify
 * and geocode. The constructor runs DatasetScanner, and only when it finds at least one reference
 * data directory does it load the native binaries, create the GeoLocation instance and build a
 * CountryResolver. If none is found, geoLocationAPI stays null: features returns an empty list and
 * verify and geocode throw INVALID_CONFIGURATION. A static lock serialises native loading, engine
 * creation and destruction across all instances.
 */
package com.lanrarix.addressing.global_locator;

import com.geocoding.country.CountryResolver;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.gl.GLInputAddress;
import com.lanrarix.addressing.gl.GLLoader;
import com.lanrarix.addressing.gl.GLOutputAddress;
import com.lanrarix.addressing.gl.GeoLocation;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.LookupType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.ParsedResponse;
import com.lanrarix.addressing.v1.model.PredictionResponse;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.Status;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalLocatorAddresser implements Addresser {
    private static final Logger logger = LoggerFactory.getLogger(GlobalLocatorAddresser.class);
    AddressingConfiguration configuration;
    Preferences preferences;

    GeoLocation geoLocationAPI;
    Configuration scannedConfig;
    CountryResolver countryResolver;
    /**
     * Static, so the lock is shared by every instance and not held per object.
     */
    private static final Object lock = new Object();


    /**
     * When getConfiguration returns null, nothing is initialised and the instance stays inert. Any
     * exception, including the scanner's own AddressingException or one from Paths.get on a
     * malformed nativeBinariesLocation, is rewrapped as INVALID_CONFIGURATION. If the failure
     * comes after the engine was created, for example in the CountryResolver constructor, that
     * engine is destroyed first.
     */
    public GlobalLocatorAddresser(AddressingConfiguration addressingConfiguration, Preferences preferences) throws AddressingException
    {
        this.configuration = addressingConfiguration;
        this.preferences = preferences;
        Map<String, String> addressingConfig = addressingConfiguration.getConfiguration();
        try {
            if(addressingConfig != null) {
                Path nativeLibPath = Paths.get(addressingConfig.get("nativeBinariesLocation"));
                DatasetScanner scanner = new DatasetScanner(addressingConfiguration);

                if ((scanner.getConfig() != null && scanner.getConfig().getReferenceDataDirectories() != null && scanner.getConfig().getReferenceDataDirectories().length > 0)) {
                    this.scannedConfig = scanner.getConfig();

                    synchronized (lock) {
                        GLLoader.getInstance().initialize(nativeLibPath);
                        this.geoLocationAPI = new GeoLocation(scanner.getConfig());
                    }
                    String configLocation = addressingConfig.get("configLocation");
                    // An absent or empty configLocation passes null to CountryResolver.
                    Path country_config = StringUtils.isNotEmpty(configLocation) ? Paths.get(configLocation) : null;
                    this.countryResolver = new CountryResolver(country_config);
                }
            }
        }
        catch (Exception ex)
        {
            synchronized (lock) {
                if (geoLocationAPI != null)
                    geoLocationAPI.destroy();
            }
            throw new AddressingException(Status.INVALID_CONFIGURATION, ex.getMessage(), ex);
        }
    }

    @Override
    public List<Feature> features(String country) {
        if(geoLocationAPI != null)
            return Arrays.asList(Features.GEOCODE, Features.VERIFY);
        else
            return Arrays.asList();
    }

    @Override
    public void close() throws Exception {
        synchronized (lock) {
            if (geoLocationAPI != null) {
                geoLocationAPI.destroy();
            }
        }
    }

    @Override
    public Response verify(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        if(geoLocationAPI == null)
            throw new AddressingException(Status.INVALID_CONFIGURATION, "factory not initialized");
            
        GLOutputAddress result = null;
        try {
            requestAddress.setCountry(countryResolver.getCountry(Collections.singletonMap("country", requestAddress.getCountry())));
            GLInputAddress glInputAddress = ConversionUtility.from(requestAddress);
            ConversionUtility.from(preferences, geoLocationAPI);
            result = geoLocationAPI.process(
                            glInputAddress,
                            -1
                            , 60, 0, null);
        }
        catch (Exception ex)
        {
            throw new AddressingException(Status.UNKNOWN_ERROR, ex.getMessage(), ex);
        }

        return new GlobalLocatorResponse(result, preferences, countryResolver);
    }

    @Override
    public Response geocode(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        if(geoLocationAPI == null)
            throw new AddressingException(Status.INVALID_CONFIGURATION, "factory not initialized");
        GLOutputAddress result = null;
        try {
            GLInputAddress glInputAddress = ConversionUtility.from(requestAddress);
            ConversionUtility.from(preferences, geoLocationAPI);
            result = geoLocationAPI.process(
                            glInputAddress,
                            -1, 60, 0, "geocode");
        }
        catch (Exception ex)
        {
            throw new AddressingException(Status.UNKNOWN_ERROR, ex.getMessage(), ex);
        }
        return new GlobalLocatorResponse(result, preferences, countryResolver);
    }

    @Override
    public ParsedResponse parse(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        throw new AddressingException(Status.INVALID_REQUEST, "method not supported");
    }

    @Override
    public PredictionResponse predict(RequestAddress requestAddress, Preferences preferences) throws AddressingException {
        throw new AddressingException(Status.INVALID_REQUEST, "method not supported");
    }

    @Override
    public Response lookup(LookupType lookupType, Preferences preferences, KeyValue... keyValues) throws AddressingException {
        throw new AddressingException(Status.INVALID_REQUEST, "method not supported");
    }

    @Override
    public Response reverse(Double latitude, Double longitude, String country, Preferences preferences) throws AddressingException {
        throw new AddressingException(Status.INVALID_REQUEST, "method not supported");
    }

    @Override
    public Capabilities capabilities() throws AddressingException {
        return new GlobalLocatorCapabilities(scannedConfig, countryResolver);
    }
}
