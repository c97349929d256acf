/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: one choice of a group.
 */
package thinlet;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioButton extends CheckBox {

	private ButtonGroup group;

	public RadioButton(String text) {
		super(new JRadioButton(text));
	}

	public void setSelected(boolean selected) {
		((JRadioButton) component).setSelected(selected);
	}

	/** Puts the other button in this one's group, in which selecting one clears the others. */
	public void groupWith(RadioButton other) {
		if (group == null) {
			group = new ButtonGroup();
			group.add((JRadioButton) component);
		}
		group.add((JRadioButton) other.component);
		other.group = group;
	}
}
