/*
 * Builds a root holding one collapsed group with a single leaf, then renders the group after each
 * change to its notice, alert and pending counters. Each getTreeCellRendererComponent call sets
 * the background and the closed icon from the counters as they stand, so the colour depends on
 * which counters are non-zero at that moment. A final call on the leaf checks its tooltip.
 */
package comz.cbr.gui.tree.node;

import static org.junit.Assert.*;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The status-node renderer (under Xvfb). */
public class TreeNodeRendererTest {

    @Test
    public void collapsedBranchesAreColouredByTheirCounters() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(TreeNodeData.createWithIcons(null, null, "all", null, null, null));
        TreeNodeData groupData = TreeNodeData.createWithIcons(null, null, "group", null, null, null);
        DefaultMutableTreeNode group = new DefaultMutableTreeNode(groupData);
        group.add(new DefaultMutableTreeNode(TreeNodeData.createWithTooltip(null, null, "ping host", null, "tip", "desc")));
        root.add(group);
        JTree tree = new JTree(root);
        TreeNodeRenderer r = new TreeNodeRenderer();
        tree.setCellRenderer(r);
        // The colouring under test applies to collapsed branches, and a new JTree shows the group
        // unexpanded.
        assertTrue(tree.isCollapsed(new TreePath(group.getPath())));
        groupData.adjustNoticeCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        // One notice alone gives ALERT_COLOR. Adding an alert gives PENDING_COLOR, and dropping
        // the notice then gives NOTICE_COLOR, so each colour comes from the combination of
        // counters, not from one counter.
        assertEquals(NodeTree.ALERT_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustAlertCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertEquals(NodeTree.PENDING_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustNoticeCount(false);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        assertEquals(NodeTree.NOTICE_COLOR, r.getBackgroundNonSelectionColor());
        groupData.adjustPendingCount(true);
        r.getTreeCellRendererComponent(tree, group, false, false, false, 1, false);
        // Once a pending count is added, the closed icon becomes PENDING_ICON.
        assertSame(NodeTree.PENDING_ICON, r.getClosedIcon());
        // a leaf's tooltip is its hidden prefix ("") and its own text
        r.getTreeCellRendererComponent(tree, group.getFirstChild(), false, false, true, 2, false);
        assertEquals("tip", r.getToolTipText());
    }
}
