/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a widget's size.
 */
package thinlet.layout;

public class Metrics {

	public final int width, height;

	public Metrics(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
