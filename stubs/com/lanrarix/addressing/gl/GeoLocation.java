// Stand-in for the native geocoding engine: it matches requests against the addresses.csv records of the reference data.
package com.lanrarix.addressing.gl;

import com.lanrarix.addressing.gl.config.Configuration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GeoLocation {
    private final Map<GLOption, Integer> options = new EnumMap<>(GLOption.class);
    private List<Map<GLOutputField, String>> records = new ArrayList<>();

    /**
     * Reads addresses.csv from each reference data directory: the first line names GLOutputField
     * constants, each further line is one record; an empty cell is absent.
     */
    public GeoLocation(Configuration configuration) throws IOException {
        for (String directory : configuration.getReferenceDataDirectories()) {
            Path file = Paths.get(directory, "addresses.csv");
            if (!Files.exists(file))
                continue;
            List<String> lines = Files.readAllLines(file);
            GLOutputField[] columns = Arrays.stream(lines.get(0).split(",")).map(GLOutputField::valueOf).toArray(GLOutputField[]::new);
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split(",", -1);
                Map<GLOutputField, String> record = new EnumMap<>(GLOutputField.class);
                for (int i = 0; i < columns.length && i < cells.length; i++) {
                    if (!cells[i].isEmpty())
                        record.put(columns[i], cells[i]);
                }
                records.add(record);
            }
        }
    }

    public void setOption(GLOption option, int value) {
        options.put(option, value);
    }

    /**
     * Sets or clears the field's bit of the option.
     */
    public void setOptionMask(GLOption option, GLOutputField field, boolean on) {
        int bit = 1 << field.ordinal();
        int mask = options.getOrDefault(option, 0);
        options.put(option, on ? mask | bit : mask & ~bit);
    }

    public void destroy() {
        records = new ArrayList<>();
    }

    /**
     * Codes each record column that has an input counterpart: 4 when the input field equals it,
     * 5 when the address lines contain it instead, 0 when the input holds something else and 6
     * when it holds nothing. The best record (first on a tie) is returned with its score, ACR and,
     * in mode "geocode", its coordinates and TCR.
     */
    public GLOutputAddress process(GLInputAddress input, int a, int b, int c, String mode) {
        String country = input.getField(GLInputField.COUNTRY);
        StringBuilder lines = new StringBuilder();
        for (GLInputField field : GLInputField.values()) {
            if (field.getOutputField() == null && input.getField(field) != null)
                lines.append(input.getField(field)).append('\n');
        }
        Map<GLOutputField, String> best = null;
        Map<GLInputField, Integer> bestCodes = null;
        int bestScore = 0;
        for (Map<GLOutputField, String> record : records) {
            if (StringUtils.isNotEmpty(country) && !country.equalsIgnoreCase(record.get(GLOutputField.OFTCountryISO)))
                continue;
            Map<GLInputField, Integer> codes = new EnumMap<>(GLInputField.class);
            for (GLInputField field : GLInputField.values()) {
                String value = field.getOutputField() == null ? null : record.get(field.getOutputField());
                if (value == null)
                    continue;
                String given = input.getField(field);
                codes.put(field, value.equalsIgnoreCase(given) ? 4
                        : StringUtils.containsIgnoreCase(lines, value) ? 5
                        : StringUtils.isNotEmpty(given) ? 0 : 6);
            }
            long found = codes.values().stream().filter(code -> code == 4 || code == 5).count();
            int score = codes.isEmpty() ? 0 : (int) (100 * found / codes.size());
            if (score > bestScore) {
                best = record;
                bestCodes = codes;
                bestScore = score;
            }
        }
        GLOutputAddress output = new GLOutputAddress();
        output.setField(GLOutputField.OFTPercent, String.valueOf(bestScore));
        if (best == null)
            return output;

        Integer casing = options.get(GLOption.OONAddressCasing);
        best.forEach((field, value) -> output.setField(field, casing == null ? value
                : casing == GLCasing.OCOUpperCase.getIndex() ? value.toUpperCase(Locale.ROOT)
                : casing == GLCasing.OCOLowerCase.getIndex() ? value.toLowerCase(Locale.ROOT) : value));

        int level = level(bestCodes);
        StringBuilder acr = new StringBuilder("L" + level + "-");
        bestCodes.forEach((field, code) -> acr.append(field.getAcrLetter()).append(code));
        output.setField(GLOutputField.OFTACR, acr.toString());
        if ("geocode".equals(mode)) {
            output.setField(GLOutputField.OFTTCR, "EL" + level + "-P");
        } else {
            output.setField(GLOutputField.OFTOther9, null);
            output.setField(GLOutputField.OFTOther10, null);
        }
        return output;
    }

    /**
     * 5 when premise and street are found, else 4 street, 3 postcode, 2 city, 1 region, 0.
     */
    private static int level(Map<GLInputField, Integer> codes) {
        GLInputField[] order = { GLInputField.STREET, GLInputField.POSTCODE, GLInputField.CITY, GLInputField.STATE };
        for (int i = 0; i < order.length; i++) {
            if (found(codes, order[i]))
                return i == 0 && found(codes, GLInputField.PREMISE) ? 5 : 4 - i;
        }
        return 0;
    }

    private static boolean found(Map<GLInputField, Integer> codes, GLInputField field) {
        Integer code = codes.get(field);
        return code != null && (code == 4 || code == 5);
    }
}
