// Stand-in for the native engine's options.
package com.lanrarix.addressing.gl;

public enum GLOption {
    OONAddressCasing, OONDPSCasing, OONBuildingCasing, OONCedexCasing, OONCityCasing, OONCompanyCasing,
    OONCountryCasing, OONDepartmentCasing, OONNameCasing, OONPremiseCasing, OONPOBoxCasing, OONPostcodeCasing,
    OONPrincipalityCasing, OONRegionCasing, OONStreetCasing, OONUsePerFieldCasing, OONDedupeCommonErrors,
    OONApplyReferenceAccents, OONReturnUserData, OONCarryStandardisationChanges, OONCautiousUpdate,
    OONCompanyWeight, OONStreetWeight, OONCityWeight, OONPostcodeWeight, OONOuterMatchscoreLines,
    OONTransliteration, OONForceUpdate1, OONReplaceAlias1, OONFormatComponents1, OONValidateComponents1,
    OONStandardiseComponents1
}
