// Stand-in for the addressing SDK's response status.
package com.lanrarix.addressing.v1.model;

public enum Status {
    OK, ZERO_RESULTS, INVALID_REQUEST, INVALID_CONFIGURATION, UNKNOWN_ERROR
}
