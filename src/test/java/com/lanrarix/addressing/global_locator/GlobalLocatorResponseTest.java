/*
 * Feeds a hand-filled GLOutputAddress to GlobalLocatorResponse and checks the first result. The
 * ACR code gives the address match type and the per-component descriptions, the TCR code gives the
 * location type and designation, and custom preferences can drop the formatted address and custom
 * fields.
 */
package com.lanrarix.addressing.global_locator;

import static org.junit.Assert.*;

import com.lanrarix.addressing.gl.GLOutputAddress;
import com.lanrarix.addressing.gl.GLOutputField;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationExplanation;
import com.lanrarix.addressing.v1.model.MatchDescription;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.PreferencesBuilder;
import com.lanrarix.addressing.v1.model.Result;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * How engine output becomes a result.
 */
public class GlobalLocatorResponseTest {

    /**
     * Percent, street, country and the two Other fields are fixed, while the ACR and TCR codes and
     * the preferences vary per call. The third constructor argument is always null here.
     */
    private static Result result(String acr, String tcr, Preferences preferences) throws Exception {
        GLOutputAddress output = new GLOutputAddress();
        output.setField(GLOutputField.OFTPercent, "90");
        output.setField(GLOutputField.OFTStreet, "Main St");
        output.setField(GLOutputField.OFTCountryISO, "USA");
        output.setField(GLOutputField.OFTACR, acr);
        output.setField(GLOutputField.OFTTCR, tcr);
        output.setField(GLOutputField.OFTOther9, "1.5");
        output.setField(GLOutputField.OFTOther10, "2.5");
        return new GlobalLocatorResponse(output, preferences, null).getResults().get(0);
    }

    @Test
    public void acrLevelGivesTheMatchType() throws Exception {
        // The digit after L picks the type: 5 is address, 4 street, 3 admin and 1 no match. "L5"
        // with no dash part is expected to give NOMATCH despite its level 5.
        String[][] cases = { { "L5-P4", "ADDRESS" }, { "L4-S4", "STREET" }, { "L3-Z4", "ADMIN" }, { "L1-R4", "NOMATCH" },
                { "L5", "NOMATCH" } };
        for (String[] c : cases)
            assertEquals(c[0], MatchTypes.valueOf(c[1]), result(c[0], null, null).getExplanation().getAddressMatch().getType());
    }

    @Test
    public void acrCodesGiveTheComponentMatches() throws Exception {
        Map<String, MatchDescription> descriptions = new HashMap<>();
        // The four letter-digit pairs after the dash are expected to yield an exact address number
        // with no return type, a partial street returned as PREFERRED and an added postal
        // extension. City is still described, as NONE.
        result("L5-P4S5Y6T0", null, null).getExplanation().getAddressMatch().getDescription()
                .forEach(description -> descriptions.put(description.getLabel(), description));
        assertEquals("EXACT", descriptions.get("addressNumber").getMatchType());
        assertNull(descriptions.get("addressNumber").getReturnType());
        assertEquals("PARTIAL", descriptions.get("street").getMatchType());
        assertEquals("PREFERRED", descriptions.get("street").getReturnType());
        assertEquals("ADDED", descriptions.get("postalCodeExt").getMatchType());
        assertEquals("NONE", descriptions.get("city").getMatchType());
    }

    @Test
    public void tcrGivesTheLocationType() throws Exception {
        // The digit after EL picks the level, from 5 for address down to 0 for country. At level
        // 5, -P means point and -I or no suffix means interpolated, and each lower level is
        // expected with a CENTROID designation. An unrecognised code or a null TCR gives UNKNOWN.
        String[][] cases = { { "EL5-P", "ADDRESS_POINT", null }, { "EL5-I", "ADDRESS_INTERPOLATED", null },
                { "EL5", "ADDRESS_INTERPOLATED", null }, { "EL4-P", "STREET", "CENTROID" }, { "EL3-P", "POSTAL", "CENTROID" },
                { "EL2-P", "CITY", "CENTROID" }, { "EL1-P", "ADMIN1", "CENTROID" }, { "EL0-P", "COUNTRY", "CENTROID" },
                { "XX", "UNKNOWN", null }, { null, "UNKNOWN", null } };
        for (String[] c : cases) {
            LocationExplanation explanation = result("L5-P4", c[0], null).getLocation().getExplanation();
            assertEquals(c[0], c[1], explanation.getType().name());
            assertEquals(c[0], c[2] == null ? null : LocationDesignationTypes.valueOf(c[2]), explanation.getDesignation());
        }
        // "--" is the one case where the location type is expected as null rather than UNKNOWN.
        assertNull(result("L5-P4", "--", null).getLocation().getExplanation().getType());
    }

    @Test
    public void preferencesTurnOffFormattingAndCustomFields() throws Exception {
        // "false" and "FALSE" both switch a field off, so the value is matched ignoring case.
        Preferences preferences = new PreferencesBuilder()
                .withCustomPreferences(Map.of("RETURN_FORMATTED_ADDRESS", "false", "RETURN_PERCENT", "FALSE")).build();
        Result result = result("L5-P4", null, preferences);
        assertNull(result.getAddress().getFormattedAddress());
        // With PERCENT turned off, ACR is the only custom field left.
        assertEquals(Map.of("ACR", "L5-P4"), result.getCustomFields());
    }
}
