package thinlet;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/** Works the stand-in's widgets as a user would: clicks, typing, finding a field by its label. */
public class Gui {

	public static void click(Widget widget) {
		((AbstractButton) widget.component).doClick(0);
	}

	public static void type(Widget field, String text) {
		((JTextComponent) field.component).setText(text);
	}

	/** The widget that follows the Text with this label among the pane's children. */
	public static Widget after(Widget pane, String label) {
		for (int i = 0; i < pane.children.size() - 1; i++) {
			Widget child = pane.children.get(i);
			if (child instanceof Text && ((Text) child).getText().equals(label)) {
				return pane.children.get(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	public static int count(Widget widget) {
		return widget.children.size();
	}
}
