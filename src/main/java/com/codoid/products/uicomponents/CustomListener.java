package com.codoid.products.uicomponents;

import thinlet.Widget;
import thinlet.event.Listener;

/**
 * Calls the target's method with the widget it was made for, such as
 * AddNodeDialog.nodeInfoDialog(nodeButton).
 */
public class CustomListener extends Listener {

	private Widget widget;

	public CustomListener(Object target, String method, Widget widget) {
		super(target, method);
		this.widget = widget;
	}

	protected void call() throws Exception {
		target.getClass().getMethod(method, Widget.class).invoke(target, widget);
	}

}
