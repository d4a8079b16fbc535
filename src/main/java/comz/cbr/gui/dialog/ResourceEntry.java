/*
 * Bundles one resource row for display: a name, kind, URL and ViewWindow, start and end values
 * wrapped in DurationFormatter objects, and start and end labels formatted as date-time text. Each
 * new entry's display text starts as the shared defaultText. The static initializer computes that
 * text once, before any constructor can run.
 */
package comz.cbr.gui.dialog;

import comz.cbr.gui.chart2.ViewWindow;
import comz.cbr.gui.input.DateTimeFormats;
import comz.cbr.gui.input.DurationFormatter;

public class ResourceEntry {
    public String name;
    public DurationFormatter endId;

    public String startLabel;
    public String endLabel;
    public String kind;
    public String url;
    public ViewWindow info;
    public String display;
    public static String defaultText;
    public static String fallbackText;
    public DurationFormatter startId;

    /**
     * start and end become the DurationFormatter fields, while the separate displayStart and
     * displayEnd values are the ones formatted into the labels with
     * DateTimeFormats.secondaryLocale, so the two pairs can differ.
     */
    public ResourceEntry(String text, long start, long end, long displayStart, long displayEnd, String tag, String url, ViewWindow viewWindow) {
        this.name = text;
        this.startId = new DurationFormatter(new Long(start));
        this.endId = new DurationFormatter(new Long(end));
        this.startLabel = DateTimeFormats.formatDateTime(displayStart, DateTimeFormats.secondaryLocale);
        this.endLabel = DateTimeFormats.formatDateTime(displayEnd, DateTimeFormats.secondaryLocale);
        this.kind = tag;
        this.url = url;
        this.info = viewWindow;
        this.display = ResourceEntry.defaultText;
    }

    static {
        ResourceEntry.defaultText = unscramble("");
        ResourceEntry.fallbackText = unscramble("");
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5; the empty check
     * keeps the do-while from indexing an empty array.
     */
    private static String unscramble(final String input) {
        if (input.length() == 0) return input;
        final char[] inputChars = input.toCharArray();
        final int len = inputChars.length;
        int i = 0;
        // runs at least once, so the first character is always touched
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 33;
                    break;
            }
            inputChars[i] ^= key;
            ++i;
        } while (i < len);
        return new String(inputChars);
    }
}
