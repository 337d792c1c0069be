// Stand-in for the addressing SDK's request address.
package com.lanrarix.addressing.v1.model;

import java.util.List;

import lombok.Data;

@Data
public class RequestAddress {
    private List<String> addressLines;
    private String placeName;
    private String addressNumber;
    private String building;
    private String unit;
    private String street;
    private String neighborhood;
    private String city;
    private String admin1;
    private String admin2;
    private String postalCode;
    private String postalCodeExt;
    private String country;
}
