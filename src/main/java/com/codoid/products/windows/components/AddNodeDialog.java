/*
 * Builds a Thinlet dialog for configuring a Selenium grid node and, on Add, tries to attach that
 * node to a hub. The constructor lays out the widgets. The radio buttons keep strBrowser current
 * through selectBrowser, and the two checkboxes add or remove extra fields. addNode copies every
 * field into a string map, runs validateEmptyValues and then validateFieldValues, and checks the
 * hub and the local port. It then adds a NodeButton to nodeTable and calls
 * NodeUtil.attachNodeToHub. Failures replace the single errText line, while Cancel calls
 * PortUtil.decreasePort before removing the dialog.
 */
package com.codoid.products.windows.components;

import com.codoid.products.uicomponents.CustomListener;
import com.codoid.products.uicomponents.NodeButton;
import com.codoid.products.util.HubUtil;
import com.codoid.products.util.NodeUtil;
import com.codoid.products.util.OSValidator;
import com.codoid.products.util.PortUtil;

import java.util.HashMap;
import java.util.Map;

import org.openqa.grid.internal.utils.SelfRegisteringRemote;
import org.openqa.selenium.Platform;

import thinlet.Button;
import thinlet.CheckBox;
import thinlet.DialogPane;
import thinlet.Pane;
import thinlet.Picture;
import thinlet.RadioButton;
import thinlet.Separator;
import thinlet.Text;
import thinlet.TextField;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.Constraint;
import thinlet.layout.TableLayout;

/**
 * Handlers are wired by passing method-name strings to Listener and CustomListener, so renaming
 * selectBrowser, addOverrideHub, addAdvancedOptions, addNode, closeDialog or nodeInfoDialog needs
 * the matching string changed too.
 */
public class AddNodeDialog extends DialogPane{

	/**
	 * txtOverrideHubIP, txtOverrideHubPort, txtFirefoxBinary and txtChromeBinary stay null until
	 * their checkbox is first ticked; addNode and the validators read them only while that
	 * checkbox is selected.
	 */
	private TextField txtMaxSession, txtMaxInstances, txtRegisterCycle, txtOverrideHubIP, txtOverrideHubPort, txtBrowserVersion, txtFirefoxBinary, txtChromeBinary, txtCleanUpCycle, txtTimeout, txtBrowserTimeout, txtNodeStatusCheckTimeout;

	private Text lblPlatformValue, lblPortValue;

	private Button btnAdd;
	private RadioButton rbtnChrome, rbtnIE, rbtnEdge, rbtnFirefox, rbtnSafari, rbtnOpera;
	private NodeTable nodeTable;
	/**
	 * Starts as "chrome" to match rbtnChrome, which is the only button selected at construction.
	 */
	private String strBrowser = "chrome";
	private Pane pane = new Pane();
	/**
	 * Holds the one message line; every failure path removes the current errText before adding a
	 * new one, so messages never stack.
	 */
	private Text errText = new Text("");
	private CheckBox chkOverrideHub = new CheckBox("Override Hub");
	private CheckBox chkAdvancedOptions = new CheckBox("Advanced Options");
	private Pane overrideHubPane = new Pane();
	private Pane advancedOptionsPane = new Pane();
	private Separator advancedOptionsSeparator, overrideHubSeparator;

	public AddNodeDialog(NodeTable nodeTable) {
		super(new Widget[0]);

		this.nodeTable = nodeTable;

		// The first layout argument matches the 4 in each Constraint(4, 1) given to full-width
		// rows such as separators and error text.
		pane.setLayout(new TableLayout(4, 0, 0, 0, 0, 4, 4));

		pane.add(new Separator("Browser").setConstraint(new Constraint(4, 1)));
		// Browser Selection
		rbtnChrome = new RadioButton("Chrome");
		rbtnChrome.setSelected(true);
		rbtnIE = new RadioButton("IE");
		rbtnEdge = new RadioButton("Edge");
		rbtnFirefox = new RadioButton("Firefox");
		rbtnSafari = new RadioButton("Safari");
		rbtnOpera = new RadioButton("Opera");

		rbtnIE.addActionListener(new Listener(this, "selectBrowser"));
		rbtnEdge.addActionListener(new Listener(this, "selectBrowser"));
		rbtnChrome.addActionListener(new Listener(this, "selectBrowser"));
		rbtnFirefox.addActionListener(new Listener(this, "selectBrowser"));
		rbtnSafari.addActionListener(new Listener(this, "selectBrowser"));
		rbtnOpera.addActionListener(new Listener(this, "selectBrowser"));

		// Every button is grouped with rbtnIE, so all six share one group, and rbtnIE is grouped
		// even on systems where it is never added to the pane.
		rbtnIE.groupWith(rbtnChrome);
		rbtnIE.groupWith(rbtnEdge);
		rbtnIE.groupWith(rbtnFirefox);
		rbtnIE.groupWith(rbtnSafari);
		rbtnIE.groupWith(rbtnOpera);

		pane.add(rbtnChrome);
		// IE is only offered on Windows platforms
		if (OSValidator.getOSName().equalsIgnoreCase(Platform.VISTA.name())
				|| OSValidator.getOSName().equalsIgnoreCase(Platform.WIN8_1.name())
				|| OSValidator.getOSName().equalsIgnoreCase(Platform.WIN8.name())
				|| OSValidator.getOSName().equalsIgnoreCase(Platform.WINDOWS.name())
				|| OSValidator.getOSName().equalsIgnoreCase(Platform.XP.name())
				|| OSValidator.getOSName().equalsIgnoreCase(Platform.WIN10.name())) {
			pane.add(rbtnIE);
		}
		pane.add(rbtnEdge);
		pane.add(rbtnFirefox);
		pane.add(rbtnSafari);
		pane.add(rbtnOpera);

		// End Browser Selection

		pane.add(new Text(""));

		pane.add(new Separator("Configuration").setConstraint(new Constraint(4, 1)));

		Text lblPort = new Text("Port");
		// Shown as plain Text rather than a TextField, so the user cannot edit the port; addNode
		// reads it back from this label.
		lblPortValue = new Text(PortUtil.getNodePort() + "");

		pane.add(lblPort);
		pane.add(lblPortValue);

		Text lblMaxSession = new Text("Max Session");
		// These defaults are sent as typed; only Max Session, Register Cycle, Max Instances and an
		// override hub port are later checked as numbers.
		txtMaxSession = new TextField("5");

		pane.add(lblMaxSession);
		pane.add(txtMaxSession);

		Text lblMaxInstances = new Text("Max Instances");
		txtMaxInstances = new TextField("11");

		pane.add(lblMaxInstances);
		pane.add(txtMaxInstances);

		Text lblRegisterCycle = new Text("Register Cycle");
		txtRegisterCycle = new TextField("5000");

		pane.add(lblRegisterCycle);
		pane.add(txtRegisterCycle);

		Text lblCleanUpCycle = new Text("Clean-Up Cycle");
		txtCleanUpCycle = new TextField("5000");

		pane.add(lblCleanUpCycle);
		pane.add(txtCleanUpCycle);

		Text lblTimeout = new Text("Timeout");
		txtTimeout = new TextField("1800");

		pane.add(lblTimeout);
		pane.add(txtTimeout);

		Text lblBrowserTimeout = new Text("Browser Timeout");
		txtBrowserTimeout = new TextField("0");

		pane.add(lblBrowserTimeout);
		pane.add(txtBrowserTimeout);

		Text lblNodeStatusCheckTimeout = new Text("Node Status Check Timeout");
		txtNodeStatusCheckTimeout = new TextField("5000");

		pane.add(lblNodeStatusCheckTimeout);
		pane.add(txtNodeStatusCheckTimeout);

		Text lblBrowserVersion = new Text("Version");
		txtBrowserVersion = new TextField("Default");
		txtBrowserVersion.setColumns(5);

		pane.add(lblBrowserVersion);
		pane.add(txtBrowserVersion);

		Text lblPlatform = new Text("Platform");
		// addNode sends this label's text unchanged as PLATFORM.
		lblPlatformValue = new Text(OSValidator.getOSName());

		pane.add(lblPlatform);
		pane.add(lblPlatformValue);

		overrideHubPane.setLayout(new TableLayout(1, 0, 0, 0, 0, 2, 2));

		chkOverrideHub.addActionListener(new Listener(this, "addOverrideHub"));

		pane.add(chkOverrideHub);

		pane.add(overrideHubPane);

		advancedOptionsPane.setLayout(new TableLayout(1, 0, 0, 0, 0, 2, 2));

		chkAdvancedOptions.addActionListener(new Listener(this, "addAdvancedOptions"));

		pane.add(chkAdvancedOptions);

		pane.add(advancedOptionsPane);

		pane.add(new Separator("").setConstraint(new Constraint(4, 1)));

		btnAdd = new Button("Add");
		btnAdd.addActionListener(new Listener(this, "addNode"));

		pane.add(btnAdd);

		Button btnClose = new Button("Cancel");
		btnClose.addActionListener(new Listener(this, "closeDialog"));

		pane.add(btnClose);
		add(pane);
	}

	/**
	 * Only the Cancel path calls decreasePort; a successful addNode removes the dialog without it.
	 */
	public void closeDialog() {
		PortUtil.decreasePort();
		remove();
	}

	/**
	 * Reads the port from the button's first child, the Text(strPort) that addNode gave the
	 * NodeButton, and uses it to fetch info and the node from HubUtil. Any exception is printed
	 * and no dialog is shown.
	 */
	public void nodeInfoDialog(Widget nodeButton) {
		try {
			String strPort = ((Text) nodeButton.getWidget(0)).getText();
			Map<String, String> nodeInfoMap = HubUtil.getNodeInfo(strPort);
			SelfRegisteringRemote node = HubUtil.getNode(strPort);
			NodeInfoDialog nodeInfoDialog = new NodeInfoDialog(nodeInfoMap, node, nodeButton);
			nodeInfoDialog.showModal(nodeButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addNode() {

		// Every key the validators read is put here before they run; the binary keys exist only
		// when advanced options are ticked, the same condition that guards their checks.
		Map<String, String> nodeInfoMap = new HashMap<String, String>();
		String strPort = lblPortValue.getText().trim();

		nodeInfoMap.put("MAX_SESSION", txtMaxSession.getText().trim());
		nodeInfoMap.put("REGISTER_CYCLE", txtRegisterCycle.getText().trim());
		nodeInfoMap.put("MAX_INSTANCES", txtMaxInstances.getText().trim());
		nodeInfoMap.put("PORT", strPort);
		nodeInfoMap.put("ROLE", "WD");
		nodeInfoMap.put("BROWSER", strBrowser);
		nodeInfoMap.put("PLATFORM", lblPlatformValue.getText());
		nodeInfoMap.put("TIMEOUT", txtTimeout.getText().trim());
		nodeInfoMap.put("BROWSER_TIMEOUT", txtBrowserTimeout.getText().trim());
		nodeInfoMap.put("CLEANUP_CYCLE", txtCleanUpCycle.getText().trim());
		nodeInfoMap.put("NODE_STATUS_CHECK_TIMEOUT",
				txtNodeStatusCheckTimeout.getText().trim());
		nodeInfoMap.put("VERSION", txtBrowserVersion.getText().trim());
		nodeInfoMap.put("ADVANCED_OPTIONS_FLAG", "FALSE");
		// Both branches below overwrite HOST with this same value and also set HOST_PORT from the
		// hub's configuration.
		nodeInfoMap.put("HOST", HubUtil.getHub().getConfiguration().host);

		// With override ticked, HUB_HOST and HUB_PORT come from the typed fields; otherwise they
		// repeat the hub's own host and port.
		if (chkOverrideHub.isSelected()) {

			nodeInfoMap.put("HOST", HubUtil.getHub().getConfiguration().host);
			nodeInfoMap.put("HOST_PORT", HubUtil.getHub().getConfiguration().port + "");

			nodeInfoMap.put("HUB_HOST", txtOverrideHubIP.getText().trim());
			nodeInfoMap.put("HUB_PORT", txtOverrideHubPort.getText().trim());
		} else {
			nodeInfoMap.put("HOST", HubUtil.getHub().getConfiguration().host);
			nodeInfoMap.put("HOST_PORT", HubUtil.getHub().getConfiguration().port + "");

			nodeInfoMap.put("HUB_HOST", HubUtil.getHub().getConfiguration().host);
			nodeInfoMap.put("HUB_PORT", HubUtil.getHub().getConfiguration().port + "");
		}

		// Without this block FIREFOX_BINARY and CHROME_BINARY are absent from the map and
		// ADVANCED_OPTIONS_FLAG stays "FALSE".
		if (chkAdvancedOptions.isSelected()) {
			nodeInfoMap.put("FIREFOX_BINARY", txtFirefoxBinary.getText().trim());
			nodeInfoMap.put("CHROME_BINARY", txtChromeBinary.getText().trim());
			nodeInfoMap.put("ADVANCED_OPTIONS_FLAG", "TRUE");
		}

		// Blank fields are reported first, then unparseable numbers, then an unreachable hub, then
		// a busy local port, then a node that fails to attach. Only the first failing stage shows
		// a message.
		Map<String, String> emptyValuesValidationMap = validateEmptyValues(nodeInfoMap);

		if (emptyValuesValidationMap.get("STATUS")
				.equalsIgnoreCase("PASS")) {

			Map<String, String> fieldValuesValidationMap = validateFieldValues(nodeInfoMap);

			if (fieldValuesValidationMap.get("STATUS")
					.equalsIgnoreCase("PASS")) {

				if (PortUtil.hubAvailability(nodeInfoMap.get("HUB_HOST"),
						nodeInfoMap.get("HUB_PORT"))) {

					// Proceeds only when portAvailability returns false for localhost and the node
					// port; a true result gives the "already being used" message.
					if (!PortUtil.portAvailability("localhost", strPort)) {
						Picture nodePic;
						if (chkOverrideHub.isSelected()) {
							nodePic = new Picture(getClass(), "icon/externalNode.png");
						} else {
							nodePic = new Picture(getClass(), "icon/node.png");
						}

						// The button is added before the attach attempt and removed again if the
						// attach fails, so nodeTable gains a button only for attached nodes.
						NodeButton nodeButton = new NodeButton(new Text(strPort), nodePic);
						nodeButton.addActionListener(new CustomListener(this, "nodeInfoDialog", nodeButton));
						nodeTable.add(nodeButton);

						NodeUtil nodeObj = new NodeUtil();

						if (nodeObj.attachNodeToHub(nodeInfoMap)) {
							// Stores the map under the port string, the same key nodeInfoDialog
							// passes to HubUtil.getNodeInfo.
							HubUtil.updateNodeInfo(strPort, nodeInfoMap);

							remove();
						} else {
							nodeButton.remove();
							errText.remove();
							errText = new Text("Node could not be attached to " + nodeInfoMap.get("HUB_HOST") + ":"
									+ nodeInfoMap.get("HUB_PORT"));
							errText.setConstraint(new Constraint(4, 1));
							pane.add(errText);
						}
					} else {
						errText.remove();
						errText = new Text(strPort + " port is already being used.");
						errText.setConstraint(new Constraint(4, 1));
						pane.add(errText);
					}
				} else {
					errText.remove();
					errText = new Text(nodeInfoMap.get("HUB_HOST") + ":"
							+ nodeInfoMap.get("HUB_PORT") + " is not reachable");
					errText.setConstraint(new Constraint(4, 1));
					pane.add(errText);
				}
			} else {
				errText.remove();
				errText = new Text(fieldValuesValidationMap.get("DESC"));
				errText.setConstraint(new Constraint(4, 1));
				pane.add(errText);
			}
		} else {

			errText.remove();
			errText = new Text(emptyValuesValidationMap.get("DESC"));
			errText.setConstraint(new Constraint(4, 1));
			pane.add(errText);
		}
	}

	/**
	 * Checks buttons in a fixed order and takes the first selected one; if none is selected
	 * strBrowser keeps its previous value. The strings are sent as BROWSER.
	 */
	public void selectBrowser() {
		if (rbtnChrome.isSelected()) {
			strBrowser = "chrome";
		} else if (rbtnIE.isSelected()) {
			strBrowser = "internet explorer";
		} else if (rbtnEdge.isSelected()) {
			strBrowser = "MicrosoftEdge";
		} else if (rbtnFirefox.isSelected()) {
			strBrowser = "firefox";
		} else if (rbtnSafari.isSelected()) {
			strBrowser = "safari";
		} else if (rbtnOpera.isSelected()) {
			strBrowser = "opera";
		}
	}

	/**
	 * Each tick builds fresh empty fields, while unticking only removes them from the pane and
	 * keeps the references. For example, tick, type a host, untick and tick again, and the host
	 * field is empty.
	 */
	public void addOverrideHub() {

		if (chkOverrideHub.isSelected()) {

			overrideHubSeparator = new Separator("");
			overrideHubSeparator.setConstraint(new Constraint(4, 1));
			overrideHubPane.add(overrideHubSeparator);

			txtOverrideHubIP = new TextField();
			txtOverrideHubIP.setWatermark("Host");

			txtOverrideHubPort = new TextField();
			txtOverrideHubPort.setWatermark("Port");

			overrideHubPane.add(txtOverrideHubIP);
			overrideHubPane.add(txtOverrideHubPort);

		} else {
			overrideHubSeparator.remove();
			txtOverrideHubIP.remove();
			txtOverrideHubPort.remove();
		}
	}

	public void addAdvancedOptions() {
		if (chkAdvancedOptions.isSelected()) {

			advancedOptionsSeparator = new Separator("");
			advancedOptionsSeparator.setConstraint(new Constraint(4, 1));
			advancedOptionsPane.add(advancedOptionsSeparator);

			txtFirefoxBinary = new TextField();
			txtFirefoxBinary.setColumns(30);
			txtFirefoxBinary.setWatermark("Firefox Binary");

			txtChromeBinary = new TextField();
			txtChromeBinary.setColumns(30);
			txtChromeBinary.setWatermark("Chrome Binary");

			advancedOptionsPane.add(txtFirefoxBinary);
			advancedOptionsPane.add(txtChromeBinary);

		} else {
			advancedOptionsSeparator.remove();
			txtFirefoxBinary.remove();
			txtChromeBinary.remove();
		}
	}

	/**
	 * Returns STATUS as PASS or FAIL, plus DESC listing the blank fields. DESC is set even on
	 * PASS. Example: with Max Session and Register Cycle blank, DESC is "Please fill the following
	 * field(s)-Max Session, Register Cycle".
	 */
	private Map<String, String> validateEmptyValues(Map<String, String> nodeInfoMap) {
		Map<String, String> resultMap = new HashMap<String, String>();

		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();

		// Each check appends ", " only when sbDesc already holds a name, so names come out
		// comma-separated with no leading separator.
		if (nodeInfoMap.get("MAX_SESSION").equals("")) {

			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("REGISTER_CYCLE").equals("")) {

			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Register Cycle");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("MAX_INSTANCES").equals("")) {

			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Max Instances");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("VERSION").equals("")) {
			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Version");
			strStatus = "FAIL";
		}

		if (chkOverrideHub.isSelected()) {
			if (nodeInfoMap.get("HUB_HOST").equals("")) {
				if (sbDesc.length() > 0) {
					sbDesc.append(", ");
				}

				sbDesc.append("Hub Host");
				strStatus = "FAIL";
			}

			if (nodeInfoMap.get("HUB_PORT").equals("")) {
				if (sbDesc.length() > 0) {
					sbDesc.append(", ");
				}

				sbDesc.append("Hub Port");
				strStatus = "FAIL";
			}
		}

		if (chkAdvancedOptions.isSelected()) {

			// Only the selected browser's binary is required; with firefox selected, a blank
			// Chrome Binary still passes.
			if (strBrowser.equalsIgnoreCase("chrome")) {

				if (nodeInfoMap.get("CHROME_BINARY").equals("")) {
					if (sbDesc.length() > 0) {
						sbDesc.append(", ");
					}

					sbDesc.append("Chrome Binary");
					strStatus = "FAIL";
				}
			}

			if (strBrowser.equalsIgnoreCase("firefox")) {

				if (nodeInfoMap.get("FIREFOX_BINARY").equals("")) {
					if (sbDesc.length() > 0) {
						sbDesc.append(", ");
					}

					sbDesc.append("Firefox Binary");
					strStatus = "FAIL";
				}
			}
		}

		resultMap.put("STATUS", strStatus);
		resultMap.put("DESC",
				"Please fill the following field(s)-" + sbDesc.toString());
		return resultMap;

	}

	/**
	 * Returns the same STATUS and DESC shape as validateEmptyValues, with DESC set even on PASS.
	 * Max Session, Max Instances and an override Hub Port must parse as int, Register Cycle as
	 * long, and timeouts, clean-up cycle, version and hub host are not parsed. Example: "5a" for
	 * Max Session and "abc" for Hub Port gives FAIL with DESC "Please correct the following
	 * value(s)-Max Session, Hub Port".
	 */
	private Map<String, String> validateFieldValues(Map<String, String> nodeInfoMap) {
		Map<String, String> resultMap = new HashMap<String, String>();

		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();

		try {
			Integer.parseInt(nodeInfoMap.get("MAX_SESSION"));
		} catch (Exception e) {
			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}

		try {
			// Parsed as long, so a value such as 5000000000 passes here though it exceeds the int
			// range used for the other counts.
			Long.parseLong(nodeInfoMap.get("REGISTER_CYCLE"));
		} catch (Exception e) {
			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Register Cycle");
			strStatus = "FAIL";
		}

		try {
			Integer.parseInt(nodeInfoMap.get("MAX_INSTANCES"));
		} catch (Exception e) {
			if (sbDesc.length() > 0) {
				sbDesc.append(", ");
			}

			sbDesc.append("Max Instances");
			strStatus = "FAIL";
		}

		// Without override, HUB_PORT comes from the hub configuration's numeric port, so only a
		// typed port needs checking.
		if (chkOverrideHub.isSelected()) {
			try {
				Integer.parseInt(nodeInfoMap.get("HUB_PORT"));
			} catch (Exception e) {
				if (sbDesc.length() > 0) {
					sbDesc.append(", ");
				}

				sbDesc.append("Hub Port");
				strStatus = "FAIL";
			}
		}

		resultMap.put("STATUS", strStatus);
		resultMap.put("DESC",
				"Please correct the following value(s)-" + sbDesc.toString());
		return resultMap;

	}
}
