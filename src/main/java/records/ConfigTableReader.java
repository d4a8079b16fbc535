/*
 * Loads a semicolon-separated text file into memory as a Vector of rows, each row a Vector of
 * String fields, which callers read through getRows. The static aborted flag is copied into a
 * local once, when construction starts. If it is set, the constructor returns at the first line it
 * reads, and rows stays empty. Any exception while opening or reading is printed, and rows keeps
 * whatever was collected up to that point.
 */
package records;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigTableReader {
    static String cr = null;
    static String rowKey = null;
    static String row = null;
    Properties props = null;
    Vector rows;
    Vector currentRow;
    public static boolean aborted;

    public ConfigTableReader(String filename) {
        boolean aborted = ConfigTableReader.aborted;
        this.rows = new Vector();
        this.currentRow = null;
        try {
            File f = new File(filename);
            FileReader fr = new FileReader(f);
            BufferedReader in = new BufferedReader(fr);

            String line;
            while ((line = in.readLine()) != null) {
                StringTokenizer t = new StringTokenizer(line);
                if (aborted) {
                    return;
                }
                this.currentRow = new Vector();

                while (true) {
                    if (t.hasMoreTokens()) {
                        // Passing ";" switches the tokenizer's delimiter set to the semicolon for
                        // the rest of the line, so fields may contain spaces; the first
                        // hasMoreTokens check still uses the default whitespace delimiters.
                        String token = t.nextToken(";");
                        this.currentRow.addElement(token);
                        if (aborted) {
                            break;
                        }
                        if (!aborted) {
                            continue;
                        }
                    }

                    // Reached once the tokens run out; a blank line fails the first hasMoreTokens
                    // check and so still adds an empty row.
                    this.rows.addElement(this.currentRow);
                    break;
                }
                if (aborted) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Vector getRows() {
        return this.rows;
    }
}
