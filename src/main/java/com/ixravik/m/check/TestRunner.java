package com.ixravik.m.check;

import com.ixravik.gui.forms.AppContext;
import com.ixravik.gui.tree.node.TreeNodeData;
import com.ixravik.io.xml.XmlStore;
import com.ixravik.monitor.alarm.TestScheduler;
import com.ixravik.m.probe.Settings;

import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Invokes the scheduler to run a test.
 * 
 */
public class TestRunner {
	public static int mode;

	/**
	 * Activates the stored test for the given key, hands it to the scheduler
	 * and, when scheduling succeeds, updates the icon of its tree node.
	 * 
	 * @param targetAddr
	 *            key of the test in the loaded configuration map
	 * @return true if the test was scheduled
	 */
	public boolean runTest(String targetAddr) {
		int runCode = mode;
		HashMap configs = XmlStore.loadMap(decode(""));
		System.out.println(decode("") + targetAddr);
		
		Settings settings = (Settings) configs.get(targetAddr);
		settings.setState(true);
		boolean success = TestScheduler.getInstance().scheduleInterval(settings, settings
						.getTestInterval());
		if (runCode == 0) {
			if (success) {
				ImageIcon icon = null;
				icon = new ImageIcon(System.getProperty(decode(""))
						+ decode(""));
				DefaultMutableTreeNode s = AppContext.getInstance().testTree.findNode(
						settings.getTargetAddress(), settings.getTestName());
				TreeNodeData data = null;
				try {
					data = (TreeNodeData) s.getUserObject();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				data.setLeafIcon(icon);
				// repaint the tree to show the new icon
				AppContext.getInstance().testTree.repaint();
				return true;
			}
			success = false;
		}
		if (runCode != 0) {
			Settings.toggled = !Settings.toggled;
		}
		return success;
	}

	// XORs each character with a key that repeats every five positions
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 38;
				break;
			case 1:
				key = 20;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 36;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
