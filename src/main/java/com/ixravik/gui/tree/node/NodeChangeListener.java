/*
 * Listener interface whose single callback receives a NodeChangeEvent.
 */
package com.ixravik.gui.tree.node;

import java.util.EventListener;

public interface NodeChangeListener extends EventListener {
	public void nodeChanged (NodeChangeEvent e);
}
