/*
 * Reads and writes JDOM documents as XML files. The four public load and save methods each get a
 * file name from xorDecode and delegate to readDocument or writeDocument. Failures are printed
 * rather than thrown, so callers see null from a load or false from a save, and listItems returns
 * null for any url.
 */
package comz.cbr.gui.actions.handlers;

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
	public static final String primaryKey = "";
	public static final String secondaryKey = "";

	// Decodes an obfuscated string literal by XOR with a repeating five-value pattern.
	private static String xorDecode(String s) {
		char[] carr = s.toCharArray();

		for (int i = 0; i < carr.length; i++) {
			int key;
			// The key depends only on position: index 7 gives 7 % 5 = 2, so that char is XORed
			// with 64, and applying the method twice restores the input.
			switch (i % 5) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 22;
				break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}

		return new String(carr);
	}

	/**
	 * Both load methods differ only in the file name passed to readDocument, and return null
	 * rather than throwing when the file is missing or cannot be parsed.
	 */
	public Document loadDocument() throws Exception, SQLException {
		return readDocument(xorDecode(""));
	}

	public Document loadBackupDocument() throws Exception, SQLException {
		return readDocument(xorDecode(""));
	}

	/**
	 * Both save methods return writeDocument's flag, where false means an IOException was caught.
	 */
	public boolean saveDocument(Document doc) throws Exception, SQLException {
		return writeDocument(doc, xorDecode(""));
	}

	public boolean saveBackupDocument(Document doc) throws Exception, SQLException {
		return writeDocument(doc, xorDecode(""));
	}

	/**
	 * Returns true only after output, flush and close all complete; an IOException is printed to
	 * stderr and turned into false.
	 */
	protected boolean writeDocument(Document doc, String fileName) {
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			new XMLOutputter().output(doc, fos);
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
			System.err.println(e);
			return false;
		}
	}

	/**
	 * The DOMBuilder's constructor argument also comes from xorDecode; a missing file or a
	 * JDOMException prints a stack trace and falls through to return null.
	 */
	protected Document readDocument(String fileName) {
		try {
			FileInputStream fis = new FileInputStream(fileName);
			BufferedInputStream bis = new BufferedInputStream(fis);
			DOMBuilder db = new DOMBuilder(xorDecode(""));
			Document doc = db.build(bis);
			return doc;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null whatever url is given.
	 */
	public Vector listItems(String url) throws Exception, SQLException {
		return null;
	}
}
