/*
 * Runs the desktop application as a split panel, with a navigation list on the left and the widget
 * for the selected entry beside it. Each entry holds a widget class. When the selection changes,
 * selectionChanged creates a new instance of that class by reflection and adds it to the panel.
 * Group rows label sections and cannot be selected, so every selectable row is a navigation entry.
 */
package com.codoid.products.windows;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import javax.swing.JFrame;

import thinlet.RootPane;
import thinlet.Row;
import thinlet.SplitPanel;
import thinlet.Table;
import thinlet.Text;
import thinlet.ToolTip;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.InlineLayout;
import thinlet.layout.Layout;

public class MainWindow extends SplitPanel {

	private Table list = new NavigationList();

	private MainWindow() {
		
		list.setSelectionMode(1);
		list.add(new Group("Menus"));
		NavigationItem first;
		list.add(first = new NavigationItem("Hub", HubWindow.class, "Hub"));
		
		list.addSelectionListener(new Listener(this, "selectionChanged"));
		
		add(list);
		list.select(first);
	}

	private class NavigationList extends Table {

		/**
		 * Paints the list background and a one-pixel light gray line along its right edge.
		 */
		protected void paint(Graphics2D g) {
			g.setColor(new Color(0xD0D8E0));
			g.fillRect(0, 0, getWidth() - 1, getHeight());
			g.setColor(Color.lightGray);
			g.fillRect(getWidth() - 1, 0, 1, getHeight());
		}
	}

	/**
	 * Bold variant of the default font, same family and size, used for group headings and the
	 * selected entry.
	 */
	private static Font boldFont = new Font(RootPane.defaultFont.getName(), Font.BOLD, RootPane.defaultFont.getSize());

	private static class Group extends Row {

		private Group(String text) {
			setLayout(new InlineLayout(3, 4, 3, 4, 4));
			add(new Text(text));
		}

		public boolean isSelectable() {
			return false;
		}

		protected Font getFont() {
			return boldFont;
		}

		protected void paint(Graphics2D g) {
			g.setColor(Color.darkGray);
		}
	}

	private static class NavigationItem extends Row {

		private Class<? extends Widget> clazz;
		private String tip;
		private static final Layout layout = new InlineLayout(3, 12, 3, 4, 4);

		private NavigationItem(String text, Class<? extends Widget> clazz, String tip) {
			super(text);
			setLayout(layout);
			this.clazz = clazz;
			this.tip = tip;
		}

		protected Font getFont() {
			return isSelected() ? boldFont : RootPane.defaultFont;
		}

		/**
		 * A selected row gets a one-pixel top line and a vertical gradient from a lighter shade
		 * down to the base color, which is gray when the list lacks focus; text is then white,
		 * otherwise black.
		 */
		protected void paint(Graphics2D g) {

			if (isSelected()) {
				Color color = getParent().isFocused() ? new Color(0x3070A0) : Color.gray;
				g.setColor(brighter(color, 1.125f));
				g.fillRect(0, 0, getWidth(), 1);
				g.setPaint(new GradientPaint(0, 1, brighter(color, 1.25f), 0, getHeight() - 1, color));
				g.fillRect(0, 1, getWidth(), getHeight() - 1);
			}

			g.setColor(isSelected() ? Color.white : Color.black);
		}

		/**
		 * Converts to HSB, divides saturation by f twice and multiplies brightness by f, capped at
		 * 1; with f 1.25, saturation 0.8 becomes 0.512 and brightness 0.6 becomes 0.75.
		 */
		private static Color brighter(Color color, float f) {
			float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
			return new Color(Color.HSBtoRGB(hsb[0], hsb[1] / f / f, Math.min(hsb[2] * f, 1)));
		}

		/**
		 * Requires clazz to have an accessible no-argument constructor, as HubWindow does.
		 */
		private Widget newInstance() throws InstantiationException, IllegalAccessException {
			return clazz.newInstance();
		}

		protected ToolTip getToolTip() {
			return new ToolTip(tip);
		}
	}

	/**
	 * Each call builds a new widget, so nothing held by a previously shown one carries over;
	 * construction errors are only printed.
	 */
	public void selectionChanged() {
		try {
			add(((NavigationItem) list.getSelectedRow()).newInstance());
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void main(String[] args) {

		JFrame frame = new RootPane(new MainWindow()).showFrame(950, 560);

		frame.setTitle("VisGrid-1.24");

		frame.setResizable(false);

		frame.setIconImage(
				frame.getToolkit().getImage(MainWindow.class.getClassLoader().getResource("com/codoid/products/windows/icon/icon.png")));

	}

}
