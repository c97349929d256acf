/*
 * Shows a modal summary of one running node, built from a map of its settings, with buttons to
 * stop the node or just close. The values are fixed when the dialog is built. The caller passes
 * the node's SelfRegisteringRemote and the widget that represents it, and stopNode uses both to
 * shut the node down and drop that widget.
 */
package com.codoid.products.windows.components;

import com.codoid.products.util.OSValidator;

import java.util.Map;

import org.openqa.grid.internal.utils.SelfRegisteringRemote;

import thinlet.Button;
import thinlet.DialogPane;
import thinlet.Pane;
import thinlet.Text;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.TableLayout;

public class NodeInfoDialog extends DialogPane {

	private Text lblPortValue;
	private Text lblMaxSessionValue;
	private Text lblMaxInstancesValue;
	private Text lblRegisterCycleValue;
	private Text lblBrowserValue;
	private Text lblPlatformValue;
	private Text lblHubHostValue;
	private Text lblHubPortValue;
	private Text lblVersionValue;
	private Button btnStop;
	private SelfRegisteringRemote node;
	private Widget nodeButton;

	public NodeInfoDialog(Map<String, String> nodeInfoMap, SelfRegisteringRemote node, Widget nodeButton) {
		// Starts with no children; the filled pane is added at the end of the constructor.
		super(new Widget[0]);
		this.node = node;
		this.nodeButton = nodeButton;

		Pane pane = new Pane();
		pane.setLayout(new TableLayout(2, 0, 0, 0, 0, 4, 4));

		Text lblHubHost = new Text("Hub Host:");
		// Values are read by fixed keys; a missing key passes null into the Text. Only VERSION is
		// checked for presence first.
		lblHubHostValue = new Text(nodeInfoMap.get("HUB_HOST"));
		pane.add(lblHubHost);
		pane.add(lblHubHostValue);

		Text lblHubPort = new Text("Hub Port:");
		lblHubPortValue = new Text(nodeInfoMap.get("HUB_PORT"));
		pane.add(lblHubPort);
		pane.add(lblHubPortValue);

		Text lblPort = new Text("Node Port:");
		lblPortValue = new Text(nodeInfoMap.get("PORT"));
		pane.add(lblPort);
		pane.add(lblPortValue);

		Text lblBrowser = new Text("Browser:");
		lblBrowserValue = new Text(nodeInfoMap.get("BROWSER"));
		pane.add(lblBrowser);
		pane.add(lblBrowserValue);

		Text lblMaxSession = new Text("Max Session:");
		lblMaxSessionValue = new Text(nodeInfoMap.get("MAX_SESSION"));
		pane.add(lblMaxSession);
		pane.add(lblMaxSessionValue);

		Text lblMaxInstances = new Text("Max Instances:");
		lblMaxInstancesValue = new Text(nodeInfoMap.get("MAX_INSTANCES"));
		pane.add(lblMaxInstances);
		pane.add(lblMaxInstancesValue);

		Text lblRegisterCycle = new Text("Register Cycle:");
		lblRegisterCycleValue = new Text(nodeInfoMap.get("REGISTER_CYCLE"));
		pane.add(lblRegisterCycle);
		pane.add(lblRegisterCycleValue);

		// The Browser Version row appears only when the map holds a VERSION key, so the number of
		// rows varies.
		if (nodeInfoMap.containsKey("VERSION")) {
			Text lblVersion = new Text("Browser Version:");
			lblVersionValue = new Text(nodeInfoMap.get("VERSION"));
			pane.add(lblVersion);
			pane.add(lblVersionValue);
		}

		Text lblPlatform = new Text("Platform:");
		// The platform comes from the local operating system, not from the map.
		lblPlatformValue = new Text(OSValidator.getOSName());
		pane.add(lblPlatform);
		pane.add(lblPlatformValue);
		
		btnStop = new Button("Stop");
		btnStop.addActionListener(new Listener(this, "stopNode"));
		pane.add(btnStop);
		
		Button btnClose = new Button("Cancel");
		btnClose.addActionListener(new Listener(this, "closeDialog"));
		pane.add(btnClose);
		
		add(pane);
	}
	
	public void closeDialog() {
		remove();
	}

	public void stopNode() {
		// Browsers are closed before the remote server stops; then the node's widget and this
		// dialog are removed.
		node.deleteAllBrowsers();
		node.stopRemoteServer();
		nodeButton.remove();
		remove();
	}
}
