// Stand-in for the native engine's output fields.
package com.lanrarix.addressing.gl;

public enum GLOutputField {
    OFTDepartment, OFTCompany, OFTBuilding, OFTSubBuilding, OFTPremise, OFTSubStreet, OFTStreet, OFTPOBox,
    OFTSubCity, OFTCity, OFTCedex, OFTRegion, OFTPrincipality, OFTPostcode, OFTDPS, OFTCountry, OFTCountryISO,
    OFTAddressLine1, OFTAddressLine2, OFTAddressLine3, OFTAddressLine4,
    OFTAddressLine5, OFTAddressLine6, OFTAddressLine7, OFTAddressLine8,
    /** Latitude. */
    OFTOther9,
    /** Longitude. */
    OFTOther10,
    OFTPercent, OFTACR, OFTTCR;

    public String getFieldDesc() {
        return name().substring("OFT".length());
    }
}
