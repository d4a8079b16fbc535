/*
 * Applies the same selection walk as TreeSelectionHandler to a MainFrame. Each selected path is
 * unwrapped from IconItem and checked for being a leaf, for its expanded flag and for its
 * description, and these switch the panel's controls and run button. Controls and run are enabled
 * together only when every selected item passes. The kind of the node at getSelectionPath becomes
 * the description, and options are turned off when several items are selected or when
 * BaseNode.enabled is set. Unlike the dialog handler, it sets no list filter.
 */
package comz.cbr.gui.dialog;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeSelectionUpdater implements TreeSelectionListener {
   private MainFrame panel;
   private final ProjectTree tree;

   /**
    * panel stays null here, and valueChanged calls it at once, so the listener needs the
    * two-argument constructor.
    */
   public TreeSelectionUpdater(ProjectTree tree) {
      this.tree = tree;
   }

   public TreeSelectionUpdater(ProjectTree tree, MainFrame panel) {
      this.tree = tree;
      this.panel = panel;
   }

   public void valueChanged(TreeSelectionEvent event) {
      boolean enabled = BaseNode.enabled;
      this.panel.enableOptions();
      boolean leaf = true;
      boolean runCheck = false;
      System.out.println(unscramble(""));
      DefaultMutableTreeNode selectedNode = this.tree.getNode(event.getPath());
      ProjectTree.setSelectedNode(this.tree, selectedNode);
      TreePath[] selectedPaths = this.tree.getSelectionPaths();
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
         boolean selected = userObj instanceof IconItem;
         // With BaseNode.enabled set, only the first path is examined: runCheck just records
         // whether its user object is an IconItem, and the loop touches no control.
         if (enabled) {
            runCheck = selected;
            break;
         }
         if (selected) {
            userObj = ((IconItem) userObj).getValue();
            System.out.println(unscramble(""));
         }
         if (userObj instanceof LeafNode) {
            System.out.println(unscramble(""));
            LeafNode leafNode = (LeafNode) userObj;
            nodeName = nodeName + unscramble("") + leafNode.getName();
            String desc = leafNode.getDescription();
            boolean expanded = leafNode.isExpanded();
            // An unexpanded leaf whose description differs from the tested literal disables the
            // controls yet enables run. An expanded leaf or any non-leaf disables both. Because
            // these calls accumulate, a folder listed after such a leaf leaves run disabled.
            if (!expanded) {
               System.out.println(unscramble(""));
               if (!desc.equals("")) {
                  leaf = false;
                  this.panel.disableControls();
                  this.panel.enableRunButton();
                  System.out.println(unscramble(""));
               } else {
                  System.out.println(unscramble(""));
               }
            } else {
               System.out.println(unscramble(""));
               leaf = false;
               this.panel.disableControls();
               this.panel.disableRunButton();
            }
         } else {
            this.panel.disableControls();
            this.panel.disableRunButton();
            leaf = false;
            System.out.println(unscramble(""));
         }
      }
      if (!enabled) {
         if (nodeName.length() > 2) {
            nodeName = nodeName.substring(2);
         }
         // leaf stays true only if every selected item was an unexpanded leaf whose description
         // equals the tested literal; a single exception keeps the controls from being re-enabled
         // below.
         runCheck = leaf;
      }
      if (runCheck) {
         this.panel.enableControls();
         this.panel.enableRunButton();
      }
      DefaultMutableTreeNode curNode = this.tree.getNode(this.tree.getSelectionPath());
      BaseNode thisNode = ProjectTree.accessBaseNode(this.tree, curNode);
      this.panel.setDescription(thisNode != null ? thisNode.getKind() : "");
      // Unlike the dialog handler, a set BaseNode.enabled also disables options, even when only
      // one item is selected.
      if (enabled || this.tree.getSelectionCount() > 1) {
         this.panel.disableOptions();
      }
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
               key = 4;
               break;
            case 1:
               key = 33;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 49;
               break;
            default:
               key = 116;
               break;
         }
         inputChars[i] ^= key;
         ++i;
      } while (i < len);
      return new String(inputChars);
   }
}
