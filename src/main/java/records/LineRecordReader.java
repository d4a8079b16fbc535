/*
 * Reads a semicolon-separated file and keeps only the fields of its last line, as a flat Vector of
 * Strings returned by getRecords. records stays null when the file has no lines. Like
 * ConfigTableReader, it samples ConfigTableReader.aborted once at construction and returns at the
 * first line when that flag is set.
 */
package records;

import com.ixravik.m.probe.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class LineRecordReader {
    Vector records;

    public LineRecordReader(String filename) {
        boolean aborted = ConfigTableReader.aborted;
        this.records = null;
        try {
            File f = new File(filename);
            FileReader fr = new FileReader(f);
            BufferedReader in = new BufferedReader(fr);
            String line;

            nextLine:
            while ((line = in.readLine()) != null) {
                StringTokenizer t = new StringTokenizer(line);
                if (aborted) {
                    return;
                }

                // Each line replaces the previously read records
                this.records = new Vector();
                while (t.hasMoreTokens()) {
                    String token = t.nextToken(";");
                    this.records.addElement(token);
                    if (aborted) {
                        continue nextLine;
                    }
                    if (aborted) {
                        Settings.flipped = !Settings.flipped;
                        break;
                    }
                }
                if (aborted) {
                    return;
                }
            }
        } catch (Exception e) {
            // A failure to open or read the file yields an empty Vector rather than null, so
            // callers can call size() on it; fields read before the failure are dropped.
            this.records = new Vector();
        }

    }

    public Vector getRecords() {
        return this.records;
    }

    public static void main(String[] args) {
    }
}
