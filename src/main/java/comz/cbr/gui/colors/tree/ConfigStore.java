/*
 * Reads and writes the editor's tree data as files. loadTree parses an XML file whose root holds
 * group elements. For each group it adds one plain entry to the ElementTreeModel, then has
 * loadNodes add that group's child elements as checkable entries filed under the group's name.
 * saveDocument writes a whole JDOM Document with Java object serialization rather than as XML
 * text.
 */
package comz.cbr.gui.colors.tree;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;

public class ConfigStore {
	public static final String EMPTY = "";
	
	public void saveDocument(Document doc){
		try{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(unscramble("")));
				out.writeObject(doc);out.flush();out.close();
			}
		catch(IOException e){e.printStackTrace();}
	}
	
	public void loadTree(ElementTreeModel model){
		try{
			FileInputStream fin = new FileInputStream(unscramble(""));
			BufferedInputStream bin = new BufferedInputStream(fin);
			DOMBuilder builder = new DOMBuilder(unscramble(""));
			Document doc = builder.build(bin);
			Element root = doc.getRootElement();
			for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
				Element group = (Element) it.next();
				String groupName = group.getAttributeValue(unscramble(""));
				model.addEntry(ActionEntry.create(groupName, EMPTY, ActionEntry.DEFAULT_ICON_B, ActionEntry.DEFAULT_ICON_A));				
				loadNodes(group, groupName, model);
				}
			}
		catch (FileNotFoundException e) { e.printStackTrace(); }
		catch(JDOMException e){ e.printStackTrace(); }
	}

	private void loadNodes(Element parent, String group, ElementTreeModel model){
		for (Iterator it = parent.getChildren().iterator(); it.hasNext();) {
			Element node = (Element) it.next();
			String name = node.getAttributeValue(unscramble(""));
			// Each node needs all four child elements, because getChild returns null for a missing
			// one and the getText call then fails.
			String title = node.getChild(unscramble("")).getText();
			String key = node.getChild(unscramble("")).getText();
			String caption = node.getChild(unscramble("")).getText();
			// Index stays -1 when the text is not a whole number, e.g. "3a", and the entry is
			// still added with that index.
			int index = -1;
			try{ index = Integer.parseInt(node.getChild(unscramble("")).getText()); }
			catch (NumberFormatException e) { e.printStackTrace(); }
			ActionEntry entry = ActionEntry.createCheckable(name, title, key, caption, group, ActionEntry.DEFAULT_ICON_C);
			entry.setIndex(index);
			model.addEntryTo(entry, group);
			// While XmlEditorPanel.verbose is set, only the first node of each group is loaded.
			if(XmlEditorPanel.verbose)break;
		}
	}
	
	// XOR-decodes a string with a five-character key
	private static String unscramble(String obfuscated){
		// This guard is needed because the do-while touches characters[0] before it tests the
		// length, so an empty input would otherwise throw.
		if (obfuscated.length() == 0) return obfuscated;
		char[] characters = obfuscated.toCharArray();
		int length = characters.length;
		int i = 0;
		do {
			characters[i] = (char)(characters[i]^(i%5==0?2:i%5==1?58:i%5==2?76:i%5==3?125:54));
			i++;
		} while (i<length);
		return new String(characters);
	}
}
