/*
 * Supplies a GlobalLocatorAddresser under the label "global_locator", building it from the given
 * configuration together with that configuration's preferences.
 */
package com.lanrarix.addressing.global_locator.factory;

import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.global_locator.GlobalLocatorAddresser;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;

public class GlobalLocatorAddressFactory implements AddressFactory {

    @Override
    public String label() {
        return "global_locator";
    }

    @Override
    public Addresser getAddresser(AddressingConfiguration addressingConfiguration) {
        try {
            return new GlobalLocatorAddresser(
                    addressingConfiguration,
                    addressingConfiguration.getPreferences()
            );
        } catch (AddressingException e) {
            e.printStackTrace();
        }
        // Reached only when construction throws AddressingException: its stack trace goes to
        // standard error and the caller gets null, so callers must check for null.
        return null;
    }

    @Override
    public int priority() {
        return 10;
    }
}
