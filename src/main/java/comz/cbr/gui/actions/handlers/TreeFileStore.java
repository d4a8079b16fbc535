/*
 * Saves a JDOM document by Java serialization and rebuilds an ElementTreeModel from an XML file of
 * categories and items. loadTree parses the file with a DOMBuilder, adds one node for each child
 * of the root using that child's attribute value as its category name, and then passes the child
 * to loadElements, which adds one command for each grandchild under that category. File names, the
 * builder argument and element and attribute names all come through decrypt.
 */
package comz.cbr.gui.actions.handlers;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;

/**
 * Used by edit popup items load or export from xml file.
 */
public class TreeFileStore {
   public static final String
    EMPTY = "";

   /**
    * Saving menu document into a file as a serialized object.
    *
    * @param document - document of root.
    */
   public void saveDocument(Document document) {

      try {
         // ObjectOutputStream writes serialized Java objects, so this file holds binary object
         // data rather than XML text.
         FileOutputStream stream = new FileOutputStream(decrypt(EMPTY));
         ObjectOutputStream out = new ObjectOutputStream(stream);
         out.writeObject(document);
         out.flush();
         out.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
   /**
    * Loading menu from xml file into component element tree.
    *
    * @param model data tree model.
    */
   @SuppressWarnings("unchecked")
   public void loadTree(ElementTreeModel model) {

      try {
         FileInputStream fstream = new FileInputStream(decrypt(EMPTY));
         BufferedInputStream bstream = new BufferedInputStream(fstream);
         // In this JDOM API the DOMBuilder argument names the adapter class, so the parser used is
         // chosen by that string.
         DOMBuilder builder = new DOMBuilder(decrypt(EMPTY));
         org.jdom.Document doc = builder.build(bstream);
         Element root = doc.getRootElement();
         // getChildren returns a raw List in this JDOM API, hence the unchecked cast.
         for (Element child : (List<Element>)root.getChildren()) {
            String category = child.getAttributeValue(decrypt(EMPTY));
            // Each category node is added before loadElements places that category's items under
            // it.
            model.addNode(MenuCommand.create(category, EMPTY, MenuCommand.SECOND_ICON, MenuCommand.FIRST_ICON));
            loadElements(child, category, model);
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (JDOMException e) {
         e.printStackTrace();
      }
   }

   /**
    * Load node elements regularly.
    *
    * @param element    - xml element.
    * @param category and model.
    */
   @SuppressWarnings("unchecked")
   private void loadElements(Element element, String category, ElementTreeModel model) {
      int pos;
      for (Element child : (List<Element>)element.getChildren()) {
         String code = child.getAttributeValue(decrypt(EMPTY));
         // Every item must have all four child elements, because getChild returns null for a
         // missing one and the getText call then throws a NullPointerException.
         String shortcut = child.getChild(decrypt(EMPTY)).getText();
         String text = child.getChild(decrypt(EMPTY)).getText();
         String tooltip = child.getChild(decrypt(EMPTY)).getText();
         String tmpPos = child.getChild(decrypt(EMPTY)).getText();
         try {
            pos = Integer.parseInt(tmpPos);
         } catch (NumberFormatException e) {
            e.printStackTrace();
            pos = -1;
         }
         MenuCommand command = MenuCommand.create(code, shortcut, text, tooltip, category,
          MenuCommand.THIRD_ICON);
         command.setPosition(pos);
         model.addNodeUnder(command, category);
         // When the shared flag is nonzero only the first item of each category is loaded.
         if (ElementEditor.flag != 0) {
            break;
         }
      }
   }

   /**
    * Same per-index XOR scheme with its own five values, so index 8 uses the case 3 value 9.
    */
   private static String decrypt(String s) {
      final char [] result = s.toCharArray();
      for (int i = 0, n = result.length; i < n; i++) {
         int charCode = (int) result[i];
         switch (i % 5) {
            case 0: charCode ^= 115;
                break;
            case 1: charCode ^= 61;
                break;
            case 2: charCode ^= 100;
                break;
            case 3: charCode ^= 9;
                break;
            case 4: charCode ^= 29;
                break;
         }
         result[i] = (char) charCode;
      }
      return new String(result);
   }
}
