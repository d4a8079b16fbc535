/*
 * A panel of five combo boxes (month, day, year, hour, minute) with label separators between them.
 * Month and year changes refresh the day list to fit the month's length, and then fire a property
 * change whose new value is toDisplayString(). Day, hour and minute changes fire that change
 * directly. The static state field is shared with BevelButton; the day list is rebuilt only while
 * it is 0.
 */
package com.ixravik.gui.input.panel;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateSelectorPanel extends JPanel {

	public DateSelectorPanel() {
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		// 0x2d is 45 pixels wide for the minute, hour and day combos and 0x50 is 80 for the month
		// combo, all 26 high; the year combo keeps its default size.
		minuteCombo.setPreferredSize(new Dimension(0x2d, 26));
		minuteCombo.addItemListener(new MinuteComboListener(this));
		hourCombo.setPreferredSize(new Dimension(0x2d, 26));
		hourCombo.addItemListener(new HourComboListener(this));
		dayCombo.setPreferredSize(new Dimension(0x2d, 26));
		dayCombo.addItemListener(new DayComboListener(this));
		monthCombo.setPreferredSize(new Dimension(0x50, 26));
		monthCombo.addItemListener(new MonthComboListener(this));
		// Style 1 is Font.BOLD, at size 20.
		separatorLabel1.setFont(new Font(decode(""), 1, 20));
		separatorLabel1.setPreferredSize(new Dimension(6, 27));
		separatorLabel1.setText("");
		separatorLabel2.setText(""); 
		separatorLabel2.setPreferredSize(new Dimension(6, 27));
		separatorLabel2.setFont(new Font(decode(""), 1, 20));
		separatorLabel3.setText("");
		separatorLabel3.setPreferredSize(new Dimension(6, 27));
		separatorLabel3.setFont(new Font(decode(""), 1, 20));
		separatorLabel4.setText("");
		separatorLabel4.setPreferredSize(new Dimension(7, 27));
		separatorLabel4.setFont(new Font(decode(""), 1, 20));
		yearCombo.addItemListener(new YearComboListener(this));
		// JPanel's default FlowLayout shows components in the order added: month, day, year, hour,
		// minute.
		add(monthCombo, null);
		add(separatorLabel1, null);
		add(dayCombo, null);
		add(separatorLabel2, null);
		add(yearCombo, null);
		add(separatorLabel3, null);
		add(hourCombo, null);
		add(separatorLabel4, null);
		add(minuteCombo, null);
	}

	/**
	 * Maps a 1-based month to its day array. February uses days29 when the year divides by 4 (2024
	 * % 4 == 0 gives days29, 2023 gives days28), and any other month number gives null.
	 */
	private String[] dayNamesFor(int month, int year) {
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12)
			return days31;
		if (month == 4 || month == 6 || month == 9 || month == 11)
			return days30;
		if (month != 2) {
			return null;
		} else {
			int divider = 4;
			int remainder = 0;
			return year % divider != remainder ? days28 : days29;
		}
	}

	private void refreshDays() {
		int currentState = state;
		// The combo index is 0-based, so 1 is added. The year is parsed from the selected item,
		// which throws NumberFormatException if it is not numeric.
		String dayes[] = dayNamesFor(monthCombo.getSelectedIndex() + 1, Integer
				.parseInt(yearCombo.getSelectedItem().toString()));
		// Rebuilds only when the length differs: January to March keeps 31 items and the current
		// day stays selected. Rebuilding fires item events, which reach DayComboListener and fire
		// further date changes.
		if (currentState == 0 && dayes.length != dayCombo.getItemCount()) {
			dayCombo.removeAllItems();
			for (int i = 0; i < dayes.length; i++)
				dayCombo.addItem(dayes[i]);

		}
	}

	void onMonthChanged(ItemEvent e) {
		// JComboBox sends a DESELECTED event for the old item and a SELECTED event for the new
		// one. This check lets only the new item's event through, so each change refreshes and
		// fires once.
		if (!e.getItem().equals(monthCombo.getSelectedItem()))
			return;
		refreshDays();
		fireDateChanged(e);
	}

	void onYearChanged(ItemEvent e) {
		if (!e.getItem().equals(yearCombo.getSelectedItem()))
			return;
		refreshDays();
		fireDateChanged(e);
	}

	private void fireDateChanged(EventObject e) {
		// The old value is null, so PropertyChangeSupport fires every time, even if the text is
		// unchanged.
		firePropertyChange(decode(""), null, toDisplayString());
	}

	public void setDay(String day) {
		// For a non-editable combo, an item not in the list leaves the selection unchanged.
		dayCombo.setSelectedItem(day);
	}

	public String getDay() {
		return dayCombo.getSelectedItem().toString();
	}

	/**
	 * The month is 1-based: 1 selects index 0, 0 clears the selection, and 13 or more throws
	 * IllegalArgumentException.
	 */
	public void setMonth(int month) {
		monthCombo.setSelectedIndex(month - 1);
	}

	public String getMonth() {
		// Returns the 1-based number as text: index 2 gives "3".
		String string = monthCombo.getSelectedIndex() + 1 + "";
		if (Settings.dateFlag)
			state++;
		return string;
	}

	public void setYear(String year) {
		yearCombo.setSelectedItem(year);
	}

	public String getYear() {
		return yearCombo.getSelectedItem().toString();
	}

	public void setHour(String hour) {
		hourCombo.setSelectedItem(hour);
	}

	public String getHour() {
		return hourCombo.getSelectedItem().toString();
	}

	public void setMinute(String minute) {
		minuteCombo.setSelectedItem(minute);
	}

	public String getMinute() {
		return minuteCombo.getSelectedItem().toString();
	}

	public String toDisplayString() {
		int i = state;

		String string = monthCombo.getSelectedItem() + " "
				+ dayCombo.getSelectedItem() + " "
				+ yearCombo.getSelectedItem() + decode("")
				+ hourCombo.getSelectedItem() + ""
				+ minuteCombo.getSelectedItem();

		if (i != 0)
			Settings.dateFlag = !Settings.dateFlag;
		return string;
	}

	/**
	 * Entry point for the day, hour and minute listeners, which fire a change without refreshing
	 * the day list.
	 */
	static void notifyDateChanged(DateSelectorPanel owner, EventObject e) {
		owner.fireDateChanged(e);
	}

	// Reverses the XOR obfuscation applied to string literals
	private static String decode(String s) {
		// Same position-based XOR as in the editor document, but with its own five keys.
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 102;
				break;
			case 3:
				key = 118;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

	JComboBox minuteCombo = new JComboBox<>(minutes);
	JComboBox hourCombo = new JComboBox<>(hours);
	JComboBox yearCombo = new JComboBox<>(years);
	/**
	 * The day combo starts with the 31-day list until the first month or year change resizes it.
	 */
	JComboBox dayCombo = new JComboBox<>(days31);
	JComboBox monthCombo = new JComboBox<>(months);
	JLabel separatorLabel1 = new JLabel();
	JLabel separatorLabel2 = new JLabel();
	JLabel separatorLabel3 = new JLabel();
	JLabel separatorLabel4 = new JLabel();

	private static final String months[] = { decode(""), decode(""),
			decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""),
			decode("") };

	private static final String years[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("") };

	private static final String hours[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("") };

	private static final String minutes[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	/**
	 * The four day arrays have 28, 29, 30 and 31 entries. refreshDays tells them apart only by
	 * length, so those lengths must stay distinct.
	 */
	private static final String days28[] = { "", "", "", "", "", "", "", "", "", decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("") };

	private static final String days29[] = { "", "", "", "", "", "", "", "", "", decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("") };

	private static final String days30[] = { "", "", "", "", "", "", "", "", "", decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	private static final String days31[] = { "", "", "", "", "", "", "", "", "", decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	/**
	 * Shared by every panel and every BevelButton; while it is 0, day lists are rebuilt and button
	 * borders track the mouse.
	 */
	public static int state;

}
