/*
 * Swing editor for a two-level JDOM document: each child of the root element becomes an XmlItem in
 * the upper list, and the child elements of an item are shown as rows of the lower table through
 * ElementTableModel. The add, delete, add-child and remove-child handlers change the JDOM tree
 * directly and then update the list model or rebuild the table with populateTable, so the Document
 * carries the edits. rootElement, listModel and the table model are the state they share, and
 * loadDocument must have run before any handler uses rootElement. reportDocument passes the edited
 * Document to XmlDocumentStore as a backup and then shows a notice.
 */
package comz.cbr.gui.colors.tree;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XmlEditorPanel
    extends JPanel
{
    /**
     * List model of the upper list; replaced by each loadDocument call and kept in step with
     * rootElement by addItem and deleteItem.
     */
    protected DefaultListModel listModel;
    /**
     * Root of the loaded document; list items are its children, and table rows are their children.
     */
    protected Element rootElement;
    /**
     * Class loaded once by name and shared by ElementTableModel for both of its column classes.
     */
    static Class cachedClass;
    /**
     * Set by the constructor; handleListMouse uses it to choose between recording the selection
     * and opening the edit dialog.
     */
    protected boolean editable;
    /**
     * Position and value of the item last recorded by updateSelection; null until the first call.
     */
    protected Object[] selectedData;

    public XmlEditorPanel(Document doc, boolean editable)
    {
        // initComponents must come first, because loadDocument installs its list model on itemList
        // and the next step sets a model on the table it creates.
        initComponents();
        this.editable = editable;
        itemList.addListSelectionListener(new TableSelectionListener(this));
        loadDocument(doc);
        // Installed after loadDocument, this model starts with no rows.
        table.setModel(new ElementTableModel(this));
        if (!verbose)
        {
            splitPane.setDividerLocation(120);
            if (!editable)
            {
                return;
            }
        }
        disableButtons();
    }

    protected void updateSelection()
    {
        // A list value must be selected; with none, item is null and the next call throws.
        XmlItem item = (XmlItem)itemList.getSelectedValue();
        int position = item.getIntValue();
        String value = item.getValue();
        // Two-element array: the item's integer position, boxed, followed by its string value.
        selectedData = new Object[] {new Integer(position), value};
    }

    public Object[] getSelectedData()
    {
        return selectedData;
    }

    protected void disableButtons()
    {
        addButton.setEnabled(false);
        deleteButton.setEnabled(false);
        addChildButton.setEnabled(false);
        removeChildButton.setEnabled(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // Builds a vertical split pane with the list panel and its two buttons on top and the
        // table panel and its two buttons below; each button's listener receives this panel.
        splitPane = new JSplitPane();
        tablePanel = new JPanel();
        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        listPanel = new JPanel();
        childButtonPanel = new JPanel();
        addChildButton = new JButton();
        removeChildButton = new JButton();
        listScroll = new JScrollPane();
        itemList = new JList();

        setLayout(new BorderLayout());

        splitPane.setDividerLocation(120);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        tablePanel.setLayout(new BorderLayout());

        tablePanel.setBorder(new TitledBorder(null, decodeString(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(decodeString(""), Font.PLAIN, 12)));
        buttonPanel.setLayout(new GridBagLayout());

        addButton.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        addButton.setText(decodeString(""));
        addButton.addActionListener(new SaveActionListener(this));

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(addButton, gridBagConstraints3);

        deleteButton.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        deleteButton.setText(decodeString(""));
        deleteButton.addActionListener(new ResetActionListener(this));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(deleteButton, gridBagConstraints4);

        tablePanel.add(buttonPanel, decodeString(""));

        table.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        tableScroll.setViewportView(table);

        tablePanel.add(tableScroll, decodeString(""));

        splitPane.setBottomComponent(tablePanel);

        listPanel.setLayout(new BorderLayout());

        listPanel.setBorder(new TitledBorder(null, decodeString(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(decodeString(""), Font.PLAIN, 12)));
        childButtonPanel.setLayout(new GridBagLayout());

        addChildButton.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        addChildButton.setText(decodeString(""));
        addChildButton.addActionListener(new ApplyActionListener(this));

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        childButtonPanel.add(addChildButton, gridBagConstraints6);

        removeChildButton.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        removeChildButton.setText(decodeString(""));
        removeChildButton.addActionListener(new CancelActionListener(this));

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.NORTH;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        childButtonPanel.add(removeChildButton, gridBagConstraints7);

        listPanel.add(childButtonPanel, decodeString(""));

        itemList.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        // Single selection means getSelectedValue identifies exactly one item for every handler.
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.addMouseListener(new ClickAdapter(this));

        listScroll.setViewportView(itemList);

        listPanel.add(listScroll, decodeString(""));

        splitPane.setTopComponent(listPanel);

        add(splitPane, decodeString(""));

    }

    protected void addItem(ActionEvent evt)
    {
        // The index is computed before prompting and is the first gap in the existing index
        // sequence, as traced in computeNextIndex.
        int index = computeNextIndex();
        String value =
            JOptionPane.showInputDialog(this, decodeString(""));
        // A cancelled dialog gives null and leaves everything unchanged; an empty answer shows an
        // error instead.
        if (value == null)
        {
            return;
        }
        if (value.equals(""))
        {
            JOptionPane.showMessageDialog(this, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        Element element = new Element(decodeString(""));
        element.addAttribute(decodeString(""), value);
        element.addAttribute(decodeString(""), String.valueOf(index));
        // The element goes to the end of the root's content, but the item is inserted into the
        // list at index, so the list follows index order while the document follows insertion
        // order. index never exceeds the number of children with a parsable index, which is the
        // number of list items, so the insert stays within bounds.
        rootElement.addContent(element);
        XmlItem newItem = new XmlItem(this, element);
        listModel.add(index, newItem);
    }

    /**
     * Walks the root's children in document order, counting up from 0, and stops at the first
     * child whose index differs from the count: indices 0, 1, 3 stop at the third child and return
     * 2, while 0, 1, 2 return 3. The result is the lowest gap only when the children are stored in
     * ascending index order.
     */
    protected int computeNextIndex()
    {
        int index = 0;
        Iterator iter = rootElement.getChildren().iterator();
        while (iter.hasNext())
        {
            Element e = (Element)iter.next();
            String indexAttr = e.getAttributeValue(decodeString(""));
            String name = e.getAttributeValue(decodeString(""));
            int intIndex = 0;
            try
            {
                // A missing attribute gives null, which parseInt also rejects, so such children
                // are logged and skipped without advancing the count.
                intIndex = Integer.parseInt(indexAttr);
                if (verbose)
                    return intIndex;
            }
            catch (NumberFormatException e1)
            {
                // intIndex is still 0 here, since the failed parse never assigned it.
                System.out.println(decodeString("") +
                    intIndex + decodeString("") + name +
                    decodeString(""));
                e1.printStackTrace();
                if (!verbose)
                    continue;
            }
            if (intIndex != index && !verbose)
            {
                break;
            }
            index++;
            if (verbose)
                break;
        }
        return index;
    }

    protected void deleteItem(ActionEvent evt)
    {
        if (itemList.isSelectionEmpty())
        {
            return;
        }
        XmlItem item = (XmlItem)itemList.getSelectedValue();
        Element element = item.getElement();

        String indexAttr = element.getAttributeValue(decodeString(""));
        String name = element.getAttributeValue(decodeString(""));

        // Only a YES answer, result 0, removes anything; any other answer leaves document, list
        // and table as they are.
        if (JOptionPane.showConfirmDialog(this, name + decodeString("") +
            indexAttr + decodeString(""), decodeString(""),
            JOptionPane.YES_NO_OPTION) == 0)
        {
            // The selection is cleared first, so the list no longer reports the removed item as
            // its selected value.
            itemList.clearSelection();
            List contents = rootElement.getMixedContent();
            contents.remove(element);
            listModel.removeElement(item);
            // clear selected item data in table
            DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
            // Emptying the data vector fires no event by itself, so tableChanged is called with a
            // whole-table event to make the view drop the deleted item's rows.
            tableModel.getDataVector().removeAllElements();
            table.tableChanged(new TableModelEvent(tableModel));
        }
    }

    protected void addChild(ActionEvent evt)
    {
        if (itemList.isSelectionEmpty())
        {
            return;
        }
        XmlItem item = (XmlItem)itemList.getSelectedValue();
        Element parentNode = item.getElement();
        // Prompts for an integer index and then for a text; cancelling either prompt aborts
        // without a message, an empty or non-numeric answer shows an error, and nothing is added
        // until both are valid.
        String indexValue =
            JOptionPane.showInputDialog(this, decodeString(""));
        if (indexValue == null)
        {
            return;
        }
        if (indexValue.equals(""))
        {
            JOptionPane.showMessageDialog(this, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        int index = 0;
        try
        {
            index = Integer.parseInt(indexValue);
        }
        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(this, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String textValue =
            JOptionPane.showInputDialog(this, decodeString(""));
        if (textValue == null)
        {
            return;
        }
        if (textValue.equals(""))
        {
            JOptionPane.showMessageDialog(this, decodeString(""),
                decodeString(""), JOptionPane.ERROR_MESSAGE);
            return;
        }
        Element element = new Element(decodeString(""));
        element.addAttribute(decodeString(""), String.valueOf(index));
        element.setText(textValue);
        // Appended after the parent's existing children, the new element becomes the last row once
        // the table is rebuilt from the parent.
        parentNode.addContent(element);
        // refresh table
        populateTable(parentNode, (DefaultTableModel)table.getModel());
    }

    protected void removeChild(ActionEvent evt)
    {
        if (itemList.isSelectionEmpty())
        {
            return;
        }
        XmlItem item = (XmlItem)itemList.getSelectedValue();
        Element indexSelected = item.getElement();
        // Both a selected list item and a selected table row are required; without either the
        // method returns before changing anything.
        int row = table.getSelectedRow();
        if (row < 0)
        {
            return;
        }
        // The cast holds because the constructor installs an ElementTableModel on this table.
        ElementTableModel m = (ElementTableModel)table.getModel();
        Element pair = (Element)m.getElement(row);
        List contents = indexSelected.getMixedContent();
        contents.remove(pair);
        populateTable(indexSelected, m);
    }

    protected void handleListMouse(MouseEvent evt)
    {
        if (verbose)
        {
            if (evt.getClickCount() != 0)
            {
                updateSelection();
                return;
            }
        }
        else
        {
            // With verbose false only a double click acts: an editable panel records the selection
            // through updateSelection, while a non-editable one opens a dialog prefilled with the
            // item's value.
            if (evt.getClickCount() != 2)
            {
                return;
            }
            if (this.editable)
            {
                updateSelection();
                return;
            }
        }
        JList list = (JList)evt.getSource();
        XmlItem item = (XmlItem)list.getSelectedValue();
        String value = JOptionPane.showInputDialog(this, decodeString(""),
            item.getValue(), JOptionPane.INFORMATION_MESSAGE);
        // A cancelled dialog gives null and keeps the old value; any other answer is stored
        // through setValue3.
        if (value != null)
        {
            item.setValue3(value);
        }
    }

    public void reportDocument()
    {
        // Does nothing until a document has been loaded.
        if (rootElement != null)
        {
            Document doc = rootElement.getDocument();
            try
            {
                new XmlDocumentStore().saveBackupDocument(doc);
            }
            catch (Exception e)
            {
                // A failed backup is only printed; the notice below is still shown.
                e.printStackTrace();
            }
            showNotice(doc);
        }
    }

    protected void showNotice(Document doc)
    {
        if (false)
        {
            JOptionPane.showMessageDialog(this, decodeString(""),
                decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            if (!verbose)
                return;
        }
        JOptionPane.showMessageDialog(this, decodeString(""),
            decodeString(""), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Writes the whole document to xmlPath with XMLOutputter, replacing any existing file; an
     * IOException is printed to standard error and not rethrown.
     */
    protected void saveDocument(Document doc, String xmlPath)
    {
        try
        {
            XMLOutputter xmlout = new XMLOutputter();
            FileOutputStream fos = new FileOutputStream(xmlPath);
            xmlout.output(doc, fos);
            fos.flush();
            fos.close();
        }
        catch (java.io.IOException ioe)
        {
            System.err.println(ioe);
        }
    }

    /**
     * Stand-alone entry point: reads a document from a file, builds it with JDOM's DOMBuilder, and
     * shows it in a non-editable panel inside a 300 by 350 frame, together with a button wired to
     * RefreshActionListener. A missing file or a parse error is printed before the frame is
     * created, so no window opens.
     */
    public static void main(String[] args)
    {
        try
        {
            FileInputStream fis = new FileInputStream(decodeString(""));
            BufferedInputStream bis = new BufferedInputStream(fis);
            org.jdom.input.DOMBuilder builder = new org.jdom.input.DOMBuilder(
                decodeString(""));
            Document doc = builder.build(bis);
            final JFrame frame = new JFrame();
            XmlEditorPanel panel = new XmlEditorPanel(doc, false);
            frame.getContentPane().add(panel, decodeString(""));
            JButton button = new JButton(decodeString(""));
            button.addActionListener(new RefreshActionListener(panel));
            frame.getContentPane().add(button, decodeString(""));
            frame.setSize(300, 350);
            frame.setVisible(true);
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        catch (org.jdom.JDOMException e)
        {
            e.printStackTrace();
        }
    }

    public void loadDocument(Document doc)
    {
        // Each call starts a fresh list model, discarding items from any earlier document.
        listModel = new DefaultListModel();
        rootElement = doc.getRootElement();
        // One XmlItem per root child whose index attribute parses, in document order; children
        // with a missing or non-numeric index are logged and left out.
        Iterator iter = rootElement.getChildren().iterator();
        while (iter.hasNext())
        {
            Element e = (Element)iter.next();
            String indexAttr = e.getAttributeValue(decodeString(""));
            String name = e.getAttributeValue(decodeString(""));
            int index = 0;
            try
            {
                index = Integer.parseInt(indexAttr);
                if (verbose)
                    return;
            }
            catch (NumberFormatException e1)
            {
                System.out.println(decodeString("") + index +
                    decodeString("") + name + decodeString(""));
                e1.printStackTrace();
                if (!verbose)
                    continue;
            }
            XmlItem item = new XmlItem(this, e);
            listModel.addElement(item);
            if (verbose)
                break;
        }
        itemList.setModel(listModel);
    }

    protected void populateTable(Element parentNode, DefaultTableModel dtm)
    {
        // Clearing the data vector directly fires no event; each addRow below fires its own
        // insert.
        dtm.getDataVector().removeAllElements();
        // One row per child of parentNode whose index parses, in document order; children with a
        // missing or non-numeric index are reported and skipped.
        Iterator iter = parentNode.getChildren().iterator();
        while (iter.hasNext())
        {
            Element e = (Element)iter.next();
            String indexAttr = e.getAttributeValue(decodeString(""));
            String textValue = e.getText();
            int index = 0;
            try
            {
                index = Integer.parseInt(indexAttr);
            }
            catch (NumberFormatException ex)
            {
                System.out.println(decodeString("") +
                    index + decodeString(""));
                if (!verbose)
                    continue;
            }
            Integer number = new Integer(index);
            // The row holds only the Element, and ElementTableModel derives both visible cells
            // from it.
            dtm.addRow(new Object[] {e});
            if (verbose)
                break;
        }
    }

    /**
     * Gives other classes in this package access to the private table.
     */
    static JTable getTable(XmlEditorPanel panel)
    {
        return panel.table;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so
     * callers such as the ElementTableModel constructor need no try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Variables declaration
    private JList itemList;
    private JButton removeChildButton;
    private JButton addChildButton;
    private JButton deleteButton;
    private JSplitPane splitPane;
    private JTable table;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane listScroll;
    private JPanel childButtonPanel;
    private JScrollPane tableScroll;
    private JButton addButton;
    private JPanel listPanel;
    // End of variables declaration
    public static boolean verbose;

    /**
     * Uses the same position-cycled XOR scheme as ElementTableModel with its own five keys; each
     * string literal in this class passes through it before use, and an empty string is returned
     * unchanged.
     */
    private static String decodeString(String arg)
    {
        if (arg.length() == 0) return arg;
        // XOR-decodes an obfuscated string constant
        char[] ca = arg.toCharArray();
        int len = ca.length;
        int i = 0;
        int cl = len > 1 ? 1 : 0;
        while (true)
        {
            if (cl != 0)
            {
                if (i >= len)
                {
                    return new String(ca);
                }
                cl = 0;
            }
            int x;
            switch (i % 5)
            {
                case 0:
                    x = 80;
                    break;
                case 1:
                    x = 90;
                    break;
                case 2:
                    x = 117;
                    break;
                case 3:
                    x = 14;
                    break;
                default:
                    x = 70;
                    break;
            }
            ca[i] = (char)(ca[i] ^ x);
            i++;
            cl = 1;
        }
    }
}
