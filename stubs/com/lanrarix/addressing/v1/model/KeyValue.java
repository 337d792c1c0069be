// Stand-in for the addressing SDK's lookup key and value; nothing here reads its content.
package com.lanrarix.addressing.v1.model;

public class KeyValue {
}
