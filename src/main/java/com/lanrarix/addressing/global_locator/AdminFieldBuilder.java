/*
 * Collects a long and a short name through chainable setters that each return the same builder,
 * then copies both onto a new AdminField in build; names never set stay null.
 */
package com.lanrarix.addressing.global_locator;

import com.lanrarix.addressing.v1.model.AdminField;

public class AdminFieldBuilder {
	String longName;
	String shortName;
	
	public AdminFieldBuilder withLongName(String longName) {
		this.longName = longName;
		return this;
	}

	public AdminFieldBuilder withShortName(String shortName) {
		this.shortName = shortName;
		return this;
	}

	public AdminField build() {
		AdminField adminField = new AdminField();
		adminField.setLongName(longName);
		adminField.setShortName(shortName);
		return adminField;
	}
	
}
