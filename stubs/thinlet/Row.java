/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a row of a Table, selected by a click where it is selectable.
 */
package thinlet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

public class Row extends Widget {

	public Row() {
		component.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				if (isSelectable() && getParent() instanceof Table) {
					getParent().component.requestFocusInWindow();
					((Table) getParent()).select(Row.this);
				}
			}
		});
		ToolTipManager.sharedInstance().registerComponent(component);
	}

	public Row(String text) {
		this();
		add(new Text(text));
	}

	public boolean isSelected() {
		return getParent() instanceof Table && ((Table) getParent()).getSelectedRow() == this;
	}

	public boolean isSelectable() {
		return true;
	}
}
