/*
 * Reads a configuration file line by line and splits each line into name, path, count,
 * description, level and author tokens, echoing each one to standard output with a prefix. Names
 * and paths build up in two vectors across lines. Count, description, level and author are single
 * fields that each later line overwrites, so their getters report the last line read. All reading
 * happens in the constructor, and the getters only expose what it collected; the title is separate
 * and is set by callers.
 */
package comz.cbr.gui.dialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigParser {

   private Vector names = null;
   private Vector paths = null;
   private String title = null;
   private int count;
   private String description;
   private int level;
   private String author;
   public String owner;
   int index = 0;

   public ConfigParser(File configFile) {
      // The flag is read once and also tested in the while condition, so a true value stops
      // reading before the first line is processed and leaves every collection empty.
      boolean cyc = BaseNode.enabled;
      // Both vectors are created before the try block, so they are non-null even when the file is
      // missing or unreadable.
      this.paths = new Vector();
      this.names = new Vector();
      try {
         FileReader reader;
         BufferedReader buffer = null;
         reader = new FileReader(configFile);
         buffer = new BufferedReader(reader);
         String line = null;
         while ((line = buffer.readLine()) != null && !cyc) {
            StringTokenizer t = new StringTokenizer(line);
            while (t.hasMoreTokens()) {
               //read name
               String name = t.nextToken("");
               System.out.println(unscramble("") + name);
               this.addName(name);

               //read path
               String path = t.nextToken("");
               System.out.println(unscramble("") + path);
               this.addPath(path);

               //read count
               String c = t.nextToken("");
               // A token that is not a decimal integer makes this throw NumberFormatException,
               // which neither catch clause handles, so it propagates out of the constructor.
               Integer i = new Integer(c);
               System.out.println(unscramble("") + i);
               this.setCount(i.intValue());

               //read description
               String d = t.nextToken("");
               System.out.println(unscramble("") + d);
               this.setDescription(d);

               //read level
               String l = t.nextToken("");
               Integer i2 = new Integer(l);
               System.out.println(unscramble("") + i2);
               this.setLevel(i2.intValue());

               //read author
               String a = t.nextToken("");
               System.out.println(unscramble("") + a);
               this.setAuthor(a);
               if (cyc) {
                  break;
               }
               if (!cyc) {
                  continue;
               }
            }
            if (cyc) {
               break;
            }
         }
      } catch (FileNotFoundException e) {
         // A missing file or a read error only prints a message; the object is still built with
         // whatever entries were read before the failure.
         System.out.println(unscramble(""));
      } catch (IOException ie) {
         System.out.println(unscramble(""));
      }
   }

   private void addPath(String aPath) {
      this.paths.addElement(aPath);
   }

   /**
    * Returns the same vector the constructor filled, one element per entry read, in file order.
    */
   public Vector getPaths() {
      return this.paths;
   }

   private void addName(String aName) {
      this.names.addElement(aName);
   }

   public Vector getNames() {
      return this.names;
   }

   private void setCount(int aCount) {
      this.count = new Integer(aCount);
   }

   public int getCount() {
      return this.count;
   }

   private void setDescription(String d) {
      this.description = d;
   }

   public String getDescription() {
      return this.description;
   }

   private void setLevel(int l) {
      this.level = l;
   }

   public int getLevel() {
      return this.level;
   }

   private void setAuthor(String s) {
      this.author = s;
   }

   public String getAuthor() {
      return this.author;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   /**
    * Each character is XORed with a key picked by its index modulo 5, so index 7 uses the case 2
    * key. The early return for empty input is needed because the do-while would otherwise index
    * position 0 of an empty array.
    */
   private static String unscramble(final String input) {
      if (input.length() == 0) return input;
      final char[] inputChars = input.toCharArray();
      final int len = inputChars.length;
      int i = 0;
      // runs at least once, so the first character is always touched
      do {
         int key;
         switch (i % 5) {
            case 0:
               key = 58;
               break;
            case 1:
               key = 74;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 123;
               break;
            default:
               key = 68;
               break;
         }
         inputChars[i] ^= key;
         ++i;
      } while (i < len);
      return new String(inputChars);
   }
}
