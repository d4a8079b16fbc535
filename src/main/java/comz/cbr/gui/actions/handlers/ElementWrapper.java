/*
 * Wraps a JDOM Element so it can sit in a Swing list and have its attributes read and written as
 * text or as an int. toString joins the int value, a separator and the text value, and that string
 * is what a default list renderer shows for each entry.
 */
package comz.cbr.gui.actions.handlers;

import org.jdom.Element;

class ElementWrapper
{
  protected Element element;
  private final ElementEditor owner;
  
  public ElementWrapper(ElementEditor owner, Element item)
  {
    this.owner = owner;
    element = item;
  }
  
  public Element getElement()
  {
    return element;
  }
  
  /**
   * Expects the attribute to exist already. JDOM's getAttribute returns null when it is absent, so
   * this call would then throw NullPointerException instead of creating the attribute.
   */
  public void setValue(String s)
  {
    element.getAttribute(decode("")).setValue(s); //$NON-NLS-1$
  }
  
  public String getValue()
  {
    return element.getAttributeValue(decode("")); //$NON-NLS-1$
  }
  
  public String toString()
  {
    return new StringBuffer().append(getIntValue()).append(decode("")) //$NON-NLS-1$
        .append(getValue()).toString();
  }
  
  /**
   * Returns -1 when the attribute is missing or not an integer, and logs the raw value. For
   * example, "42" gives 42 and "abc" gives -1.
   */
  public int getIntValue()
  {
    String s = element.getAttributeValue(decode("")); //$NON-NLS-1$
    int i = -1;
    try
    {
      i = Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      System.out.println(new StringBuffer().append(decode("")) //$NON-NLS-1$
          .append(s).toString());
    }
    return i;
  }
  
  public void setIntValue(int i)
  {
    // Stores the int as its decimal text, so 7 becomes "7". Like setValue, it needs the attribute
    // to be present.
    element.getAttribute(decode("")).setValue(String.valueOf(i)); //$NON-NLS-1$
  }
  
  /**
   * Uses the same five-key XOR routine as the other classes, with this class's own keys.
   */
  private static String decode(String inString) {
		if (inString.length() == 0) return inString;
		// The decoding algorithm.
		char[] chars = inString.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 0x5B; break;
				case 1: key = 0x63; break;
				case 2: key = 0x34; break;
				case 3: key = 0x1D; break;
				default: key = 0x2F; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return new String(chars);
	}
  
}
