package com.codoid.products.uicomponents;

import thinlet.Button;
import thinlet.Picture;
import thinlet.Text;
import thinlet.Widget;

/**
 * A node's button: its port text, which must stay the first child, and its picture.
 */
public class NodeButton extends Button {

	public NodeButton(Text port, Picture picture) {
		super(new Widget[] { port, picture });
	}

}
