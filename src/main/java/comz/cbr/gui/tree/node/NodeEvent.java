/*
 * Event that carries the clicked node's TreeNodeData along with its source.
 */
package comz.cbr.gui.tree.node;

import java.util.EventObject;

public class NodeEvent extends EventObject
{
	public TreeNodeData node;
	
	public NodeEvent(Object source, TreeNodeData node)
	{
		super(source);
		this.node = node;
	}
}
