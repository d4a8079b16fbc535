/*
 * Edits one boolean option, stored in this class's user Preferences node under the key "enabled".
 * saved mirrors the stored value. It is loaded in the constructor and compared with the check box
 * to show "changed". Cancel restores it to the box, and save replaces it. Each ActionListener and
 * ChangeListener built in the constructor receives this frame, and the handlers have package
 * access.
 */
package com.ixravik.listeners;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * A small settings window: one option on a tab, with save, cancel and exit;
 * the listeners of this package carry its events to it.
 */
public class SettingsFrame extends JFrame {

	private final JTabbedPane tabs = new JTabbedPane();
	private final JCheckBox option = new JCheckBox("Enabled");
	private final JLabel status = new JLabel(" ");
	private final Preferences prefs = Preferences.userNodeForPackage(SettingsFrame.class);
	private boolean saved;

	public SettingsFrame() {
		super("Settings");
		saved = prefs.getBoolean("enabled", false);
		option.setSelected(saved);
		option.addActionListener(new CloseListener(this));
		JPanel general = new JPanel(new FlowLayout(FlowLayout.LEFT));
		general.add(option);
		tabs.addTab("General", general);
		tabs.addChangeListener(new TabChangeListener(this));
		JPanel buttons = new JPanel();
		buttons.add(button("Save", new RefreshListener(this)));
		buttons.add(button("Cancel", new PrintListener(this)));
		buttons.add(button("Exit", new SaveListener(this)));
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getContentPane().add(status, BorderLayout.NORTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// pack runs after the tabs, buttons and status label are all added, so the window is sized
		// to fit them.
		pack();
	}

	private static JButton button(String text, java.awt.event.ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	void onCheckBoxToggled(ActionEvent e) {
		// Shows "changed" only while the box differs from the last saved value; ticking it back
		// clears the label.
		status.setText(option.isSelected() == saved ? " " : "changed");
	}

	void onNoop(ActionEvent e) {
	}

	void onCancel(ActionEvent e) {
		option.setSelected(saved);
		status.setText(" ");
	}

	void onSave(ActionEvent e) {
		saved = option.isSelected();
		// Writes to the same key the constructor reads, so a new frame starts from the last saved
		// value.
		prefs.putBoolean("enabled", saved);
		status.setText("saved");
	}

	void onExit(ActionEvent e) {
		dispose();
	}

	void onTabChanged(ChangeEvent e) {
		status.setText(" ");
	}
}
