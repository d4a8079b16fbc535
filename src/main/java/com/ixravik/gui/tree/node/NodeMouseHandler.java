/*
 * Mouse listener for a GraphView that opens its popup at the press point on a right-button press.
 * Normally this happens only when the tree has a selection, the press lands on a path, and
 * GraphView reports popups enabled.
 */
package com.ixravik.gui.tree.node;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NodeMouseHandler extends MouseAdapter {
	private final GraphView owner;
	
	NodeMouseHandler (final GraphView owner) {
		this.owner = owner;
	}
	
	public void mousePressed (MouseEvent e) {
		// with the branch switch set, only the button check applies
		if (((e.getModifiers () & InputEvent.BUTTON3_MASK) != 0) && ((GraphView.branchSwitch) || ((owner.tree.getSelectionCount () > 0) && (owner.getPathForLocation (e.getX (), e.getY ()) != null) && GraphView.isPopupEnabled (owner)))) {
			owner.showPopup (e.getX (), e.getY ());
		}
	}
}
