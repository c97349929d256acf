/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the first child on the left; each later child takes the right side in place of the one before.
 */
package thinlet;

import javax.swing.JSplitPane;

public class SplitPanel extends Widget {

	public SplitPanel() {
		super(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, null));
	}

	public void add(Widget widget) {
		if (children.size() > 1) {
			getWidget(1).remove();
		}
		super.add(widget);
	}
}
