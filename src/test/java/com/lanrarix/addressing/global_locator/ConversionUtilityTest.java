/*
 * Checks that ConversionUtility.from refuses two inputs. A CITY_CASING preference of "Proper" is
 * expected to fail as an AddressingException with INVALID_REQUEST, and a request with nine address
 * lines as an IllegalArgumentException.
 */
package com.lanrarix.addressing.global_locator;

import static org.junit.Assert.*;

import com.lanrarix.addressing.gl.GeoLocation;
import com.lanrarix.addressing.gl.config.Configuration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.model.PreferencesBuilder;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Status;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class ConversionUtilityTest {

    @Test
    public void casingValuesMatchExactly() throws Exception {
        Configuration configuration = new Configuration();
        // No reference data directories are given. The engine is built outside assertThrows, so
        // the test also relies on GeoLocation accepting an empty array without throwing.
        configuration.setReferenceDataDirectories(new String[0]);
        GeoLocation engine = new GeoLocation(configuration);
        AddressingException error = assertThrows(AddressingException.class, () -> ConversionUtility.from(
                new PreferencesBuilder().withCustomPreferences(Map.of("CITY_CASING", "Proper")).build(), engine));
        assertEquals(Status.INVALID_REQUEST, error.getStatus());
    }

    @Test
    public void moreThanEightAddressLinesAreRejected() {
        RequestAddress address = new RequestAddress();
        // Nine copies of one line. The test checks only the type of exception, not its message.
        address.setAddressLines(Collections.nCopies(9, "line"));
        assertThrows(IllegalArgumentException.class, () -> ConversionUtility.from(address));
    }
}
