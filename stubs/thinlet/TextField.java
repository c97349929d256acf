/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a field of editable text.
 */
package thinlet;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;

public class TextField extends Widget {

	public TextField() {
		this("");
	}

	public TextField(String text) {
		super(new JTextField(text, 6) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Object watermark = getClientProperty(TextField.class);
				if (watermark != null && getText().isEmpty()) {
					g.setColor(Color.gray);
					g.drawString(watermark.toString(), getInsets().left, getInsets().top + g.getFontMetrics().getAscent());
				}
			}
		});
	}

	public String getText() {
		return ((JTextField) component).getText();
	}

	public void setColumns(int columns) {
		((JTextField) component).setColumns(columns);
	}

	/** The hint shown while the field is empty. */
	public void setWatermark(String watermark) {
		component.putClientProperty(TextField.class, watermark);
	}
}
