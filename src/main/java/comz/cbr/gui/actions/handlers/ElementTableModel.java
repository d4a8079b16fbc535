/*
 * Presents child Elements as a two-column table: each row stores one Element in its single cell,
 * column 0 shows and edits an attribute of it and column 1 its text, so cell edits write straight
 * into the JDOM tree.
 */
package comz.cbr.gui.actions.handlers;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

class ElementTableModel extends DefaultTableModel
{
	public ElementTableModel(ElementEditor owner)
	{
		// Starts with no rows and two column headers; rows come from ElementEditor.fillTable.
		super(new Object[0][], new String[] { decode(""), decode("") });

		this.owner = owner;

		// Both entries read the same cached ElementEditor.columnClass: the first loads it when
		// null, and since classForName either returns a class or throws, the second always finds
		// it set, so both columns report one class.
		Class[] classes =
		{ ElementEditor.columnClass == null ? (ElementEditor.columnClass = ElementEditor.classForName(decode(""))) : ElementEditor.columnClass, ElementEditor.columnClass == null ? (ElementEditor.columnClass = ElementEditor.classForName(decode(""))) : ElementEditor.columnClass };

		columnClasses = classes;
	}

	public Class getColumnClass(int i)
	{
		return columnClasses[i];
	}

	/**
	 * The row vector holds the Element at position 0; the value must be a String, and for column 0
	 * the attribute must already exist, because getAttribute returns null when it is absent. Other
	 * columns are ignored.
	 */
	public void setValueAt(Object oo, int row, int col)
	{
		Vector v = (Vector) dataVector.elementAt(row);
		Element elem = (Element) v.elementAt(0);
		String value = (String) oo;

		switch (col)
		{

		case 0:
		{

			elem.getAttribute(decode("")).setValue(value);

		}
			break;
		case 1:
		{

			elem.setText(value);

		}
			break;
		default:
			break;
		}
	}

	/**
	 * Columns other than 0 and 1 yield null.
	 */
	public Object getValueAt(int row, int col)
	{
		Vector v = (Vector) dataVector.elementAt(row);
		Object result = null;
		Element elem = (Element) v.elementAt(0);

		switch (col)
		{

		case 0:
		{

			result = elem.getAttributeValue(decode(""));
		}
			break;
		case 1:
		{

			result = elem.getText();
		}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the raw stored cell, the Element itself rather than a column value; deleteChild
	 * casts it back.
	 */
	public Object getElement(int row)
	{
		Vector v = (Vector) dataVector.elementAt(row);
		return v.elementAt(0);
	}

	// strings are stored XOR-scrambled with a five-step repeating key
	private static String decode(String encoded)
	{
		if (encoded.length() == 0) return encoded;
		char[] chars = encoded.toCharArray();
		int i = 0;

		do
		{
			int key;

			switch (i % 5)
			{
			case 0:
				key = 105;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 58;
				break;
			default:
				key = 39;
				break;
			}

			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);

		return new String(chars);
	}

	Class[] columnClasses;

	private final ElementEditor owner;
}
