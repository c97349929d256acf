/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: calls a public
 * method, by its name, on a target when a widget fires.
 */
package thinlet.event;

public class Listener {

	protected final Object target;
	protected final String method;

	public Listener(Object target, String method) {
		this.target = target;
		this.method = method;
	}

	/** What the call throws is printed. */
	public void fire() {
		try {
			call();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Calls the target's method of that name with no arguments. */
	protected void call() throws Exception {
		target.getClass().getMethod(method).invoke(target);
	}
}
