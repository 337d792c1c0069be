// Stand-in for the country library's resolver; the country data comes from nv-i18n.
package com.geocoding.country;

import com.neovisionaries.i18n.CountryCode;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class CountryResolver {
    private final Properties aliases = new Properties();

    /**
     * config is null, or a properties file of alias=ISO3 lines.
     */
    public CountryResolver(Path config) throws IOException {
        if (config != null) {
            Properties file = new Properties();
            try (Reader reader = Files.newBufferedReader(config)) {
                file.load(reader);
            }
            file.forEach((alias, iso3) -> aliases.put(alias.toString().toUpperCase(Locale.ROOT), iso3));
        }
    }

    /**
     * Reads key "country": an alias, an alpha-2, alpha-3 or numeric code, or an English name,
     * ignoring case, gives the alpha-3 code; anything else comes back unchanged.
     */
    public String getCountry(Map<String, String> address) {
        String value = address.get("country");
        if (value == null)
            return null;
        String alias = aliases.getProperty(value.toUpperCase(Locale.ROOT));
        if (alias != null)
            return alias;
        CountryCode country = value.matches("\\d{1,3}") ? CountryCode.getByCode(Integer.parseInt(value))
                : CountryCode.getByCode(value, false);
        if (country == null)
            country = Arrays.stream(CountryCode.values()).filter(code -> code.getName().equalsIgnoreCase(value)).findFirst().orElse(null);
        return country == null ? value : country.getAlpha3();
    }

    /**
     * Null when the code is unknown.
     */
    public CountryNames getCountryNames(String iso3) {
        CountryCode country = CountryCode.getByCode(iso3, false);
        if (country == null)
            return null;
        return new CountryNames(country.getName(), country.getAlpha2(), String.format("%03d", country.getNumeric()));
    }
}
