// Stand-in for the addressing SDK's data source.
package com.lanrarix.addressing.configuration;

import java.nio.file.Path;

public record DataSource(Path dataLocation) {
}
