/*
 * A tree cell renderer that styles each DefaultMutableTreeNode from its TreeNodeData, then hands
 * off to DefaultTreeCellRenderer. Icon nodes, whose expanded flag is true, get their open and
 * closed icons. When collapsed, they also get a GraphTree background chosen from their warning and
 * highlight counts, plus an error icon when errors exist. Text nodes get their leaf icon and a
 * tooltip. When the static TreeNodeData.active flag is set, the renderer returns without
 * configuring anything.
 */
package comz.cbr.watcdogGraph.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class NodeRenderer extends DefaultTreeCellRenderer
{
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
	                                              boolean expanded, boolean leaf, int row,
	                                              boolean hasFocus)
	{
		boolean active = TreeNodeData.active;
		Object nodeObj = value;

		// A value that is not a tree node gets the default rendering untouched.
		if (!active) if (!(nodeObj instanceof DefaultMutableTreeNode)) { super.getTreeCellRendererComponent(tree, value, isSelected, expanded,
				leaf, row, hasFocus); return this;}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodeObj;

		// With the flag set, the superclass is not called, so the component keeps whatever state
		// the last rendered cell left.
		if (active) return this;

		if (node.getUserObject() instanceof TreeNodeData)
		{
			TreeNodeData nodeData = (TreeNodeData) node.getUserObject();

			// set background color
			if (!active)
			{
				// The background is set for every data node, so a colour from the previous cell
				// does not carry over into this one.
				if (!nodeData.customBackground) setBackgroundNonSelectionColor(tree.getBackground());
				else setBackgroundNonSelectionColor(nodeData.getBackground());
			}

			if (active) setBackgroundNonSelectionColor(tree.getBackground());

			// set icons
			boolean b = nodeData.isExpanded();

			// An icon node with no children is drawn with its leaf icon.
			if (!active)
				if (b) if (!active)
						if (node.getChildCount() == 0) setLeafIcon(nodeData.getLeafIcon());

			if (!active) b = nodeData.isExpanded();

			if (b)
			{
				setClosedIcon(nodeData.getClosedIcon());
				setOpenIcon(nodeData.getOpenIcon());
				// Collapse state comes from the JTree via this node's path. For example, a
				// collapsed node with warningCount 2 and highlightCount 0 gets warningColor, while
				// an expanded node keeps the colour set earlier.
				TreePath treePath = new TreePath(node.getPath());

				// background of a collapsed node follows its warning and highlight counters
				if (nodeData.getWarningCount() > 0 && tree.isCollapsed(treePath) && nodeData.getHighlightCount() == 0)
					setBackgroundNonSelectionColor(GraphTree.warningColor);
				else if (nodeData.getWarningCount() == 0 && tree.isCollapsed(treePath) && nodeData.getHighlightCount() > 0)
					setBackgroundNonSelectionColor(GraphTree.highlightColor);
				else if (nodeData.getWarningCount() > 0 && tree.isCollapsed(treePath) && nodeData.getHighlightCount() > 0)
					setBackgroundNonSelectionColor(GraphTree.warningHighlightColor);
				else if (nodeData.getWarningCount() == 0 && tree.isCollapsed(treePath) && nodeData.getHighlightCount() == 0)
					setBackgroundNonSelectionColor(tree.getBackground());

				// While the node is collapsed and holds any errors, GraphTree.errorIcon replaces
				// the closed icon set just above.
				if (tree.isCollapsed(treePath) && nodeData.getErrorCount() > 0)
				{
					setClosedIcon(GraphTree.errorIcon);
				}
			}
			else
			{
				// The tooltip is the decoded prefix followed by the node's own tooltip text.
				setLeafIcon(nodeData.getLeafIcon());
				setToolTipText(decodeString("") + nodeData.getTooltip());
			}
		}

		// The superclass runs last, so it uses the icons and colours set above, and the label
		// comes from the user object's toString.
		super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
		return this;
	}

	/**
	 * Uses the same XOR scheme as NumericDocument's helper, but with its own five keys cycled by
	 * index modulo 5.
	 */
	private static String decodeString(String value)
	{
		char[] chars = value.toCharArray();
		int i = 0;

		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 115;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			++i;
		}
		while (i < chars.length);

		return new String(chars);
	}
}
