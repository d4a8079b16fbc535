/*
 * Reads menu groups and their items from a JDBC database and writes them to an XML file built with
 * JDOM, and can also write an XML file from the built-in label groups in Constants. init runs
 * connect before exportEntries, because exportEntries and appendGroup query through the static
 * connection field that connect sets. exportEntries walks the rows of one query and passes each
 * first-column id to appendGroup, which runs a second query for that id and builds one category
 * element with one item element per row. Element names, attribute names, queries, driver, URL and
 * file paths all come through decrypt.
 */
package comz.cbr.gui.actions.handlers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class DbXmlExporter {
   static final String
    EMPTY = "";

   /**
    * Shared by every query method and null until connect succeeds, so exportEntries run before a
    * successful connect fails at createStatement with a NullPointerException, which the
    * SQLException handler does not catch.
    */
   static Connection connection;

   protected DbXmlExporter() {
   }

   public static void init() {
      connect();
      exportEntries();
   }

   /**
    * Synchronized so two callers cannot interleave their assignments to connection.
    */
   public static synchronized void connect() {

      try {
         Properties props = new Properties();
         props.put(decrypt(EMPTY), decrypt(EMPTY));
         props.put(decrypt(EMPTY), EMPTY);
         props.put(decrypt(EMPTY), decrypt(EMPTY));
         // Loading the driver class by name lets it register with DriverManager before
         // getConnection runs.
         Class.forName(decrypt(EMPTY));
         connection = DriverManager.
          getConnection(decrypt(EMPTY),
           props);
      } catch (Exception e) {
         System.err.print(e);
         e.printStackTrace();
      }
   }
   /**
    * Export model from data base into xml file.
    */
   protected static void exportEntries() {
      // flag is read once; when it is nonzero the loop stops after the first group.
      int flag = ElementEditor.flag;
      Element root = new Element(decrypt(EMPTY));
      org.jdom.Document document;

      try {
         String query = decrypt(EMPTY);
         Statement stmt = connection.createStatement();
         ResultSet rs = stmt.executeQuery(query);
         while (rs.next()) {
            String id = rs.getString(1);
            appendGroup(id, root);
            if (flag != 0) {
               break;
            }
         }
         rs.close();
         stmt.close();
      } catch (SQLException e) {
         // A query failure is only printed; the root still gets written below with whatever groups
         // were added before the failure.
         System.err.print(decrypt(EMPTY) + e);
      }
      document = new org.jdom.Document(root);
      writeXml(document, decrypt(EMPTY));
   }

   /**
    * Append group labels to current parent root.
    *
    * @param catId  - category id.
    * @param parent - root of menu.
    */
   protected static void appendGroup(String catId, Element parent) {
      // When this flag is nonzero the method returns after the first row, before category is
      // attached to parent.
      int flag = ElementEditor.flag;
      Element category = new Element(decrypt(EMPTY));
      category.addAttribute(decrypt(EMPTY), catId);

      try {
         String query = decrypt(EMPTY) + catId + EMPTY;
         Statement stmt = connection.createStatement();
         ResultSet rs = stmt.executeQuery(query);
         while (rs.next()) {
            // Columns are read by position (2 id, 4 text, 5 shortcut, 6 tooltip, 7 position), so
            // the query must return at least seven columns.
            String id = rs.getString(2);
            String text = rs.getString(4);
            String shortcut = rs.getString(5);
            String tooltip = rs.getString(6);
            int position = rs.getInt(7);
            Element elementAdded = new Element(decrypt(EMPTY));
            elementAdded.addAttribute(decrypt(EMPTY), id);
            // In this JDOM API addContent returns the element it was called on, so the chain adds
            // four children to elementAdded in fixed order: shortcut, text, tooltip, then position
            // as decimal text.
            elementAdded.addContent(
             new Element(decrypt(EMPTY)).addContent(shortcut)).
             addContent(
              new Element(decrypt(EMPTY)).addContent(text)).
             addContent(
              new Element(decrypt(EMPTY)).addContent(tooltip)).
             addContent(
              new Element(decrypt(EMPTY)).addContent(String.valueOf(position)));
            category.addContent(elementAdded);
            if (flag != 0) {
               return;
            }
         }
         // The category joins parent only once every row has been read.
         parent.addContent(category);
         rs.close();
         stmt.close();
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Write built xml (jdom document) into file.<br>
    *
    * @param document - jdom format.
    * @param filename - file path.
    */
   private static void writeXml(org.jdom.Document document, String filename) {
      try {
         // FileOutputStream opens without append, so any existing file contents are replaced; an
         // IOException is printed and the method returns.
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
    * Exports the default label groups into an xml file.
    */
   public static void exportDefaults() {
      String[][] groups = Constants.labelGroups;
      Element root = new Element(decrypt(EMPTY));
      // Each row k of Constants.labelGroups becomes one category whose two attributes both carry
      // k.
      for (int k = 0; k < groups.length; k++) {
         Element category = new Element(decrypt(EMPTY));
         category.addAttribute(decrypt(EMPTY), String.valueOf(k));
         category.addAttribute(decrypt(EMPTY), String.valueOf(k));
         for (int i = 0; i < groups[k].length; i++) {
            // Item ids start at 1, so groups[2][0] becomes item 1 of category 2.
            int j = i + 1;
            String text = groups[k][i];
            Element elementAdded = new Element(decrypt(EMPTY));
            elementAdded.addAttribute(decrypt(EMPTY), String.valueOf(j));
            elementAdded.addContent(text);
            category.addContent(elementAdded);
         }
         root.addContent(category);
      }
      org.jdom.Document doc = new org.jdom.Document(root);
      DbXmlExporter.writeXml(doc, decrypt(EMPTY));
   }

   /**
    * XORs each character with one of five fixed values chosen by its index modulo 5, so index 7
    * uses the case 2 value 23; since XOR undoes itself, applying the method twice returns the
    * input.
    */
   private static String decrypt(String s) {
      final char [] result = s.toCharArray();
      for (int i = 0, n = result.length; i < n; i++) {
         int charCode = (int) result[i];
         switch (i % 5) {
            case 0: charCode ^= 104;
                break;
            case 1: charCode ^= 18;
                break;
            case 2: charCode ^= 23;
                break;
            case 3: charCode ^= 37;
                break;
            case 4: charCode ^= 35;
                break;
         }
         result[i] = (char) charCode;
      }
      return new String(result);
   }
}
