/*
 * Builds a JTree over a DefaultTreeModel whose root is created from the constructor's name and
 * cached in rootNode. Every add method funnels into addNode, which wraps the child's text in a
 * TreeNodeData carrying a kind icon, and every find method funnels into findNode, which walks the
 * tree by name and optionally by that icon. Because kinds are compared by icon identity, the icon
 * fields of the same tree instance must be used both for adding and for finding. KindIcon draws
 * those kind markers as coloured dots.
 */
package com.ixravik.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.ixravik.gui.tree.node.NodeCellRenderer;
import com.ixravik.gui.tree.node.TreeNodeData;

/**
 * The hub's trees (profiles, tests, search): each node holds a TreeNodeData
 * whose text is the node's name and whose leaf icon tells the node's kind.
 */
public class ProfileTree extends JTree {
	/**
	 * Same object as the model's root; every search starts here and never returns it.
	 */
	public DefaultMutableTreeNode rootNode;
	/**
	 * Icons are matched by identity in findNode, so a caller must pass these very fields of the
	 * same tree; each tree builds its own instances.
	 */
	public Icon folderIcon = new KindIcon(new Color(0xC0A000));
	public Icon groupIcon = new KindIcon(new Color(0x2060C0));
	public Icon itemIcon = new KindIcon(new Color(0x20A040));
	public Icon leafIcon = new KindIcon(new Color(0x808080));
	public Icon profileIcon = new KindIcon(new Color(0x8040C0));
	public Icon signalIcon = new KindIcon(new Color(0xC04020));

	public ProfileTree(String rootName) {
		super(new DefaultTreeModel(new DefaultMutableTreeNode(rootName)));
		rootNode = (DefaultMutableTreeNode) getModel().getRoot();
		setCellRenderer(new NodeCellRenderer());
		setShowsRootHandles(true);
	}

	public Object getRoot() {
		return rootNode;
	}

	public DefaultMutableTreeNode getSelectedNode() {
		TreePath path = getSelectionPath();
		// Null when nothing is selected; with several rows selected, the node of the first
		// selected path.
		return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	public DefaultMutableTreeNode getActiveNode() {
		return getSelectedNode();
	}

	public DefaultMutableTreeNode getDefaultSelection() {
		return getSelectedNode();
	}

	/** Adds child under parent (the root when null) and shows it if asked. */
	public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible, Icon icon) {
		if (parent == null) parent = rootNode;
		// The child is stored as its String.valueOf text, so a null child becomes the text "null".
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(
				TreeNodeData.createTextNode(getFont(), null, String.valueOf(child), icon, null, null));
		((DefaultTreeModel) getModel()).insertNodeInto(node, parent, parent.getChildCount());
		// scrollPathToVisible also expands the parent path so the new node can be seen.
		if (shouldBeVisible) scrollPathToVisible(new TreePath(node.getPath()));
		return node;
	}

	public DefaultMutableTreeNode addTopNode(Object child, Icon icon) {
		return addNode(rootNode, child, true, icon);
	}

	public DefaultMutableTreeNode addChild(DefaultMutableTreeNode parent, String child, Icon icon) {
		return addNode(parent, child, true, icon);
	}

	public DefaultMutableTreeNode appendChild(DefaultMutableTreeNode parent, Object child, Icon icon) {
		return addNode(parent, child, false, icon);
	}

	public DefaultMutableTreeNode insertChild(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible, Icon icon) {
		return addNode(parent, child, shouldBeVisible, icon);
	}

	/** The first node named name, of any kind. */
	public DefaultMutableTreeNode findNode(String name) {
		return findNode(name, null);
	}

	/** The first node named name whose kind is icon (any kind when null). */
	public DefaultMutableTreeNode findNode(String name, Icon icon) {
		// Breadth-first, so with duplicate names the shallowest match wins, then the earliest
		// sibling.
		for (Enumeration e = rootNode.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object data = node.getUserObject();
			// Compares the user object's String.valueOf text, so a null name never matches.
			if (node == rootNode || !String.valueOf(data).equals(name)) continue;
			// A user object that is not a TreeNodeData matches only when icon is null.
			if (icon == null || (data instanceof TreeNodeData && ((TreeNodeData) data).getLeafIcon() == icon))
				return node;
		}
		return null;
	}

	public DefaultMutableTreeNode findChild(Object name, Icon icon) {
		return findNode(String.valueOf(name), icon);
	}

	public DefaultMutableTreeNode findChild(String name, boolean select, Icon icon) {
		DefaultMutableTreeNode node = findNode(name, icon);
		// The selection changes only when a node was found; a miss leaves it as it was.
		if (select && node != null) setSelectionPath(new TreePath(node.getPath()));
		return node;
	}

	public DefaultMutableTreeNode locateNode(Object name, Icon icon) {
		return findNode(String.valueOf(name), icon);
	}

	public void removeNode(DefaultMutableTreeNode node) {
		// Null, the root and detached nodes have no parent to be removed from and are left alone;
		// the model call fires the removal event.
		if (node != null && node.getParent() != null) ((DefaultTreeModel) getModel()).removeNodeFromParent(node);
	}

	public void selectNode(String name) {
		DefaultMutableTreeNode node = findNode(name);
		if (node != null) setSelectionPath(new TreePath(node.getPath()));
	}

	/** A dot in the colour of a node kind. */
	static class KindIcon implements Icon {
		private final Color color;

		KindIcon(Color color) {
			this.color = color;
		}

		/**
		 * Draws a 10-pixel dot inset 2 pixels, so within its 14-pixel box it leaves 2 pixels spare
		 * on every side.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillOval(x + 2, y + 2, 10, 10);
		}

		public int getIconWidth() {
			return 14;
		}

		public int getIconHeight() {
			return 14;
		}
	}
}
