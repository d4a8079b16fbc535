package comz.cbr.gui.dialog;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class ReloadTask implements Runnable {
   private final ChildLoader worker;

   ReloadTask(ChildLoader worker) {
      this.worker = worker;
   }

   @Override
   public void run() {
      TreeExpansionHandler handler = ChildLoader.getOwner(this.worker);
      ProjectTree tree = TreeExpansionHandler.getTree(handler);
      DefaultTreeModel model = tree.treeModel;
      DefaultMutableTreeNode parent = ChildLoader.getNode(this.worker);
      model.reload(parent);
   }
}
