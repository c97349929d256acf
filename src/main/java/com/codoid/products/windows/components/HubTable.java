/*
 * Builds the hub settings form. A read-only host label is filled from IPUtil.getIP(), and six text
 * fields are prefilled with starting values, laid out as label/value pairs in one inner pane.
 * HubControls reads the form through the getters. Each getter trims the current text and falls
 * back to a hard-coded string only if reading it throws. Because of the trimming, a field holding
 * only spaces reaches the validators as an empty string.
 */
package com.codoid.products.windows.components;

import com.codoid.products.util.IPUtil;

import thinlet.Pane;
import thinlet.Table;
import thinlet.Text;
import thinlet.TextField;
import thinlet.layout.TableLayout;

public class HubTable extends Table {

	private TextField txtPort;
	private TextField txtCleanUpCycle;
	private TextField txtTimeout;
	private TextField txtBrowserTimeout;
	private TextField txtMaxSession;
	private TextField txtNewSessionWaitTimeout;
	private Text lblHostValue;

	public HubTable() {
		setLayout(new TableLayout(4, 0, 0, 0, 0, 0, 0));
		Pane pane = new Pane();
		pane.setLayout(new TableLayout(8, 4, 20, 4, 90, 4, 4));

		Text lblHost = new Text("Host");
		// The host is shown as text, not as a field, so the user cannot edit it and getHost
		// returns this detected address.
		lblHostValue = new Text(IPUtil.getIP());
		pane.add(lblHost);
		pane.add(lblHostValue);

		Text lblPort = new Text("Port");
		txtPort = new TextField("4444");
		pane.add(lblPort);
		pane.add(txtPort);

		Text lblCleanupCycle = new Text("Cleanup Cycle");
		txtCleanUpCycle = new TextField("5000");
		pane.add(lblCleanupCycle);
		pane.add(txtCleanUpCycle);

		Text lblTimeout = new Text("Timeout");
		txtTimeout = new TextField("1800");
		pane.add(lblTimeout);
		pane.add(txtTimeout);

		Text lblBrowserTimeout = new Text("Browser Timeout");
		txtBrowserTimeout = new TextField("0");
		pane.add(lblBrowserTimeout);
		pane.add(txtBrowserTimeout);

		Text lblMaxSession = new Text("Max Session");
		txtMaxSession = new TextField("1");
		pane.add(lblMaxSession);
		pane.add(txtMaxSession);

		Text lblNewSessionWaitTimeout = new Text("New Session Wait Timeout");
		// The -1 default passes the integer check in HubControls because parseInt accepts a
		// leading minus sign.
		txtNewSessionWaitTimeout = new TextField("-1");
		pane.add(lblNewSessionWaitTimeout);
		pane.add(txtNewSessionWaitTimeout);

		add(pane);
	}

	public String getHost() {
		// The fallback applies only when getText throws; an empty label or field is returned as an
		// empty string, not replaced by the default.
		String strHost = "localhost";
		try {
			strHost = lblHostValue.getText().trim();
		} catch (Exception e) {

		}
		return strHost;
	}

	public String getPort() {
		String strPort = "4444";
		try {
			strPort = txtPort.getText().trim();
		} catch (Exception e) {

		}
		return strPort;
	}

	public String getCleanUpCycle() {
		String strCleanupCycle = "5000";
		try {
			strCleanupCycle = txtCleanUpCycle.getText().trim();
		} catch (Exception e) {

		}
		return strCleanupCycle;
	}

	public String getTimeout() {
		String strTimeout = "1800";
		try {
			strTimeout = txtTimeout.getText().trim();
		} catch (Exception e) {

		}
		return strTimeout;
	}

	public String getBrowserTimeout() {
		String strBrowserTimeout = "0";
		try {
			strBrowserTimeout = txtBrowserTimeout.getText().trim();
		} catch (Exception e) {

		}
		return strBrowserTimeout;
	}

	public String getMaxSession() {
		String strMaxSession = "5";
		try {
			strMaxSession = txtMaxSession.getText().trim();
		} catch (Exception e) {

		}
		return strMaxSession;
	}
	
	public String getNewSessionWaitTimeout() {
		String strNewSessionWaitTimeout = "-1";
		try {
			strNewSessionWaitTimeout = txtNewSessionWaitTimeout.getText().trim();
		} catch (Exception e) {

		}
		return strNewSessionWaitTimeout;
	}
}
