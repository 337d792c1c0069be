// Stand-in for the addressing SDK's formatter factory.
package com.lanrarix.addressing.formatter;

import com.lanrarix.addressing.formatter.v1.AddressFormatter;

public class AddressFormatterFactory {
    private static final AddressFormatter FORMATTER = new AddressFormatter();

    public static AddressFormatter getFormatter() {
        return FORMATTER;
    }
}
