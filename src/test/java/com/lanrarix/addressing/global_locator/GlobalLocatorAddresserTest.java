/*
 * Runs the global_locator addresser end to end. One helper builds a configuration from relative
 * sample paths and another picks the factory and checks its priority. Each test then calls verify,
 * geocode, features, capabilities or an unsupported method and checks the response or the
 * AddressingException status. Several tests change one part of the sample configuration, such as
 * dropping nativeBinariesLocation or the data sources, to see how the addresser behaves without
 * it.
 */
package com.lanrarix.addressing.global_locator;

import static org.junit.Assert.*;

import com.lanrarix.addressing.common.Features;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.configuration.DataSource;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.LocationTypes;
import com.lanrarix.addressing.v1.model.MatchDescription;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.PreferencesBuilder;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.Result;
import com.lanrarix.addressing.v1.model.Status;
import com.lanrarix.geometry.Point;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Test;

/**
 * The addresser as the host uses it, through the factory that ServiceLoader finds and the sample data in stubs/.
 */
public class GlobalLocatorAddresserTest {

    /**
     * The paths are relative, so they resolve against the working directory. The tests find the
     * sample data only when run from the project root.
     */
    static AddressingConfiguration sampleConfiguration() {
        AddressingConfiguration configuration = new AddressingConfiguration();
        configuration.setDataSources(List.of(new DataSource(Paths.get("stubs/sample/data"))));
        // Wrapped in a HashMap because Map.of is immutable and one test removes
        // nativeBinariesLocation from it.
        configuration.setConfiguration(new HashMap<>(Map.of("nativeBinariesLocation", "stubs/sample",
                "configLocation", "stubs/sample/country-aliases.properties")));
        return configuration;
    }

    static Addresser addresser(AddressingConfiguration configuration) {
        // Takes the first provider labelled global_locator; orElseThrow fails the test if no such
        // factory is registered.
        AddressFactory factory = ServiceLoader.load(AddressFactory.class).stream().map(ServiceLoader.Provider::get)
                .filter(candidate -> candidate.label().equals("global_locator")).findFirst().orElseThrow();
        // Every test that builds an addresser through this helper also checks that the factory
        // priority is 10.
        assertEquals(10, factory.priority());
        return factory.getAddresser(configuration);
    }

    /**
     * A full US address including a four-digit postal extension. The country is a parameter so
     * tests can pass a name such as "United States" or the code "USA".
     */
    static RequestAddress whiteHouse(String country) {
        RequestAddress request = new RequestAddress();
        request.setAddressNumber("1600");
        request.setStreet("Pennsylvania Ave NW");
        request.setCity("Washington");
        request.setAdmin1("DC");
        request.setPostalCode("20500");
        request.setPostalCodeExt("0003");
        request.setCountry(country);
        return request;
    }

    static Preferences preferences(String name, String value) {
        return new PreferencesBuilder().withCustomPreferences(Map.of(name, value)).build();
    }

    @Test
    public void hostFindsThePluginAndNeedsNativeBinariesLocation() {
        assertNotNull(addresser(sampleConfiguration()));
        AddressingConfiguration configuration = sampleConfiguration();
        configuration.getConfiguration().remove("nativeBinariesLocation");
        // Without nativeBinariesLocation the factory is expected to return null rather than throw.
        assertNull(addresser(configuration));
    }

    @Test
    public void featuresDependOnReferenceData() {
        // The order here is GEOCODE then VERIFY, unlike the capabilities list checked below, which
        // is VERIFY then GEOCODE.
        assertEquals(List.of(Features.GEOCODE, Features.VERIFY), addresser(sampleConfiguration()).features("USA"));
        AddressingConfiguration configuration = sampleConfiguration();
        // With no data sources an addresser is still made. It reports no features, and
        // verifyWithoutEngineFails expects verify to fail with INVALID_CONFIGURATION.
        configuration.setDataSources(null);
        assertEquals(List.of(), addresser(configuration).features("USA"));
    }

    @Test
    public void verifyReturnsTheBestRecord() throws Exception {
        RequestAddress request = whiteHouse("United States");
        Response response = addresser(sampleConfiguration()).verify(request, null);

        // verify writes the resolved country code back into the request, so "United States" in the
        // caller's own object becomes "USA".
        assertEquals("USA", request.getCountry());
        assertEquals(Status.OK, response.getStatus());
        Result result = response.getResults().get(0);
        assertEquals(100, result.getScore());
        assertEquals("District of Columbia", result.getAddress().getAdmin1().getLongName());
        assertEquals("DC", result.getAddress().getAdmin1().getShortName());
        assertEquals("United States", result.getAddress().getCountry().getName());
        assertEquals("US", result.getAddress().getCountry().getIsoAlpha2Code());
        assertEquals("840", result.getAddress().getCountry().getIsoNumericCode());
        // The formatted address joins the two address lines with ", " and ends with the country
        // name, which the address lines themselves leave out.
        assertEquals("1600 Pennsylvania Ave NW, Washington DC 20500-0003, United States", result.getAddress().getFormattedAddress());
        assertEquals(List.of("1600 Pennsylvania Ave NW", "Washington DC 20500-0003"), result.getAddressLines());
        // The PERCENT custom field carries the same 100 as the score, as a string.
        assertEquals("100", result.getCustomFields().get("PERCENT"));
        assertEquals(MatchTypes.ADDRESS, result.getExplanation().getAddressMatch().getType());
        // verify leaves the location empty; geocodeReturnsTheLocation shows geocode filling it.
        assertNull(result.getLocation());
    }

    @Test
    public void verifyMarksComponentsFoundInAddressLinesAsPartial() throws Exception {
        RequestAddress request = new RequestAddress();
        // Only free-form lines and a country are given. The street found inside them is expected
        // as a PARTIAL match with a PREFERRED return type.
        request.setAddressLines(List.of("350 5th Ave", "New York NY 10118"));
        request.setCountry("USA");
        Result result = addresser(sampleConfiguration()).verify(request, null).getResults().get(0);

        MatchDescription street = result.getExplanation().getAddressMatch().getDescription().stream()
                .filter(description -> description.getLabel().equals("street")).findFirst().orElseThrow();
        assertEquals("PARTIAL", street.getMatchType());
        assertEquals("PREFERRED", street.getReturnType());
    }

    @Test
    public void verifyWithoutAGoodMatchHasZeroResults() throws Exception {
        RequestAddress cityOnly = new RequestAddress();
        cityOnly.setCity("Washington");
        // A city alone gives a ZERO_RESULTS status instead of an exception.
        assertEquals(Status.ZERO_RESULTS, addresser(sampleConfiguration()).verify(cityOnly, null).getStatus());
    }

    @Test
    public void verifyPassesCasingToTheEngine() throws Exception {
        Addresser addresser = addresser(sampleConfiguration());
        // UPPER is applied to the street and also to the country name.
        Result result = addresser.verify(whiteHouse("USA"), preferences("ADDRESS_CASING", "UPPER")).getResults().get(0);
        assertEquals("PENNSYLVANIA AVE NW", result.getAddress().getStreet());
        assertEquals("UNITED STATES", result.getAddress().getCountry().getName());

        // Lower-case "upper" fails only when verify runs, with UNKNOWN_ERROR.
        // ConversionUtilityTest instead expects INVALID_REQUEST for "Proper" on CITY_CASING.
        AddressingException error = assertThrows(AddressingException.class,
                () -> addresser.verify(whiteHouse("USA"), preferences("ADDRESS_CASING", "upper")));
        assertEquals(Status.UNKNOWN_ERROR, error.getStatus());
    }

    @Test
    public void verifyWithoutEngineFails() {
        AddressingConfiguration configuration = sampleConfiguration();
        configuration.setDataSources(null);
        Addresser addresser = addresser(configuration);
        AddressingException error = assertThrows(AddressingException.class, () -> addresser.verify(whiteHouse("USA"), null));
        assertEquals(Status.INVALID_CONFIGURATION, error.getStatus());
    }

    @Test
    public void geocodeReturnsTheLocation() throws Exception {
        Result result = addresser(sampleConfiguration()).geocode(whiteHouse("USA"), null).getResults().get(0);
        Point point = result.getLocation().getFeature();
        // A delta of 0 demands the exact coordinates; x holds the longitude and y the latitude.
        assertEquals(-77.0365, point.getX(), 0);
        assertEquals(38.8977, point.getY(), 0);
        assertEquals(LocationTypes.ADDRESS_POINT, result.getLocation().getExplanation().getType());
    }

    @Test
    public void capabilitiesDescribeTheReferenceData() throws Exception {
        Capabilities capabilities = addresser(sampleConfiguration()).capabilities();
        // GlobalLocatorCapabilitiesTest shows descriptions named after their reference data
        // directories, which is where "north-america" comes from.
        assertEquals("north-america", capabilities.getDescriptions().get(0).getName());
        assertEquals("Canada", capabilities.getCountries().get("CAN").getName());
        assertEquals("US", capabilities.getCountries().get("USA").getIsoAlpha2Code());
        assertEquals("global_locator", capabilities.getProviders().get(0).get("name"));
        assertEquals(List.of(Features.VERIFY, Features.GEOCODE), capabilities.getFeatures());
    }

    @Test
    public void otherMethodsAreNotSupported() {
        Addresser addresser = addresser(sampleConfiguration());
        // The same INVALID_REQUEST status and message are expected for all four methods, even
        // where lookup and reverse are given null arguments.
        List<AddressingException> errors = List.of(
                assertThrows(AddressingException.class, () -> addresser.parse(whiteHouse("USA"), null)),
                assertThrows(AddressingException.class, () -> addresser.predict(whiteHouse("USA"), null)),
                assertThrows(AddressingException.class, () -> addresser.lookup(null, null)),
                assertThrows(AddressingException.class, () -> addresser.reverse(38.9, -77.0, "USA", null)));
        for (AddressingException error : errors) {
            assertEquals(Status.INVALID_REQUEST, error.getStatus());
            assertEquals("method not supported", error.getMessage());
        }
    }

    @Test
    public void closeDestroysTheEngine() throws Exception {
        Addresser addresser = addresser(sampleConfiguration());
        addresser.close();
        // After close, verify answers ZERO_RESULTS instead of throwing. The addresser made without
        // data sources fails with INVALID_CONFIGURATION instead.
        assertEquals(Status.ZERO_RESULTS, addresser.verify(whiteHouse("USA"), null).getStatus());
    }
}
