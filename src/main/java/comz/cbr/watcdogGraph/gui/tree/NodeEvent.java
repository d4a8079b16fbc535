/*
 * Event that carries the TreeNodeData a tree action concerns, along with its source.
 */
package comz.cbr.watcdogGraph.gui.tree;

import java.util.EventObject;

public class NodeEvent extends EventObject
{
	public TreeNodeData node;

	public NodeEvent(Object src, TreeNodeData node)
	{
		super(src);
		this.node = node;
	}
}
