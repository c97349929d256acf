package com.codoid.products.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.openqa.grid.internal.utils.SelfRegisteringRemote;
import org.openqa.grid.internal.utils.configuration.GridHubConfiguration;
import org.openqa.grid.web.Hub;

/**
 * Holds the one hub of this process and, by port, the nodes started from it and their settings.
 */
public class HubUtil {

	static Logger log = Logger.getLogger(HubUtil.class.getName());

	private static Hub hub;

	private static Map<String, SelfRegisteringRemote> nodes = new HashMap<String, SelfRegisteringRemote>();

	private static Map<String, Map<String, String>> nodeInfos = new HashMap<String, Map<String, String>>();

	/**
	 * Starts a hub with the values that HubControls puts in the map. A failure is logged and
	 * leaves no hub.
	 */
	public static void startHub(Map<String, String> hubDetailsMap) {
		try {
			GridHubConfiguration configuration = new GridHubConfiguration();
			configuration.host = hubDetailsMap.get("HOST");
			configuration.port = Integer.parseInt(hubDetailsMap.get("PORT"));
			configuration.cleanUpCycle = Integer.parseInt(hubDetailsMap.get("CLEANUPCYCLE"));
			configuration.timeout = Integer.parseInt(hubDetailsMap.get("TIMEOUT"));
			configuration.browserTimeout = Integer.parseInt(hubDetailsMap.get("BROWSERTIMEOUT"));
			configuration.maxSession = Integer.parseInt(hubDetailsMap.get("MAXSESSION"));
			configuration.newSessionWaitTimeout = Integer.parseInt(hubDetailsMap.get("NEW_SESSION_WAIT_TIMEOUT"));
			hub = new Hub(configuration);
			hub.start();
		} catch (Exception e) {
			log.error(e);
			stopHub();
		}
	}

	public static void stopHub() {
		if (hub != null) {
			hub.stop();
			hub = null;
		}
	}

	public static boolean getHubStatus() {
		return hub != null;
	}

	public static Hub getHub() {
		return hub;
	}

	public static void updateNode(String port, SelfRegisteringRemote node) {
		nodes.put(port, node);
	}

	public static SelfRegisteringRemote getNode(String port) {
		return nodes.get(port);
	}

	public static void updateNodeInfo(String port, Map<String, String> nodeInfoMap) {
		nodeInfos.put(port, nodeInfoMap);
	}

	public static Map<String, String> getNodeInfo(String port) {
		return nodeInfos.get(port);
	}

	/** Stops every node as NodeInfoDialog.stopNode does, and forgets them all. */
	public static void removeAllNodes() {
		for (SelfRegisteringRemote node : nodes.values()) {
			node.deleteAllBrowsers();
			node.stopRemoteServer();
		}
		nodes.clear();
		nodeInfos.clear();
	}

}
