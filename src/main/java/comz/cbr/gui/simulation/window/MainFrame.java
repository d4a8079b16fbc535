/*
 * Swing window whose desktop pane collects one chart panel per click of the start button. The
 * start button's listener calls startSimulation, which builds a fixed two-item configuration,
 * creates a SimulationPanel, runs it on its own thread and adds it to the desktop. The exit
 * button's listener calls shutdown. The title, layout positions, captions and console text all
 * pass through xorDecode.
 */
package comz.cbr.gui.simulation.window;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.colordialog.ColorPair;
import comz.cbr.gui.colordialog.ColorTable;
import comz.cbr.gui.colordialog.FileItem;
import comz.cbr.gui.colordialog.TimeoutConfig;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Main window that starts simulated value runs.
 */
public class MainFrame extends JFrame {

	protected JDesktopPane desktop = new JDesktopPane();

	public MainFrame() {
		super(xorDecode(""));

		getContentPane().add(desktop, xorDecode(""));

		JPanel panel = new JPanel(new FlowLayout());

		JButton btn = new JButton(xorDecode(""));
		btn.addActionListener(new StartListener(this));
		panel.add(btn);

		btn = new JButton(xorDecode(""));
		btn.addActionListener(new ExitListener(this));
		panel.add(btn);

		getContentPane().add(panel, xorDecode(""));

		pack();

	}

	protected void startSimulation() {

		// Read once on entry, so the Settings toggle at the end uses this value; flag is false
		// until a tick changes it.
		boolean flagged = MainFrame.flag;

		Vector list = new Vector();

		String labelName = xorDecode("");
		String color = "";
		String operand = xorDecode("");
		String path = xorDecode("");

		int threshold = 0;

		FileItem item = new FileItem(labelName, color, operand, path, threshold);
		list.addElement(item);

		labelName = xorDecode("");
		color = "";
		operand = xorDecode("");
		path = xorDecode("");

		threshold = 0;

		item = new FileItem(labelName, color, operand, path, threshold);

		list.addElement(item);

		int duration = 1;
		int timeout = 3;

		String name = xorDecode("");
		String reference = xorDecode("");

		TimeoutConfig config = new TimeoutConfig(name, reference, duration,
				timeout);
		config.setItems(list);

		config.lastAccessTime = -1;
		config.expiryTime = -1;

		System.out
				.println(xorDecode("") + config.getDurationMillis());

		ColorPair[] fileItems = ColorTable.getAll();

		// The controller, table and control panel are passed as null; only the config, the item
		// list and the color pairs are supplied.
		SimulationPanel panel = new SimulationPanel(null, config, list, null,
				null, fileItems);

		// The new thread executes the panel's run, which creates and starts its ValueUpdater; the
		// panel has no updater until then.
		new Thread(panel).start();

		desktop.add(panel);

		if (flagged)
			Settings.active = !Settings.active;

	}

	protected void shutdown() {
		setVisible(false);
		dispose();
		System.exit(0);
	}

	public static void main(String[] args) {
		MainFrame content = new MainFrame();
		content.setVisible(true);
	}

	public static boolean flag;

	/**
	 * Returns a new string with each char XORed by one of five keys, chosen by its index modulo 5;
	 * empty input gives an empty string.
	 */
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int len = chars.length;
		int j = 0;

		// the first character is always decoded, even for short input
		while (j < len) {
			int key;
			switch (j % 5) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 1;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 1;
			}
			chars[j] = (char) (chars[j] ^ key);
			j++;
		}
		return new String(chars);
	}

}
