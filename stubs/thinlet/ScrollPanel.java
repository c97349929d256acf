/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a titled frame that scrolls its content.
 */
package thinlet;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class ScrollPanel extends Widget {

	public ScrollPanel(Widget content) {
		component.setLayout(new BorderLayout());
		component.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		content.parent = this;
		children.add(content);
		component.add(new JScrollPane(content.component), BorderLayout.CENTER);
	}

	public void setHeader(Head header) {
		header.parent = this;
		component.add(header.component, BorderLayout.NORTH);
	}
}
