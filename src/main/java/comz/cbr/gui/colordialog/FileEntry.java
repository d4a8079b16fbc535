/*
 * Holds one file-system entry's name, directory flag, parent, path, type and integer size as a
 * serializable value with read-only accessors. It can also print a short description of itself to
 * standard output. The name and the parent are trimmed on every read, while the path and the type
 * come back exactly as stored.
 */
package comz.cbr.gui.colordialog;

import java.io.PrintStream;
import java.io.Serializable;

public class FileEntry implements Serializable {
   private String name;
   private boolean directory;
   private String parent;
   private String path;
   private String type;
   private int size;

   public FileEntry(String name, boolean directory, String parent, String path, String type, int size) {
      this.name = name;
      this.directory = directory;
      this.parent = parent;
      this.path = path;
      this.type = type;
      this.size = size;
   }

   public int getSize() {
      return this.size;
   }

   public String getType() {
      return this.type;
   }

   public boolean isDirectory() {
      return this.directory;
   }

   public String getPath() {
      return this.path;
   }

   /**
    * Trimming happens on each call rather than in the constructor, so a null name makes this throw
    * NullPointerException; getParent behaves the same way.
    */
   public String getName() {
      return this.name.trim();
   }

   public String getParent() {
      return this.parent.trim();
   }

   public void printInfo() {
      boolean flag = Flags.enabled;
      PrintStream out = System.out;
      String line = decryptString("") + this.name;
      // With Flags.enabled false, the name line is followed by one of two further lines, chosen by
      // the directory flag; with it true, only the name line is printed.
      if (!flag) {
         out.println(line);
         if (this.directory) {
            System.out.println(decryptString(""));
            if (flag) {
               out = System.out;
               line = decryptString("");
               out.println(line);
            }
         } else {
            out = System.out;
            line = decryptString("");
            out.println(line);
         }
      } else {
         out.println(line);
      }

      // This line is printed on every path through the method, after the name line and any line
      // that depends on the directory flag.
      System.out.println(decryptString("") + this.parent);
   }

   // XOR-decodes the text with a five-value repeating key
   private static String decryptString(String text) {
      if (text.length() == 0) return text;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         // Each pass XORs the character at index with the key chosen by index % 5, so index 6 uses
         // key 116 and index 5 wraps back to key 23.
         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 116;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 52;
               break;
            default:
               key = 62;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
