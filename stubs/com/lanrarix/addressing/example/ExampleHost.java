// Example that plays the addressing SDK host: it finds the plug-in through ServiceLoader and makes one call.
package com.lanrarix.addressing.example;

import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.configuration.DataSource;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Capabilities;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.PreferencesBuilder;
import com.lanrarix.addressing.v1.model.RequestAddress;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Usage: COMMAND CONFIG [name=value ...]. COMMAND is verify, geocode, capabilities, features, parse,
 * predict, lookup or reverse; CONFIG is a properties file whose dataLocation becomes the data
 * source and whose other entries form the configuration map. An UPPER_CASE name is a custom
 * preference, addressLines is split on '|', any other name sets that RequestAddress property.
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[1]))) {
            properties.load(reader);
        }
        AddressingConfiguration configuration = new AddressingConfiguration();
        Map<String, String> settings = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            if (name.equals("dataLocation"))
                configuration.setDataSources(List.of(new DataSource(Paths.get(properties.getProperty(name)))));
            else
                settings.put(name, properties.getProperty(name));
        }
        configuration.setConfiguration(settings);

        RequestAddress request = new RequestAddress();
        Map<String, String> customPreferences = new HashMap<>();
        for (String argument : Arrays.asList(args).subList(2, args.length)) {
            String name = argument.substring(0, argument.indexOf('='));
            String value = argument.substring(argument.indexOf('=') + 1);
            if (name.equals(name.toUpperCase()))
                customPreferences.put(name, value);
            else if (name.equals("addressLines"))
                request.setAddressLines(Arrays.asList(value.split("\\|")));
            else
                RequestAddress.class.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class)
                        .invoke(request, value);
        }
        Preferences preferences = new PreferencesBuilder().withCustomPreferences(customPreferences).build();
        configuration.setPreferences(preferences);

        AddressFactory factory = ServiceLoader.load(AddressFactory.class).stream().map(ServiceLoader.Provider::get)
                .filter(candidate -> candidate.label().equals("global_locator")).findFirst().orElseThrow();
        Addresser addresser = factory.getAddresser(configuration);
        if (addresser == null) {
            System.out.println("No addresser was made from " + args[1]);
            System.exit(1);
        }
        try (addresser) {
            System.out.println(call(addresser, args[0], request, preferences));
        } catch (AddressingException e) {
            System.out.println(e.getStatus() + ": " + e.getMessage());
        }
    }

    private static Object call(Addresser addresser, String command, RequestAddress request, Preferences preferences)
            throws AddressingException {
        switch (command) {
            case "verify": return addresser.verify(request, preferences);
            case "geocode": return addresser.geocode(request, preferences);
            case "capabilities":
                Capabilities capabilities = addresser.capabilities();
                return "providers=" + capabilities.getProviders() + "\nfeatures=" + capabilities.getFeatures()
                        + "\ndescriptions=" + capabilities.getDescriptions() + "\ncountries=" + capabilities.getCountries();
            case "features": return addresser.features(request.getCountry());
            case "parse": return addresser.parse(request, preferences);
            case "predict": return addresser.predict(request, preferences);
            case "lookup": return addresser.lookup(null, preferences);
            case "reverse": return addresser.reverse(null, null, request.getCountry(), preferences);
            default: throw new IllegalArgumentException("Unknown command " + command);
        }
    }
}
