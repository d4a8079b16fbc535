package comz.cbr.gui.chart2;

/**
 * An exception class for when a series key cannot be found or
 * belongs to an invalid series class (i.e., not StyledTimeSeries).
 *
 * Note: this is not a RuntimeException. It must be caught explicitly.
 */

public class SeriesLookupException extends Exception
{

    /**
     * Creates a new exception class for when a series cannot be found.
     */
    public SeriesLookupException()
    {
        super(decode(""));
    }

    /**
     * Creates a new exception class for when a series cannot be found.
     * @param what a descriptive string
     */
    public SeriesLookupException(String what)
    {
        super(what);
    }

    /**
     * Creates a new exception class for when a series cannot be found.
     * @param series the series object which could not be found
     */
    public SeriesLookupException(Object series)
    {
        super(decode("") + series.toString());
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
