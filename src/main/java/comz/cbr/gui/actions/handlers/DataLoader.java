/*
 * Fetches a JDOM document through XmlDocumentStore.loadBackupDocument and turns one numbered group
 * inside it into a map from integer code to element text. loadMap calls loadDocument, then
 * findElement scans the root's direct children for the one whose numeric attribute equals the
 * requested id, and each child of that match becomes a map entry. Failures come back as null
 * instead of exceptions. Unparseable codes are logged and skipped. Attribute names and console
 * messages come from the private decode routine.
 */
package comz.cbr.gui.actions.handlers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class DataLoader
{
  /**
   * Returns a raw HashMap with Integer keys and String values. For example, children with codes
   * "3" and "12" give the keys 3 and 12. If two children share a code, the later text wins because
   * put overwrites. A matched group with no children gives an empty map, not null.
   */
  public HashMap loadMap(int id)
  {
    Document document = loadDocument();
    // Null here means loadDocument swallowed a failure, so the caller gets null as well.
    if (document == null) return null;
    Element element = findElement(document.getRootElement(), id);
    if (element == null)
    {
      System.out.println(decode("")); //$NON-NLS-1$
      return null;
    }
    HashMap map = new HashMap();
    List l = element.getChildren();
    Iterator i = l.iterator();
    while (i.hasNext())
    {
      Element msgElem = (Element) i.next();
      String code = msgElem.getAttributeValue(decode("")); //$NON-NLS-1$
      String message = msgElem.getText();
      // Integer.parseInt also throws NumberFormatException for a null string, so a child with no
      // code attribute lands in the catch and is skipped rather than mapped.
      int codeInt = 0;
      try
      {
        codeInt = Integer.parseInt(code);
      }
      catch (NumberFormatException e)
      {
        System.out.println(new StringBuffer().append(decode("")) //$NON-NLS-1$
            .append(codeInt).append(decode("")) //$NON-NLS-1$
            .toString());
        continue;
      }
      map.put(new Integer(codeInt), message);
    }
    return map;
  }
  
  /**
   * Performs a linear scan of the root's direct children only, so nested elements are never
   * matched. The first child whose code equals id is returned, and if none matches the result is
   * null.
   */
  private Element findElement(Element root, int id)
  {
    Iterator i = root.getChildren().iterator();
    Element element = null;
    while (i.hasNext())
    {
      element = (Element) i.next();
      String stringCode = element.getAttributeValue(decode("")); //$NON-NLS-1$
      String texti18n = element.getAttributeValue(decode("")); //$NON-NLS-1$
      int code = 0;
      // A child whose code attribute is missing or not an integer is logged with its stack trace
      // and skipped, so one bad entry does not stop the search.
      try
      {
        code = Integer.parseInt(stringCode);
      }
      catch (NumberFormatException e)
      {
        System.out.println(new StringBuffer().append(decode("")).append(code) //$NON-NLS-1$
            .append(decode("")).append(texti18n) //$NON-NLS-1$
            .append(decode("")) //$NON-NLS-1$
            .toString());
        e.printStackTrace();
        continue;
      }
      if (code == id)
      {
        System.out.println(new StringBuffer().append(decode("")) //$NON-NLS-1$
            .append(id).toString());
        return element; // we have it :)
      }
    }
    return null;
  }
  
  /**
   * Catches SQLException and every other Exception and prints the stack trace. Any failure to load
   * therefore becomes a null return, which loadMap checks for.
   */
  public Document loadDocument()
  {
    Document doc = null;
    try
    {
      doc = new XmlDocumentStore().loadBackupDocument();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return doc;
  }
  
  /**
   * Uses the same five-key, position-cycled XOR scheme as decode in the other classes, but with
   * its own key values.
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
				case 0: key = 0x7C; break;
				case 1: key = 0x60; break;
				case 2: key = 0x1C; break;
				case 3: key = 0x4B; break;
				default: key = 0x25; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return new String(chars);
	}
  
}
