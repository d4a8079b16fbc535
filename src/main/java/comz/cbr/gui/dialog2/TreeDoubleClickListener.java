package comz.cbr.gui.dialog2;

import comz.cbr.gui.dialog.IconItem;
import comz.cbr.gui.dialog.LeafNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  Double click listener for the tree view
 *
 *
 */
class TreeDoubleClickListener extends MouseAdapter {
  /**
   *  Reference of ConfigDialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a TreeDoubleClickListener
   *
   *@param  d  Reference of dialog
   */
  TreeDoubleClickListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when a user clicks on the tree view
   *
   *@param  e  Mouse event
   */
  public void mouseClicked(MouseEvent e) {
    int is = ConfigDialog.state;
    if (e.getClickCount() != 2) {
      return;
    }
    TreePath selPath = ConfigDialog.accessListView(dialog).getPathForLocation(e.getX(), e.getY());
    if (selPath == null) {
      return;
    }
    DefaultMutableTreeNode node = ConfigDialog.accessTree(dialog).getNode(selPath);
    Object o = node;
    if (is == 0) {
    if (o == null) {
      return;
    }
    o = node.getUserObject();
    }
    boolean isLeaf = o instanceof IconItem;
    if (is == 0) {
    if (isLeaf) {
      o = ((IconItem) o).getValue();
    }
    if (is != 0) {
      return;
    }
    isLeaf = o instanceof LeafNode;
    }

    if (!isLeaf) {
      return;
    }
    LeafNode item = (LeafNode) o;
    if (item.getDescription().equals("")) {
      ConfigDialog.accessProcessSelection(dialog);
    }
  }
}
