/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a box that is checked or not.
 */
package thinlet;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

public class CheckBox extends Widget {

	public CheckBox(String text) {
		this(new JCheckBox(text));
	}

	CheckBox(JToggleButton button) {
		super(button);
	}

	public boolean isSelected() {
		return ((JToggleButton) component).isSelected();
	}
}
