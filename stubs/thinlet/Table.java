/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: widgets laid out by its layout, one column by default; with Rows, a list of which one row is selected.
 */
package thinlet;

import java.util.ArrayList;
import java.util.List;

import thinlet.event.Listener;
import thinlet.layout.TableLayout;

public class Table extends Widget {

	private Row selectedRow;
	private final List<Listener> selectionListeners = new ArrayList<Listener>();

	public Table() {
		setLayout(new TableLayout(1, 0, 0, 0, 0, 0, 0));
		component.setFocusable(true);
	}

	/** Only single selection (1) is offered. */
	public void setSelectionMode(int mode) {
	}

	public void addSelectionListener(Listener listener) {
		selectionListeners.add(listener);
	}

	public void select(Row row) {
		selectedRow = row;
		update();
		for (Listener listener : selectionListeners) {
			listener.fire();
		}
	}

	public Row getSelectedRow() {
		return selectedRow;
	}
}
