package comz.cbr.gui.tree.node;

import java.util.EventListener;

public interface TreeNodeListener extends EventListener
{
	/** Fired when a non-branch node is clicked. */
	public void onNodeSelected(NodeEvent e);
}
