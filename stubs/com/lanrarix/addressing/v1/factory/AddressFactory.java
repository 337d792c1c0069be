// Stand-in for the addressing SDK's plug-in entry point, found by the host through ServiceLoader.
package com.lanrarix.addressing.v1.factory;

import com.lanrarix.addressing.configuration.AddressingConfiguration;

public interface AddressFactory {
    String label();

    Addresser getAddresser(AddressingConfiguration addressingConfiguration);

    int priority();
}
