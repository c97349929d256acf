/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a node of the widget
 * tree with a Swing component behind it, holding only what this project calls.
 */
package thinlet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import thinlet.event.Listener;
import thinlet.layout.Constraint;
import thinlet.layout.Layout;
import thinlet.layout.Metrics;

public class Widget {

	/** The component shown for this widget, and the one that holds its children's components. */
	final JComponent component;
	JComponent container;
	Widget parent;
	final List<Widget> children = new ArrayList<Widget>();
	Layout layout;
	Constraint constraint = new Constraint(1, 1);
	/** The colour that the paint hook left, which the widget's text and its children's take. */
	Color textColor = Color.black;

	public Widget() {
		this(new View());
	}

	Widget(JComponent component) {
		this.component = container = component;
		if (component instanceof View) {
			((View) component).widget = this;
		}
	}

	public void add(Widget child) {
		child.parent = this;
		children.add(child);
		container.add(child.component);
		update();
	}

	/** Takes the widget out of its parent; does nothing when it has none. */
	public void remove() {
		if (parent != null) {
			parent.children.remove(this);
			parent.container.remove(component);
			parent.update();
			parent = null;
		}
	}

	public void removeAll() {
		for (Widget child : new ArrayList<Widget>(children)) {
			child.remove();
		}
	}

	public Widget getWidget(int index) {
		return children.get(index);
	}

	public Widget getParent() {
		return parent;
	}

	public boolean isFocused() {
		return component.hasFocus();
	}

	public int getWidth() {
		return component.getWidth();
	}

	public int getHeight() {
		return component.getHeight();
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
		update();
	}

	public Widget setConstraint(Constraint constraint) {
		this.constraint = constraint;
		return this;
	}

	/** For the button-like widgets: fires the listener on each click. */
	public void addActionListener(final Listener listener) {
		((AbstractButton) component).addActionListener(event -> listener.fire());
	}

	void update() {
		if (layout != null) {
			Map<JComponent, Constraint> cells = new LinkedHashMap<JComponent, Constraint>();
			for (Widget child : children) {
				cells.put(child.component, child.constraint);
			}
			layout.arrange(container, cells);
		}
		container.revalidate();
		container.repaint();
	}

	/** Runs before the content is drawn; the colour it leaves is the colour of the text. */
	protected void paint(Graphics2D g) {
	}

	/** Draws the widget's own content, as a text or a picture. */
	void draw(Graphics2D g) {
	}

	protected Font getFont() {
		return parent == null ? RootPane.defaultFont : parent.getFont();
	}

	protected ToolTip getToolTip() {
		return null;
	}

	public Metrics getPreferredSize(int preferredWidth) {
		Dimension size = ((View) component).layoutSize();
		return new Metrics(size.width, size.height);
	}

	/** The Swing panel behind the plain widgets, which hands painting and sizing to its widget. */
	static class View extends JPanel {

		Widget widget;

		View() {
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			setOpaque(false);
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(widget.parent == null ? Color.black : widget.parent.textColor);
			g2.setFont(widget.getFont());
			widget.paint(g2);
			widget.textColor = g2.getColor();
			widget.draw(g2);
			g2.dispose();
		}

		Dimension layoutSize() {
			return super.getPreferredSize();
		}

		public Dimension getPreferredSize() {
			Metrics size = widget.getPreferredSize(getWidth());
			return new Dimension(size.width, size.height);
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public String getToolTipText(MouseEvent event) {
			ToolTip tip = widget.getToolTip();
			return tip == null ? null : tip.getText();
		}
	}
}
