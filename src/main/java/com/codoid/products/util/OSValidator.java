package com.codoid.products.util;

import org.openqa.selenium.Platform;

public class OSValidator {

	/**
	 * The current platform's name as Selenium's Platform enum spells it, such as LINUX or WIN10.
	 */
	public static String getOSName() {
		return Platform.getCurrent().name();
	}

}
