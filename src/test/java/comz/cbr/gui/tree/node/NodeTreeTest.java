package comz.cbr.gui.tree.node;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** J7: the tree of status nodes (under Xvfb). */
public class NodeTreeTest {

    DefaultMutableTreeNode root = new DefaultMutableTreeNode(TreeNodeData.createWithIcons(null, null, "all", null, null, null));
    TreeNodeData groupData = TreeNodeData.createWithIcons(null, null, "group", null, null, null);
    DefaultMutableTreeNode group = new DefaultMutableTreeNode(groupData);
    TreeNodeData leafData = TreeNodeData.createWithTooltip(null, null, "ping host", null, "tip", "desc");

    NodeTree build() {
        group.add(new DefaultMutableTreeNode(leafData));
        root.add(group);
        NodeTree t = new NodeTree(root);
        t.setSize(300, 200);
        t.doLayout();
        t.getTree().setSize(300, 200);
        return t;
    }

    MouseEvent at(JTree tree, int row, int id, int mods, int clicks) {
        Rectangle r = tree.getRowBounds(row);
        return new MouseEvent(tree, id, 0, mods, r.x + 2, r.y + 2, clicks, false);
    }

    @Test
    public void doubleClickOnALeafIsSentToTheListeners() {
        NodeTree t = build();
        JTree tree = t.getTree();
        tree.expandRow(1);
        final List<TreeNodeData> seen = new ArrayList<TreeNodeData>();
        t.addTreeNodeListener(e -> seen.add(e.node));
        tree.setSelectionRow(2);
        tree.dispatchEvent(at(tree, 2, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 2));
        tree.dispatchEvent(at(tree, 2, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 1));
        tree.dispatchEvent(at(tree, 1, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 2));
        assertEquals(1, seen.size());
        assertSame(leafData, seen.get(0));
    }

    @Test
    public void rightClickSelectsTheRowOnlyWhenThereIsAPopup() {
        NodeTree t = build();
        JTree tree = t.getTree();
        tree.setSelectionRow(0);
        tree.dispatchEvent(at(tree, 1, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, 1));
        assertEquals(0, tree.getMinSelectionRow());
        javax.swing.JFrame f = new javax.swing.JFrame();
        f.add(t);
        f.setSize(300, 200);
        f.setVisible(true);
        JPopupMenu popup = new JPopupMenu();
        popup.add("x");
        t.setPopupMenu(popup);
        tree.dispatchEvent(at(tree, 1, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, 1));
        assertEquals(1, tree.getMinSelectionRow());
        assertTrue(popup.isVisible());
        f.dispose();
    }

    @Test
    public void collapsedBranchesAreColouredByTheirCounters() {
        NodeTree t = build();
        JTree tree = t.getTree();
        TreeNodeRenderer r = (TreeNodeRenderer) tree.getCellRenderer();
        assertTrue(tree.isCollapsed(new TreePath(group.getPath())));
        groupData.adjustNoticeCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertEquals(NodeTree.ALERT_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustAlertCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertEquals(NodeTree.PENDING_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustNoticeCount(false);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertEquals(NodeTree.NOTICE_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustPendingCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertSame(NodeTree.PENDING_ICON, r.getClosedIcon());
        // a leaf's tooltip is its hidden prefix ("") and its own text
        r.getTreeCellRendererComponent(tree, group.getFirstChild(), false, false, true, 2, false);
        assertEquals("tip", r.getToolTipText());
    }
}
