/*
 * Shows test results as a two-level Swing tree: target nodes under a hidden root, with test nodes
 * under each target. addNode and findNode find targets and tests by comparing the string form of
 * each node's user object. Both therefore rely on those texts being unique within one parent.
 * Clicks on the tree go to a NodeMouseHandler and to any listener added to the panel. After each
 * insertion a RefreshTask is queued, and refresh opens every row. The static colours and icon are
 * shared by every view.
 */
package com.ixravik.gui.tree.node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.ixravik.gui.tree.ProfileTree;

/**
 * The status tree of tests: target nodes with their tests below, coloured by
 * NodeCellRenderer from the warnings, errors and notices each node holds.
 */
public class GraphView extends JPanel {
	public static boolean branchSwitch = false;
	public static Color warningColor = Color.yellow;
	public static Color errorColor = Color.red;
	public static Color errorWarningColor = Color.orange;
	public static Icon noticeIcon = UIManager.getIcon("OptionPane.informationIcon");

	/** a ProfileTree, so that the hub's tree editor can remove its nodes */
	public ProfileTree tree = new ProfileTree("Tests");
	/**
	 * Taken from the ProfileTree, so nodes inserted through model appear under the root that the
	 * tree displays.
	 */
	DefaultMutableTreeNode rootNode = tree.rootNode;
	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
	JPopupMenu popup = new JPopupMenu();

	public GraphView() {
		super(new BorderLayout());
		tree.setRootVisible(false);
		tree.addMouseListener(new NodeMouseHandler(this));
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/** Listeners of the view hear the clicks on its tree. */
	public synchronized void addMouseListener(java.awt.event.MouseListener l) {
		super.addMouseListener(l);
		// Field initializers run only after the JPanel constructor returns, so a call made during
		// that constructor finds tree null and registers on the panel alone.
		if (tree != null) tree.addMouseListener(l);
	}

	public static void refresh(GraphView view) {
		view.tree.expandPath(new TreePath(view.rootNode.getPath()));
		// getRowCount is read again on each pass, so rows revealed by expanding row i are reached
		// and expanded too, leaving the whole tree open.
		for (int i = 0; i < view.tree.getRowCount(); i++) view.tree.expandRow(i);
		view.tree.repaint();
	}

	public static boolean isPopupEnabled(GraphView view) {
		// True only once at least one item has been added to the popup; an empty menu counts as
		// disabled.
		return view.popup.getComponentCount() > 0;
	}

	public TreePath getPathForLocation(int x, int y) {
		return tree.getPathForLocation(x, y);
	}

	public void showPopup(int x, int y) {
		popup.show(tree, x, y);
	}

	/** Adds the test node under its target's node (made when missing); returns the test node. */
	public DefaultMutableTreeNode addNode(String target, String testName, String tooltip) {
		// Test names are not checked for duplicates: adding the same name twice makes two nodes,
		// and findNode returns the first of them.
		DefaultMutableTreeNode parent = findChild(rootNode, target);
		if (parent == null) {
			parent = new DefaultMutableTreeNode(TreeNodeData.createIconNode(tree.getFont(), null, target, null,
					UIManager.getIcon("Tree.openIcon"), UIManager.getIcon("Tree.closedIcon")));
			// Inserting through the model rather than the node fires the events the JTree needs to
			// show the new node.
			model.insertNodeInto(parent, rootNode, rootNode.getChildCount());
		}
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(TreeNodeData.createTextNode(tree.getFont(), null,
				testName, UIManager.getIcon("Tree.leafIcon"), tooltip, tooltip));
		model.insertNodeInto(node, parent, parent.getChildCount());
		// The task is queued on the event thread, so it runs after the insertion events above have
		// been handled.
		SwingUtilities.invokeLater(new RefreshTask(this));
		return node;
	}

	/** The node of test testName on target, or null. */
	public DefaultMutableTreeNode findNode(String target, String testName) {
		DefaultMutableTreeNode parent = findChild(rootNode, target);
		return parent == null ? null : findChild(parent, testName);
	}

	private static DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, String text) {
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
			// String.valueOf turns a null user object into the text "null" instead of failing.
			if (String.valueOf(child.getUserObject()).equals(text)) return child;
		}
		return null;
	}

	public TreeNodeData getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		if (path == null) return null;
		// Null both when nothing is selected and when the selected node holds something other than
		// a TreeNodeData.
		Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		return o instanceof TreeNodeData ? (TreeNodeData) o : null;
	}

	/** The texts of all test nodes. */
	public Vector getValues() {
		Vector values = new Vector();
		for (Enumeration e = rootNode.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			// A target with no tests is also a leaf, so its text is included too; the order is
			// depth-first postorder, with the first target's tests first.
			if (n.isLeaf() && n != rootNode) values.addElement(String.valueOf(n.getUserObject()));
		}
		return values;
	}

	/** The text of the selected node, or null. */
	public String getText() {
		TreeNodeData data = getSelectedNode();
		return data == null ? null : data.getText();
	}
}
