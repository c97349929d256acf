/*
 * Provides the hub's control buttons. Start Hub gathers the settings typed into the HubTable,
 * validates them and starts the hub through HubUtil. Validation runs in stages: blank fields, then
 * numeric parsing, then a port-in-use check, then a hub-already-running check. The first stage
 * that fails shows a modal dialog with the shared OK button. A successful start adds Stop Hub and
 * Create Node buttons. Stop Hub removes the nodes, clears the NodeTable and removes those two
 * buttons again, so it depends on startHub having created them.
 */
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

public class HubControls extends Table {

	private Button btnStartHub;
	/**
	 * Created only by a successful startHub and removed by stopHub; null until the first start.
	 */
	private Button btnStopHub;
	private Button btnCreateNode;
	HubTable hubTable;
	NodeTable nodeTable;
	/**
	 * Holds the most recently shown validation dialog, so closeValidationDialog removes whichever
	 * one was shown last.
	 */
	private DialogPane validationDialog;
	/**
	 * One OK button is reused inside every validation dialog; its listener is attached once, in
	 * the constructor.
	 */
	private Button ok = new Button("OK");

	public HubControls(HubTable hubTable, NodeTable nodeTable) {
		this.hubTable = hubTable;
		this.nodeTable = nodeTable;
		setLayout(new TableLayout(4, 0, 0, 0, 0, 4, 4));
		btnStartHub = new Button(new Widget[]{new Text("Start Hub")});
		// The handler is named by a string, so renaming startHub, stopHub, createNode or
		// closeValidationDialog must be matched in these Listener calls.
		btnStartHub.addActionListener(new Listener(this, "startHub"));
		add(btnStartHub);
		ok.addActionListener(new Listener(this, "closeValidationDialog"));
	}

	public void startHub() {
		// LinkedHashMap keeps the keys in insertion order for HubUtil.startHub; the validators
		// look the keys up by name.
		Map<String, String> hubDetailsMap = new LinkedHashMap<String, String>();
		String strHost = hubTable.getHost();
		String strPort = hubTable.getPort();
		hubDetailsMap.put("HOST", strHost);
		hubDetailsMap.put("PORT", strPort);
		hubDetailsMap.put("CLEANUPCYCLE", hubTable.getCleanUpCycle());
		hubDetailsMap.put("TIMEOUT", hubTable.getTimeout());
		hubDetailsMap.put("BROWSERTIMEOUT", hubTable.getBrowserTimeout());
		hubDetailsMap.put("MAXSESSION", hubTable.getMaxSession());
		hubDetailsMap.put("NEW_SESSION_WAIT_TIMEOUT", hubTable.getNewSessionWaitTimeout());

		// Each validator returns STATUS as PASS or FAIL plus a DESC message; only the DESC of the
		// first failing stage reaches the user.
		Map<String, String> emptyValuesValidationMap = validateEmptyValues(hubDetailsMap);
		if (emptyValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")) {
			Map<String, String> fieldValuesValidationMap = validateFieldValues(hubDetailsMap);
			if (fieldValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")) {
				// A true result from hubAvailability is treated as the port being taken, so the
				// hub starts only when it returns false.
				if (!PortUtil.hubAvailability(strHost, strPort)) {
					if (!HubUtil.getHubStatus()) {
						HubUtil.startHub(hubDetailsMap);
						// New buttons are created on each successful start; while getHubStatus
						// reports true, a later click takes the already-started branch instead.
						btnStopHub = new Button(new Widget[]{new Text("Stop Hub")});
						btnStopHub.addActionListener(new Listener(this, "stopHub"));
						add(btnStopHub);
						btnCreateNode = new Button(new Widget[]{new Text("Create Node")});
						btnCreateNode.addActionListener(new Listener(this, "createNode"));
						add(btnCreateNode);
					} else {
						validationDialog = new DialogPane(new Widget[]{new Text("Hub is already started."), ok});
						validationDialog.showModal(btnStartHub);
					}
				} else {
					validationDialog = new DialogPane(new Widget[]{new Text(strPort + " port is already being used."), ok});
					validationDialog.showModal(btnStartHub);
				}
			} else {
				validationDialog = new DialogPane(new Widget[]{new Text(fieldValuesValidationMap.get("DESC")), ok});
				validationDialog.showModal(btnStartHub);
			}
		} else {
			validationDialog = new DialogPane(new Widget[]{new Text(emptyValuesValidationMap.get("DESC")), ok});
			validationDialog.showModal(btnStartHub);
		}
	}

	public void stopHub() {
		// When the hub is not running nothing happens, so btnStopHub and btnCreateNode are touched
		// only after a start has created them.
		if (HubUtil.getHubStatus()) {
			// Nodes are removed and the NodeTable emptied before the hub itself is stopped.
			HubUtil.removeAllNodes();
			nodeTable.removeAll();
			HubUtil.stopHub();
			btnStopHub.remove();
			btnCreateNode.remove();
		}
	}

	public void createNode() {
		// Passes the shared NodeTable to the dialog and anchors the dialog to the Create Node
		// button.
		AddNodeDialog addNodeDialog = new AddNodeDialog(nodeTable);
		addNodeDialog.showModal(btnCreateNode);
	}

	public void closeValidationDialog() {
		validationDialog.remove();
	}

	/**
	 * Checks the six text-field values for empty strings and collects each empty field's label
	 * into a comma-separated list; the host comes from a label and is not checked. The getters
	 * trim, so a field of only spaces counts as empty. Example: empty Port and Timeout give FAIL
	 * with DESC "Please enter the following field(s)-Port, Timeout". DESC is filled even on PASS
	 * but is shown only on FAIL.
	 */
	private Map<String, String> validateEmptyValues(Map<String, String> hubDetailsMap) {
		Map<String, String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();
		if (hubDetailsMap.get("PORT").equals("")) {
			sbDesc.append("Port");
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
	 * Runs only after the empty check passes and tests only that each value parses. Port, Max
	 * Session and New Session Wait Timeout are parsed as int; the other three as long. A sign is
	 * allowed, so -1 passes, while "44a4" for Port fails and adds "Port" to DESC. Each check
	 * catches its own exception, so every bad field is listed, not just the first.
	 */
	private Map<String, String> validateFieldValues(Map<String, String> hubDetailsMap) {
		Map<String, String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();

		try {
			Integer.parseInt(hubDetailsMap.get("PORT"));
		} catch (Exception e) {
			// Here sbDesc is always empty; the comma guard only takes effect from the second check
			// on.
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
