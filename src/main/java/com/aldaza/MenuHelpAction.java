/*
 * An action labelled "About" that shows the stored applet's getAppletInfo() text in a message
 * dialog over that applet; the constructor keeps its second argument, not its first.
 */
package com.aldaza;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The help menu's action: tells what the showcase is.
 */
@SuppressWarnings("serial")
class MenuHelpAction extends AbstractAction {
	private BeanEditorApplet applet;

	MenuHelpAction(BeanEditorApplet applet, BeanEditorApplet parent) {
		super("About");
		this.applet = parent;
	}

	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(applet, applet.getAppletInfo());
	}
}
