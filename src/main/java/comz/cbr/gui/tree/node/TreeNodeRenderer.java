package comz.cbr.gui.tree.node;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeNodeRenderer extends DefaultTreeCellRenderer
{
	/**
 	 * Renders tree nodes whose user object is a TreeNodeData.
 	 *
	 * @param tree tree component
	 * @param value node being rendered
	 * @param sel <code>true</code> if the node is selected
	 * @param expanded <code>true</code> if the node is an expanded branch
	 * @param leaf <code>true</code> if the node is a leaf
	 * @param row row number
	 * @param hasFocus <code>true</code> if the node has focus
	 */
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
	{
		final int mode = TreeNodeData.mode;
		if(mode == 0)
		{
			if(!(value instanceof DefaultMutableTreeNode))
			{
			// not a tree node: default rendering
				super.getTreeCellRendererComponent(tree,  value,  sel, expanded, leaf, row, hasFocus);
				return this;
			}
		}
		final DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		if(mode != 0)
		{
			return this;
		}
		if(node.getUserObject() instanceof TreeNodeData)
		{
			// break out its userObject...
			final TreeNodeData data = (TreeNodeData) node.getUserObject();
			Color bgColor;
			if(mode == 0)
			{
				if(data.tinted)
				{
					bgColor = data.getBackgroundColor();
				}
				else
				{
					bgColor = tree.getBackground();
				}
				setBackgroundNonSelectionColor(bgColor);
			}
			if(mode != 0)
			{
				bgColor = tree.getBackground();
				setBackgroundNonSelectionColor(bgColor);
			}

			boolean treeNodeIsBranch = data.isBranch();
			if(mode == 0)
			{
				if(treeNodeIsBranch)
				{
					treeNodeIsBranch = node.getChildCount() == 0;
					if(mode == 0)
					{
			// a branch without children is shown with its leaf icon
						if(treeNodeIsBranch)
						{
							setLeafIcon(data.getLeafIcon());
						}
						treeNodeIsBranch = data.isBranch();
					}
				}
				else
				{
					treeNodeIsBranch = data.isBranch();
				}
			}
			if(treeNodeIsBranch)
			{
				setClosedIcon(data.getClosedIcon());
				setOpenIcon(data.getOpenIcon());
				
				TreePath path = new TreePath(node.getPath());
				if(data.getNoticeCount() > 0 && tree.isCollapsed(path) && data.getAlertCount() == 0)
				{
					setBackgroundNonSelectionColor(NodeTree.ALERT_COLOR);
				}
				else if(data.getNoticeCount() == 0 && tree.isCollapsed(path) && data.getAlertCount() > 0)
				{
					setBackgroundNonSelectionColor(NodeTree.NOTICE_COLOR);
				}
				else if(data.getNoticeCount() > 0 && tree.isCollapsed(path) && data.getAlertCount() > 0)
				{
					setBackgroundNonSelectionColor(NodeTree.PENDING_COLOR);
				}
				else if(data.getNoticeCount() == 0 && tree.isCollapsed(path) && data.getAlertCount() == 0)
				{
					setBackgroundNonSelectionColor(tree.getBackground());
				}
				if(tree.isCollapsed(path))
				{
					if(data.getPendingCount() > 0)
					{
						setClosedIcon(NodeTree.PENDING_ICON);
					}
				}
				super.getTreeCellRendererComponent(tree,  value,  sel, expanded, leaf, row, hasFocus);
				return this;
			}
			else
			{
				setLeafIcon(data.getLeafIcon());
			}
			setToolTipText(unscramble("")+data.getTooltip());
		}
		super.getTreeCellRendererComponent(tree,  value,  sel, expanded, leaf, row, hasFocus);
		return this;
	}

	private static String unscramble(String s)
	{
		final char[] chars = s.toCharArray();
		final int length = chars.length;
		int i = 0;
		// a string of one character is decoded before the first bounds check
		boolean check = length != 1;
		while(true)
		{
			if(check)
			{
				if(i >= length)
				{
					return new String(chars);
				}
			}
			int key;
			switch(i % 5)
			{
			case 0:
				key = 125;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 125;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 26;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
			check = true;
		}
	}
}
