/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a line with a title, across its cells.
 */
package thinlet;

import java.awt.Color;

import javax.swing.BorderFactory;

public class Separator extends Widget {

	public Separator(String title) {
		component.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray), title));
	}
}
