/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the title of a ScrollPanel.
 */
package thinlet;

public class Head extends Text {

	public Head(String text) {
		super(text);
	}
}
