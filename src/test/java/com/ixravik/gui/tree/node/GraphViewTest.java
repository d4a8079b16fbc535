/*
 * Builds a GraphView with three tests on two targets, then checks lookup by target and test name
 * and the order of values. It then selects a node on the event thread and calls the cell renderer
 * directly for a collapsed target, after raising that target's warning and then its error state.
 */
package com.ixravik.gui.tree.node;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The status tree of tests groups tests by target and colours a closed target by its children's state. */
public class GraphViewTest {
    @Test
    public void testsGroupUnderTheirTargetAndClosedTargetsShowWarnings() throws Exception {
        GraphView view = new GraphView();
        view.addNode("10.0.0.1", "ping", "icmp");
        DefaultMutableTreeNode dns = view.addNode("10.0.0.1", "dns", "udp");
        view.addNode("10.0.0.2", "http", "tcp");
        assertSame(dns, view.findNode("10.0.0.1", "dns"));
        assertNull(view.findNode("10.0.0.2", "dns"));
        // getValues lists the test names in insertion order, across all targets.
        assertEquals(Arrays.asList("ping", "dns", "http"), view.getValues());

        // An empty task queued on the event thread runs only after the tasks queued before it. So
        // when invokeAndWait returns, the view's pending refresh has finished.
        javax.swing.SwingUtilities.invokeAndWait(() -> { }); // the refresh task has expanded the rows
        javax.swing.SwingUtilities.invokeAndWait(() -> view.tree.setSelectionPath(new TreePath(dns.getPath())));
        assertEquals("dns", view.getText());

        DefaultMutableTreeNode target = (DefaultMutableTreeNode) dns.getParent();
        TreeNodeData data = (TreeNodeData) target.getUserObject();
        data.adjustWarnings(true);
        javax.swing.SwingUtilities.invokeAndWait(() -> view.tree.collapsePath(new TreePath(target.getPath())));
        NodeCellRenderer r = (NodeCellRenderer) view.tree.getCellRenderer();
        // The renderer is called with expanded set to false. With only warnings set the background
        // is warningColor; once errors are also set it becomes errorWarningColor.
        r.getTreeCellRendererComponent(view.tree, target, false, false, false, 0, false);
        assertEquals(GraphView.warningColor, r.getBackgroundNonSelectionColor());
        data.adjustErrors(true);
        r.getTreeCellRendererComponent(view.tree, target, false, false, false, 0, false);
        assertEquals(GraphView.errorWarningColor, r.getBackgroundNonSelectionColor());
    }
}
