// Stand-in for the addressing SDK's parse response; nothing here reads its content.
package com.lanrarix.addressing.v1.model;

public class ParsedResponse {
}
