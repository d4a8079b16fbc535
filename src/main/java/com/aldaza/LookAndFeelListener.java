/*
 * Applies the installed look and feel whose name equals the selected item's text, then updates the
 * whole tree from the applet's root so every component takes the new UI; a text matching no
 * installed name changes nothing.
 */
package com.aldaza;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Switches the look and feel named by the selected menu item.
 */
class LookAndFeelListener implements ItemListener {
	private BeanEditorApplet applet;

	LookAndFeelListener(BeanEditorApplet applet) {
		this.applet = applet;
	}

	public void itemStateChanged(ItemEvent e) {
		// Deselection of the previous item also arrives here and must not switch anything.
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		String name = ((AbstractButton) e.getSource()).getText();
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getName().equals(name)) {
				try {
					UIManager.setLookAndFeel(infos[i].getClassName());
					SwingUtilities.updateComponentTreeUI(SwingUtilities.getRoot(applet));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
