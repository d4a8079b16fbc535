/*
 * Turns epoch-millisecond timestamps into locale-dependent text: a short-style date, a
 * medium-style time, or both joined by a decoded separator. Two Locale fields are built when the
 * class loads, and callers pass whichever locale they want. formatDateTime also flips
 * Settings.TriggerPrev while InputValidator.guard is nonzero; DurationFormatter reads that flag to
 * decide whether to raise the guard.
 */
package comz.cbr.watcdogGraph.gui.form;

import com.ixravik.m.probe.Settings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    /**
     * Both Locale arguments come from xorDecode and are fixed once at class load.
     */
    public static Locale primaryLocale = new Locale(xorDecode(""), xorDecode(""));
    public static Locale altLocale = new Locale(xorDecode(""), xorDecode(""));

    public static String formatDate(long time, Locale locale) {
        Date date = new Date(time);

        // A new DateFormat is made on each call, so no formatter instance is shared between calls.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        return dateFormat.format(date);
    }

    public static String formatDateTime(long time, Locale locale) {
        // The guard is read before formatting, but the flag is flipped only after the string is
        // built.
        int guard = InputValidator.guard;
        /* Получаем форматированную дату */
        Date date = new Date(time);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        String str = dateFormat.format(date);

        /* Добавляем форматированное время */
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        str += xorDecode("") + timeFormat.format(date);

        if (guard != 0) {
            Settings.TriggerPrev = !Settings.TriggerPrev;
        }
        return str;
    }

    public static String formatTime(long time, Locale locale) {
        /* Получаем форматированное время */
        Date date = new Date(time);

        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        return timeFormat.format(date);
    }

    /* Раскодирование строки, хранимой в закодированном виде (XOR по циклическому ключу) */
    private static String xorDecode(String value) {
        // Each character is XORed with a key chosen by its index modulo 5: index 7 gives 7 % 5 = 2
        // and key 23, and index 10 wraps back to key 126. The length check keeps the do-while from
        // touching index 0 of an empty array.
        char[] ua = value.toCharArray();
        int i = 0;
        if (ua.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 25;
                    break;
            }
            // XOR is its own inverse, so the same key cycle both encodes and decodes.
            ua[i] = (char) (ua[i] ^ key);
            i++;
        } while (i < ua.length);

        return new String(ua);
    }
}
