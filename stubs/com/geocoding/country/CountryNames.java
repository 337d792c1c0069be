// Stand-in for the country library's country names.
package com.geocoding.country;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CountryNames {
    private String displayName;
    private String isoAlpha2;
    private String numeric;
}
