/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: the cells that a
 * widget spans in a TableLayout.
 */
package thinlet.layout;

public class Constraint {

	final int colspan, rowspan;

	public Constraint(int colspan, int rowspan) {
		this.colspan = colspan;
		this.rowspan = rowspan;
	}
}
