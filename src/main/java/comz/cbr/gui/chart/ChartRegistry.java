/*
 * Holds a public text field and a static reference to the most recently constructed instance,
 * which getInstance returns, or null before any is built; both text accessors go through a private
 * character XOR routine.
 */
package comz.cbr.gui.chart;

public class ChartRegistry {
    public String text;
    private static ChartRegistry instance = null;

    public ChartRegistry() {
        instance = this;
    }

    // XOR each character with a rotating five-value key
    private static String decode(String encoded) {
        // The key depends only on position modulo 5, so the output keeps the input's length and
        // applying it twice restores the input.
        char[] source = encoded.toCharArray();
        int length = source.length;
        int i = 0;
        while (i < length) {
            source[i] = (char) (source[i] ^ (i % 5 == 4 ? 111 : i % 5 == 3 ? 95 : i % 5 == 2 ? 89 : i % 5 == 1 ? 50 : 77));
            i++;
        }
        return new String(source);
    }


    public String getText() {
        return decode(""
        );
    }


    public void setText(String textIn) {
        text = decode(""
        );
    }


    public static ChartRegistry getInstance() {
        return instance;
    }

}
