/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: how a widget places
 * its children, handed on to a Swing layout manager.
 */
package thinlet.layout;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public abstract class Layout {

	private final int top, left, bottom, right;

	Layout(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/** Places the cells, in their order, in the container, and keeps the margins around them. */
	public void arrange(JComponent container, Map<JComponent, Constraint> cells) {
		if (top + left + bottom + right > 0) {
			container.setBorder(new EmptyBorder(top, left, bottom, right));
		}
	}
}
