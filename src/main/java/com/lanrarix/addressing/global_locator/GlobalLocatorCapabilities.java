/*
 * Builds a fixed capabilities snapshot at construction and serves it through getters that delegate
 * to a DefaultCapabilities. Each reference data directory from the scanned configuration has its
 * dictionarydesc.properties read again. That file yields one FeatureDescription named after the
 * directory, listing the comma-separated supportedCountries. Each distinct country code is added
 * once to the country map, with display name, alpha-2 and numeric codes when the CountryResolver
 * knows it.
 */
package com.lanrarix.addressing.global_locator;

import com.geocoding.country.CountryNames;
import com.geocoding.country.CountryResolver;
import com.lanrarix.addressing.common.Feature;
import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.DataField;
import com.lanrarix.addressing.v1.model.DefaultCapabilities;
import com.lanrarix.addressing.v1.model.FeatureDescription;
import com.lanrarix.addressing.v1.model.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GlobalLocatorCapabilities implements Capabilities {
    private static final String GLOBAL_LOCATOR = "global_locator";
    DefaultCapabilities capabilities;

    /**
     * The provider name and the VERIFY and GEOCODE features are always set, even when
     * configuration is null and no descriptions or countries are added.
     */
    public GlobalLocatorCapabilities(Configuration configuration, CountryResolver countryResolver) throws AddressingException {
        capabilities = new DefaultCapabilities();
        capabilities.setProviders(Arrays.asList(Collections.singletonMap("name", GLOBAL_LOCATOR)));
        capabilities.setFeatures(Arrays.asList(Features.VERIFY, Features.GEOCODE));
        capabilities.setCountries(new HashMap<>());
        capabilities.setDescriptions(new ArrayList<>());

        if(configuration != null)
        {
            String [] refData = configuration.getReferenceDataDirectories();

            if(refData != null) {
                for (String data : refData) {
                    Path path = Paths.get(data);
                    Properties properties = readProperties(path.resolve("dictionarydesc.properties"));

                    FeatureDescription description = new FeatureDescription();
                    description.setName(path.getFileName().toString());
                    description.setProvider(GLOBAL_LOCATOR);
                    // The value is split on commas without trimming, so "USA,CAN" gives two codes
                    // while "USA, CAN" gives "USA" and " CAN". A missing property splits "" into a
                    // single empty code.
                    description.setCountries(Arrays.asList(properties.getProperty("supportedCountries", "").split(",")));
                    description.setFeatures(Arrays.asList(Features.VERIFY, Features.GEOCODE));
                    capabilities.getDescriptions().add(description);

                    for(String country: description.getCountries())
                    {
                        // The first directory to list a code creates its entry, and later
                        // directories that list the same code leave it unchanged.
                        CountryField countryField = capabilities.getCountries().get(country);
                        if(countryField == null)
                        {
                            CountryNames details = countryResolver.getCountryNames(country);
                            countryField = new CountryField();
                            // The raw code from the properties file is stored as the alpha-3 code
                            // even when the resolver returns no details.
                            countryField.setIsoAlpha3Code(country);
                            if(details != null) {
                                countryField.setName(details.getDisplayName());
                                countryField.setIsoAlpha2Code(details.getIsoAlpha2());
                                countryField.setIsoNumericCode(details.getNumeric());
                            }
                            capabilities.getCountries().put(country, countryField);
                        }


                    }
                }
            }
        }
    }

    /**
     * Any read failure aborts construction with INVALID_CONFIGURATION, so a directory that loses
     * its dictionarydesc.properties after scanning makes capabilities throw.
     */
    private Properties readProperties(Path path)  throws AddressingException {
        Properties properties = new Properties();

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException ioe) {
            throw new AddressingException(Status.INVALID_CONFIGURATION, ioe.getMessage(), ioe);
        }

        return properties;
    }


    @Override
    public List<FeatureDescription> getDescriptions() {
        return capabilities.getDescriptions();
    }

    @Override
    public List<DataField> getAdditionalFields() {
        return capabilities.getAdditionalFields();
    }

    @Override
    public Map<String, CountryField> getCountries() {
        return capabilities.getCountries();
    }

    @Override
    public List<Map<String, String>> getProviders() {
        return capabilities.getProviders();
    }

    @Override
    public List<Feature> getFeatures() {
        return capabilities.getFeatures();
    }
}
