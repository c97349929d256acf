package com.codoid.products.windows.components;

import com.codoid.products.util.HubUtil;
import com.codoid.products.util.PortUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import thinlet.Button;
import thinlet.DialogPane;
import thinlet.Table;
import thinlet.Text;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.TableLayout;

/**
 * Button row. Only "Start Hub" exists at first; "Stop Hub" and "Create Node" are added once a hub
 * is started.
 */
public class HubControls extends Table {

	private Button btnStartHub;

	private Button btnStopHub;

	private Button btnCreateNode;

	HubTable hubTable;

	NodeTable nodeTable;

	private DialogPane validationDialog;

	/**
	 * One OK button is shared by every validation dialog. It closes whichever dialog was shown
	 * last.
	 */
	private Button ok = new Button("OK");

	public HubControls(HubTable hubTable, NodeTable nodeTable) {

		this.hubTable = hubTable;

		this.nodeTable = nodeTable;

		setLayout(new TableLayout(4, 0, 0, 0, 0, 4, 4));

		btnStartHub = new Button(new Widget[] { new Text("Start Hub") });

		btnStartHub.addActionListener(new Listener(this, "startHub"));

		add(btnStartHub);

		ok.addActionListener(new Listener(this, "closeValidationDialog"));

	}

	/**
	 * Checks run in order: empty fields, numeric format, port in use, hub already running. The
	 * first failure shows a modal message and stops the sequence. The hub starts only when all
	 * checks pass.
	 */
	public void startHub() {

		Map<String, String> hubDetailsMap = new LinkedHashMap<String, String>();

		// The host is used only for the port check and is not passed to startHub.
		String strHost = hubTable.getHost();

		String strPort = hubTable.getPort();

		hubDetailsMap.put("PORT", strPort);

		hubDetailsMap.put("CLEANUPCYCLE", hubTable.getCleanUpCycle());

		hubDetailsMap.put("TIMEOUT", hubTable.getTimeout());

		hubDetailsMap.put("BROWSERTIMEOUT", hubTable.getBrowserTimeout());

		hubDetailsMap.put("MAXSESSION", hubTable.getMaxSession());

		hubDetailsMap.put("NEW_SESSION_WAIT_TIMEOUT", hubTable.getNewSessionWaitTimeout());

		Map<String, String> emptyValuesValidationMap = validateEmptyValues(hubDetailsMap);

		if (emptyValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")) {

			Map<String, String> fieldValuesValidationMap = validateFieldValues(hubDetailsMap);

			if (fieldValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")) {

				if (!PortUtil.hubAvailability(strHost, strPort)) {

					if (!HubUtil.getHubStatus()) {

						HubUtil.startHub(hubDetailsMap);
						// New buttons are built on every successful start; stopHub removes them
						// again.
						btnStopHub = new Button(new Widget[] { new Text("Stop Hub") });
						btnStopHub.addActionListener(new Listener(this, "stopHub"));

						add(btnStopHub);

						btnCreateNode = new Button(new Widget[] { new Text("Create Node") });
						btnCreateNode.addActionListener(new Listener(this, "createNode"));

						add(btnCreateNode);

					} else {

						validationDialog = new DialogPane(new Widget[] { new Text("Hub is already started."), ok });
						validationDialog.showModal(btnStartHub);

					}

				} else {

					validationDialog = new DialogPane(new Widget[] { new Text(strPort + " port is already being used."), ok });
					validationDialog.showModal(btnStartHub);

				}

			} else {

				validationDialog = new DialogPane(new Widget[] { new Text(fieldValuesValidationMap.get("DESC")), ok });
				validationDialog.showModal(btnStartHub);

			}
		} else {

			validationDialog = new DialogPane(new Widget[] { new Text(emptyValuesValidationMap.get("DESC")), ok });
			validationDialog.showModal(btnStartHub);
		}

	}

	/**
	 * Does nothing if no hub is running. Nodes are removed from the hub and from the table before
	 * the hub itself stops.
	 */
	public void stopHub() {
		
		if(HubUtil.getHubStatus()){
			
			HubUtil.removeAllNodes();
			
			nodeTable.removeAll();

			HubUtil.stopHub();
			
			btnStopHub.remove();
			
			btnCreateNode.remove();
			
		}
		
	}

	public void createNode() {
		
		AddNodeDialog addNodeDialog=new AddNodeDialog(nodeTable);
		
		addNodeDialog.showModal(btnCreateNode);

	}

	public void closeValidationDialog() {

		validationDialog.remove();

	}
	
	/**
	 * Lists every empty field, not only the first. DESC is filled in even on PASS, but callers
	 * read it only on FAIL.
	 */
	private Map<String, String> validateEmptyValues(Map<String, String> hubDetailsMap) {

		Map<String, String> resultMap = new HashMap<String, String>();

		String strStatus = "PASS";

		StringBuilder sbDesc = new StringBuilder();

		if (hubDetailsMap.get("PORT").equals("")) {

			// Port adds a trailing space, and later fields add ", ". So empty Port and Timeout
			// give "Port , Timeout".
			sbDesc.append("Port");

			sbDesc.append(" ");

			strStatus = "FAIL";

		}

		if (hubDetailsMap.get("CLEANUPCYCLE").equals("")) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Cleanup Cycle");

			strStatus = "FAIL";

		}

		if (hubDetailsMap.get("TIMEOUT").equals("")) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Timeout");

			strStatus = "FAIL";

		}

		if (hubDetailsMap.get("BROWSERTIMEOUT").equals("")) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Browser Timeout");

			strStatus = "FAIL";

		}

		if (hubDetailsMap.get("MAXSESSION").equals("")) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Max Session");

			strStatus = "FAIL";

		}

		if (hubDetailsMap.get("NEW_SESSION_WAIT_TIMEOUT").equals("")) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("New Session Wait Timeout");

			strStatus = "FAIL";

		}

		resultMap.put("STATUS", strStatus);

		resultMap.put("DESC", "Please enter the following field(s)-" + sbDesc.toString());

		return resultMap;

	}

	/**
	 * Checks format only. Port, Max Session and New Session Wait Timeout must fit an int; the
	 * cycle and timeout fields must fit a long. There is no range check, so "0" or "-5" passes
	 * while "4444x" fails.
	 */
	private Map<String, String> validateFieldValues(Map<String, String> hubDetailsMap) {

		Map<String, String> resultMap = new HashMap<String, String>();

		String strStatus = "PASS";

		StringBuilder sbDesc = new StringBuilder();

		try {

			Integer.parseInt(hubDetailsMap.get("PORT"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Port");

			strStatus = "FAIL";

		}

		try {

			Long.parseLong(hubDetailsMap.get("CLEANUPCYCLE"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Cleanup Cycle");

			strStatus = "FAIL";

		}

		try {

			Long.parseLong(hubDetailsMap.get("TIMEOUT"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Timeout");

			strStatus = "FAIL";

		}

		try {

			Long.parseLong(hubDetailsMap.get("BROWSERTIMEOUT"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Browser Timeout");

			strStatus = "FAIL";

		}

		try {

			Integer.parseInt(hubDetailsMap.get("MAXSESSION"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("Max Session");

			strStatus = "FAIL";

		}

		try {

			Integer.parseInt(hubDetailsMap.get("NEW_SESSION_WAIT_TIMEOUT"));

		} catch (Exception e) {

			if (sbDesc.length() > 0) {

				sbDesc.append(", ");

			}

			sbDesc.append("New Session Wait Timeout");

			strStatus = "FAIL";

		}

		resultMap.put("STATUS", strStatus);

		resultMap.put("DESC", "Please correct the following value(s)-" + sbDesc.toString());

		return resultMap;

	}

}
