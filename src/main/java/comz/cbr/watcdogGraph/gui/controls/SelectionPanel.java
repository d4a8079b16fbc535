/*
 * Lays out combo boxes for month, day, year, hour and minute, and publishes the combined selection
 * as a property change whenever one of them changes. Month and year changes go through
 * onMonthChanged and onYearChanged, which rebuild the day list to fit the month length before
 * publishing. Day, hour and minute changes publish directly through handleValueChanged. The static
 * guardFlag is shared by every instance and by BevelButton; while it is set the day list is never
 * rebuilt, and getMonth and formatValue each flip a flag the other one reads.
 */
package comz.cbr.watcdogGraph.gui.controls;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectionPanel extends JPanel {
    /**
     * Twelve entries; pickDayList expects the selected index plus one to be a month number from 1
     * to 12.
     */
    private static final String[] monthLabels = {
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString("")};
    /**
     * Nineteen entries; refreshDays passes the selected one to Integer.parseInt, so a non-numeric
     * entry would throw NumberFormatException.
     */
    private static final String[] yearOptions = {
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    /**
     * Twenty-four entries for the hour combo.
     */
    private static final String[] hourOptions = {
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    /**
     * Sixty entries for the minute combo.
     */
    private static final String[] minuteOptions = {
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    /**
     * The four day arrays hold 28 (dayList28), 29 (leapDayList), 30 and 31 entries, and
     * refreshDays tells them apart by length alone.
     */
    private static final String[] dayList28 = {"", "", "", "", "", "", "", "", "",
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    private static final String[] leapDayList = {"", "", "", "", "", "", "", "", "",
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString("")};
    private static final String[] dayList30 = {"", "", "", "", "", "", "", "", "",
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString("")};
    private static final String[] dayList31 = {"", "", "", "", "", "", "", "", "",
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""), decryptString(""),
            decryptString(""), decryptString("")};

    JComboBox minuteCombo = new JComboBox<>(minuteOptions);
    JComboBox hourCombo = new JComboBox<>(hourOptions);
    JComboBox yearCombo = new JComboBox<>(yearOptions);
    /**
     * Starts with the 31-entry list, which is what pickDayList returns for the first month, so no
     * refresh is needed before the first change.
     */
    JComboBox dayCombo = new JComboBox<>(dayList31);
    JComboBox monthCombo = new JComboBox<>(monthLabels);
    JLabel dateSeparatorOne = new JLabel();
    JLabel dateSeparatorTwo = new JLabel();
    JLabel timeSeparatorOne = new JLabel();
    JLabel timeSeparatorTwo = new JLabel();
    // when set, the panel skips its month/day and border logic
    public static boolean guardFlag;

    /**
     * Any failure in initialize is printed and swallowed, leaving the panel with only what was
     * added before the failure.
     */
    public SelectionPanel() {
        try {
            initialize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initialize() throws Exception {
        minuteCombo.setPreferredSize(new Dimension(45, 26));
        minuteCombo.addItemListener(new FirstComboListener(this));
        hourCombo.setPreferredSize(new Dimension(45, 26));
        hourCombo.addItemListener(new SecondComboListener(this));
        dayCombo.setPreferredSize(new Dimension(45, 26));
        dayCombo.addItemListener(new ThirdComboListener(this));
        monthCombo.setPreferredSize(new Dimension(80, 26));
        monthCombo.addItemListener(new MonthComboListener(this));
        // The four separator labels share one bold 20-point font whose family name comes from
        // decryptString.
        dateSeparatorOne.setFont(new Font(decryptString(""), Font.BOLD, 20));
        dateSeparatorOne.setPreferredSize(new Dimension(6, 27));
        dateSeparatorOne.setText("");
        dateSeparatorTwo.setText("");
        dateSeparatorTwo.setPreferredSize(new Dimension(6, 27));
        dateSeparatorTwo.setFont(new Font(decryptString(""), Font.BOLD, 20));
        timeSeparatorOne.setText("");
        timeSeparatorOne.setPreferredSize(new Dimension(6, 27));
        timeSeparatorOne.setFont(new Font(decryptString(""), Font.BOLD, 20));
        timeSeparatorTwo.setText("");
        timeSeparatorTwo.setPreferredSize(new Dimension(7, 27));
        timeSeparatorTwo.setFont(new Font(decryptString(""), Font.BOLD, 20));
        yearCombo.addItemListener(new YearComboListener(this));
        // Added in display order: month, day, year, hour, minute, with a separator label between
        // each pair. The JPanel's default FlowLayout keeps that order left to right.
        add(monthCombo, null);
        add(dateSeparatorOne, null);
        add(dayCombo, null);
        add(dateSeparatorTwo, null);
        add(yearCombo, null);
        add(timeSeparatorOne, null);
        add(hourCombo, null);
        add(timeSeparatorTwo, null);
        add(minuteCombo, null);
    }

    /**
     * Maps a 1-based month number to the day array of that month's length: month 4 gives
     * dayList30. Month 2 gives leapDayList for a year divisible by four and dayList28 otherwise,
     * since only divisibility by four is tested. Any number outside 1 to 12 yields null, and
     * guardFlag forces leapDayList for every month.
     */
    private String[] pickDayList(int monthIndex, int year) {
        boolean flag = guardFlag;
        if (flag) {
            return leapDayList;
        }
        if (monthIndex == 1 || monthIndex == 3 || monthIndex == 5 || monthIndex == 7 ||
                monthIndex == 8 || monthIndex == 10 || monthIndex == 12) {
            return dayList31;
        }
        if (monthIndex == 4 || monthIndex == 6 || monthIndex == 9 || monthIndex == 11) {
            return dayList30;
        }
        if (monthIndex == 2) {
            if (year % 4 == 0) {
                return leapDayList;
            }
            return dayList28;
        }
        return null;
    }

    /**
     * The day list is computed even when guardFlag is set, so the year must still parse as an
     * integer; only the rebuild is skipped.
     */
    private void refreshDays() {
        boolean flag = guardFlag;
        String[] daysToUse = pickDayList(monthCombo.getSelectedIndex() + 1, Integer.parseInt(yearCombo.getSelectedItem().toString()));
        if (flag) {
            return;
        }
        // Equal lengths mean the right list is already shown, as when moving from March to May, so
        // the current day selection is kept.
        if (daysToUse.length == dayCombo.getItemCount()) {
            return;
        }
        // Rebuilding drops the previous day selection; going from March to April replaces 31
        // entries with 30.
        dayCombo.removeAllItems();
        int i = 0;
        while (i < daysToUse.length) {
            dayCombo.addItem(daysToUse[i]);
            i++;
        }
    }

    /**
     * A selection change sends two item events, one deselecting the old month and one selecting
     * the new. Only the event whose item is now selected passes, so the days refresh and the value
     * is published once per change.
     */
    void onMonthChanged(ItemEvent event) {
        if (!event.getItem().equals(monthCombo.getSelectedItem())) {
            return;
        }
        refreshDays();
        fireValueChanged(event);
    }

    /**
     * Same filtering as onMonthChanged; the year matters for February, where divisibility by four
     * decides between 29 and 28 days.
     */
    void onYearChanged(ItemEvent event) {
        if (!event.getItem().equals(yearCombo.getSelectedItem())) {
            return;
        }
        refreshDays();
        fireValueChanged(event);
    }

    /**
     * The old value passed is null, so PropertyChangeSupport fires on every call, even when the
     * formatted text has not changed.
     */
    private void fireValueChanged(EventObject event) {
        firePropertyChange(decryptString(""), null, formatValue());
    }

    /**
     * setSelectedItem on a non-editable combo ignores a value not in its list, so an unknown day
     * leaves the selection as it was.
     */
    public void setDay(String day) {
        dayCombo.setSelectedItem(day);
    }

    /**
     * Throws NullPointerException if the day combo has no selection.
     */
    public String getDay() {
        return dayCombo.getSelectedItem().toString();
    }

    /**
     * Takes a 1-based month, so setMonth(3) selects index 2. Passing 0 clears the selection, and
     * numbers above 12 make JComboBox throw IllegalArgumentException.
     */
    public void setMonth(int monthNumber) {
        monthCombo.setSelectedIndex(monthNumber - 1);
    }

    /**
     * Returns the 1-based month as text, so index 2 gives "3". While Settings.stateFlag is set,
     * each call also flips guardFlag, switching every panel and BevelButton between their guarded
     * and normal paths.
     */
    public String getMonth() {
        boolean flag = guardFlag;
        String result = monthCombo.getSelectedIndex() + 1 + "";
        if (Settings.stateFlag) {
            guardFlag = !flag;
        }
        return result;
    }

    /**
     * As with setDay, a value missing from the year list is ignored; the same holds for setHour
     * and setMinute.
     */
    public void setYear(String year) {
        yearCombo.setSelectedItem(year);
    }

    public String getYear() {
        return yearCombo.getSelectedItem().toString();
    }

    public void setHour(String hour) {
        hourCombo.setSelectedItem(hour);
    }

    /**
     * Like getDay, the year, hour and minute getters throw NullPointerException when their combo
     * has no selection.
     */
    public String getHour() {
        return hourCombo.getSelectedItem().toString();
    }

    public void setMinute(String minute) {
        minuteCombo.setSelectedItem(minute);
    }

    public String getMinute() {
        return minuteCombo.getSelectedItem().toString();
    }

    /**
     * Joins month, day and year with spaces, then adds a separator from decryptString, followed by
     * hour and minute. While guardFlag is set, each call also flips Settings.stateFlag, which
     * getMonth reads.
     */
    public String formatValue() {
        boolean flag = guardFlag;
        String formatted = ((monthCombo.getSelectedItem() + " ") + dayCombo.getSelectedItem() + " ") + yearCombo.getSelectedItem() + decryptString("") + hourCombo.getSelectedItem() + "" + minuteCombo.getSelectedItem();
        if (flag) {
            Settings.stateFlag = !Settings.stateFlag;
        }
        return formatted;
    }

    /**
     * Static bridge used by the day, hour and minute listeners. Unlike the month and year path it
     * publishes on every item event without filtering, so one selection change publishes twice,
     * once for deselection and once for selection.
     */
    static void handleValueChanged(SelectionPanel panel, EventObject event) {
        panel.fireValueChanged(event);
    }

    /**
     * XORs each character with a key chosen by its position modulo five and returns a new string
     * of the same length. The length check before the do-while keeps empty input from being
     * indexed.
     */
    private static String decryptString(String input) {
        char[] chars = input.toCharArray();
        int length = chars.length;
        // XOR with a repeating five-value key; the first character is always processed
        int i = 0;
        if (chars.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
