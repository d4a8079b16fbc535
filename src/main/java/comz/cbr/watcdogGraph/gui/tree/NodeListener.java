/*
 * Listener contract for being told about a NodeEvent on a tree node.
 */
package comz.cbr.watcdogGraph.gui.tree;

import java.util.EventListener;

public interface NodeListener extends EventListener
{
	void onNodeEvent(NodeEvent event);
}
