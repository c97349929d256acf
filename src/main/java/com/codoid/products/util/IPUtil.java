package com.codoid.products.util;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class IPUtil {

	static Logger log = Logger.getLogger(IPUtil.class.getName());

	/**
	 * This machine's address as InetAddress.getLocalHost() gives it. When the name can't be looked
	 * up, the error is logged and the loopback address is returned.
	 */
	public static String getIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			log.error(e);
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}

}
