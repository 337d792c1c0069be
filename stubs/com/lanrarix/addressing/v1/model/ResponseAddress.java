// Stand-in for the addressing SDK's response address.
package com.lanrarix.addressing.v1.model;

import lombok.Data;

@Data
public class ResponseAddress {
    private CountryField country;
    private String street;
    private AdminField city;
    private AdminField neighborhood;
    private AdminField admin1;
    private AdminField admin2;
    private String unit;
    private String postalCode;
    private String postalCodeExt;
    private String placeName;
    private String addressNumber;
    private String building;
    private String formattedAddress;
    private String formattedStreetAddress;
    private String formattedLocationAddress;
}
