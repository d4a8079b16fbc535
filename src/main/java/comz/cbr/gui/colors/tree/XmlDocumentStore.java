/*
 * Loads and saves JDOM documents as XML files, with one path pair for the main document and one
 * for the backup, all produced by xorDecodeStore. Reads build the document from a buffered file
 * stream through a DOMBuilder, and writes stream it through an XMLOutputter. A missing file or bad
 * XML on read is printed and yields null, while any IOException on write is printed and yields
 * false.
 */
package comz.cbr.gui.colors.tree;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class XmlDocumentStore {

    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_TEXT_ALT = "";

    public XmlDocumentStore() {
    }

    public Document loadDocument() throws Exception, SQLException {
        return readDocument(xorDecodeStore(""));
    }

    public Document loadBackupDocument() throws Exception, SQLException {
        return readDocument(xorDecodeStore(""));
    }

    public boolean saveDocument(Document document) throws Exception, SQLException {
        return writeDocument(document, xorDecodeStore(""));
    }

    public boolean saveBackupDocument(Document document) throws Exception, SQLException {
        return writeDocument(document, xorDecodeStore(""));
    }

    protected boolean writeDocument(Document document, String path) {
        boolean ok = true;
        try {
            FileOutputStream os = new FileOutputStream(path);
            XMLOutputter outputter = new XMLOutputter();
            // Any IOException from opening, writing, flushing or closing is caught below and turns
            // the result into false.
            outputter.output(document, os);
            os.flush();
            os.close();
        } catch (IOException io) {
            System.err.println(io);
            ok = false;
        }
        return ok;
    }

    protected Document readDocument(String path) {
        Document document = null;
        try {
            FileInputStream is = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(is);
            // The builder's string argument also comes from xorDecodeStore.
            DOMBuilder builder = new DOMBuilder(xorDecodeStore(""));
            document = builder.build(bis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JDOMException e) {
            e.printStackTrace();
        }
        return document;
    }

    public Vector fetchRows(String query) throws Exception, SQLException {
        return null;
    }

    // the first character is always decoded, so an empty input fails
    private static String xorDecodeStore(String data) {
        // The early return for empty input keeps the loop below from running on an empty array.
        if (data.length() == 0) return data;
        final char[] d = data.toCharArray();
        // The i == 0 clause would touch index 0 even with length 0, which the length check above
        // rules out. Character i uses mask[i % 5], so the sixth character reuses the first entry.
        for (int i = 0, l = d.length; i < l || i == 0; i++)
            d[i] ^= mask[i % mask.length];
        return new String(d);
    }

    /**
     * Static, so it is set during class initialization, before any call to xorDecodeStore, even
     * though it is declared after the method.
     */
    private static final int[] mask = {0x15, 0x0a, 0x3f, 0x4f, 0x77};
}
