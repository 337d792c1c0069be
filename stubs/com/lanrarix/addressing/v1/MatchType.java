// Stand-in for the addressing SDK's match type.
package com.lanrarix.addressing.v1;

public interface MatchType {
}
