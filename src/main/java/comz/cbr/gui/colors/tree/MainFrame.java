/*
 * Shows a two-level JTree of categories and their child entries, loaded from and saved to
 * XmlDocumentStore. The constructor builds the tree under a synthetic root, then reloadTree turns
 * each top-level XML element into a category and loadChildren adds that element's children as
 * checkable entries. A mouse adapter on the tree leads to showPopupMenu, which enables the add,
 * edit and delete items to suit the clicked level. The click handlers open InputDialog or
 * EntryEditDialog, which call back into addCategory, addEntry or addItem, and each of those
 * reloads the model. saveTree writes the model back through TreeXmlWriter.
 */
package comz.cbr.gui.colors.tree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;

public class MainFrame extends JFrame
{

    JPanel contentPanel;
    BorderLayout layout = new BorderLayout();
    JScrollPane scrollPane = new JScrollPane();
    JTree tree;
    ElementTreeModel treeModel;
    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem menuItemAdd = new JMenuItem();
    JMenuItem menuItemEdit = new JMenuItem();
    JMenuItem menuItemDelete = new JMenuItem();

    public MainFrame(String title)
    {
        super(title);
        // 64 is AWTEvent.WINDOW_EVENT_MASK, which turns on window event delivery for this frame.
        enableEvents(64L);
        try
        {
            initComponents();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        JButton delButton = new JButton(decode(""));
        delButton.addActionListener(new LayoutActionListener(this));
        // The extra button is placed in the content pane's BorderLayout at a position given by the
        // decoded constraint.
        getContentPane().add(delButton, decode(""));
        // Must follow initComponents, which creates treeModel; if initComponents threw, treeModel
        // is still null here.
        reloadTree();
        // A single reload after the bulk inserts lets the JTree show all loaded nodes.
        treeModel.reload();
    }

    /**
     * Each child of the document root becomes a category node whose title is that element's id
     * attribute, followed by its own children.
     */
    public void reloadTree()
    {
        Object doc = null;
        try
        {
            doc = (new XmlDocumentStore()).loadDocument();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(doc == null)
        {
            // Message type 1 is INFORMATION_MESSAGE; the tree then keeps only what initComponents
            // created.
            JOptionPane.showMessageDialog(this, decode(""), decode(""), 1);
            return;
        }
        List children = ((Document) (doc)).getRootElement().getChildren();
        for(Iterator iterator = children.iterator(); iterator.hasNext();)
        {
            Element element = (Element)iterator.next();
            String id = element.getAttributeValue(decode(""));
            treeModel.addEntry(ActionEntry.create(id, "", ActionEntry.DEFAULT_ICON_B, ActionEntry.DEFAULT_ICON_A));
            loadChildren(element, id);
        }

    }

    /**
     * Each child element must carry all four named sub-elements, whose text becomes the entry
     * fields, and each entry is attached under the category titled parentTitle.
     */
    protected void loadChildren(Element parent, String parentTitle)
    {
        List children = parent.getChildren();
        Iterator iterator = children.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Element element = (Element)iterator.next();
            String id = element.getAttributeValue(decode(""));
            String value = element.getChild(decode("")).getText();
            String code = element.getChild(decode("")).getText();
            String title = element.getChild(decode("")).getText();
            String bb = element.getChild(decode("")).getText();
            int bb_index;
            try
            {
                // A non-numeric fourth field falls back to -1, so text "7" gives index 7 and "abc"
                // gives -1.
                bb_index = Integer.parseInt(bb);
            }
            catch(NumberFormatException nfe)
            {
                nfe.printStackTrace();
                bb_index = -1;
            }
            ActionEntry entry = ActionEntry.createCheckable(id, value, code, title, parentTitle, ActionEntry.DEFAULT_ICON_C);
            entry.setIndex(bb_index);
            // The do-while repeats only while verbose is off; with verbose on, just the first
            // child of each category is loaded.
            treeModel.addEntryTo(entry, parentTitle);
        } while(!XmlEditorPanel.verbose);
    }

    /**
     * With verbose off, a successful save shows the first message and returns, while a failed save
     * or an exception shows only the second. With verbose on, both messages appear after a
     * successful save.
     */
    protected void saveTree()
    {
        boolean isSaved = false;
        TreeXmlWriter writer = new TreeXmlWriter();
        Document document = writer.buildDocument(treeModel);
        try
        {
            isSaved = (new XmlDocumentStore()).saveDocument(document);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(isSaved)
        {
            JOptionPane.showMessageDialog(this, decode(""), decode(""), 1);
            if(!XmlEditorPanel.verbose)
                return;
        }
        JOptionPane.showMessageDialog(this, decode(""), decode(""), 1);
    }

    private void initComponents()
    throws Exception
    {
        // Swing's default content pane is a JPanel, so this cast holds unless the content pane was
        // replaced.
        contentPanel = (JPanel)getContentPane();
        contentPanel.setLayout(layout);
        setSize(new Dimension(205, 357));
        setTitle(decode(""));
        menuItemAdd.setText(decode(""));
        menuItemAdd.addActionListener(new CloseActionListener(this));
        menuItemEdit.setText(decode(""));
        menuItemEdit.addActionListener(new FirstActionForwarder(this));
        menuItemDelete.setText(decode(""));
        menuItemDelete.addActionListener(new SecondActionForwarder(this));
        contentPanel.add(scrollPane, decode(""));
        // The root node exists only in the view; its children are the categories and their
        // children are the entries.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(ActionEntry.create(decode(""), decode(""), ActionEntry.DEFAULT_ICON_B, ActionEntry.DEFAULT_ICON_A));
        treeModel = new ElementTreeModel(rootNode);
        tree = new JTree(treeModel);
        scrollPane.getViewport().add(tree, null);
        // Menu order is add at index 0, edit at 1 and delete at 2, and showPopupMenu disables
        // items by these indices.
        popupMenu.add(menuItemAdd);
        popupMenu.add(menuItemEdit);
        popupMenu.add(menuItemDelete);
        tree.addMouseListener(new TreePressAdapter(this));
    }

    /**
     * Trace with verbose off: all items are first enabled; on the root, edit and delete are
     * disabled and only add remains. On a category, only edit is disabled, leaving add and delete.
     * On an entry, add is disabled, leaving edit and delete. The verbose branches change which of
     * these checks run.
     */
    protected synchronized void showPopupMenu(int x, int y)
    {
        // These arrays hold menu indices: childLvl disables edit, leafLvl disables edit and
        // delete, and inhibit disables add.
        int childLvl[] = {
            1
        };
        int leafLvl[] = {
            1, 2
        };
        int inhibit[] = {
            0
        };
        // The clicked row also becomes the selection, which the click handlers read later via
        // getSelectionPath.
        TreePath path = tree.getPathForLocation(x, y);
        tree.setSelectionPath(path);
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
        if(selectedNode == null)
            return;
        // enable every item, then disable the ones that do not apply to the selected level
        int loop = 0;
        while(true)
        {
            boolean inhibit_child;
            if(loop < popupMenu.getSubElements().length)
            {
                ((JMenuItem)popupMenu.getSubElements()[loop]).setEnabled(true);
                loop++;
                if(!XmlEditorPanel.verbose)
                    continue;
                inhibit_child = selectedNode.getParent().equals(root);
            } else
            {
                inhibit_child = selectedNode.equals(root);
                if(!XmlEditorPanel.verbose)
                {
                    if(inhibit_child)
                    {
                        for(int loop2 = 0; loop2 < leafLvl.length; loop2++)
                            ((JMenuItem)popupMenu.getSubElements()[leafLvl[loop2]]).setEnabled(false);

                        break;
                    }
                    inhibit_child = selectedNode.getParent().equals(root);
                }
            }
            if(!XmlEditorPanel.verbose)
            {
                if(inhibit_child)
                {
                    for(int loop2 = 0; loop2 < childLvl.length; loop2++)
                        ((JMenuItem)popupMenu.getSubElements()[childLvl[loop2]]).setEnabled(false);

                    break;
                }
                inhibit_child = false;
            }
            for(int loop2 = inhibit_child ? 1 : 0; loop2 < inhibit.length; loop2++)
            {
                ((JMenuItem)popupMenu.getSubElements()[inhibit[loop2]]).setEnabled(false);
                if(XmlEditorPanel.verbose)
                    return;
            }
            break;
        }

        popupMenu.show(tree, x, y);
    }

    /**
     * Adds a new top-level category node; the reload makes it visible.
     */
    public void addCategory(String category)
    {
        treeModel.addEntry(ActionEntry.create(category, decode(""), ActionEntry.DEFAULT_ICON_B, ActionEntry.DEFAULT_ICON_A));
        treeModel.reload();
    }

    /**
     * EntryEditDialog calls this to add a new entry under the category titled category.
     */
    public void addEntry(String category, String name, String code, String type, String note)
    {
        treeModel.addEntryTo(ActionEntry.createCheckable(name, code, type, note, category, ActionEntry.DEFAULT_ICON_C), category);
        treeModel.reload();
    }

    /**
     * EntryEditDialog calls this to replace the entry titled origTitle within category with the
     * new values.
     */
    public void addItem(String category, String origTitle, String newName, String code, String type, String note)
    {
        treeModel.updateEntry(category, origTitle, newName, code, type, note);
        treeModel.reload();
    }

    void onAddClick(ActionEvent actionevent)
    {
        TreePath path = tree.getSelectionPath();
        int depth = path.getPathCount();
        // A path of length 1 means the root is selected, so a new category is requested through
        // InputDialog.
        if(depth == 1 && !XmlEditorPanel.verbose)
        {
            JDialog addDialog = new InputDialog(this, "", true);
            centerDialog(addDialog);
            return;
        }
        // A path of length 2 means a category is selected, so its title becomes the parent id of
        // the new entry; a selected entry, length 3, does nothing.
        if(depth == (XmlEditorPanel.verbose ? 1 : 2))
        {
            String category = ((ActionEntry)((DefaultMutableTreeNode)path.getPathComponent(1)).getUserObject()).getTitle();
            EntryEditDialog editDialog = new EntryEditDialog(this, "", true, category);
            centerDialog(editDialog);
        }
    }

    void onEditClick(ActionEvent actionevent)
    {
        TreePath path = tree.getSelectionPath();
        int deptth = path.getPathCount();
        // Path component 1 is the category and component 2 the entry, so the path needs length 3,
        // which the popup enables edit for only when an entry is clicked.
        String category = ((ActionEntry)((DefaultMutableTreeNode)path.getPathComponent(1)).getUserObject()).getTitle();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getPathComponent(2);
        ActionEntry entry = (ActionEntry)node.getUserObject();
        EntryEditDialog editDialog = new EntryEditDialog(this, "", true, category);
        // The entry's stored fields are copied into the dialog as title, value, type and note.
        editDialog.populate(entry.getTitle(), entry.getCaption(), entry.getKey(), entry.getGroup());
        centerDialog(editDialog);
    }

    void onDeleteClick(ActionEvent actionevent)
    {
        TreePath path = tree.getSelectionPath();
        int path_size = path.getPathCount();
        DefaultMutableTreeNode selected_node = (DefaultMutableTreeNode)path.getPathComponent(path_size - 1);
        System.out.println(decode("") + path_size);
        // Only an empty category may be deleted; one that still has entries gets an error message
        // (type 0) and is kept.
        if(path_size == 2 && !XmlEditorPanel.verbose)
        {
            if(selected_node.getChildCount() != 0)
            {
                JOptionPane.showMessageDialog(this, decode(""), decode(""), 0);
                return;
            }
            String del_category = ((ActionEntry)selected_node.getUserObject()).getTitle();
            // Option type 0 is YES_NO_OPTION, and only YES removes the category.
            int choice = JOptionPane.showConfirmDialog(this, del_category + decode(""), decode(""), 0);
            System.out.println(decode("") + choice);
            if(choice == JOptionPane.YES_OPTION)
            {
                treeModel.removeEntry(del_category);
                treeModel.reload();
            }
            return;
        }
        // A path of length 3 is an entry, which is removed by its title after a YES answer.
        if(path_size == (XmlEditorPanel.verbose ? 2 : 3))
        {
            String del_name = ((ActionEntry)selected_node.getUserObject()).getTitle();
            int choice = JOptionPane.showConfirmDialog(this, del_name + decode(""), decode(""), 0);
            if(!XmlEditorPanel.verbose)
            {
                if(choice != JOptionPane.YES_OPTION)
                    return;
                treeModel.removeChildEntry(del_name);
            }
            treeModel.reload();
        }
    }

    /**
     * The size is clamped to the screen only for the arithmetic: on a 1280x800 screen a 300x200
     * dialog goes to (490, 300), and a 1400x900 one to (0, 0). The dialog must be sized first, and
     * for modal dialogs show blocks until dispose.
     */
    public static void centerDialog(JDialog dialog)
    {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension res = dialog.getSize();
        if(!XmlEditorPanel.verbose)
        {
            if(res.height > dim.height)
                res.height = dim.height;
            if(res.width > dim.width)
                res.width = dim.width;
        } else if(res.height > dim.height)
        {
            res.width = dim.width;
        }
        dialog.setLocation((dim.width - res.width) / 2, (dim.height - res.height) / 2);
        dialog.show();
    }

    // XOR-decodes an obfuscated string literal with a five-character key
    private static String decode(String encoded)
    {
        // The do-while runs its body before testing, so without this guard an empty array would
        // throw at output[0].
        if (encoded.length() == 0) return encoded;
        char output[] = encoded.toCharArray();
        int total = output.length;
        int loop = 0;
        // Character i is XORed with the key character at i % 5; this frame uses its own
        // five-character key, not the one in EntryEditDialog.
        do
            output[loop] = (char)(output[loop] ^ ((loop % 5 != 0) ? ((loop % 5 != 1) ? ((loop % 5 != 2) ? ((loop % 5 != 3) ? 'F' : '*') : 'I') : '_') : 'a'));
        while(++loop < total);

        return new String(output);
    }
}
