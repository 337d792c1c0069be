// Stand-in for the addressing SDK's address match.
package com.lanrarix.addressing.v1.model;

import com.lanrarix.addressing.v1.MatchType;

import java.util.List;

import lombok.Data;

@Data
public class AddressMatch {
    private MatchType type;
    private List<MatchDescription> description;
}
