// Stand-in for the addressing SDK's formatter output.
package com.lanrarix.addressing.formatter;

import lombok.Data;

@Data
public class FormattedResponse {
    private String singleLineAddress;
    private String streetAddress;
    private String locationAddress;
}
