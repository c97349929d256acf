/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the top of the widget tree, with the dialogs in layers above its content, and the window that shows it.
 */
package thinlet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;

public class RootPane extends Widget {

	public static Font defaultFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	public RootPane(Widget content) {
		super(new JLayeredPane());
		component.setLayout(new BorderLayout() {
			public void layoutContainer(Container parent) {
				for (Component layer : parent.getComponents()) {
					layer.setBounds(0, 0, parent.getWidth(), parent.getHeight());
				}
			}
		});
		add(content);
	}

	public void add(Widget widget) {
		((JLayeredPane) component).setLayer(widget.component, JLayeredPane.DEFAULT_LAYER + children.size());
		super.add(widget);
	}

	/** Opens a window of that content size holding the root; closing it ends the program. */
	public JFrame showFrame(int width, int height) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		component.setPreferredSize(new Dimension(width, height));
		frame.setContentPane(component);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
}
