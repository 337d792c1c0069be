// Stand-in for the addressing SDK's feature type.
package com.lanrarix.addressing.common;

public interface Feature {
}
