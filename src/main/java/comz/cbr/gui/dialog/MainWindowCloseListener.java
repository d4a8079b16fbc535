/*
 * Reacts only to a window-closing request; the other window events are left empty. When the main
 * panel has a listener, it is told an item was removed, the browser panel refreshes everything,
 * and the main frame is hidden. If any of this hits a null reference, a line is logged and the
 * frame is still hidden.
 */
package comz.cbr.gui.dialog;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import comz.cbr.gui.chart2.BaseEvent;
import comz.cbr.gui.chart2.MainPanel;

class MainWindowCloseListener implements WindowListener {

	BrowserPanel cp;

	MainWindowCloseListener() {
		super();
		// The panel is fetched once, when the listener is built, not on each close.
		cp = BrowserPanel.getInstance();
	}

	public void windowClosing(WindowEvent e) {
		try {
			// When no listener is registered, nothing runs and the main frame stays visible.
			if (MainPanel.instance.listener != null) {
				BaseEvent be = new BaseEvent(this);
				MainPanel.instance.listener.onItemRemoved(be);
				cp.refreshAll();
				BrowserPanel.mainFrame.setVisible(false);
			}
		} catch (NullPointerException ne) {
			System.out.println(xorString(""));
			BrowserPanel.mainFrame.setVisible(false);
		}
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Applies a repeating five-value XOR key to every character;
	 * the first character is always processed.
	 */
	private static String xorString(String message) {
		if (message.length() == 0) return message;
		char[] tempVal = message.toCharArray();

		int at = 0;
		do {
			int key;
			switch (at % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 5;
					break;
			}
			tempVal[at] = (char) (tempVal[at] ^ key);
			at++;
		} while (at < tempVal.length);

		return new String(tempVal);
	}

}
