/*
 * On each tree expansion, finds the expanded node and its FolderNode and starts a new
 * TreeNodeLoader thread to fill it, so loading runs off the thread that delivered the event.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeExpansionHandler implements TreeExpansionListener {
   private final ProjectTree tree;

   TreeExpansionHandler(ProjectTree tree) {
      this.tree = tree;
   }

   /**
    * Collapsing does nothing, so a node's children stay in place.
    */
   public void treeCollapsed(TreeExpansionEvent event) {
   }

   public void treeExpanded(TreeExpansionEvent event) {
      DefaultMutableTreeNode curNode = this.tree.getNode(event.getPath());
      FolderNode folderNode = ProjectTree.accessFolderNode(this.tree, curNode);
      Thread thread = new TreeNodeLoader(this, folderNode, curNode);
      thread.start();
   }

   static ProjectTree getTree(TreeExpansionHandler handler) {
      return handler.tree;
   }
}
