/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a push button, with a label or with widgets of its own.
 */
package thinlet;

import javax.swing.JButton;

import thinlet.layout.InlineLayout;

public class Button extends Widget {

	public Button(String text) {
		super(new JButton(text));
	}

	public Button(Widget[] widgets) {
		super(new JButton());
		setLayout(new InlineLayout(0, 0, 0, 0, 4));
		for (Widget widget : widgets) {
			add(widget);
		}
	}
}
