/*
 * Mouse listener for a NodeTree that passes right-button presses to the tree's handlePress and
 * fires a NodeEvent for left-button clicks on non-branch nodes. When TreeNodeData.mode is zero, a
 * press also needs a selection, a node under the cursor and permission from canDrag. In that mode
 * a click also needs a selection and an even click count.
 */
package comz.cbr.gui.tree.node;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeMouseHandler extends MouseAdapter
{
	private final NodeTree tree;
	
	TreeMouseHandler(NodeTree tree)
	{
		this.tree = tree;
	}
	
	public void mousePressed(MouseEvent e)
	{
		final int mode = TreeNodeData.mode;
		// Only right-button presses go any further.
		if((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
		{
			return;
		}
		if(mode == 0)
		{
			if(tree.delegate.getSelectionCount() <= 0)
			{
				return;
			}
			if(tree.getPathForLocation(e.getX(), e.getY()) == null)
			{
				return;
			}
			if(!NodeTree.canDrag(tree))
			{
				return;
			}
		}
		tree.handlePress(e.getX(), e.getY());
	}
	
	public void mouseClicked(MouseEvent e)
	{
		final int mode = TreeNodeData.mode;
		int check = e.getModifiers() & InputEvent.BUTTON1_MASK;
		if(mode == 0)
		{
			if(check == 0)
			{
				return;
			}
			if(tree.delegate.getSelectionCount() <= 0)
			{
				return;
			}
			// This is zero for an even click count, so a double-click (count 2) goes on and a
			// single click (count 1) is ignored.
			check = e.getClickCount() % 2;
		}
		if(check == 0)
		{
			final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			Object component = path;
			if(mode == 0)
			{
				if(path == null)
				{
					return;
				}
				// The last component is the clicked node; its user object is cast to TreeNodeData,
				// so any other type throws a ClassCastException.
				component = path.getPathComponent(path.getPathCount() - 1);
			}
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode) component;
			final TreeNodeData data = (TreeNodeData) node.getUserObject();
			if(!data.isBranch())
			{
				tree.fireNodeEvent(new NodeEvent(this, data));
			}
		}
	}
}
