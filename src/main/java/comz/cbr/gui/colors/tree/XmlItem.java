/*
 * Wraps one JDOM Element for display in the editor list, reading and writing its attributes
 * through names produced by decode. toString joins the parsed integer value, a decoded separator
 * and the string value. getIntValue returns -1 and prints a message when the attribute text is not
 * a number.
 */
package comz.cbr.gui.colors.tree;

import org.jdom.Attribute;
import org.jdom.Element;

class XmlItem {
	protected Element element;
	private final XmlEditorPanel owner;

	public XmlItem(XmlEditorPanel owner, Element element) {
		super();
		this.owner = owner;
		this.element = element;
	}
	
	public Element getElement() {
		return element;
	}
	
	public void setValue3(String val) {
		// JDOM's getAttribute returns null when the element lacks the attribute, so this setter
		// throws NullPointerException in that case.
		Attribute attribute = element.getAttribute(decode(""));
		attribute.setValue(val);
	}

	public String getValue() {
			return element.getAttributeValue(decode(""));
	}
	
	public String toString() {
			return new StringBuffer().append(getIntValue()).append(decode("")).append(getValue()).toString();
	}
	
	public int getIntValue() {
		String s = element.getAttributeValue(decode(""));
		// Stays -1 on parse failure. Integer.parseInt also throws NumberFormatException for null,
		// so a missing attribute yields -1 as well.
		int valHolder=-1;
		try {
			valHolder = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			System.out.println(new StringBuffer().append(decode("")).append(s).toString());
		}
		return valHolder;
	}
	
	/**
	 * @param val new integer value of attribute
	 */
	public void setIntValue(int val) {
		// As in setValue3, the attribute must already exist, because this call does not create it.
		Attribute attribute = element.getAttribute(decode(""));
		attribute.setValue(String.valueOf(val));
	}

	// XOR-decodes the string with a five-value repeating key
	private static String decode(String encoded) {
		if (encoded.length() == 0) return encoded;
		char[] data = encoded.toCharArray();
		int dataSize = data.length;
		int counter = 0;
		do {
			int key;
			// The position modulo 5 chooses the key, so index 5 reuses the key of index 0; the
			// earlier length check keeps the do-while off an empty array.
			switch (counter % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 8;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 37;
				break;
			}
			data[counter] = (char) (data[counter] ^ key);
			counter++;
		} while (counter < dataSize);
		return new String(data);
	}
}
