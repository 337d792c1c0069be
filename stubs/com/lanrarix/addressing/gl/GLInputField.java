// Stand-in for the native engine's input fields.
package com.lanrarix.addressing.gl;

public enum GLInputField {
    ADDRESSLINE1, ADDRESSLINE2, ADDRESSLINE3, ADDRESSLINE4, ADDRESSLINE5, ADDRESSLINE6, ADDRESSLINE7, ADDRESSLINE8,
    COMPANY(GLOutputField.OFTCompany, 'M'),
    PREMISE(GLOutputField.OFTPremise, 'P'),
    BUILDING(GLOutputField.OFTBuilding, 'B'),
    SUBBUILDING(GLOutputField.OFTSubBuilding, 'U'),
    STREET(GLOutputField.OFTStreet, 'S'),
    SUBCITY(GLOutputField.OFTSubCity, 'A'),
    CITY(GLOutputField.OFTCity, 'T'),
    STATE(GLOutputField.OFTRegion, 'R'),
    CEDEX(GLOutputField.OFTCedex, 'E'),
    POSTCODE(GLOutputField.OFTPostcode, 'Z'),
    DPS(GLOutputField.OFTDPS, 'Y'),
    COUNTRY(GLOutputField.OFTCountryISO, 'C');

    private final GLOutputField outputField;
    private final char acrLetter;

    GLInputField() {
        this(null, ' ');
    }

    GLInputField(GLOutputField outputField, char acrLetter) {
        this.outputField = outputField;
        this.acrLetter = acrLetter;
    }

    /**
     * The output field this component is matched against; null for an address line.
     */
    public GLOutputField getOutputField() {
        return outputField;
    }

    public char getAcrLetter() {
        return acrLetter;
    }
}
