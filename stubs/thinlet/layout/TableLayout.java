/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a grid of a number
 * of columns, filled row by row, through Swing's GridBagLayout.
 */
package thinlet.layout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JComponent;

public class TableLayout extends Layout {

	private final int columns, hgap, vgap;

	public TableLayout(int columns, int top, int left, int bottom, int right, int hgap, int vgap) {
		super(top, left, bottom, right);
		this.columns = columns;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * A single column stretches its cells to the container's width. Otherwise an empty last column,
	 * and below the cells an empty row, take the room left over, so the cells keep to the top left.
	 */
	public void arrange(JComponent container, Map<JComponent, Constraint> cells) {
		super.arrange(container, cells);
		GridBagLayout grid = new GridBagLayout();
		int column = 0, row = 0;
		for (Map.Entry<JComponent, Constraint> cell : cells.entrySet()) {
			int colspan = Math.min(cell.getValue().colspan, columns);
			if (column + colspan > columns) {
				column = 0;
				row++;
			}
			grid.setConstraints(cell.getKey(), new GridBagConstraints(column, row, colspan, cell.getValue().rowspan,
					columns == 1 ? 1 : 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(row == 0 ? 0 : vgap, column == 0 ? 0 : hgap, 0, 0), 0, 0));
			column += colspan;
		}
		if (columns > 1) {
			grid.columnWidths = new int[columns + 1];
			grid.columnWeights = new double[columns + 1];
			grid.columnWeights[columns] = 1;
		}
		grid.rowHeights = new int[row + 2];
		grid.rowWeights = new double[row + 2];
		grid.rowWeights[row + 1] = 1;
		container.setLayout(grid);
	}
}
