/*
 * Empty table container that AddNodeDialog receives and that HubControls clears when the hub
 * stops.
 */
package com.codoid.products.windows.components;

import thinlet.Table;
import thinlet.layout.TableLayout;

public class NodeTable extends Table {

	public NodeTable() {
		setLayout(new TableLayout(15, 0, 0, 0, 0, 4, 4));
	}
	
}
