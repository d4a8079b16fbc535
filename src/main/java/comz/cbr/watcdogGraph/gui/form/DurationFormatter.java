/*
 * Builds display text for a span of time held as a Long; toString returns the text, and getSeconds
 * returns the raw value. Values under 1000 are shown as they are with a decoded suffix. Larger
 * values are divided by 1000 and split into seconds, minutes, hours and days, each added only once
 * the previous unit overflows. The constructor reads InputValidator.guard first and, if
 * Settings.TriggerPrev is set, writes that value plus one back.
 */
package comz.cbr.watcdogGraph.gui.form;

import com.ixravik.m.probe.Settings;

/**
 * Класс формирует строку продолжительности
 */
public class DurationFormatter {
    private Long seconds;

    /* Текстовое представление продолжительности */
    private String text;

    public DurationFormatter(Long seconds) {
        int guard = InputValidator.guard;
        this.seconds = seconds;
        this.text = "";

        // A nonzero guard sends every value down the raw branch.
        if (guard != 0 || seconds < 1000) {
            text = seconds + xorDecode("");
        } else {
            // Only whole units are kept: 3,725,999 and 3,725,000 both give 3725. That yields 5
            // seconds, then 62 gives 2 minutes, then 1 gives 1 hour, with no day part because 1 <
            // 24.
            long value = seconds / 1000;

            /* секунды */
            text = "" + (int) (value % 60);

            if (value >= 60) {
                value = value / 60;
                /* минуты */
                text = (int) (value % 60) + "" + text;

                if (value >= 60) {
                    value = value / 60;
                    /* часы */
                    text = (int) (value % 24) + "" + text;

                    // Days come from value / 24 with no cap, so 50 hours gives 2 days and 2 hours.
                    if (value >= 24) {
                        /* дни */
                        text = (int) (value / 24) + xorDecode("") + text;
                    }
                } else {
                    /* мин просто */
                    text += xorDecode("");
                }
            } else {
                /* сек */
                text += xorDecode("");
            }
        }

        // The local copy taken at entry is incremented, so the shared field becomes its entry
        // value plus one.
        if (Settings.TriggerPrev) {
            guard++;
            InputValidator.guard = guard;
        }
    }

    public Long getSeconds() {
        return seconds;
    }

    public String toString() {
        return text;
    }

    /* Раскодирование строки, хранимой в закодированном виде (XOR по циклическому ключу) */
    private static String xorDecode(String value) {
        // Index i uses entry i % 5 of the cycle 112, 48, 4, 38, 18, so index 6 gets key 48.
        char[] ua = value.toCharArray();
        int i = 0;
        if (ua.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 18;
                    break;
            }
            ua[i] = (char) (ua[i] ^ key);
            i++;
        } while (i < ua.length);

        return new String(ua);
    }
}
