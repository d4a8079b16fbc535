/*
 * Builds a window with a desktop pane and a control panel holding two buttons. One button's
 * listener calls startMonitoring, which builds two LeafNode entries and an Interval, wraps them in
 * a MonitorPanel, runs that panel on a new thread and adds it to the desktop. The other button's
 * listener calls shutdown, which ends the process. The static flag starts at zero and is also read
 * by MonitorPanel and SampleThread; SampleThread advances it whenever Settings.enabled is true.
 */
package comz.cbr.gui.chart.events.window;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.dialog.LeafNode;
import comz.cbr.gui.dialog.Interval;
import comz.cbr.gui.dialog.LevelRegistry;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame {
	protected JDesktopPane desktop = new JDesktopPane();
	public static int flag = 0;
	
	public MainFrame() {
		super(decodeString(""));
		getContentPane().add(desktop, decodeString(""));
		JPanel controlPanel = new JPanel(new FlowLayout());
		JButton startMonitor = new JButton(decodeString(""));
		startMonitor.addActionListener(new OkActionListener(this));
		controlPanel.add(startMonitor);
		JButton stopMonitor = new JButton(decodeString(""));
		stopMonitor.addActionListener(new CancelActionListener(this));
		controlPanel.add(stopMonitor);
		getContentPane().add(controlPanel, decodeString(""));
		pack();
	}
	
	protected void startMonitoring() {
		int f = flag;
		Vector leafs = new Vector();
		leafs.addElement(new LeafNode(decodeString(""), "", decodeString(""), decodeString(""), 0));
		leafs.addElement(new LeafNode(decodeString(""), "", decodeString(""), decodeString(""), 0));
		Interval i = new Interval(decodeString(""), decodeString(""), 1, 3);
		i.setEntries(leafs);
		i.start = -1;
		i.end = -1;
	    System.out.println(decodeString("")+i.getTimeoutMillis());
		
		// No controller, table or browser listener is passed, so the SampleThread created later
		// receives a null model; starting the thread runs MonitorPanel.run, which creates and
		// starts that sampler.
		MonitorPanel p = new MonitorPanel(null, i, leafs, null, null, LevelRegistry.copyLevels());
		Thread t = new Thread(p);
		t.start();
		desktop.add(p);
		// Settings.enabled is toggled only when flag was non-zero at the moment this call read it.
		if (f!=0) {
			Settings.enabled = !Settings.enabled;
	   }
	}
	
	protected void shutdown() {
		this.setVisible(false);
		dispose();
		// System.exit ends the JVM, which also stops any sampler threads still running.
		System.exit(0);
	}
	
	public static void main(String[] args) {
		MainFrame f = new MainFrame();
		f.setVisible(true);
	}
	
	// Decodes an obfuscated string literal.
	private static String decodeString(String str) {
    	   // Each character is XORed with one of five keys chosen by its position modulo 5, so
    	   // applying the method twice gives back the input.
    	   char[] a = str.toCharArray();
    	   int i = 0;
    	   while (i<a.length) {
    	       int k;
    	       switch (i%5) {
    	           case 0: k = 121; break;
    	           case 1: k = 85; break;
    	           case 2: k = 104; break;
    	           case 3: k = 79; break;
    	           default: k = 51;
    	       }
    	       a[i] = (char) (a[i] ^ k);
    	       i++;
    	   }
    	   return new String(a);
	}
}
