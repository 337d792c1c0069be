// Stand-in for the addressing SDK's additional data field; nothing here reads its content.
package com.lanrarix.addressing.v1.model;

public class DataField {
}
