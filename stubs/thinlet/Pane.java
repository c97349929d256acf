/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: a plain container.
 */
package thinlet;

public class Pane extends Widget {
}
