/*
 * Builds GlobalLocatorCapabilities over temporary reference data directories, each described by a
 * dictionarydesc.properties with a supportedCountries list. Descriptions are expected one per
 * directory, while countries merge into one map keyed by code, with names from a CountryResolver
 * that has no alias file. A directory without a description makes the constructor fail.
 */
package com.lanrarix.addressing.global_locator;

import static org.junit.Assert.*;

import com.geocoding.country.CountryResolver;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.model.Status;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlobalLocatorCapabilitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * With a null list no description file is written, which leaves an empty directory for the
     * failure case.
     */
    private String directory(String name, String supportedCountries) throws Exception {
        Path directory = folder.newFolder(name).toPath();
        if (supportedCountries != null)
            Files.writeString(directory.resolve("dictionarydesc.properties"), "supportedCountries=" + supportedCountries);
        return directory.toString();
    }

    @Test
    public void oneDescriptionPerDirectoryAndOneEntryPerCountry() throws Exception {
        Configuration configuration = new Configuration();
        // USA is listed in both directories but must appear only once in the merged key set.
        configuration.setReferenceDataDirectories(new String[] { directory("a", "USA,CAN"), directory("b", "USA,XYZ") });
        GlobalLocatorCapabilities capabilities = new GlobalLocatorCapabilities(configuration, new CountryResolver(null));

        assertEquals(List.of("a", "b"), capabilities.getDescriptions().stream().map(d -> d.getName()).collect(Collectors.toList()));
        assertEquals(Set.of("USA", "CAN", "XYZ"), capabilities.getCountries().keySet());
        assertEquals("Canada", capabilities.getCountries().get("CAN").getName());
        // XYZ has no known country names, yet its entry is kept with a null name rather than
        // dropped.
        assertNull(capabilities.getCountries().get("XYZ").getName());
    }

    @Test
    public void unreadableDescriptionIsInvalidConfiguration() throws Exception {
        Configuration configuration = new Configuration();
        configuration.setReferenceDataDirectories(new String[] { directory("missing", null) });
        AddressingException error = assertThrows(AddressingException.class,
                () -> new GlobalLocatorCapabilities(configuration, new CountryResolver(null)));
        // The missing file is reported from the constructor as INVALID_CONFIGURATION.
        assertEquals(Status.INVALID_CONFIGURATION, error.getStatus());
    }
}
