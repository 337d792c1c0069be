/*
 * Turns one global locator output record into a Response with at most one result. A score at or
 * below 30 gives ZERO_RESULTS. Otherwise the record's fields are mapped onto a ResponseAddress,
 * optionally formatted, and extended with custom fields, address lines and a WGS84 point. The
 * OFTACR code string is parsed into per-component match descriptions, and the OFTTCR code into a
 * location explanation. The country is built first because the admin1 lookup and the formatter
 * both read its ISO codes.
 */
package com.lanrarix.addressing.global_locator;

import static com.lanrarix.addressing.gl.GLOutputField.*;

import com.geocoding.country.CountryNames;
import com.geocoding.country.CountryResolver;
import com.lanrarix.addressing.casing.AddressCasing;
import com.lanrarix.addressing.casing.AddressCasing.AddressCase;
import com.lanrarix.addressing.configuration.Admin1Identifier;
import com.lanrarix.addressing.configuration.ConfigurationFactory;
import com.lanrarix.addressing.formatter.AddressFormatterFactory;
import com.lanrarix.addressing.formatter.FormattedResponse;
import com.lanrarix.addressing.formatter.v1.AddressFormatter;
import com.lanrarix.addressing.gl.GLOutputAddress;
import com.lanrarix.addressing.gl.GLOutputField;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.LocationType;
import com.lanrarix.addressing.v1.MatchType;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.model.AddressMatch;
import com.lanrarix.addressing.v1.model.AdminField;
import com.lanrarix.addressing.v1.model.CountryField;
import com.lanrarix.addressing.v1.model.Explanation;
import com.lanrarix.addressing.v1.model.Location;
import com.lanrarix.addressing.v1.model.LocationDesignationTypes;
import com.lanrarix.addressing.v1.model.LocationExplanation;
import com.lanrarix.addressing.v1.model.LocationTypes;
import com.lanrarix.addressing.v1.model.MatchDescription;
import com.lanrarix.addressing.v1.model.MatchTypes;
import com.lanrarix.addressing.v1.model.Response;
import com.lanrarix.addressing.v1.model.ResponseAddress;
import com.lanrarix.addressing.v1.model.Result;
import com.lanrarix.addressing.v1.model.Status;
import com.lanrarix.geometry.GeometryFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class GlobalLocatorResponse extends Response {

	/**
	 * All work happens in the constructor. A formatter failure is wrapped as UNKNOWN_ERROR, but
	 * parse errors in the score, the coordinates or the casing preference escape unwrapped.
	 */
	public GlobalLocatorResponse(GLOutputAddress outputAddress, Preferences preferences, CountryResolver resolver)
			throws AddressingException {

		setResults(new ArrayList<>());

		final Explanation explanation = new Explanation();

		String score = outputAddress.getField(GLOutputField.OFTPercent);

		explanation.setSource(new HashMap<>());
		explanation.getSource().put("label", "global_locator");

		AddressMatch match = create(outputAddress.getField(GLOutputField.OFTACR));
		if (match != null) {
			explanation.setAddressMatch(match);
		}

		final Result result = new Result();
		result.setExplanation(explanation);

		if (StringUtils.isNotEmpty(score)) {
			// The percentage is truncated toward zero: "87.6" gives 87. A non-numeric value throws
			// NumberFormatException here, outside the try block.
			result.setScore(Double.valueOf(score).intValue());
		} else {
			result.setScore(0);
		}

		// The threshold is inclusive, so a score of exactly 30 returns with an empty result list
		// and the explanation built above is dropped.
		if (result.getScore() <= 30) {
			setStatus(Status.ZERO_RESULTS);
			return;
		}

		final ResponseAddress address = new ResponseAddress();

		AddressCase casing = resolve(preferences);

		// build always returns a CountryField, so the getCountry() calls below never see null. Its
		// ISO2 code and name stay null when the resolver cannot name the ISO3 code.
		address.setCountry(build(outputAddress.getField(GLOutputField.OFTCountryISO), resolver, casing, Locale.ENGLISH));
		address.setStreet(outputAddress.getField(GLOutputField.OFTStreet));
		// The same raw value is used as both long and short name; build yields null when it is
		// empty.
		address.setCity(build(outputAddress.getField(GLOutputField.OFTCity), outputAddress.getField(GLOutputField.OFTCity)));
		address.setNeighborhood(build(outputAddress.getField(GLOutputField.OFTSubCity), outputAddress.getField(GLOutputField.OFTSubCity)));
		// No short name is passed, so resolveAdmin1 always tries to read the region as a state
		// code first and then as a state name for this ISO2 country.
		address.setAdmin1(resolveAdmin1(
				outputAddress.getField(GLOutputField.OFTRegion), null, address.getCountry().getIsoAlpha2Code(), Locale.ENGLISH));
		address.setAdmin2(build(outputAddress.getField(GLOutputField.OFTCedex), outputAddress.getField(GLOutputField.OFTCedex)));
		address.setUnit(outputAddress.getField(GLOutputField.OFTSubBuilding));
		address.setPostalCode(outputAddress.getField(GLOutputField.OFTPostcode));
		address.setPostalCodeExt(outputAddress.getField(GLOutputField.OFTDPS));
		address.setPlaceName(outputAddress.getField(GLOutputField.OFTCompany));
		address.setAddressNumber(outputAddress.getField(GLOutputField.OFTPremise));
		address.setBuilding(outputAddress.getField(GLOutputField.OFTBuilding));

		try {

			// Formatting runs when the preference is absent or empty; any value other than exactly
			// "true" turns it off.
			if (getCustomPreferenceBoolean("RETURN_FORMATTED_ADDRESS", preferences, true)) {

				// single line address.
				String admin1 = null;
				if (address.getAdmin1() != null) {
					// The short name, such as a state code, is preferred for the formatter; the
					// long name is used only when no short name exists.
					admin1 = StringUtils.isNoneEmpty(address.getAdmin1().getShortName()) ? address.getAdmin1().getShortName()
							: address.getAdmin1().getLongName();
				}

				Map<String, Object> components = new HashMap<>();
				components.put("unit_value", address.getUnit());
				components.put("place_name", address.getPlaceName());
				components.put("department", outputAddress.getField(GLOutputField.OFTDepartment));
				components.put("house_number", address.getAddressNumber());
				components.put("road", address.getStreet());
				components.put("postcode", address.getPostalCode());
				components.put("postcode_extension", address.getPostalCodeExt());
				components.put("state", admin1);
				components.put("county", address.getAdmin2() == null ? null : address.getAdmin2().getShortName());
				components.put("city", address.getCity() == null ? null : address.getCity().getShortName());
				components.put("neighborhood", address.getNeighborhood() == null ? null : address.getNeighborhood().getShortName());
				components.put("pobox", outputAddress.getField(GLOutputField.OFTPOBox));
				components.put("sub_street", outputAddress.getField(GLOutputField.OFTSubStreet));
				components.put("principality", outputAddress.getField(GLOutputField.OFTPrincipality));
				components.put("extra_city", outputAddress.getField(GLOutputField.OFTCedex));
				components.put("building", address.getBuilding());
				components.put("country", address.getCountry() == null ? null : address.getCountry().getName());

				// Null entries are dropped so the formatter only sees present components; empty
				// strings are kept.
				components.values().removeIf(Objects::isNull);

				// The template is chosen by the country's ISO3 code, and three renderings are
				// requested: single line, street and location.
				FormattedResponse formattedResponse = AddressFormatterFactory.getFormatter().format(components,
						address.getCountry().getIsoAlpha3Code(), null,
						AddressFormatter.Category.LOCATION, AddressFormatter.Category.STREET, AddressFormatter.Category.ADDRESS);

				address.setFormattedAddress(formattedResponse.getSingleLineAddress());
				address.setFormattedStreetAddress(formattedResponse.getStreetAddress());
				address.setFormattedLocationAddress(formattedResponse.getLocationAddress());

			}

		} catch (Exception e) {
			// Every exception raised inside the formatting block, including from the formatter,
			// becomes an AddressingException carrying the original message and cause.
			throw new AddressingException(Status.UNKNOWN_ERROR, e.getMessage(), e);
		}

		result.setAddress(address);

		// These fields are already exposed through the address, the address lines or the location,
		// so they are kept out of the custom fields.
		List<GLOutputField> fieldList = Arrays.asList(OFTStreet, OFTCity, OFTSubBuilding, OFTRegion, OFTSubCity, OFTCedex, OFTCountryISO,
				OFTCountry, OFTPostcode, OFTDPS, OFTCompany, OFTPremise, OFTBuilding, OFTAddressLine1, OFTAddressLine2, OFTAddressLine3,
				OFTAddressLine4, OFTAddressLine5, OFTAddressLine6, OFTAddressLine7, OFTAddressLine8, OFTOther9, OFTOther10);

		// exclude element from the response...
		Set<GLOutputField> ignores = new HashSet<>(fieldList);

		result.setCustomFields(new LinkedHashMap<>());
		// Custom fields are keyed by the upper-cased field description and keep enum order through
		// the LinkedHashMap. A field is added only when its value is non-empty and
		// ConfigurationFactory allows that key for these preferences.
		for (GLOutputField field : GLOutputField.values()) {
			if (!ignores.contains(field)) {
				final String val = outputAddress.getField(field);
				if (StringUtils.isNotEmpty(val) && ConfigurationFactory.shouldReturnFields(field.getFieldDesc().toUpperCase(), preferences)) {
					result.getCustomFields().put(field.getFieldDesc().toUpperCase(), val);
				}
			}
		}

		final GLOutputField[] fields = new GLOutputField[] { OFTAddressLine1, OFTAddressLine2, OFTAddressLine3, OFTAddressLine4,
				OFTAddressLine5, OFTAddressLine6, OFTAddressLine7, OFTAddressLine8 };

		final List<String> addressLines = new ArrayList<>();
		for (int i = 0; i <= fields.length - 1; i++) {
			final String e = cleanEmpty(outputAddress.getField(fields[i]));
			if (StringUtils.isNotEmpty(e)) {
				addressLines.add(e);
			}
		}

		result.setAddressLines(addressLines);

		// OFTOther9 carries latitude and OFTOther10 longitude; both must be present for a
		// location.
		final String latitude = outputAddress.getField(OFTOther9);
		final String longitude = outputAddress.getField(OFTOther10);

		if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {

			Location location = new Location();

			// The point takes x before y, so longitude goes first, in EPSG:4326 degrees.
			location.setFeature(GeometryFactory.simplePoint(Double.valueOf(longitude), Double.valueOf(latitude), "epsg:4326"));

			location.setExplanation(createExplanation(outputAddress.getField(GLOutputField.OFTTCR)));

			result.setLocation(location);

		}

		getResults().add(result);
		setStatus(Status.OK);

	}

	/**
	 * Reads the first dash-separated token as the level and the last token as the point indicator.
	 * For "EL5-P" the list is ["EL5","P"], giving ADDRESS_POINT. A lone "EL4" serves as both
	 * tokens and gives STREET with a CENTROID designation. Null or empty input gives UNKNOWN.
	 */
	private LocationExplanation createExplanation(String type) {

		LocationExplanation match = new LocationExplanation();

		if (StringUtils.isNotEmpty(type)) {
			if (StringUtils.isNotEmpty(type)) {

				String[] list = type.split("-");
				if (list.length > 0) {

					String elCode = list[0];
					String apIndicator = list[list.length - 1];

					if ("EL5".equals(elCode) && "P".equals(apIndicator)) {
						match.setType(LocationTypes.ADDRESS_POINT);
					} else if ("EL5".equals(elCode) && "I".equals(apIndicator)) {
						match.setType(LocationTypes.ADDRESS_INTERPOLATED);
					} else if ("EL5".equals(elCode)) {
						match.setType(LocationTypes.ADDRESS_INTERPOLATED);
					} else if ("EL4".equals(elCode)) {
						match.setType(LocationTypes.STREET);
						match.setDesignation(LocationDesignationTypes.CENTROID);
					} else if ("EL3".equals(elCode)) {
						match.setType(LocationTypes.POSTAL);
						match.setDesignation(LocationDesignationTypes.CENTROID);
					} else if ("EL2".equals(elCode)) {
						match.setType(LocationTypes.CITY);
						match.setDesignation(LocationDesignationTypes.CENTROID);
					} else if ("EL1".equals(elCode)) {
						match.setType(LocationTypes.ADMIN1);
						match.setDesignation(LocationDesignationTypes.CENTROID);
					} else if ("EL0".equals(elCode)) {
						// The intersection cast makes the lambda a serializable LocationType whose
						// value is "COUNTRY".
						match.setType((LocationType & Serializable) () -> "COUNTRY");
						match.setDesignation(LocationDesignationTypes.CENTROID);
					} else {
						match.setType(LocationTypes.UNKNOWN);
					}

				}

			} else {
				match.setType(LocationTypes.UNKNOWN);
			}

		} else {
			match.setType(LocationTypes.UNKNOWN);
		}
		return match;
	}

	/**
	 * Only the character at index 1 is read: 5 gives ADDRESS, 2 or 3 ADMIN, 4 STREET, and anything
	 * else NOMATCH. Strings of two characters or fewer, and null, are NOMATCH.
	 */
	private MatchType addressMatchType(String acrStr) {
		MatchType type = MatchTypes.NOMATCH;
		if (acrStr != null && acrStr.length() > 2) {
			char c = acrStr.charAt(1);
			switch (c) {
			case '5':
				type = MatchTypes.ADDRESS;
				break;
			case '2':
			case '3':
				type = MatchTypes.ADMIN;
				break;
			case '4':
				type = MatchTypes.STREET;
				break;
			default: {
				type = MatchTypes.NOMATCH;
			}
			}
		}
		return type;
	}

	/**
	 * Without a short name, the identifier's canonical long and short names replace the raw value
	 * when the value matches a state code or state name. Otherwise the raw names are used, and the
	 * result is null when both are empty.
	 */
	private AdminField resolveAdmin1(String longName, String shortName, String iso2Country,Locale locale) {
		if (StringUtils.isEmpty(shortName)) {
			AdminField field = Admin1Identifier.getInstance().fromStateCode(iso2Country, longName,locale);
			if (field == null) {
				field = Admin1Identifier.getInstance().fromStateName(iso2Country, longName,locale);
			}
			if (field != null) {
				return build(field.getLongName(), field.getShortName());
			}
		}

		return build(longName, shortName);
	}

	/**
	 * Returns null rather than an empty object, so absent components are left out of the address.
	 */
	private AdminField build(String longName, String shortName) {
		if (StringUtils.isNotEmpty(longName) || StringUtils.isNotEmpty(shortName)) {
			return new AdminFieldBuilder().withLongName(longName).withShortName(shortName).build();
		}
		return null;
	}

	private CountryField build(String iso3, CountryResolver resolver, AddressCase addressCase,Locale locale) {

		final CountryField countryField = new CountryField();
		countryField.setIsoAlpha3Code(iso3);
		// A lookup exception is swallowed, leaving a CountryField that carries only the ISO3 code.
		try {
			if (resolver != null) {
				final CountryNames countryNames = resolver.getCountryNames(iso3);
				if (countryNames != null) {
					countryField.setIsoAlpha2Code(countryNames.getIsoAlpha2());
					countryField.setIsoNumericCode(countryNames.getNumeric());
					countryField.setName(applyCasing(countryNames.getDisplayName(), iso3, addressCase, locale));
				}
			}
		} catch (Exception e) {
		}

		return countryField;

	}

	private String applyCasing(String value, String iso3, AddressCase addressCase,Locale locale) {
		return AddressCasing.getInstance().format(addressCase, value, iso3, locale);
	}

	private AddressCase resolve(Preferences preferences) {
		if (preferences != null && preferences.getCustomPreferences() != null) {
			String casing = preferences.getCustomPreferences().get("ADDRESS_CASING");
			if (StringUtils.isNotEmpty(casing)) {
				// The preference must match an AddressCase constant exactly, including case; an
				// unknown value throws IllegalArgumentException out of the constructor.
				return AddressCase.valueOf(casing);
			}
		}
		return AddressCase.NONE;
	}


	/**
	 * Returns null for an empty code, so the explanation gets no address match. Otherwise it
	 * produces twelve descriptions in a fixed order. suburb, streetType and streetDirectional
	 * never receive a value from acrParsed, so they always report NONE.
	 */
	private AddressMatch create(String acrStr) {
		AddressMatch match = null;
		if (StringUtils.isNotEmpty(acrStr)) {

			Map<String, Integer> acr = acrParsed(acrStr);

			match = new AddressMatch();
			match.setType(addressMatchType(acrStr));
			List<MatchDescription> descriptions = new ArrayList<>();

			descriptions.add(createMatchDescription("placeName", acr));
			descriptions.add(createMatchDescription("addressNumber", acr));
			descriptions.add(createMatchDescription("admin1", acr));
			descriptions.add(createMatchDescription("admin2", acr));
			descriptions.add(createMatchDescription("city", acr));
			descriptions.add(createMatchDescription("neighborhood", acr));
			descriptions.add(createMatchDescription("suburb", acr));
			descriptions.add(createMatchDescription("street", acr));
			descriptions.add(createMatchDescription("postalCode", acr));
			descriptions.add(createMatchDescription("streetType", acr));
			descriptions.add(createMatchDescription("postalCodeExt", acr));
			descriptions.add(createMatchDescription("streetDirectional", acr));

			match.setDescription(descriptions);
		}
		return match;
	}

	private static MatchDescription createMatchDescription(String key, Map<String, Integer> acr) {
		MatchDescription description = new MatchDescription();
		description.setLabel(key);

		Integer acrVal = acr.get(key);

		description.setMatchType(createMatchType(key, acrVal));
		// Partial (5) and added (6) components are also flagged with the PREFERRED return type.
		if (acrVal != null && (acrVal == 5 || acrVal == 6)) {
			description.setReturnType("PREFERRED");
		}
		return description;
	}

	/**
	 * Each letter becomes the current key, and each following digit is stored under that key's
	 * label, overwriting earlier ones. "S4T5" gives street=4, city=5, while "S45" ends with
	 * street=5. Digits before any letter or after an unmapped letter are ignored, because the
	 * lookup returns null.
	 */
	private Map<String, Integer> acrParsed(String acr) {
		Map<String, Integer> res = new HashMap<>();

		Map<Character, String> mapping = new HashMap<Character, String>();

		mapping.put('D', "xDepartment");
		mapping.put('M', "placeName");
		mapping.put('B', "xBuilding");
		mapping.put('U', "unit");
		mapping.put('P', "addressNumber");
		mapping.put('S', "street");
		mapping.put('Q', "xSubStreet");
		mapping.put('X', "xPOBox");
		mapping.put('A', "neighborhood");
		mapping.put('T', "city");
		mapping.put('E', "admin2");
		mapping.put('R', "admin1");
		mapping.put('W', "xPrincipality");
		mapping.put('Z', "postalCode");
		mapping.put('Y', "postalCodeExt");
		mapping.put('C', "country");

		if (StringUtils.isNotEmpty(acr)) {
			char[] arr = acr.toCharArray();
			Character key = null;
			for (char c : arr) {

				if (Character.isAlphabetic(c)) {
					key = c;
				} else if (Character.isDigit(c)) {
					String ak = mapping.get(key);
					if (ak != null) {
						res.put(ak, Integer.parseInt(String.valueOf(c)));
					}
				}

			}
		}

		return res;
	}

	/**
	 * Digit 4 means EXACT, 5 PARTIAL and 6 ADDED. A missing value or any other digit gives NONE.
	 */
	private static String createMatchType(String key, Integer val) {
		if (StringUtils.isNotEmpty(key) && val != null) {
			if (val == 4) {
				return "EXACT";
			} else if (5 == val) {
				return "PARTIAL";
			} else if (6 == val) {
				return "ADDED";
			}
		}
		return "NONE";
	}

	private LocationType parseGeocodePrecision(String val) {
		return LocationTypes.UNKNOWN;
	}

	private String cleanEmpty(String value) {
		if (StringUtils.isEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * Concatenates a precision part, a house flag, a four-character street flag, a city flag, a
	 * postcode flag and a trailing "A". The level is the first of L5 to L1 found anywhere as a
	 * substring. Component flags are set only at S5 or S4 precision. "P4S5T4Z4L5" gives
	 * "S5HPNTSCZA", and an empty code gives "N-------A".
	 */
	private String precisionCodeFromAcr(String code) {
		String geocodePrecision = "N";
		String houseMatch = "-";
		String streetMatch = "----";
		String cityMatch = "-";
		String postcodeMatch = "-";
		String customDictionaryMatch = "A";

		if (StringUtils.isNotEmpty(code)) {
			if (code.contains("L5")) {
				geocodePrecision = "S5";
			} else if (code.contains("L4")) {
				geocodePrecision = "S4";
			} else if (code.contains("L3")) {
				geocodePrecision = "Z1";
			} else if (code.contains("L2")) {
				geocodePrecision = "G3";
			} else if (code.contains("L1")) {
				geocodePrecision = "N";
			}

			if ("S5".equals(geocodePrecision) || "S4".equals(geocodePrecision)) {
				if (code.contains("P4")) {
					houseMatch = "H";
				}

				if (code.contains("S4") || code.contains("S5")) {
					streetMatch = "PNTS";
				}

				if (code.contains("T4")) {
					cityMatch = "C";
				}

				if (code.contains("Z4")) {
					postcodeMatch = "Z";
				}
			}

		}
		return geocodePrecision + houseMatch + streetMatch + cityMatch + postcodeMatch + customDictionaryMatch;
	}

	/**
	 * Returns the raw custom preference, or null when the preferences or their custom map are
	 * absent.
	 */
	public static String getCustomPreferenceValue(String name, Preferences preferences) {
		if (preferences != null && preferences.getCustomPreferences() != null) {
			return preferences.getCustomPreferences().get(name);
		}
		return null;
	}

	public static boolean getCustomPreferenceBoolean(String name, Preferences preferences, boolean defaultValue) {
		String val = getCustomPreferenceValue(name, preferences);
		if (StringUtils.isEmpty(val)) {
			return defaultValue;
		} else {
			// The comparison is case-sensitive, so "TRUE" or "yes" yield false rather than the
			// default.
			return "true".equals(val);
		}
	}
}
