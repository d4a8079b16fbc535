package comz.cbr.gui.colordialog;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Worker thread that loads the children of a tree node and, when
 * some were loaded, queues an update of the tree on the event thread.
 * 
 */
class TreeNodeUpdater extends Thread {

    /**
     * TreeExpander that spawned this task.
     */
    private final TreeExpandListener tree;

    /**
     * Node to be loaded with child nodes.
     */
    private final DefaultMutableTreeNode node;

    /**
     * Directory that loads the child nodes.
     */
    private final DirectoryNode filter;

    /**
     * Creates a new instance of <code>TreeNodeUpdater</code> for the given
     * tree, directory, and tree-node.
     * 
     * @param dmTree
     *            the tree
     * @param dnDir
     *            the tree directory
     * @param dmtnNode
     *            the node to be loaded with data
     */
    TreeNodeUpdater(
            final TreeExpandListener dmTree,
            final DirectoryNode dnDir,
            final DefaultMutableTreeNode dmtnNode) {

        tree = dmTree;
        filter = dnDir;
        node = dmtnNode;
    }

    /**
     * Loads the node with data from the filter.
     * 
     */
    public void run() {


        boolean blnTest;

        DirectoryNode dnDir = filter;

        blnTest = Flags.active;

        if (!blnTest) {

            if (null == dnDir) {

                // there's no filter
                return;

            }
            dnDir = filter;
        }
        blnTest = dnDir.loadChildren(node);

        if (blnTest) {

            // the node loaded some child-nodes - make the tree update
            // itself
            SwingUtilities.invokeLater(new ReloadTask(this));

        }
    }

    /**
     * Returns the tree node.
     * 
     * @param work
     *            the updater
     * @return the node
     */
    static DefaultMutableTreeNode getNode(TreeNodeUpdater work) {
        return work.node;
    }

    /**
     * Returns the tree.
     * 
     * @param work
     *            the updater
     * @return the tree
     */
    static TreeExpandListener getTree(TreeNodeUpdater work) {
        return work.tree;
    }

}
