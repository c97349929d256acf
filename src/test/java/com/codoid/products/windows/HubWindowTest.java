/*
 * Drives the hub page through its widgets as a user would, clicking buttons and typing into fields
 * found by their labels, then checks the outcome against HubUtil's static hub and node state and
 * against live TCP ports on this machine. Each test builds a fresh HubWindow inside a RootPane,
 * and showModal adds each dialog as another child of that root, so the root's child count tells
 * whether a dialog is open. The private helpers start the hub, read and dismiss a validation
 * message, open the node dialog and add a node with its defaults.
 */
package com.codoid.products.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static thinlet.Gui.after;
import static thinlet.Gui.click;
import static thinlet.Gui.count;
import static thinlet.Gui.type;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.openqa.grid.internal.utils.configuration.GridHubConfiguration;

import com.codoid.products.util.HubUtil;
import com.codoid.products.util.IPUtil;
import com.codoid.products.util.OSValidator;
import com.codoid.products.util.PortUtil;
import com.codoid.products.windows.components.AboutPane;
import com.codoid.products.windows.components.AddNodeDialog;
import com.codoid.products.windows.components.NodeInfoDialog;

import thinlet.Button;
import thinlet.CheckBox;
import thinlet.Picture;
import thinlet.RadioButton;
import thinlet.RootPane;
import thinlet.Row;
import thinlet.Table;
import thinlet.Text;
import thinlet.TextField;
import thinlet.Widget;

/** Works the hub page as the program joins it, with a real hub and real nodes on this machine. */
public class HubWindowTest {

	private HubWindow window = new HubWindow();
	private RootPane root = new RootPane(window);
	/**
	 * The label and field pairs of the hub settings, searched by after() to find each field by its
	 * label.
	 */
	private Widget hubFields = window.getWidget(0).getWidget(0).getWidget(0);
	/**
	 * Used as the hub button bar: child 0 is Start Hub, and once a hub runs, child 1 is Stop Hub
	 * and child 2 is Create Node, in the order HubControls adds them.
	 */
	private Widget controls = window.getWidget(1);
	private Widget nodes = window.getWidget(2).getWidget(0);
	private String host = IPUtil.getIP();

	@After
	public void stopAll() {
		// HubUtil and PortUtil keep static state across tests, so every hub and node must stop
		// here to free port 4444 for the next test. PortUtil's node port counter is not reset,
		// which is why the tests read each node port from the dialog instead of assuming 5555.
		HubUtil.removeAllNodes();
		HubUtil.stopHub();
	}

	@Test
	public void startShowsMenusAndTheSelectedHubPage() throws Exception {
		Constructor<MainWindow> constructor = MainWindow.class.getDeclaredConstructor();
		// Reflection with setAccessible lets the test build the main window even where its
		// constructor is not public.
		constructor.setAccessible(true);
		MainWindow main = constructor.newInstance();
		Table list = (Table) main.getWidget(0);
		assertEquals("Menus", text(list.getWidget(0).getWidget(0)));
		assertFalse(((Row) list.getWidget(0)).isSelectable());
		assertEquals("Hub", text(list.getSelectedRow().getWidget(0)));
		assertTrue(main.getWidget(1) instanceof HubWindow);
	}

	@Test
	public void startHubRunsAHubWithTheShownSettings() throws Exception {
		assertEquals(host, text(after(hubFields, "Host")));
		String[] labels = { "Port", "Cleanup Cycle", "Timeout", "Browser Timeout", "Max Session", "New Session Wait Timeout" };
		String[] shown = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			shown[i] = ((TextField) after(hubFields, labels[i])).getText();
		}
		// Every default is the text of a field, listed in the same order as labels.
		assertEquals("[4444, 5000, 1800, 0, 1, -1]", Arrays.toString(shown));

		startHub();
		GridHubConfiguration configuration = HubUtil.getHub().getConfiguration();
		// Each shown value must reach the running hub's configuration, so this catches a field
		// that HubUtil.startHub copies wrongly or leaves out.
		assertEquals("[" + host + ", 4444, 5000, 1800, 0, 1, -1]",
				Arrays.asList(configuration.host, configuration.port, configuration.cleanUpCycle, configuration.timeout,
						configuration.browserTimeout, configuration.maxSession, configuration.newSessionWaitTimeout).toString());
		HttpURLConnection console = (HttpURLConnection) HubUtil.getHub().getConsoleURL().openConnection();
		assertEquals(200, console.getResponseCode());
	}

	@Test
	public void startHubShowsEachErrorInAModalThatOkCloses() throws Exception {
		type(after(hubFields, "Port"), "");
		type(after(hubFields, "Cleanup Cycle"), " ");
		// Cleanup Cycle holds a single space, and the message still lists it, so the test expects
		// a blank value to reach the empty check as empty.
		assertEquals("Please enter the following field(s)-Port, Cleanup Cycle", startHubMessage());

		type(after(hubFields, "Port"), "4444");
		type(after(hubFields, "Cleanup Cycle"), "3000000000");
		type(after(hubFields, "Timeout"), "x");
		type(after(hubFields, "Max Session"), "3000000000");
		// "3000000000" passes Long.parseLong for Cleanup Cycle but overflows Integer.parseInt for
		// Max Session, and "x" fails Timeout, so the message lists Timeout and Max Session in
		// check order.
		assertEquals("Please correct the following value(s)-Timeout, Max Session", startHubMessage());

		type(after(hubFields, "Cleanup Cycle"), "5000");
		type(after(hubFields, "Timeout"), "1800");
		type(after(hubFields, "Max Session"), "1");
		// Binding port 0 on the host address takes a free port that now accepts connections, so
		// the port check reports it as in use.
		try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getByName(host))) {
			type(after(hubFields, "Port"), taken.getLocalPort() + "");
			assertEquals(taken.getLocalPort() + " port is already being used.", startHubMessage());
		}

		type(after(hubFields, "Port"), "4444");
		startHub();
		type(after(hubFields, "Port"), freePort() + "");
		// A free port gets past the port check, so only the running hub can produce this message,
		// and the count of three shows no second set of buttons was added.
		assertEquals("Hub is already started.", startHubMessage());
		assertEquals(3, count(controls));
	}

	@Test
	public void stopHubStopsTheNodesAndTheHub() throws Exception {
		startHub();
		String port = addNode();
		click(controls.getWidget(1));
		assertEquals(0, count(nodes));
		assertEquals(1, count(controls));
		assertFalse(HubUtil.getHubStatus());
		// False means nothing accepts connections there any more, so the node's server and the hub
		// have both stopped.
		assertFalse(PortUtil.portAvailability(host, port));
		assertFalse(PortUtil.portAvailability(host, "4444"));
	}

	@Test
	public void createNodeRegistersANodeAndAddsItsButton() throws Exception {
		startHub();
		Widget pane = openNodeDialog();
		// No IE off Windows.
		assertEquals(5, all(pane, RadioButton.class).length);
		assertTrue(((RadioButton) all(pane, RadioButton.class)[0]).isSelected());
		String port = text(after(pane, "Port"));
		click(all(pane, Button.class)[1]);
		assertEquals(1, count(root));
		// The cancelled dialog's port is offered again by the next dialog, so cancelling gives the
		// port back.
		assertEquals(port, addNode());

		assertEquals(port, text(nodes.getWidget(0).getWidget(0)));
		String id = "http://" + host + ":" + port;
		// Registration does not finish when the click returns, so the test polls up to 100 times
		// at 100 ms, about ten seconds.
		for (int wait = 0; wait < 100 && HubUtil.getHub().getRegistry().getProxyById(id) == null; wait++) {
			Thread.sleep(100);
		}
		assertNotNull(HubUtil.getHub().getRegistry().getProxyById(id));
		// Each added node takes the next port, so a node on 5555 makes the next dialog offer 5556.
		assertEquals(Integer.parseInt(port) + 1 + "", text(after(openNodeDialog(), "Port")));
	}

	@Test
	public void addNodeChecksBlanksValuesHubAndPortInOrder() throws Exception {
		startHub();
		Widget pane = openNodeDialog();
		Widget add = all(pane, Button.class)[0];
		type(after(pane, "Max Session"), "");
		type(after(pane, "Version"), "");
		click(add);
		// Validation messages appear as the pane's last child, which is what lastText reads.
		assertEquals("Please fill the following field(s)-Max Session, Version", lastText(pane));

		type(after(pane, "Max Session"), "5");
		type(after(pane, "Version"), "Default");
		type(after(pane, "Max Instances"), "x");
		click(add);
		assertEquals("Please correct the following value(s)-Max Instances", lastText(pane));

		type(after(pane, "Max Instances"), "11");
		Widget overrideHub = all(pane, CheckBox.class)[0];
		click(overrideHub);
		// The override host and port fields sit in the widget right after the check box, at
		// children 1 and 2.
		Widget overrideFields = pane.getWidget(indexOf(pane, overrideHub) + 1);
		type(overrideFields.getWidget(1), host);
		type(overrideFields.getWidget(2), freePort() + "");
		click(add);
		assertEquals(host + ":" + ((TextField) overrideFields.getWidget(2)).getText() + " is not reachable", lastText(pane));

		// Takes the connection and closes it, as a host that is no hub would.
		ServerSocket notAHub = new ServerSocket(0, 1, InetAddress.getByName(host));
		// Accepts and closes each connection until notAHub.close() makes accept throw, which ends
		// the thread.
		new Thread(() -> {
			try {
				while (true) {
					notAHub.accept().close();
				}
			} catch (Exception e) {
			}
		}).start();
		type(overrideFields.getWidget(2), notAHub.getLocalPort() + "");
		click(add);
		notAHub.close();
		assertEquals("Node could not be attached to " + host + ":" + notAHub.getLocalPort(), lastText(pane));

		click(overrideHub);
		String port = text(after(pane, "Port"));
		try (ServerSocket taken = new ServerSocket(Integer.parseInt(port), 1, InetAddress.getByName("localhost"))) {
			click(add);
			assertEquals(port + " port is already being used.", lastText(pane));
		}
		// None of the failed attempts may add a node button, and the dialog must still be open
		// above the window.
		assertEquals(0, count(nodes));
		assertEquals(2, count(root));
	}

	@Test
	public void nodeButtonShowsTheNodeAndStopStopsIt() throws Exception {
		startHub();
		String port = addNode();
		click(nodes.getWidget(0));
		// The node info dialog opens as root child 1, and its first child holds the label and
		// value pairs.
		Widget info = ((NodeInfoDialog) root.getWidget(1)).getWidget(0);
		assertEquals(Arrays.asList(host, "4444", port, "chrome", "5", "11", "5000", "Default", OSValidator.getOSName()),
				Arrays.asList(text(after(info, "Hub Host:")), text(after(info, "Hub Port:")), text(after(info, "Node Port:")),
						text(after(info, "Browser:")), text(after(info, "Max Session:")), text(after(info, "Max Instances:")),
						text(after(info, "Register Cycle:")), text(after(info, "Browser Version:")), text(after(info, "Platform:"))));
		// Button 1 closes the dialog and leaves the node running, as the next port check shows;
		// button 0 stops it.
		click(all(info, Button.class)[1]);
		assertEquals(1, count(root));

		click(nodes.getWidget(0));
		assertTrue(PortUtil.portAvailability(host, port));
		click(all(root.getWidget(1).getWidget(0), Button.class)[0]);
		assertFalse(PortUtil.portAvailability(host, port));
		assertEquals(0, count(nodes));
		assertEquals(1, count(root));
	}

	@Test
	public void aboutBoxShowsTheVersionsTheLogoAndLinks() throws Exception {
		Widget about = window.getWidget(3).getWidget(0);
		assertTrue(about instanceof AboutPane);
		assertEquals("VisGrid-Version:1.24 - ", text(about.getWidget(0).getWidget(0)));
		assertEquals("Selenium Version:3.13.0", text(about.getWidget(1)));
		assertTrue(about.getWidget(2) instanceof Picture);
		// Picture reports zero size when its image could not be read, so a positive width shows
		// the logo loaded.
		assertTrue(about.getWidget(2).getPreferredSize(0).width > 0);
		// Only checks that clicking the two links throws nothing.
		click(about.getWidget(0).getWidget(1));
		click(about.getWidget(3).getWidget(1));
	}

	private void startHub() {
		click(controls.getWidget(0));
		assertTrue(HubUtil.getHubStatus());
		assertEquals(3, count(controls));
	}

	private String startHubMessage() {
		click(controls.getWidget(0));
		Widget dialog = root.getWidget(1);
		// The dialog holds the message text at child 0 and the shared OK button at child 1.
		String message = text(dialog.getWidget(0));
		click(dialog.getWidget(1));
		assertEquals(1, count(root));
		return message;
	}

	private Widget openNodeDialog() {
		click(controls.getWidget(2));
		// The newest dialog is the root's last child, and its first child is the pane of fields
		// and buttons.
		return ((AddNodeDialog) root.getWidget(count(root) - 1)).getWidget(0);
	}

	/** Adds a node with the dialog's defaults and returns its port. */
	private String addNode() {
		Widget pane = openNodeDialog();
		String port = text(after(pane, "Port"));
		click(all(pane, Button.class)[0]);
		assertEquals(1, count(root));
		// True here means the new node is already listening on its port.
		assertTrue(PortUtil.portAvailability(host, port));
		return port;
	}

	private static String text(Widget widget) {
		return ((Text) widget).getText();
	}

	private static String lastText(Widget pane) {
		return text(pane.getWidget(count(pane) - 1));
	}

	private static int indexOf(Widget pane, Widget child) {
		// The child must be one of the pane's children, since the loop has no bound and stops only
		// on a match.
		for (int i = 0;; i++) {
			if (pane.getWidget(i) == child) {
				return i;
			}
		}
	}

	/** The pane's children of that class, in their order, leaving radio buttons out of check boxes. */
	private static Widget[] all(Widget pane, Class<?> type) {
		List<Widget> found = new ArrayList<Widget>();
		for (int i = 0; i < count(pane); i++) {
			Widget child = pane.getWidget(i);
			// RadioButton extends CheckBox, so a search for check boxes would match radio buttons
			// too unless they are excluded here.
			if (type.isInstance(child) && (type == RadioButton.class || !(child instanceof RadioButton))) {
				found.add(child);
			}
		}
		return found.toArray(new Widget[0]);
	}

	private static int freePort() throws Exception {
		// The system picks a free port for port 0, and closing the socket leaves that port with
		// nothing listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
