/*
 * Inserts strings into FilteredPlainDocument and NumericRangeDocument and reads the text back. An
 * insert that breaks a rule is dropped whole, not trimmed to fit.
 */
package comz.cbr.gui.text;

import static org.junit.Assert.*;

import org.junit.Test;

/** The filtered text documents of the entry fields. */
public class DocumentsTest {

    @Test
    public void maxLengthAllowedAndForbiddenCharacters() throws Exception {
        FilteredPlainDocument len = new FilteredPlainDocument(3);
        len.insertString(0, "ab", null);
        // "cd" would bring the length to 4, over the limit of 3, so none of it goes in. The single
        // "c" that follows fits.
        len.insertString(2, "cd", null);
        assertEquals("ab", len.getText(0, len.getLength()));
        len.insertString(2, "c", null);
        assertEquals("abc", len.getText(0, len.getLength()));

        FilteredPlainDocument allow = new FilteredPlainDocument(0, "0123456789");
        // "12a" holds a character outside the allowed digits, so all three characters are refused,
        // not only the "a".
        allow.insertString(0, "12a", null);
        allow.insertString(0, "42", null);
        assertEquals("42", allow.getText(0, allow.getLength()));

        // Space and semicolon are forbidden, so "a b" is refused whole. A limit of 0 still lets
        // four-letter "host" in.
        FilteredPlainDocument forbid = new FilteredPlainDocument(0, "", " ;");
        forbid.insertString(0, "a b", null);
        forbid.insertString(0, "host", null);
        assertEquals("host", forbid.getText(0, forbid.getLength()));
    }

    @Test
    public void numericRangeDocumentTakesOneCharacterOnly() throws Exception {
        // its token is hidden (""): every string holds it, so only one character enters an empty field
        NumericRangeDocument doc = new NumericRangeDocument();
        doc.insertString(0, "12", null);
        assertEquals(0, doc.getLength());
        doc.insertString(0, "7", null);
        doc.insertString(1, "8", null);
        assertEquals("7", doc.getText(0, doc.getLength()));
    }
}
