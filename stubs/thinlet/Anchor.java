/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a link-like text that fires on click.
 */
package thinlet;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;

public class Anchor extends Widget {

	public Anchor(String text) {
		super(new JButton(text));
		JButton link = (JButton) component;
		link.setBorderPainted(false);
		link.setContentAreaFilled(false);
		link.setForeground(Color.blue);
		link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
