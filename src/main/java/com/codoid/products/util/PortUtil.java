package com.codoid.products.util;

import java.net.InetSocketAddress;
import java.net.Socket;

public class PortUtil {

	/** The port of the last node handed out; the first node gets 5555. */
	private static int nodePort = 5554;

	/**
	 * True when something accepts a TCP connection at host:port, so true means the port is in
	 * use. A port that doesn't parse, or a host that can't be reached, gives false.
	 */
	public static boolean portAvailability(String host, String port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 2000);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** True when a hub, or anything else, listens at host:port. */
	public static boolean hubAvailability(String host, String port) {
		return portAvailability(host, port);
	}

	public static int getNodePort() {
		return ++nodePort;
	}

	/** Gives the last port back, for a node dialog that was cancelled. */
	public static void decreasePort() {
		nodePort--;
	}

}
