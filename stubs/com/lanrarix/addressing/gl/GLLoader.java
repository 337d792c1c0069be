// Stand-in for the native engine's library loader: it records the path and loads nothing.
package com.lanrarix.addressing.gl;

import java.nio.file.Path;

public class GLLoader {
    private static final GLLoader INSTANCE = new GLLoader();
    private Path nativeLibraryPath;

    public static GLLoader getInstance() {
        return INSTANCE;
    }

    public void initialize(Path nativeLibraryPath) {
        this.nativeLibraryPath = nativeLibraryPath;
    }
}
