/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a dialog laid over the window of its owner, which takes no clicks while it is open.
 */
package thinlet;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DialogPane extends Widget {

	public DialogPane(Widget[] widgets) {
		component.setLayout(new GridBagLayout());
		component.addMouseListener(new MouseAdapter() {
		});
		container = new JPanel();
		container.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
		component.add(container);
		for (Widget widget : widgets) {
			add(widget);
		}
	}

	/** Shows the dialog centred over the owner's window and returns at once; remove() closes it. */
	public void showModal(Widget owner) {
		Widget root = owner;
		while (root.parent != null) {
			root = root.parent;
		}
		root.add(this);
	}
}
