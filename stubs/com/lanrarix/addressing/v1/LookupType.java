// Stand-in for the addressing SDK's lookup type.
package com.lanrarix.addressing.v1;

public enum LookupType {
}
