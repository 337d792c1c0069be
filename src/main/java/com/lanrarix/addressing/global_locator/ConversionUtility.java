/*
 * Turns caller settings into option calls on a GeoLocation engine, and copies a RequestAddress
 * into a GLInputAddress. The preference path first makes sure there is a non-null map of custom
 * options. It then reads fixed keys from that map in a set order: casing choices, on/off flags,
 * integer weights, and five groups of per-field masks. Each flag, weight or mask falls back to a
 * hard-coded default when its key is absent or empty. Casing comes first and is the only step that
 * can throw, so an unknown casing value stops the pass before any later option reaches the server.
 */
package com.lanrarix.addressing.global_locator;

import com.lanrarix.addressing.gl.GLCasing;
import com.lanrarix.addressing.gl.GLInputAddress;
import com.lanrarix.addressing.gl.GLInputField;
import com.lanrarix.addressing.gl.GLOption;
import com.lanrarix.addressing.gl.GLOutputField;
import com.lanrarix.addressing.gl.GeoLocation;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.DefaultPreferences;
import com.lanrarix.addressing.v1.model.PreferencesBuilder;
import com.lanrarix.addressing.v1.model.RequestAddress;
import com.lanrarix.addressing.v1.model.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Only static helpers, with no state kept between calls, so each call rewrites the same options on
 * whatever server it is given.
 */
public class ConversionUtility {

	/**
	 * The server must not be null, because every helper calls it directly. Throws
	 * AddressingException when a casing key holds a value other than PROPER, UPPER, LOWER, COUNTRY
	 * or NONE.
	 */
	public static void from(Preferences originalPreferences, GeoLocation server) throws AddressingException {

		// A local reference lets a missing custom map be replaced by a copy without changing the
		// caller's object.
		Preferences preferences = originalPreferences;

		// Null preferences act as an empty option map. Every flag, weight and mask then takes its
		// default below, and casing options are left untouched.
		if (preferences == null) {
			preferences = new PreferencesBuilder().withCustomPreferences(new HashMap<>()).build();
		} else {
			// A Preferences whose custom map is null is copied into DefaultPreferences with an
			// empty map, not mutated, so the caller's instance keeps its null map.
			if (preferences.getCustomPreferences() == null) {
				DefaultPreferences defaultPreferences = new DefaultPreferences(preferences);
				defaultPreferences.setCustomPreferences(new HashMap<>());
				preferences = defaultPreferences;
			}
		}

		if (preferences != null && preferences.getCustomPreferences() != null) {
			Map<String, String> options = preferences.getCustomPreferences();

			// Casing keys have no default: an absent or empty value leaves the server's current
			// casing setting as it is.
			setCasingOption("ADDRESS_CASING", GLOption.OONAddressCasing, server,options);
			setCasingOption("PS_CASING", GLOption.OONDPSCasing, server,options);
			setCasingOption("BUILDING_CASING", GLOption.OONBuildingCasing, server,options);
			setCasingOption("CEDEX_CASING", GLOption.OONCedexCasing, server,options);
			setCasingOption("CITY_CASING", GLOption.OONCityCasing, server,options);
			setCasingOption("PLACE_NAME_CASING", GLOption.OONCompanyCasing, server,options);
			setCasingOption("COUNTRY_CASING", GLOption.OONCountryCasing, server,options);
			setCasingOption("DEPARTMENT_CASING", GLOption.OONDepartmentCasing, server, options);
			setCasingOption("NAME_CASING", GLOption.OONNameCasing, server,options);
			setCasingOption("PREMISE_CASING", GLOption.OONPremiseCasing, server,options);
			setCasingOption("POBOX_CASING", GLOption.OONPOBoxCasing, server,options);
			setCasingOption("POSTAL_CODE_CASING", GLOption.OONPostcodeCasing, server,options);
			setCasingOption("PRINCIPALITY_CASING", GLOption.OONPrincipalityCasing, server, options);
			setCasingOption("REGION_CASING", GLOption.OONRegionCasing, server,options);
			setCasingOption("STREET_CASING", GLOption.OONStreetCasing, server, options);

			// Flags set through the overload without a default become 0 unless the value equals
			// "true" ignoring case. A missing USE_PER_FIELD_CASING, RETURN_USER_DATA or
			// CAUTIOUS_UPDATE therefore turns that option off.
			setBoolean("USE_PER_FIELD_CASING", GLOption.OONUsePerFieldCasing, server,options);
			// These three flags default to on: an absent or empty value sends 1. Any non-empty
			// value other than "true", for example "yes", sends 0.
			setBoolean("DEDUPE_COMMON_ERRORS", true, GLOption.OONDedupeCommonErrors, server,options);
			setBoolean("APPLY_REFERENCE_ACCENTS", true, GLOption.OONApplyReferenceAccents, server,options);
			setBoolean("RETURN_USER_DATA", GLOption.OONReturnUserData, server,options);
			setBoolean("CARRY_STANDARDISATION_CHANGES", true, GLOption.OONCarryStandardisationChanges, server,options);
			setBoolean("CAUTIOUS_UPDATE", GLOption.OONCautiousUpdate, server,options);

			
			// Weights fall back to the given default both when the key is missing and when the
			// text is not a whole number. For example STREET_WEIGHT="abc" sends 10, while "12"
			// sends 12; negative numbers parse and pass through.
			setIntegerOption("PLACE_NAME_WEIGHT", 1, GLOption.OONCompanyWeight, server,options);
			setIntegerOption("STREET_WEIGHT", 10, GLOption.OONStreetWeight, server,options);
			setIntegerOption("CITY_WEIGHT", 8, GLOption.OONCityWeight, server,options);
			setIntegerOption("POSTAL_CODE_WEIGHT", 5, GLOption.OONPostcodeWeight, server,options);
			setIntegerOption("OUTER_MATCHSCORE_LINES", 8, GLOption.OONOuterMatchscoreLines, server, options);
			setIntegerOption("TRANSLITERATE", 0, GLOption.OONTransliteration,server, options);
			
			// Each mask group calls setOptionMask for all sixteen FieldMask constants, keyed as
			// prefix plus constant name. So "FORCE_" with CITY reads the key FORCE_CITY and sets
			// OONForceUpdate1 for OFTCity. In this group SUB_BUILDING, ADDRESS_NUMBER and POBOX
			// default to off and the rest to on.
			setOptionMask("FORCE_", FieldMask.DEPARTMENT, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.PLACE_NAME, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.BUILDING, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.SUB_BUILDING, false, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.ADDRESS_NUMBER, false, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.SUB_STREET, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.STREET_NAME, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.POBOX, false, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.NEIGHBORHOOD, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.CITY, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.ADMIN2, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.ADMIN1, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.PRINCIPALITY, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.POSTAL_CODE, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.POSTAL_CODE_EXT, true, GLOption.OONForceUpdate1, server,options);
			setOptionMask("FORCE_", FieldMask.COUNTRY, true, GLOption.OONForceUpdate1, server,options);

			// Alias replacement defaults to off for every field except POSTAL_CODE, which reads
			// ALIAS_POSTAL_CODE and defaults to on.
			setOptionMask("ALIAS_", FieldMask.DEPARTMENT, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.PLACE_NAME, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.BUILDING, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.SUB_BUILDING, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.ADDRESS_NUMBER, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.SUB_STREET, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.STREET_NAME, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.POBOX, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.NEIGHBORHOOD, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.CITY, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.ADMIN2, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.ADMIN1, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.PRINCIPALITY, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.POSTAL_CODE, true, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.POSTAL_CODE_EXT, false, GLOption.OONReplaceAlias1, server,options);
			setOptionMask("ALIAS_", FieldMask.COUNTRY, false, GLOption.OONReplaceAlias1, server,options);
			
			// Formatting defaults to on for all sixteen fields.
			setOptionMask("FORMAT_", FieldMask.DEPARTMENT, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.PLACE_NAME, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.BUILDING, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.SUB_BUILDING, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.ADDRESS_NUMBER, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.SUB_STREET, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.STREET_NAME, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.POBOX, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.NEIGHBORHOOD, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.CITY, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.ADMIN2, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.ADMIN1, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.PRINCIPALITY, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.POSTAL_CODE, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.POSTAL_CODE_EXT, true, GLOption.OONFormatComponents1, server,options);
			setOptionMask("FORMAT_", FieldMask.COUNTRY, true, GLOption.OONFormatComponents1, server,options);
			

			// Update permission defaults to off only for DEPARTMENT and PLACE_NAME; keys here look
			// like ALLOW_UPDATE_STREET_NAME.
			setOptionMask("ALLOW_UPDATE_", FieldMask.DEPARTMENT, false, GLOption.OONValidateComponents1, server, options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.PLACE_NAME, false, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.BUILDING, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.SUB_BUILDING, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.ADDRESS_NUMBER, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.SUB_STREET, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.STREET_NAME, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.POBOX, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.NEIGHBORHOOD, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.CITY, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.ADMIN2, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.ADMIN1, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.PRINCIPALITY, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.POSTAL_CODE, true, GLOption.OONValidateComponents1, server, options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.POSTAL_CODE_EXT, true, GLOption.OONValidateComponents1, server,options);
			setOptionMask("ALLOW_UPDATE_", FieldMask.COUNTRY, true, GLOption.OONValidateComponents1, server,options);
			
			
			// Standardisation defaults to on for all sixteen fields; a caller turns one off with,
			// for example, ALLOW_STANDARDISE_CITY=false.
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.DEPARTMENT, true, GLOption.OONStandardiseComponents1, server, options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.PLACE_NAME, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.BUILDING, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.SUB_BUILDING, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.ADDRESS_NUMBER, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.SUB_STREET, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.STREET_NAME, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.POBOX, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.NEIGHBORHOOD, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.CITY, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.ADMIN2, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.ADMIN1, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.PRINCIPALITY, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.POSTAL_CODE, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.POSTAL_CODE_EXT, true, GLOption.OONStandardiseComponents1, server,options);
			setOptionMask("ALLOW_STANDARDISE_", FieldMask.COUNTRY, true, GLOption.OONStandardiseComponents1, server,options);

			
		}
	}

	
	/**
	 * Pairs each request-side field name with the engine output field it controls. The constant
	 * name is part of the option key built in setOptionMask, so renaming a constant changes which
	 * custom preference it reads.
	 */
	private enum FieldMask {

		
		DEPARTMENT {
			@Override
			public GLOutputField getField() { return GLOutputField.OFTDepartment; }

		},
		/**
		 * PLACE_NAME controls OFTCompany, matching the COMPANY input field that
		 * from(RequestAddress) fills from getPlaceName.
		 */
		PLACE_NAME {
			@Override
			public GLOutputField getField() { return GLOutputField.OFTCompany; }
			},		
		BUILDING {
			@Override
			public GLOutputField getField() { return GLOutputField.OFTBuilding; }
			},		
		SUB_BUILDING {
			@Override
			public GLOutputField getField() { return GLOutputField.OFTSubBuilding; }
			},		
		
		ADDRESS_NUMBER {
			@Override
			public GLOutputField getField() { return GLOutputField.OFTPremise; }
			},		
			SUB_STREET {
				@Override
					public GLOutputField getField() { return GLOutputField.OFTSubStreet; }
			},		
		STREET_NAME {
					@Override
					public GLOutputField getField() { return GLOutputField.OFTStreet; }
			},		
			POBOX {
				@Override
				public GLOutputField getField() { return GLOutputField.OFTPOBox; }
			},		
			/**
			 * NEIGHBORHOOD controls OFTSubCity, matching the SUBCITY input filled from
			 * getNeighborhood.
			 */
			NEIGHBORHOOD {
					@Override
					public GLOutputField getField() { return GLOutputField.OFTSubCity; }
				},		
			CITY {
						@Override
						public GLOutputField getField() { return GLOutputField.OFTCity; }
				},		
			/**
			 * ADMIN2 controls OFTCedex, matching the CEDEX input filled from getAdmin2.
			 */
			ADMIN2 {
							@Override
							public GLOutputField getField() { return GLOutputField.OFTCedex; }
					},		
			ADMIN1 {
								@Override
								//We treat ADMIN1 and REGION as synonym
								public GLOutputField getField() { return GLOutputField.OFTRegion; }
				},		
			PRINCIPALITY {
									@Override
									public GLOutputField getField() { return GLOutputField.OFTPrincipality; }
					},		
			POSTAL_CODE {
										@Override
										public GLOutputField getField() { return GLOutputField.OFTPostcode; }
				},		
			POSTAL_CODE_EXT {
											@Override
											public GLOutputField getField() { return GLOutputField.OFTDPS; }
			},		
			COUNTRY {
												@Override
					public GLOutputField getField() { return GLOutputField.OFTCountry; }
			};

		/**
		 * No constant reaches this fallback, since all sixteen override getField. A new constant
		 * without an override would pass a null field to server.setOptionMask.
		 */
		public GLOutputField getField() { return null; }
		};

	/**
	 * Builds the key from the prefix and the constant's name, and resolves the output field,
	 * before delegating to the key-based overload.
	 */
	private static void setOptionMask(String prefix, FieldMask field, boolean defaultValue, GLOption option ,GeoLocation server,Map<String, String> options) {
		setOptionMask(prefix+field.name(), defaultValue, option,  field.getField(), server, options);
		
	}
	
	/**
	 * A non-empty value sets the mask to true only when it equals "true" ignoring case. Any other
	 * text, such as "1" or "on", sets false rather than the default. Only an absent or empty value
	 * uses defaultValue.
	 */
	private static void setOptionMask(String key, boolean defaultValue, GLOption glOption,GLOutputField field, GeoLocation server,Map<String, String> options)  {
		String value = options.get(key);
		if (StringUtils.isNotEmpty(value)) {
			server.setOptionMask(glOption, field,  "true".equalsIgnoreCase(value));	
		} else {
			server.setOptionMask(glOption, field, defaultValue);
		}
	}

	/**
	 * The whole lookup sits inside the try, so a parse failure never aborts the pass.
	 */
	private static void setIntegerOption(String key, int defaultValue, GLOption glOption, GeoLocation server,Map<String, String> options) {
		try {
			String value = options.get(key);
			if (StringUtils.isNotEmpty(value)) {
				server.setOption(glOption, Integer.parseInt(value));
			} else {
				server.setOption(glOption, defaultValue);
			}
		} catch(NumberFormatException e) {
			// Reached for text such as "10.5" or "abc"; the default is sent and the remaining
			// options are still applied.
			server.setOption(glOption, defaultValue);
		}
	}

	
	/**
	 * An empty or absent value is replaced by the default's text, "true" or "false". It then goes
	 * through the same comparison as a supplied value, so the server always receives 1 or 0.
	 */
	private static void setBoolean(String key, boolean defaultValue, GLOption option, GeoLocation server,Map<String, String> options) {
		String value = options.get(key);
		if (StringUtils.isEmpty(value)) {
			value = String.valueOf(defaultValue);
		}
		if ("true".equalsIgnoreCase(value)) {
			server.setOption(option,1);
		} else {
			server.setOption(option,0);
		}
	}

	/**
	 * Has no default: null, empty and anything other than "true" ignoring case all send 0.
	 */
	private static void setBoolean(String key, GLOption option, GeoLocation server,Map<String, String> options) {
		String value = options.get(key);
		if ("true".equalsIgnoreCase(value)) {
			server.setOption(option,1);
		} else {
			server.setOption(option,0);
		}
	}

	
	/**
	 * The option is set only when casing returns a constant, and the server receives that
	 * constant's getIndex value. Null comes back only for an absent or empty key.
	 */
	private static void setCasingOption(String key, GLOption glOption, GeoLocation server,Map<String, String> options) throws AddressingException {
		String value = options.get(key);
		GLCasing casing = casing(value);
		if (casing != null) {
			server.setOption(glOption, casing.getIndex());
		}		
	}

	/**
	 * Maps exact upper-case words to GLCasing constants. The string switch is case sensitive, so
	 * "Upper" falls to the default branch and throws.
	 */
	private static GLCasing casing(String value) throws AddressingException {

		GLCasing casing = null;
		if (StringUtils.isNotEmpty(value)) {
			switch (value) {
			case "PROPER": casing = GLCasing.OCOProperCase;
				break;
			case "UPPER": casing = GLCasing.OCOUpperCase;
				break;
			case "LOWER": casing = GLCasing.OCOLowerCase;
				break;
			case "COUNTRY": casing = GLCasing.OCOCountryCase;
				break;
			case "NONE": casing = GLCasing.OCONoCase;
			break;
			// Raised with Status.INVALID_REQUEST and carries the offending value. It propagates
			// out of from(Preferences, GeoLocation), so every option after the failing key is
			// skipped.
			default: throw	new AddressingException(Status.INVALID_REQUEST, String.format("Invalid %s value: %s", "ADDRESS_CASING", value));
			} 
		} 
		return casing;
	}
	
	/**
	 * Copies a request into a new engine input; address must not be null. Null request fields are
	 * handed to setField as null.
	 */
	public static GLInputAddress from(RequestAddress address) {

		GLInputAddress inputAddress = new GLInputAddress();

		if (address.getAddressLines() != null) {
			// Line i of the list goes to ADDRESSLINE(i+1), so a two-line list fills ADDRESSLINE1
			// and ADDRESSLINE2, and an empty list sets none. GLInputField.valueOf throws
			// IllegalArgumentException if the list has more lines than the ADDRESSLINE constants
			// the enum declares.
			for (int i = 0; i <=  address.getAddressLines().size() - 1; i++) {
				inputAddress.setField(GLInputField.valueOf("ADDRESSLINE" + (i + 1)), address.getAddressLines().get(i));
			}
		}
		// Request names map onto engine names here: placeName to COMPANY, addressNumber to
		// PREMISE, neighborhood to SUBCITY, admin1 to STATE, admin2 to CEDEX, postalCodeExt to DPS
		// and unit to SUBBUILDING. These are the same pairings FieldMask uses for output fields.
		inputAddress.setField(GLInputField.COMPANY, address.getPlaceName());
		inputAddress.setField(GLInputField.PREMISE, address.getAddressNumber());
		inputAddress.setField(GLInputField.BUILDING, address.getBuilding());
		inputAddress.setField(GLInputField.CITY, address.getCity());
		inputAddress.setField(GLInputField.SUBCITY, address.getNeighborhood());
		inputAddress.setField(GLInputField.STATE, address.getAdmin1());
		inputAddress.setField(GLInputField.CEDEX, address.getAdmin2());
		inputAddress.setField(GLInputField.POSTCODE, address.getPostalCode());
		inputAddress.setField(GLInputField.DPS, address.getPostalCodeExt());
		inputAddress.setField(GLInputField.STREET, address.getStreet());
		inputAddress.setField(GLInputField.COUNTRY, address.getCountry());
		inputAddress.setField(GLInputField.SUBBUILDING, address.getUnit());

		return inputAddress;
	}
	
	/**
	 * Returns the element at index, or null when index is at or past the end; for a two-element
	 * list, index 2 gives null. A negative index goes to get and throws.
	 */
	private static String getAddressLine(int index, List<String> postalAddress) {
		if (index >= postalAddress.size()) {
			return null;
		} else {
			return postalAddress.get(index);
		}
	}

}
