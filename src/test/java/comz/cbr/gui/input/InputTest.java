/*
 * Checks the date, time and duration formatters and the input checks at their edges. Expected date
 * and time strings come from the JDK's own DateFormat, durations are worked out by hand, and the
 * range, trimmed-length and dotted-quad address checks are each tried just inside and just outside
 * their limits.
 */
package comz.cbr.gui.input;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.Test;

/** The display formatters and the input checks. */
public class InputTest {

    @Test
    public void formatsDatesAndTimesInTheGivenLocale() {
        // A fixed epoch-millisecond instant keeps the expected strings stable, and building them
        // with DateFormat pins the formatter to SHORT dates and MEDIUM times in the locale it is
        // given.
        long t = 1700000000000L;
        Locale l = Locale.GERMANY;
        String date = DateFormat.getDateInstance(DateFormat.SHORT, l).format(new Date(t));
        String time = DateFormat.getTimeInstance(DateFormat.MEDIUM, l).format(new Date(t));
        assertEquals(date, DateTimeFormats.formatDate(t, l));
        assertEquals(time, DateTimeFormats.formatTime(t, l));
        // the separator between date and time is hidden ("" at run time)
        assertEquals(date + time, DateTimeFormats.formatDateTime(t, l));
    }

    @Test
    public void durationsPutDaysHoursMinutesAndSecondsInFront() {
        // unit names are hidden ("" at run time), so the parts stand side by side
        assertEquals("999", new DurationFormatter(999L).toString());
        // 59000 ms is under a minute, so only the seconds part, 59, appears.
        assertEquals("59", new DurationFormatter(59000L).toString());
        // 62000 ms is 1 minute and 2 seconds, so the minute part comes first: "1" then "2".
        assertEquals("12", new DurationFormatter(62000L).toString());
        // 3661000 ms is 1 h + 1 min + 1 s, giving "111".
        assertEquals("111", new DurationFormatter(3661000L).toString());
        // Two whole days add a leading "2" in front of the same "111".
        assertEquals("2111", new DurationFormatter(2 * 86400000L + 3661000L).toString());
    }

    @Test
    public void rangeLengthAndAddressChecks() {
        // Both bounds are inclusive: 1 and 65535 pass, and one step past either fails.
        assertTrue(InputValidator.isInRange(1, 1, 65535));
        assertTrue(InputValidator.isInRange(65535, 1, 65535));
        assertFalse(InputValidator.isInRange(0, 1, 65535));
        assertFalse(InputValidator.isInRange(65536, 1, 65535));

        // Length is counted after trimming, so " abc " counts as 3, yet an all-blank field is
        // refused even though its trimmed length of 0 is within 3.
        assertTrue(InputValidator.isWithinLength(new JTextField(" abc "), 3));
        assertFalse(InputValidator.isWithinLength(new JTextField("abcd"), 3));
        assertFalse(InputValidator.isWithinLength(new JTextField("   "), 3));

        assertTrue(InputValidator.isValidIpAddress("127.0.0.1"));
        assertTrue(InputValidator.isValidIpAddress("255.255.255.255"));
        assertFalse(InputValidator.isValidIpAddress("0.1.2.3"));
        assertFalse(InputValidator.isValidIpAddress("1.2.3.256"));
        assertFalse(InputValidator.isValidIpAddress("1.2.3"));
        assertFalse(InputValidator.isValidIpAddress("1.a.3.4"));
    }

    @Test
    public void anAddressWithAnEmptyPartIsRefused() {
        // InputChecks refuses an empty part between two dots and a trailing dot, and
        // InputValidator must refuse the doubled dot as well.
        assertTrue(InputChecks.isValidIpAddress("10.0.0.1"));
        assertFalse(InputChecks.isValidIpAddress("10..0.0.1"));
        assertFalse(InputChecks.isValidIpAddress("10.0.0.1."));
        assertFalse(InputValidator.isValidIpAddress("10..0.0.1"));
    }
}
