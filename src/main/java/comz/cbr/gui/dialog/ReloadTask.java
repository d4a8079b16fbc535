/*
 * Reaches the tree model through the loader's handler and tree, then reloads the loader's node,
 * which notifies the model's listeners that the structure below that node changed.
 */
package comz.cbr.gui.dialog;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class ReloadTask implements Runnable {
   private final TreeNodeLoader worker;

   ReloadTask(TreeNodeLoader worker) {
      this.worker = worker;
   }

   @Override
   public void run() {
      TreeExpansionHandler handler = TreeNodeLoader.getOwner(this.worker);
      ProjectTree tree = TreeExpansionHandler.getTree(handler);
      DefaultTreeModel model = tree.treeModel;
      DefaultMutableTreeNode parent = TreeNodeLoader.getNode(this.worker);
      model.reload(parent);
   }
}
