/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the children in one
 * line, through Swing's FlowLayout.
 */
package thinlet.layout;

import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.JComponent;

public class InlineLayout extends Layout {

	private final int gap;

	public InlineLayout(int top, int left, int bottom, int right, int gap) {
		super(top, left, bottom, right);
		this.gap = gap;
	}

	public void arrange(JComponent container, Map<JComponent, Constraint> cells) {
		super.arrange(container, cells);
		container.setLayout(new FlowLayout(FlowLayout.LEFT, gap, 0));
	}
}
