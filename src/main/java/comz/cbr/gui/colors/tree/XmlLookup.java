/*
 * Loads a document through XmlDocumentStore.loadBackupDocument and turns part of it into a map.
 * buildLookup fetches the document, uses findElement to pick the direct child of the root whose
 * numeric attribute equals level, and then maps each child of that element from its parsed number
 * to its text. If no document loads or no child matches, the result is null. Children whose
 * attribute does not parse are skipped with a printed message. Each call reloads the document,
 * because nothing is cached between calls.
 */
package comz.cbr.gui.colors.tree;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class XmlLookup 
{
	// Maps the numeric key of each child of the matching element to its text.
	public HashMap buildLookup(int level){
		
		Element selectedElement = null;
		Document d0c = loadDocument();
		// loadDocument returns null after any exception, so this check also covers load failures.
		if(d0c == null) return null;
		Element root= d0c.getRootElement();	
		
		selectedElement = findElement(root, level);
		
		if(selectedElement == null) {
			System.out.println(decode(""));
			return null;
		}
		
		// getChildren lists only direct child elements, so deeper descendants never reach the map.
		List children = selectedElement.getChildren();
		HashMap hm = new HashMap();
		for(Iterator it = children.iterator(); it.hasNext();)
		{
			Element ell = (Element) it.next();
		
		String attribValue = ell.getAttributeValue(decode(""));
		
		String description = ell.getText();
		
		int childLevel = 0;
		try {
			childLevel = Integer.parseInt(attribValue);
		} catch (NumberFormatException e1) {
			System.out.println(new StringBuffer().append(decode("")).append(childLevel).append(decode("")).toString());
			continue;
		}
		
		// Keys are Integer objects, so callers must look up with an Integer. A repeated number
		// overwrites the earlier entry: for example, two children numbered 3 leave only the second
		// one's text.
		Integer Val = new Integer(childLevel);
		hm.put(Val, description);
		}
		return hm;
	}
	
	/**
	 * Returns the child element whose key attribute equals the given key, or null.
	 */
	private Element findElement(Element level2, int key)
	{
		Element theElement =  null;
		String nodeValInLoop="";
		int nodeIndexValInLoop=0;
		// Only the direct children of the given element are scanned, in document order.
		for(Iterator it= level2.getChildren().iterator(); it.hasNext();)
		{
			Element e = (Element) it.next(); 
			
			String nodeIndexVal = e.getAttributeValue(decode(""));
			nodeValInLoop = e.getAttributeValue(decode(""));
			nodeIndexValInLoop=0;
			try {
				nodeIndexValInLoop = Integer.parseInt(nodeIndexVal);
			} catch (NumberFormatException e1) {
				System.out.println(new StringBuffer().append(decode("")).append(nodeIndexValInLoop).append(decode("")).append(nodeValInLoop).append(decode("")).toString());
				e1.printStackTrace();
				continue;
			}
			// The first match wins, because break ends the scan and later children with the same
			// number are ignored. With no match, the result stays null.
			if(nodeIndexValInLoop == key)
			{
				System.out.println(new StringBuffer().append(decode("")).append(key).toString());
				theElement = e;
				break;
			}
		}
		return theElement;
	}
	
	/**
	 * @return the loaded document, or null if loading failed
	 */
	public Document loadDocument() 
	{
		// Both catch blocks print the stack trace and leave doc null, so callers see every failure
		// as a null return rather than an exception.
		Document doc = null;
	 try {
			XmlDocumentStore xmlds = new XmlDocumentStore();
			doc = xmlds.loadBackupDocument();
	 } catch (SQLException e) {
			e.printStackTrace();
	 } catch (Exception e) {
			e.printStackTrace();
	 }
		return doc;
	}

	// XOR-decodes the string with a five-value repeating key
	private static String decode(String encoded) {
		if (encoded.length() == 0) return encoded;
		char[] data = encoded.toCharArray();
		int dataSize = data.length;
		int counter = 0;
		do {
			int key;
			// The position modulo 5 chooses one of five keys. For example, index 7 uses the key of
			// index 2, which is 2.
			switch (counter % 5) {
			case 0:
				key = 13;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 105;
				break;
			default:
				key = 32;
				break;
			}
			data[counter] = (char) (data[counter] ^ key);
			counter++;
		} while (counter < dataSize);
		return new String(data);
	}
}
