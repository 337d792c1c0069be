// Stand-in for the addressing SDK's address formatter: one plain layout for every country.
package com.lanrarix.addressing.formatter.v1;

import com.lanrarix.addressing.formatter.FormattedResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class AddressFormatter {

    public enum Category {
        LOCATION, STREET, ADDRESS
    }

    /**
     * Fills only the asked categories. Street is house_number road unit_value; location is city
     * state postcode(-postcode_extension); the single line joins place_name, street, location and
     * country with ", ". Absent parts are skipped.
     */
    public FormattedResponse format(Map<String, Object> components, String iso3, Locale locale, Category... categories) {
        String postcode = join("-", components.get("postcode"), components.get("postcode_extension"));
        String street = join(" ", components.get("house_number"), components.get("road"), components.get("unit_value"));
        String location = join(" ", components.get("city"), components.get("state"), postcode);
        List<Category> asked = Arrays.asList(categories);
        FormattedResponse response = new FormattedResponse();
        if (asked.contains(Category.STREET))
            response.setStreetAddress(street);
        if (asked.contains(Category.LOCATION))
            response.setLocationAddress(location);
        if (asked.contains(Category.ADDRESS))
            response.setSingleLineAddress(join(", ", components.get("place_name"), street, location, components.get("country")));
        return response;
    }

    private static String join(String separator, Object... parts) {
        String joined = Arrays.stream(parts).filter(Objects::nonNull).map(Object::toString)
                .filter(StringUtils::isNotEmpty).collect(Collectors.joining(separator));
        return joined.isEmpty() ? null : joined;
    }
}
