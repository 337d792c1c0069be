// Stand-in for the addressing SDK's casing helper.
package com.lanrarix.addressing.casing;

import java.util.Locale;
import java.util.regex.Pattern;

public class AddressCasing {
    private static final AddressCasing INSTANCE = new AddressCasing();
    private static final Pattern WORD_START = Pattern.compile("\\b\\p{L}");

    public enum AddressCase {
        NONE, UPPER, LOWER, PROPER, COUNTRY
    }

    public static AddressCasing getInstance() {
        return INSTANCE;
    }

    /**
     * UPPER and LOWER follow the locale; PROPER and COUNTRY capitalise each word. NONE and a null
     * value come back as given.
     */
    public String format(AddressCase addressCase, String value, String iso3, Locale locale) {
        Locale caseLocale = locale == null ? Locale.ROOT : locale;
        if (value == null)
            return value;
        switch (addressCase) {
            case UPPER:
                return value.toUpperCase(caseLocale);
            case LOWER:
                return value.toLowerCase(caseLocale);
            case PROPER:
            case COUNTRY:
                return WORD_START.matcher(value.toLowerCase(caseLocale))
                        .replaceAll(letter -> letter.group().toUpperCase(caseLocale));
            default:
                return value;
        }
    }
}
