/*
 * Table model in which each row stores one JDOM Element in its first cell, and both visible
 * columns are computed from it: column 0 reads and writes one attribute of the element, and column
 * 1 its text. XmlEditorPanel fills the rows with addRow and reads them back through getElement.
 */
package comz.cbr.gui.colors.tree;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

class ElementTableModel
    extends DefaultTableModel
{
    private final XmlEditorPanel owner;

    public ElementTableModel(XmlEditorPanel owner)
    {
        super(new Object[][] {}, new String[] {decodeString(""),
            decodeString("")});
        this.owner = owner;
        // The first entry loads the class by name into XmlEditorPanel.cachedClass; the second
        // finds the cache set and reuses it, so both columns report the same class.
        columnClasses = new Class[] {
            XmlEditorPanel.cachedClass != null || XmlEditorPanel.verbose ?
                XmlEditorPanel.cachedClass :
                (XmlEditorPanel.cachedClass = XmlEditorPanel.classForName(decodeString(""))),
            XmlEditorPanel.cachedClass != null || XmlEditorPanel.verbose ?
                XmlEditorPanel.cachedClass :
                (XmlEditorPanel.cachedClass = XmlEditorPanel.classForName(decodeString("")))};
    }

    public Class getColumnClass(int columnIndex)
    {
        return columnClasses[columnIndex];
    }

    Class[] columnClasses;

    public void setValueAt(Object data, int row, int column)
    {
        // Edits go to the row's Element, not to the row vector, so they change the JDOM tree
        // directly.
        Element element = (Element)((Vector)dataVector.elementAt(row)).
            elementAt(0);
        String value = (String)data;
        if (!XmlEditorPanel.verbose && column == 0)
        {
            // The attribute must already exist on the element, since its value is set on the
            // returned Attribute.
            element.getAttribute(decodeString("")).setValue(value);
        }
        if (column == 1)
        {
            element.setText(value);
        }
    }

    public Object getValueAt(int row, int column)
    {
        Element element = (Element)((Vector)dataVector.elementAt(row)).
            elementAt(0);
        if (!XmlEditorPanel.verbose && column == 0)
        {
            return element.getAttributeValue(decodeString(""));
        }
        if (column == 1)
        {
            return element.getText();
        }
        return null;
    }

    public Object getElement(int row)
    {
        return (Element)((Vector)dataVector.elementAt(row)).elementAt(0);
    }

    /**
     * Each character is XORed with one of five fixed keys picked by its position modulo 5; a
     * seven-character string uses the keys for positions 0 to 4, then those for 0 and 1 again.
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
                    x = 92;
                    break;
                case 1:
                    x = 92;
                    break;
                case 2:
                    x = 101;
                    break;
                case 3:
                    x = 102;
                    break;
                default:
                    x = 7;
                    break;
            }
            ca[i] = (char)(ca[i] ^ x);
            i++;
            cl = 1;
        }
    }
}
