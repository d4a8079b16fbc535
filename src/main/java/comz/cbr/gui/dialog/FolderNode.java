/*
 * A tree folder that fills its Swing tree node lazily. loadChildren asks XmlDocumentStore for the
 * rows stored under this folder's name and adds one child per row, either a FolderNode or a
 * LeafNode, chosen by the row's enabled flag and wrapped in an IconItem. New folders get a String
 * placeholder child, and finding a String as the first child is how a later call knows the node
 * has not been loaded yet.
 */
package comz.cbr.gui.dialog;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import comz.cbr.gui.colors.tree.XmlDocumentStore;

public class FolderNode extends BaseNode {
   public static final String placeholder = "";

   public FolderNode(String name, String kind) {
      super(name, kind);
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * With BaseNode.enabled false, returns false and changes nothing when the first child's user
    * object is not a String, meaning the children were already loaded. Otherwise it returns true,
    * even when the store fails or yields no rows.
    */
   public boolean loadChildren(DefaultMutableTreeNode parent) {
      boolean allowed = BaseNode.enabled;
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getFirstChild();
      if (!allowed) {
         if (node == null) {
            return false;
         }
         Object userData = node.getUserObject();
         if (!(userData instanceof String)) {
            return false;
         }
         // Removing the placeholder before adding rows keeps it from appearing as a stray entry
         // beside the real children.
         parent.removeAllChildren();
      }

      Vector configEntries = null;
      try {
         XmlDocumentStore store = new XmlDocumentStore();
         configEntries = store.fetchRows(this.name);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      // A failed fetch leaves configEntries null, so the node ends up with no children while the
      // call still reports success.
      if (configEntries == null) {
         return true;
      }
      for (int i = 0; i < configEntries.size(); ++i) {
         ConfigEntry configEntry = (ConfigEntry) configEntries.elementAt(i);
         boolean isFolder = configEntry.isEnabled();
         // With the flag set, the loop stops at the first row and returns that row's folder flag
         // without adding any node.
         if (allowed) {
            return isFolder;
         }
         IconItem wrapper;
         if (isFolder) {
            FolderNode folderNode = new FolderNode(configEntry.getName(), configEntry.getKind());
            wrapper = new IconItem(ProjectTree.rootIcon, null, folderNode);
         } else {
            LeafNode leafNode = new LeafNode(configEntry.getName(), configEntry.getDescription(), configEntry.getPath(), configEntry.getKind(), configEntry.getLevel());
            wrapper = new IconItem(ProjectTree.leafIcon, null, leafNode);
         }
         DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(wrapper);
         parent.add(newNode);
         // folders get a placeholder child so they can be expanded before their children are loaded
         if (configEntry.isEnabled()) {
            newNode.add(new DefaultMutableTreeNode(new String(unscramble(""))));
         }
      }
      return true;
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
               key = 30;
               break;
            case 1:
               key = 124;
               break;
            case 2:
               key = 3;
               break;
            case 3:
               key = 83;
               break;
            default:
               key = 113;
               break;
         }
         inputChars[i] ^= key;
         ++i;
      } while (i < len);
      return new String(inputChars);
   }
}
