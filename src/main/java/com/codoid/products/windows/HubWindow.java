/*
 * Builds the hub screen as a single column of four scrolled sections: the hub table, the controls,
 * the node table and the about pane. The same two table instances shown here are also passed to
 * the controls.
 */
package com.codoid.products.windows;

import com.codoid.products.windows.components.AboutPane;
import com.codoid.products.windows.components.HubControls;
import com.codoid.products.windows.components.HubTable;
import com.codoid.products.windows.components.NodeTable;

import thinlet.Head;
import thinlet.Pane;
import thinlet.ScrollPanel;
import thinlet.layout.Metrics;
import thinlet.layout.TableLayout;

public class HubWindow extends Pane {

	private HubTable hubTable;

	private NodeTable nodeTable;

	private HubControls hubControls;

	public HubWindow() {

		setLayout(new TableLayout(1, 0, 0, 0, 0, 0, 0));

		hubTable = new HubTable();
		nodeTable = new NodeTable();

		ScrollPanel hubPanel = new ScrollPanel(hubTable);
		hubPanel.setHeader(new Head("Hub"));
		add(hubPanel);

		hubControls = new HubControls(hubTable, nodeTable);
		add(hubControls);

		ScrollPanel nodePanel = new ScrollPanel(nodeTable) {

			// Returns a fixed 775 by 250 size whatever width is offered, so the node section keeps
			// that size.
			@Override
			public Metrics getPreferredSize(int preferredWidth) {
				return new Metrics(775, 250);
			}

		};
		nodePanel.setHeader(new Head("Nodes"));

		add(nodePanel);
		
		ScrollPanel aboutPanel = new ScrollPanel(new AboutPane()) {

			@Override
			public Metrics getPreferredSize(int preferredWidth) {
				return new Metrics(400, 150);
			}

		};
		aboutPanel.setHeader(new Head("About VisGrid"));
		
		add(aboutPanel);

	}

}
