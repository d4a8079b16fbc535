/*
 * Serves a fixed message table as a list resource bundle; getContents returns the shared static
 * array, whose keys and values are decoded once at class initialization.
 */
package app.db;

import java.util.ListResourceBundle;

public class MessagesBundle extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < chars.length) {
            // Same scheme as the other bundles but with its own key, so this text decodes only
            // with this class's decoder; for example position 4 uses 91.
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 60 :
                    ((i % 5) == 1 ? 105 :
                            ((i % 5) == 2 ? 32 :
                                    ((i % 5) == 3 ? 80 : 91)))));
            i++;
        }
        return new String(chars);
    }

    static final Object[][] contents = {
            {decode(""),
                    decode("")},
            {decode(""), decode("")},
            {decode(""), decode("")},
            {decode(""),
                    decode("")},
            {decode(""),
                    decode("")},
            {decode(""), decode("")},
            {decode(""),
                    decode("")}
    };
}
