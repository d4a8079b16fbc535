/*
 * Writes JDOM documents to XML files. buildDocument turns an ElementTreeModel into a document in
 * which each top-level node whose ActionEntry is effectively checkable becomes an element.
 * buildNode fills that element with one child element per checkable entry beneath it. main writes
 * a fixed sample document and then edits one value in a parsed file, and both paths end in
 * saveXml.
 */
package comz.cbr.gui.colors.tree;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class TreeXmlWriter {
	final static String SOURCE_PATH = "";
	final static String TARGET_PATH = "";
	
	/**
	 * Runs writeSample before updateEntry, so the sample is written before the parse starts.
	 */
	public static void main(String[] args) {
		TreeXmlWriter writer = new TreeXmlWriter();
		    writer.writeSample();
		    writer.updateEntry();
	}
	
	public boolean updateEntry(){
		try {
			FileInputStream fin = new FileInputStream(unscramble(""));
			BufferedInputStream bin = new BufferedInputStream(fin);
			DOMBuilder builder = new DOMBuilder(unscramble(""));
			Document doc = builder.build(bin);
			
			// Walks from the root to a named child and then to its named child; a missing element
			// makes getChild return null and the chain fails.
			doc.getRootElement().getChild(unscramble("")).getChild(unscramble("")).setText(unscramble(""));
			saveXml(doc, unscramble(""));
		}
		catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (JDOMException e) { e.printStackTrace();	}
		
		// Returns true even when the file is missing or cannot be parsed, since those errors are
		// only printed.
		return true;
	}
	
	public void writeSample() {
		// Builds a fixed document: one section with four text items, then a second element holding
		// one node with three attributes.
		Element root = new Element(unscramble(""));

		Element section = new Element(unscramble(""));

		Element item1 = new Element(unscramble(""));
		item1.setText(unscramble(""));

		Element item2 = new Element(unscramble(""));
		item2.setText(unscramble(""));

		Element item3 = new Element(unscramble(""));
		item3.setText(unscramble(""));

		Element item4 = new Element(unscramble(""));
		item4.setText(unscramble(""));

		section.addContent(item1);
		section.addContent(item2);
		section.addContent(item3);
		section.addContent(item4);

		root.addContent(section);

		Element whatever = new Element(unscramble(""));

		Element node = new Element(unscramble(""));
		node.addAttribute(unscramble(""), "");
		node.addAttribute(unscramble(""), "");
		node.addAttribute(unscramble(""), "");

		whatever.addContent(node);

		root.addContent(whatever);
		
		Document doc = new Document(root);
		saveXml(doc, unscramble(""));
	}

	public Document buildDocument(ElementTreeModel model) {
		Element root = new Element(unscramble(""));
		
		// Every model node must be a DefaultMutableTreeNode whose user object is an ActionEntry,
		// or the casts fail.
		Enumeration branch = ((DefaultMutableTreeNode)model.getRoot()).children();
		while(branch.hasMoreElements()){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)branch.nextElement();
			ActionEntry entry = (ActionEntry)node.getUserObject();
			// Only top-level entries that pass isCheckableEffective are written; the others and
			// everything below them are left out.
			if(entry.isCheckableEffective()) root.addContent(buildNode(entry, node));			
		}
		return new Document(root);
	}

	/**
	 * Produces one element tagged with the branch title, holding a child for each direct child
	 * entry; deeper levels are not visited.
	 */
	private Element buildNode(ActionEntry branchEntry, DefaultMutableTreeNode branch) {
		String title = branchEntry.getTitle();
		Element element = new Element(unscramble(""));
		element.addAttribute(unscramble(""), title);
		
		Enumeration e = branch.children();
		while(e.hasMoreElements()){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			ActionEntry entry = (ActionEntry)node.getUserObject();
			// Entries that fail isCheckable are skipped. Kept ones record caption, key, group and
			// index, e.g. index 3 is written as the text "3".
			if(entry.isCheckable()){
				String entryTitle = entry.getTitle();
				String entryKey = entry.getKey();
				String entryCaption = entry.getCaption();
				String entryGroup = entry.getGroup();
				int entryIndex = entry.getIndex();
				
				Element entryElement = new Element(unscramble(""));
				entryElement.addAttribute(unscramble(""), entryTitle);
				entryElement.addContent(new Element(unscramble("")).addContent(entryCaption))
					.addContent(new Element(unscramble("")).addContent(entryKey))
					.addContent(new Element(unscramble("")).addContent(entryGroup))
					.addContent(new Element(unscramble("")).addContent(String.valueOf(entryIndex)));
				
				element.addContent(entryElement);
			}
		}
		return element;
	}
	
	/**
	 * Writes the document with XMLOutputter's default format; an IOException is printed and not
	 * rethrown.
	 */
	private void saveXml(Document doc, String fileName){
		try{
			XMLOutputter outputter = new XMLOutputter();
			FileOutputStream outStream = new FileOutputStream(fileName);
			outputter.output(doc, outStream);
			outStream.flush();
			outStream.close();
		}
		catch(IOException e){System.err.println(e);}
	}	
	
	// XOR-decodes a string with a five-character key
	private static String unscramble(String obfuscated){
		// Guards against empty input, which the do-while would otherwise index out of bounds.
		if (obfuscated.length() == 0) return obfuscated;
		char[] characters = obfuscated.toCharArray();
		int length = characters.length;
		int i = 0;
		do {
			characters[i] = (char)(characters[i]^(i%5==0?107:i%5==1?13:i%5==2?36:i%5==3?29:72));
			i++;
		} while (i<length);
		return new String(characters);
	}
}
