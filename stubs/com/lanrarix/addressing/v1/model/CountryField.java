// Stand-in for the addressing SDK's country field.
package com.lanrarix.addressing.v1.model;

import lombok.Data;

@Data
public class CountryField {
    private String name;
    private String isoAlpha2Code;
    private String isoAlpha3Code;
    private String isoNumericCode;
}
