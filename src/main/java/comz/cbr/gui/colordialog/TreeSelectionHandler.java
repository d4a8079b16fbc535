/*
 * Keeps a configuration dialog's controls, start button, description and checksum in step with the
 * selection in a ConfigTree. On every selection change it first re-enables the dialog's options.
 * It then walks the selected paths, records each node as the tree's selected node, and switches
 * controls off for nodes that should not be started, turning everything back on afterwards only if
 * no node objected. Unless nothing is selected, it finishes by showing the lead node's description
 * and, when exactly one item is selected, its checksum.
 */
package comz.cbr.gui.colordialog;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import comz.cbr.gui.dialog2.ConfigDialog;

class TreeSelectionHandler implements TreeSelectionListener {
   private ConfigDialog dialog;
   private final ConfigTree tree;

   public TreeSelectionHandler(ConfigTree tree, ConfigDialog dialog) {
      this.tree = tree;
      this.dialog = dialog;
   }

   public TreeSelectionHandler(ConfigTree tree) {
      this.tree = tree;
   }

   public void valueChanged(TreeSelectionEvent event) {
      boolean flag = Flags.enabled;
      // Options are switched on first and switched off again near the end when several nodes are
      // selected, so each event starts from the enabled state.
      this.dialog.enableOptions();
      boolean enableAll = true;
      String names = "";
      System.out.println(decryptString(""));
      ConfigTree.setSelectedNode(this.tree, this.tree.getNode(event.getPath()));
      TreePath[] paths = this.tree.getSelectionPaths();
      if (paths != null) {
         System.out.println(decryptString("") + paths.length);
      } else {
         // With no selection the method stops here, after the options were enabled and the event's
         // node was recorded, and the controls keep whatever state they had.
         return;
      }

      boolean enable;
      int index = 0;

      while(true) {
         if (index >= paths.length) {
            int length = names.length();
            if (!flag) {
               if (length > 2) {
                  names.substring(2);
               }

               enable = enableAll;
            } else {
               enable = length != 0;
            }
            break;
         }

         DefaultMutableTreeNode node = this.tree.getNode(paths[index]);
         ConfigTree.setSelectedNode(this.tree, node);
         Object userObject = node.getUserObject();
         boolean isIconItem = userObject instanceof IconItem;
         // With Flags.enabled true, only the first path is examined, and the result is simply
         // whether its node holds an IconItem.
         if (flag) {
            enable = isIconItem;
            break;
         }

         // An IconItem is unwrapped so that the FileItem check below sees the value it wraps.
         if (isIconItem) {
            userObject = ((IconItem)userObject).getValue();
            System.out.println(decryptString(""));
         }

         if (userObject instanceof FileItem) {
            System.out.println(decryptString(""));
            FileItem item = (FileItem)userObject;
            names = names + decryptString("") + item.getName();
            String path = item.getPath();
            // Only an unselected FileItem with an empty path leaves enableAll true; an unselected
            // one with a path disables the controls but enables start, and a selected one disables
            // both.
            if (!item.isSelected()) {
               System.out.println(decryptString(""));
               if (!path.equals("")) {
                  enableAll = false;
                  this.dialog.disableControls();
                  this.dialog.enableStartButton();
                  System.out.println(decryptString(""));
               } else {
                  System.out.println(decryptString(""));
               }
            } else {
               System.out.println(decryptString(""));
               enableAll = false;
               this.dialog.disableControls();
               this.dialog.disableStartButton();
            }
         } else {
            // Any other kind of node turns off both the controls and the start button.
            this.dialog.disableControls();
            this.dialog.disableStartButton();
            enableAll = false;
            System.out.println(decryptString(""));
         }

         ++index;
      }

      // Calls run in path order, so until this step the last node decides the start button: for a
      // selected file followed by an unselected file with a path, start ends up enabled while the
      // controls stay off.
      if (enable) {
         this.dialog.enableAllControls();
         this.dialog.enableStartButton();
      }

      DefaultMutableTreeNode selectedNode = this.tree.getNode(this.tree.getSelectionPath());
      Flags info = ConfigTree.nodeInfoOf(this.tree, selectedNode);
      // The description comes from the info of the lead selection node, or is left empty when that
      // node has no info.
      this.dialog.setDescription(info != null ? info.getDescription() : "");
      if (!flag && this.tree.getSelectionCount() > 1) {
         this.dialog.disableOptions();
      }

      Vector items = this.tree.getSelectedItems();
      Object first = items;
      if (!flag) {
         // With Flags.enabled false, the checksum is shown only when exactly one item is selected,
         // and that item must be a FileItem or the cast throws ClassCastException.
         if (items.size() != 1) {
            return;
         }

         first = items.firstElement();
      }

      FileItem item = (FileItem)first;
      this.dialog.setChecksum(item.getChecksum());
   }

   // XOR-decodes the text with a five-value repeating key
   private static String decryptString(String text) {
      if (text.length() == 0) return text;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 69;
               break;
            case 2:
               key = 90;
               break;
            case 3:
               key = 60;
               break;
            default:
               key = 26;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
