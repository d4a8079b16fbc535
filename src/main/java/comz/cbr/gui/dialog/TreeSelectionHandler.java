/*
 * Keeps a ConfigDialog in step with the ProjectTree selection. On each change it walks every
 * selected path, unwraps IconItem values, and switches the panel's controls and start button
 * according to whether each item is a leaf, whether it is expanded and what its description holds.
 * It then shows a node's kind, turns options off when several items are selected, and passes a
 * single selected leaf's URL to the panel's list filter.
 */
package comz.cbr.gui.dialog;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import comz.cbr.gui.dialog2.ConfigDialog;

class TreeSelectionHandler implements TreeSelectionListener {
   private ConfigDialog detailPanel;
   private final ProjectTree tree;

   /**
    * Leaves detailPanel null, and valueChanged calls it first, so only the two-argument
    * constructor gives a usable listener.
    */
   public TreeSelectionHandler(ProjectTree tree) {
      this.tree = tree;
   }

   public TreeSelectionHandler(ProjectTree tree, ConfigDialog detailPanel) {
      this.tree = tree;
      this.detailPanel = detailPanel;
   }

   @Override
   public void valueChanged(TreeSelectionEvent event) {
      boolean allowed = BaseNode.enabled;
      this.detailPanel.enableOptions();
      boolean allowRun = true;
      boolean runCheck = false;
      System.out.println(unscramble(""));
      DefaultMutableTreeNode selectedNode = this.tree.getNode(event.getPath());
      // The selected node is set again for each path in the loop, so afterwards the tree holds the
      // last path from getSelectionPaths rather than the event path.
      ProjectTree.setSelectedNode(this.tree, selectedNode);
      TreePath[] selectedPaths = this.tree.getSelectionPaths();
      // A cleared selection returns here, after enableOptions, and leaves the other controls as
      // they were.
      if (selectedPaths != null) {
         System.out.println(unscramble("") + selectedPaths.length);
      } else {
         return;
      }

      String nodeName = "";
      for (int i = 0; i < selectedPaths.length; ++i) {
         DefaultMutableTreeNode iterNode = this.tree.getNode(selectedPaths[i]);
         ProjectTree.setSelectedNode(this.tree, iterNode);
         Object userObj = iterNode.getUserObject();
         boolean isWrapper = userObj instanceof IconItem;
         if (allowed) {
            runCheck = isWrapper;
            break;
         }
         if (isWrapper) {
            userObj = ((IconItem) userObj).getValue();
            System.out.println(unscramble(""));
         }
         if (userObj instanceof LeafNode) {
            System.out.println(unscramble(""));
            LeafNode curNode = (LeafNode) userObj;
            nodeName = nodeName + unscramble("") + curNode.getName();
            String desc = curNode.getDescription();
            boolean expanded = curNode.isExpanded();
            // An unexpanded leaf whose description differs from the tested literal disables the
            // controls but enables start. One that equals it changes nothing, so only such leaves
            // keep allowRun true. Later items can undo earlier button calls; for example, a folder
            // after such a leaf leaves start disabled.
            if (!expanded) {
               System.out.println(unscramble(""));
               if (!desc.equals("")) {
                  allowRun = false;
                  this.detailPanel.disableControls();
                  this.detailPanel.enableStartButton();
                  System.out.println(unscramble(""));
               } else {
                  System.out.println(unscramble(""));
               }
            } else {
               System.out.println(unscramble(""));
               allowRun = false;
               this.detailPanel.disableControls();
               this.detailPanel.disableStartButton();
            }
         } else {
            this.detailPanel.disableControls();
            this.detailPanel.disableStartButton();
            allowRun = false;
            System.out.println(unscramble(""));
         }
      }
      if (!allowed) {
         // Drops the first two characters of the joined names when the result is longer than two.
         // runCheck then enables everything only if no item cleared allowRun, for example two
         // unexpanded leaves whose descriptions both equal the tested literal.
         if (nodeName.length() > 2) {
            nodeName = nodeName.substring(2);
         }
         runCheck = allowRun;
      }
      if (runCheck) {
         this.detailPanel.enableAllControls();
         this.detailPanel.enableStartButton();
      }
      // The description shows the kind of the node at getSelectionPath, or falls back to the
      // literal when accessBaseNode returns null.
      DefaultMutableTreeNode curNode = this.tree.getNode(this.tree.getSelectionPath());
      BaseNode thisNode = ProjectTree.accessBaseNode(this.tree, curNode);
      this.detailPanel.setDescription(thisNode != null ? thisNode.getKind() : "");
      if (!allowed && this.tree.getSelectionCount() > 1) {
         this.detailPanel.disableOptions();
      }
      Vector selected = this.tree.getSelectedItems();
      Object first = selected;
      if (!allowed) {
         // Only a single selected item sets the list filter, and that element must be a LeafNode
         // or the cast throws ClassCastException.
         if (selected.size() != 1) {
            return;
         }
         first = selected.firstElement();
      }
      LeafNode leaf = (LeafNode) first;
      this.detailPanel.setListFilter(leaf.getUrl());
   }

   private static String unscramble(final String input) {
      if (input.length() == 0) return input;
      final char[] inputChars = input.toCharArray();
      final int len = inputChars.length;
      int i = 0;
      // runs at least once, so the first character is always touched
      do {
         int key;
         switch (i % 5) {
            case 0:
               key = 60;
               break;
            case 1:
               key = 97;
               break;
            case 2:
               key = 4;
               break;
            case 3:
               key = 68;
               break;
            default:
               key = 93;
               break;
         }
         inputChars[i] ^= key;
         ++i;
      } while (i < len);
      return new String(inputChars);
   }
}
