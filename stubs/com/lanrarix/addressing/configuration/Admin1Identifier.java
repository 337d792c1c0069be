// Stand-in for the addressing SDK's state lookup; the data comes from i18n-subdivision-enums.
package com.lanrarix.addressing.configuration;

import com.lanrarix.addressing.v1.model.AdminField;
import com.neovisionaries.i18n.CountryCode;

import java.util.Locale;

import org.meeuw.i18n.subdivision.CountryCodeSubdivision;
import org.meeuw.i18n.subdivision.SubdivisionFactory;

public class Admin1Identifier {
    private static final Admin1Identifier INSTANCE = new Admin1Identifier();

    public static Admin1Identifier getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a null or unknown country or code; the code is matched ignoring case.
     */
    public AdminField fromStateCode(String iso2, String code, Locale locale) {
        CountryCode country = CountryCode.getByCode(iso2, false);
        if (country == null || code == null)
            return null;
        return toField(SubdivisionFactory.getSubdivision(country, code.toUpperCase(Locale.ROOT)));
    }

    /**
     * Null for a null or unknown country or name; the name is matched ignoring case.
     */
    public AdminField fromStateName(String iso2, String name, Locale locale) {
        CountryCode country = CountryCode.getByCode(iso2, false);
        if (country == null)
            return null;
        return SubdivisionFactory.getSubdivisions(country).stream()
                .filter(subdivision -> subdivision.getName().equalsIgnoreCase(name))
                .findFirst().map(this::toField).orElse(null);
    }

    private AdminField toField(CountryCodeSubdivision subdivision) {
        if (subdivision == null)
            return null;
        AdminField field = new AdminField();
        field.setLongName(subdivision.getName());
        field.setShortName(subdivision.getCode());
        return field;
    }
}
