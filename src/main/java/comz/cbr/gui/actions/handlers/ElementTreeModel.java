/*
 * Keeps MenuCommand objects in a two-level tree: top-level nodes directly under the root and child
 * nodes one level below them. Every lookup goes through findNode, which searches only the direct
 * children of one node and matches the title against each command's toString(). Adds are therefore
 * ignored when a sibling with that title exists, and removals and updates do nothing when a title
 * is not found. Nodes are changed directly on DefaultMutableTreeNode.
 */
package comz.cbr.gui.actions.handlers;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class ElementTreeModel extends DefaultTreeModel
{
    public ElementTreeModel (MutableTreeNode mtn)
    {
        super (mtn);
    }

    /**
     * Adds a top-level node unless a root child already matches the command's title.
     */
    public void addNode (MenuCommand mc)
    {
        DefaultMutableTreeNode dmtn  = (DefaultMutableTreeNode)this.getRoot();
        DefaultMutableTreeNode dmtn2 = findNode (dmtn,mc.getTitle());
        if(dmtn2 != null)
        {
            return;
        }
        dmtn.add (new DefaultMutableTreeNode(mc));
    }

    /**
     * Adds under the top-level node named underTitle; null arguments, a missing parent or a
     * same-titled sibling leave the tree unchanged, and deeper nodes cannot be targeted because
     * only the root's children are searched for the parent.
     */
    public void addNodeUnder (MenuCommand mc,
                              String underTitle)
    {
        if(mc!=null && underTitle!=null)
        {
            DefaultMutableTreeNode dmtn = findNode ((DefaultMutableTreeNode)this.getRoot(),underTitle);
            if(dmtn == null)
            {
                return;
            }
            DefaultMutableTreeNode dmtn2 = findNode (dmtn,mc.getTitle());
            if(dmtn2 != null)
            {
                return;
            }
            dmtn.add (new DefaultMutableTreeNode(mc));
        }
    }

    /**
     * Removes a top-level node after clearing its children; this.root is the same node that
     * getRoot returns.
     */
    public void removeNode (String title)
    {
        DefaultMutableTreeNode par = findNode ((DefaultMutableTreeNode)this.getRoot(),title);
        if(par == null)
        {
            return;
        }
        par.removeAllChildren();
        DefaultMutableTreeNode dmtnF = (DefaultMutableTreeNode)this.root;
        dmtnF.remove (par);
    }

    public void removeNodeDeep (String title)
    {
        DefaultMutableTreeNode dmtnF  = null;
        int i=0;
        // look for the title one level below each child of the root
        for(;i<this.root.getChildCount();i++)
        {
            dmtnF = findNode((DefaultMutableTreeNode) this.root.getChildAt(i), title);
            if (dmtnF != null)
            {
                break;
            }
        }
        // dmtnF is reassigned on every pass, so it is null here only if no parent held the title,
        // in which case i equals the child count and must not be used. Example: with root children
        // A and B and the title under B, the loop stops at i = 1 and B becomes the parent.
        if(dmtnF == null)
        {
            return;
        }
        DefaultMutableTreeNode par = (DefaultMutableTreeNode)this.root.getChildAt(i);
        par.remove (dmtnF);
    }

    /**
     * Finds the top-level node where, then its child what, and overwrites that command's title,
     * description, shortcut and tooltip in place; if either level is missing nothing changes.
     */
    public void updateNode (String where,
                            String what,
                            String data,
                            String desc,
                            String shorty,
                            String ToolTip)
    {
        MenuCommand mc = null;
        DefaultMutableTreeNode dmtnF  = (DefaultMutableTreeNode)this.root;
        DefaultMutableTreeNode dmtnF2 = findNode(dmtnF,where);

        if(dmtnF2 == null)
        {
            return;
        }
        dmtnF=findNode(dmtnF2,what);
        if(dmtnF == null)
        {
            return;
        }
        mc = (MenuCommand)dmtnF.getUserObject();

        mc.setTitle(data);
        mc.setDescription(desc);
        mc.setShortcut(shorty);
        mc.setTooltip(ToolTip);
    }

    /**
     * Searches only the direct children of root and returns the first match in child order. Each
     * child's user object must be a MenuCommand, and title must be non-null because title.equals
     * is called on it.
     */
    private DefaultMutableTreeNode findNode (DefaultMutableTreeNode root,
                                             String title)
    {

        for(int i=0;i<root.getChildCount();i++)
        {
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)root.getChildAt(i);
            MenuCommand            mc   = (MenuCommand)dmtn.getUserObject();

            if(title.equals (mc.toString()))
            {
                return dmtn;
            }

        }
        return null;
    }

}
