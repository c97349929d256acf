package com.codoid.products.windows.components;

import com.codoid.products.util.HubUtil;

import java.awt.Desktop;
import java.net.URI;

import org.openqa.selenium.internal.BuildInfo;

import thinlet.Anchor;
import thinlet.Pane;
import thinlet.Picture;
import thinlet.Text;
import thinlet.event.Listener;
import thinlet.layout.TableLayout;

public class AboutPane extends Pane {

	public AboutPane() {

		setLayout(new TableLayout(1, 6, 6, 6, 6, 4, 4));

		Pane visgridDetailsPane = new Pane();
		visgridDetailsPane.setLayout(new TableLayout(2, 0, 0, 0, 0, 4, 4));
		
		Text lblProductName = new Text("VisGrid-Version:1.24" + " - ");
		
		visgridDetailsPane.add(lblProductName);
		
		Anchor linkGridConsoleLink = new Anchor("Grid Console");

		// Listener names its handler by string, so this must match the public method name exactly.
		linkGridConsoleLink.addActionListener(new Listener(this, "launchGridConsole"));
		
		visgridDetailsPane.add(linkGridConsoleLink);
		
		add(visgridDetailsPane);

		Text lblSeleniumVersion = new Text("Selenium Version:" + new BuildInfo().getReleaseLabel());
		add(lblSeleniumVersion);

		Picture imgCodoidLogo = new Picture(getClass(), "images/logo.png");
		add(imgCodoidLogo);

		Pane copyRightpane = new Pane();
		copyRightpane.setLayout(new TableLayout(3, 0, 0, 0, 0, 4, 4));

		Text lblYear = new Text("2018");
		copyRightpane.add(lblYear);

		Anchor linkCodoidLink = new Anchor("www.vendor.example");

		linkCodoidLink.addActionListener(new Listener(this, "launchCodoidWebSite"));
		
		copyRightpane.add(linkCodoidLink);

		Text lblRights = new Text(", All Rights Reserved");
		copyRightpane.add(lblRights);

		add(copyRightpane);

	}

	public void launchCodoidWebSite() {

		try {
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().browse(new URI("http://www.vendor.example"));
			}
		} catch (Exception e) {

		}

	}
	
	public void launchGridConsole() {

		try {
			if (Desktop.isDesktopSupported()) {
				// Opens the console address of the hub returned by HubUtil; when Desktop is
				// unsupported nothing happens, and any exception is discarded without a message.
				Desktop.getDesktop().browse(new URI(HubUtil.getHub().getConsoleURL().toString()));
			}
		} catch (Exception e) {

		}

	}

}
