/*
 * Worker thread that calls loadChildren on a FolderNode for one tree node and, if that returns
 * true, queues a ReloadTask built with this loader on the event dispatch thread. The two
 * package-level static accessors let other classes in the package read a given loader's node and
 * owner.
 */
package comz.cbr.gui.dialog;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Loads the children of a node in the background and, when that succeeds,
 * schedules a reload on the event dispatch thread.
 */
class TreeNodeLoader extends Thread {
    private final TreeExpansionHandler owner;
    private final DefaultMutableTreeNode node;
    private final FolderNode checker;
    TreeNodeLoader(TreeExpansionHandler owner, FolderNode checker,
                   DefaultMutableTreeNode node) {
        this.owner = owner;
        this.checker = checker;
        this.node = node;
    }

    public void run() {
        do {
            FolderNode checker2 = checker;
            do {
                if (BaseNode.enabled)
                    break ;
                // While the flag is clear a null checker ends the thread without loading anything.
                if (null == checker2)
                    return;
                checker2 = checker;
            } while (false);
            // Loading runs on this worker thread; only the reload is handed to the event dispatch
            // thread, and nothing is queued when loadChildren returns false.
            if (checker2.loadChildren(node))
                SwingUtilities.invokeLater(new ReloadTask(this));
        } while (false);
    }

    static DefaultMutableTreeNode getNode(TreeNodeLoader loader) {
        return loader.node;
    }

    static TreeExpansionHandler getOwner(TreeNodeLoader loader) {
        return loader.owner;
    }
}
