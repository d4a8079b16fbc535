/*
 * Parses an XML file into a JDOM Document, after first skipping a given number of leading bytes;
 * loadDocument reads from offset 0, and each call opens the file afresh.
 */
package app.data;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/** An XML document kept in one file, read with JDOM. */
public class XmlStore {
    private final String path;

    public XmlStore(String path) {
        this.path = path;
    }

    public Document loadDocument() throws Exception {
        return loadDocumentAt(0);
    }

    /** Reads the document that starts at byte offset start of the file. */
    public Document loadDocumentAt(int start) throws Exception {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            in.skip(start);
            return new SAXBuilder().build(in);
        } finally {
            // Runs whether skipping or parsing succeeds or throws, so the stream is closed on
            // every path.
            in.close();
        }
    }
}
