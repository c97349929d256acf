/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the text that a widget shows on hover.
 */
package thinlet;

public class ToolTip extends Text {

	public ToolTip(String text) {
		super(text);
	}
}
