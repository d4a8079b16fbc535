/*
 * Event carrying the TreeNodeData that changed, with the given owner as the EventObject source.
 */
package com.ixravik.gui.tree.node;

import java.util.EventObject;

public class NodeChangeEvent extends EventObject {
	public TreeNodeData nodeData;
	
	public NodeChangeEvent (final Object owner, final TreeNodeData nodeData) {
		super (owner);
		this.nodeData = nodeData;
	}
}
