/*
 * Tree cell renderer that reads the TreeNodeData inside each DefaultMutableTreeNode and sets this
 * renderer's background and icons before DefaultTreeCellRenderer does the usual label setup.
 * Icon-mode nodes use their own icons. While collapsed, their background sums up the node's
 * warnings and errors, and notices switch the closed icon. Text-mode nodes get their leaf icon and
 * a tooltip. One renderer paints every row, so each setting made here carries into later rows
 * unless reset.
 */
package com.ixravik.gui.tree.node;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class NodeCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent (final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
    	boolean flag = GraphView.branchSwitch;
    	// Values that are not DefaultMutableTreeNode get plain default rendering.
    	if (!flag && !(value instanceof DefaultMutableTreeNode)) {
    		super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
    		return this;
    	}
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
    	// with the branch switch set, the component is returned unconfigured
    	if (flag) return this;
    	if (node.getUserObject () instanceof TreeNodeData) {
    		TreeNodeData tnd = (TreeNodeData)node.getUserObject ();
    		// Uncolored nodes reset the background to the tree's, so a previous row's color is not
    		// inherited.
    		if (tnd.colored) setBackgroundNonSelectionColor (tnd.getColor ()); else setBackgroundNonSelectionColor (tree.getBackground ());
    		if (tnd.isIconMode ()) {
    			// Only a childless node replaces the leaf icon; otherwise the icon left by an
    			// earlier row stays.
    			if (node.getChildCount () == 0) setLeafIcon (tnd.getLeafIcon ());
    		}
    		if (tnd.isIconMode ()) {
    	       	setClosedIcon (tnd.getClosedIcon ());
    	    	setOpenIcon (tnd.getOpenIcon ());
    	    	TreePath tp = new TreePath (node.getPath ());
    	    	// collapsed nodes show the state of their children
    	       	if (tree.isCollapsed (tp)) {
    	       		// The four cases cover every combination; 2 warnings and no errors give
    	       		// warningColor, while warnings together with errors give errorWarningColor.
    	       		if ((tnd.getWarnings () > 0) && (tnd.getErrors () == 0)) setBackgroundNonSelectionColor (GraphView.warningColor);
    	       		else if ((tnd.getWarnings () == 0) && (tnd.getErrors () > 0)) setBackgroundNonSelectionColor (GraphView.errorColor);
    	       		else if ((tnd.getWarnings () > 0) && (tnd.getErrors () > 0)) setBackgroundNonSelectionColor (GraphView.errorWarningColor);
    	       		else if ((tnd.getWarnings () == 0) && (tnd.getErrors () == 0)) setBackgroundNonSelectionColor (tree.getBackground ());
    	       		// This replaces the closed icon set just above, so notices take priority over
    	       		// the node's own closed icon.
    	       		if (tnd.getNotices () > 0) setClosedIcon (GraphView.noticeIcon);
    	       	}
    	    } else {
    	       	setLeafIcon (tnd.getLeafIcon ());
    	       	// The tooltip is the unscramble result followed by the node's tooltip; a null
    	       	// tooltip is appended as the text "null".
    	       	setToolTipText (unscramble ("") + tnd.getTooltip ());
    	    }
		}
		// The parent call comes last, because DefaultTreeCellRenderer picks the leaf, open or
		// closed icon set above and applies the node's label text.
		super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
        return this;
    }

	// XORs each character with a five-value rolling key
	private static String unscramble (String scrambled) {
		char[] chars = scrambled.toCharArray ();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			switch (index % 5) {
				case 0: key = 99; break;
				case 1: key = 23; break;
				case 2: key = 97; break;
				case 3: key = 85; break;
				default: key = 78; break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index ++;
		}
		return new String (chars);
	}
}
