/*
 * Mouse listener for a GraphTree. A right-button press selects the row under the pointer, but only
 * when the owner has a selection and GraphTree.canSelect allows it. An even-numbered left click on
 * a text node asks the tree to fire a NodeEvent for that node. The static TreeNodeData.active flag
 * changes which of these checks apply.
 */
package comz.cbr.watcdogGraph.gui.tree;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeMouseHandler extends MouseAdapter
{
	private final GraphTree tree;

	TreeMouseHandler(GraphTree tree)
	{
		this.tree = tree;
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
		boolean active = TreeNodeData.active;
		// This is non-zero only when the right button is among the event's modifiers.
		int modifiers = event.getModifiers() & InputEvent.BUTTON3_MASK;

		if (!active && (modifiers == 0 || (tree.owner.getSelectionCount() <= 0)))
			return;

		if (active && modifiers <= 0)
			return;

		if (active || (tree.getPathForLocation(event.getX(), event.getY()) != null))
			if (active || GraphTree.canSelect(tree))
				tree.selectAt(event.getX(), event.getY());
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		boolean active = TreeNodeData.active;
		int modifiers = event.getModifiers() & InputEvent.BUTTON1_MASK;

		if (!active) if (modifiers == 0) return;

		if (!active) if ((tree.owner.getSelectionCount() <= 0)) return;

		// Click counts of 2, 4 and so on qualify, so a double click fires once and a quadruple
		// click fires again.
		if (active ? modifiers == 0 : (event.getClickCount() % 2) == 0)
		{
			TreePath treePath = tree.getPathForLocation(event.getX(), event.getY());
			Object component = treePath;

			if (!active)
			{
				if (treePath == null) return;
				// The last path component is the clicked node, and it must carry a TreeNodeData
				// user object for the cast below.
				component = treePath.getPathComponent(treePath.getPathCount() - 1);
			}

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) component;
			TreeNodeData nodeData = (TreeNodeData) node.getUserObject();

			// Only nodes whose expanded flag is false, meaning text nodes, fire the event.
			if (!nodeData.isExpanded()) tree.fireNodeEvent(new NodeEvent(this, nodeData));
		}
	}
}
