/*
 * Shows a scrolling text log in a Swing frame and, as an Observer, appends one line for each
 * notification it receives. buildUi puts a text area inside a scroll pane, places that pane in a
 * panel with BorderLayout, and adds the panel to the content pane.
 */
package com.ixravik.monitor.alarm;

import com.ixravik.m.probe.RunConfig;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MonitorWindow extends JFrame implements Observer {

	/**
	 * Errors while building the UI are printed and swallowed, so construction still completes.
	 */
	public MonitorWindow() {
		try {
			buildUi();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new MonitorWindow();

	}

	/**
	 * msg must be an SnmpConfig or the cast throws ClassCastException. Each line is a prefix
	 * followed by the label of its context.
	 */
	public void update(Observable o, Object msg) {
		textArea.append(xorDecode("")+ ((com.ixravik.m.probe.SnmpConfig) msg).getContext().getLabel() + "\n");
	}

	private void buildUi() throws Exception {
		panel.setLayout(layout);
		textArea.setText(xorDecode("") );
		// The second argument is the BorderLayout constraint for the panel's position.
		getContentPane().add(panel,xorDecode(""));
		panel.add( scrollPane, xorDecode(""));
		scrollPane.getViewport().add(textArea,null);
	}

	/**
	 * Uses a per-character XOR with the key cycle 87, 27, 113, 107, 72.
	 */
	private static String xorDecode(String text) {
		char[] data = text.toCharArray();
		int len = data.length;
		int i = 0;
		// the first character is always processed, even for a single-character text
		while (i < len) {
			switch (i % 5) {
			case 0:
				data[i] = (char) (data[i] ^ 87);
				break;
			case 1:
				data[i] = (char) (data[i] ^ 27);
				break;
			case 2:
				data[i] = (char) (data[i] ^ 113);
				break;
			case 3:
				data[i] = (char) (data[i] ^ 107);
				break;
			default:
				data[i] = (char) (data[i] ^ 72);
				break;
			}
			++i;
		}
		return new String(data);
	}
	// Instance Members
	JPanel panel = new JPanel();

	BorderLayout layout = new BorderLayout();

	JScrollPane scrollPane = new JScrollPane();

	JTextArea textArea = new JTextArea();


}
