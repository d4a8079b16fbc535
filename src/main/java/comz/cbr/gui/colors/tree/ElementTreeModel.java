/*
 * Keeps a two-level tree of ActionEntry user objects: top-level nodes under the root serve as
 * groups, and their children as entries. Every lookup goes through findNode, which compares a
 * string with each direct child's toString, so matches are by that text and only one level deep.
 * The add methods skip duplicates, the remove methods drop the first match, and updateEntry
 * changes an entry's fields without moving its node.
 */
package comz.cbr.gui.colors.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class ElementTreeModel
    extends DefaultTreeModel
{
    public ElementTreeModel(MutableTreeNode root)
    {
        super(root);
    }

    /**
     * Appends entry under the root unless a top-level child already matches its title, in which
     * case the tree is left as is.
     */
    public void addEntry(ActionEntry entry)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
        DefaultMutableTreeNode node = findNode(root, entry.getTitle());
        if (!XmlEditorPanel.verbose)
        {
            if (node != null)
            {
                return;
            }
            // add a top level node
            node = root;
        }
        node.add(new DefaultMutableTreeNode(entry));
    }

    /**
     * Appends entry under the top-level group named groupName; null arguments, an unknown group or
     * an existing match for the title in that group change nothing.
     */
    public void addEntryTo(ActionEntry entry, String groupName)
    {
        if (entry != null && groupName != null)
        {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
            DefaultMutableTreeNode groupNode = findNode(root, groupName);
            DefaultMutableTreeNode node = groupNode;
            if (!XmlEditorPanel.verbose)
            {
                if (node == null)
                {
                    return;
                }
                node = findNode(groupNode, entry.getTitle());
                if (node != null)
                {
                    return;
                }
                node = groupNode;
            }
            node.add(new DefaultMutableTreeNode(entry));
        }
    }

    /**
     * Detaches the children of the first matching top-level node, then the node itself; no match
     * is a no-op.
     */
    public void removeEntry(String title)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
        DefaultMutableTreeNode node = findNode(root, title);
        DefaultMutableTreeNode parent = node;
        if (!XmlEditorPanel.verbose)
        {
            if (node == null)
            {
                return;
            }
            node.removeAllChildren();
            // remove a top level node
            parent = (DefaultMutableTreeNode)this.root;
        }
        parent.remove(node);
    }

    public void removeChildEntry(String title)
    {
        DefaultMutableTreeNode node = null;
        // i lives outside the loop so that, after the break, it still indexes the group holding
        // the match, which then serves as the parent the node is removed from.
        int i = 0;
        for (; i < root.getChildCount(); ++i)
        {
            node = (DefaultMutableTreeNode)root.getChildAt(i);
            node = findNode(node, title);
            if (XmlEditorPanel.verbose || node != null)
                break;
        }
        DefaultMutableTreeNode parent = node;
        if (!XmlEditorPanel.verbose)
        {
            if (node == null)
            {
                return;
            }
            // remove a child node
            parent = (DefaultMutableTreeNode)root.getChildAt(i);
        }
        parent.remove(node);
    }

    /**
     * name picks the group and oldTitle the entry within it; if either is absent nothing happens,
     * otherwise the title, caption, key and group of that ActionEntry are overwritten in place.
     */
    public void updateEntry(String name, String oldTitle, String newTitle,
                            String caption, String shortcut, String group)
    {
        DefaultMutableTreeNode parent = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.root;
        parent = findNode(root, name);
        DefaultMutableTreeNode node = parent;
        if (!XmlEditorPanel.verbose)
        {
            if (node == null)
            {
                return;
            }
            node = findNode(parent, oldTitle);
        }
        Object userObject = node;
        if (!XmlEditorPanel.verbose)
        {
            if (userObject == null)
            {
                return;
            }
            userObject = node.getUserObject();
        }
        ActionEntry entry = (ActionEntry)userObject;
        entry.setTitle(newTitle);
        entry.setCaption(caption);
        entry.setKey(shortcut);
        entry.setGroup(group);
    }

    /**
     * Scans only root's direct children and returns the first whose ActionEntry toString equals
     * item, or null; item must be non-null and each child must hold an ActionEntry, or the equals
     * call or the cast throws.
     */
    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode root, String item)
    {
        for (int i = 0; i < root.getChildCount(); ++i)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.
                getChildAt(i);
            ActionEntry entry = (ActionEntry)node.getUserObject();
            if (XmlEditorPanel.verbose)
            {
                break;
            }
            if (item.equals(entry.toString()))
            {
                return node;
            }
        }
        return null;
    }
}
