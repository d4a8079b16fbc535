/*
 * Writes a sample XML settings file, changes one text value in an existing XML file, and turns an
 * ElementTreeModel into a JDOM document of categories and items. buildDocument walks the model's
 * top-level nodes, keeps only active categories, and has buildNode turn each checked child command
 * into an item element with four child fields. Element and attribute names and file paths come
 * through decrypt, and the shared writeXml replaces the target file each time.
 */
package comz.cbr.gui.actions.handlers;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

/**
 *
 * This tool is responsible for parsing xml settings file and also xml entries modification.
 *
 */
public class TreeXmlConverter {
   static final String
    NAME_FILE = "",
    SAMPLE_FILE = "";
    
   public static void main(String[] args) {
      // The sample is written first and the update runs after it.
      TreeXmlConverter parser = new TreeXmlConverter();
      parser.writeSample();
      parser.updateFile();
   }
   /**
    * Updating an entry of the xml file.
    *
    */
   public boolean updateFile() {
      // Always returns true, because a missing file or a parse failure is only printed.
      try {
         FileInputStream fstream = new FileInputStream(decrypt(""));
         BufferedInputStream bstream = new BufferedInputStream(fstream);
         DOMBuilder builder = new DOMBuilder(decrypt(""));
         org.jdom.Document doc = builder.build(bstream);
         // The root must have the named child and grandchild, because getChild returns null
         // otherwise and the NullPointerException that follows is not caught.
         doc.getRootElement().getChild(decrypt("")).getChild(decrypt("")).setText(decrypt(""));

         writeXml(doc, decrypt(""));
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (JDOMException e) {
         e.printStackTrace();
      }
      return true;
   }

   /**
    * Creating an example of xml file.
    *
    */
   public void writeSample() {
      
      // Builds a root with one element holding four text children, followed by a groups element
      // holding one group with three attributes set from literals.
      Element root = new Element(decrypt(""));
      Element element  = new Element(decrypt(""));
      Element firstChild = new Element(decrypt(""));
      firstChild.setText(decrypt(""));
      Element secondChild = new Element(decrypt(""));
      secondChild.setText(decrypt(""));
      Element thirdChild = new Element(decrypt(""));
      thirdChild.setText(decrypt(""));
      Element forthChild = new Element(decrypt(""));
      forthChild.setText(decrypt(""));
      element.addContent(firstChild);
      element.addContent(secondChild);
      element.addContent(thirdChild);
      element.addContent(forthChild);
      root.addContent(element);
      Element groups = new Element(decrypt(""));
      Element group =  new Element(decrypt(""));
      group.addAttribute(decrypt(""), "");
      group.addAttribute(decrypt(""), "");
      group.addAttribute(decrypt(""), "");
      groups.addContent(group);
      root.addContent(groups);
      org.jdom.Document doc = new org.jdom.Document(root);
      writeXml(doc, decrypt(""));
   }

   /**
    * Write built xml (jdom document) into file.<br>
    * @param document - jdom format.
    * @param filename - file path.
    */
   private void writeXml(org.jdom.Document document, String filename) {
     // FileOutputStream opens without append, so existing contents are replaced; an IOException is
     // only printed.
     try {
       FileOutputStream stream = new FileOutputStream(filename);
       XMLOutputter out = new XMLOutputter();
       out.output(document, stream);
       stream.flush();
       stream.close();
     } catch (IOException e) {
       System.err.println(e);
     }
   }

   /**
    * Building xml document from tree model.
    * @param model - tree model.
    * @return document - application xml representation.
    */
   public org.jdom.Document buildDocument(ElementTreeModel model) {
      Element root = new Element(decrypt(""));
      // Only the root's direct children are visited, and each must carry a MenuCommand user object
      // or the cast throws ClassCastException.
      Enumeration children = ((DefaultMutableTreeNode) model.getRoot()).children();
      while(children.hasMoreElements()) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
         MenuCommand tmp = (MenuCommand)node.getUserObject();
         // An inactive category is left out together with all of its items, checked or not.
         if (tmp.isActive()) {
             root.addContent(buildNode(tmp, node));
         }
      }
      return new org.jdom.Document(root);
   }
   /**
    * Gather saved arrangements for model entries.
    *
    * @param category
    * @param node
    * @return element built of category.
    */
   private Element buildNode(MenuCommand category, DefaultMutableTreeNode node) {
      // The category's title becomes the attribute value that identifies the category element.
      String catId = category.getTitle();
      
      Element parent = new Element(decrypt(""));
      parent.addAttribute(decrypt(""), catId);
      Enumeration enumeration = node.children();
      while(enumeration.hasMoreElements()) {
         DefaultMutableTreeNode childTree = (DefaultMutableTreeNode)enumeration.nextElement();
         MenuCommand command = (MenuCommand)childTree.getUserObject();
         // Unchecked commands are skipped, so only checked items are written.
         if (!command.isChecked()) {
            continue;
         }
         String id = command.getTitle();
         // The variable named text holds getShortcut and the one named shortcut holds
         // getDescription, so the first child element below receives the description and the
         // second receives the shortcut.
         String text = command.getShortcut();
         String shortcut = command.getDescription();
         String tooltip  = command.getTooltip();
         // The position is written as decimal text, so 3 becomes "3".
         int position = command.getPosition();
         Element elementAdded = new Element(decrypt(""));
         elementAdded.addAttribute(decrypt(""), id);
         elementAdded.addContent(
          new Element(decrypt("")).addContent(shortcut)).
          addContent(
           new Element(decrypt("")).addContent(text)).
          addContent(
           new Element(decrypt("")).addContent(tooltip)).
          addContent(
           new Element(decrypt("")).addContent(String.valueOf(position)));
         parent.addContent(elementAdded);
      }
      return parent;
   }

   /**
    * Same per-index XOR scheme with its own five values, so index 9 uses the case 4 value 40.
    */
   private static String decrypt(String s) {
      final char [] result = s.toCharArray();
      for (int i = 0, n = result.length; i < n; i++) {
         int charCode = (int) result[i];
         switch (i % 5) {
            case 0: charCode ^= 23;
                break;
            case 1: charCode ^= 73;
                break;
            case 2: charCode ^= 72;
                break;
            case 3: charCode ^= 117;
                break;
            case 4: charCode ^= 40;
                break;
         }
         result[i] = (char) charCode;
      }
      return new String(result);
   }
}
