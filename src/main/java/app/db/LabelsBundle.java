/*
 * Serves a fixed table of key and value pairs as a list resource bundle, with each entry made by a
 * private XOR decoder when the class is initialized.
 */
package app.db;

import java.util.ListResourceBundle;

public class LabelsBundle extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 111 :
                    ((i % 5) == 1 ? 13 :
                            ((i % 5) == 2 ? 15 :
                                    ((i % 5) == 3 ? 105 : 6)))));
            i++;
        }
        return new String(chars);
    }

    /**
     * Built once during static initialization; the rows whose second element is a plain literal
     * keep it without decoding.
     */
    static final Object[][] contents = {{
            decode(""),
            decode("")
    }, {
            decode(""),
            decode("")
    }, {
            decode(""), ""},
            {decode(""), decode("")},
            {decode(""),
                    decode("")},
            {decode(""), ""},
            {decode(""),
                    decode("")}};
}
