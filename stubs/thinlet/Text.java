/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a line of text.
 */
package thinlet;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

import thinlet.layout.Metrics;

public class Text extends Widget {

	private final String text;

	public Text(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	void draw(Graphics2D g) {
		g.drawString(text, 0, g.getFontMetrics().getAscent());
	}

	public Metrics getPreferredSize(int preferredWidth) {
		FontMetrics metrics = component.getFontMetrics(getFont());
		return new Metrics(metrics.stringWidth(text), metrics.getHeight());
	}
}
