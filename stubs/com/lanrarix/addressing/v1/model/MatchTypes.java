// Stand-in for the addressing SDK's match types.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.MatchType;

public enum MatchTypes implements MatchType {
    NOMATCH, ADDRESS, ADMIN, STREET
}
