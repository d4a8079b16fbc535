/*
 * Builds a navigation bar with a year combo box, a month combo box and a middle button whose mouse
 * release notifies the current CalendarPanel. The combo boxes are filled before they are laid out.
 * The shared CalendarPanel.stopFlag cuts both fill loops short, and when it is set at construction
 * it also toggles Settings.flag.
 */
package com.ixravik.gui.calendar;

import com.ixravik.m.probe.Settings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CalendarNavigationPanel extends JPanel {

	public JButton leftButton = new JButton("");
	public JButton middleButton = new JButton(xorDecode(""));
	public JButton rightButton = new JButton("");
	public JComboBox yearBox = new JComboBox();
	public JComboBox monthBox = new JComboBox();
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	public int selectedHour;
	public int selectedMinute;
	public int selectedSecond;
	public int selectedWeekday;

	public CalendarNavigationPanel() {
		// Read once, before the boxes are filled, so the toggle at the end reflects the flag's
		// value at the start of construction.
		boolean testValue = CalendarPanel.stopFlag;
		JPanel contentPanel = new JPanel(new BorderLayout());
		JPanel yearMonthPanel = new JPanel(new GridLayout(1, 2));
		fillMonths();
		fillYears();
		yearMonthPanel.add(yearBox);
		yearMonthPanel.add(monthBox);
		JPanel buttonPanel = new JPanel(new GridLayout(1, 1));
		buttonPanel.add(this.middleButton);

		// Only the middle button gets a listener, and the left and right buttons are not placed in
		// this layout.
		middleButton.addMouseListener(new CalendarMouseListener(this));
		this.setLayout(new BorderLayout());
		contentPanel.add(yearMonthPanel, xorDecode(""));
		contentPanel.add(buttonPanel, xorDecode(""));
		this.add(contentPanel);
		if (testValue) {
			Settings.flag = !Settings.flag;
		}
	}

	/**
	 * Adds the thirteen entries in array order. With stopFlag set, the loop returns right after
	 * the first entry is added.
	 */
	public void fillMonths() {
		String[] months = new String[13];
		months[0] = xorDecode("");
		months[1] = xorDecode("");
		months[2] = xorDecode("");
		months[3] = xorDecode("");
		months[4] = xorDecode("");
		months[5] = xorDecode("");
		months[6] = xorDecode("");
		months[7] = xorDecode("");
		months[8] = xorDecode("");
		months[9] = xorDecode("");
		months[10] = xorDecode("");
		months[11] = xorDecode("");
		months[12] = xorDecode("");
		
		int indx;

		indx = 0;
		while (true) {
			if (indx >= months.length) {
				return;
			}
			monthBox.addItem(months[indx]);
			indx++;
			if (CalendarPanel.stopFlag) {
				return;
			}
		}
	}

	/**
	 * Adds 99 years starting from the current one. n runs from 1 to 99, and each pass adds
	 * currentYear before advancing it to initialYear plus n, so for a current year Y the box holds
	 * Y through Y+98. With stopFlag set, only Y is added.
	 */
	public void fillYears() {
		GregorianCalendar g = new GregorianCalendar();
		int initialYear = g.get(Calendar.YEAR);
		int currentYear = initialYear;
		for (int n = 1; n < 100;) {
			yearBox.addItem(currentYear + "");
			currentYear = initialYear + n;
			n++;
			if (CalendarPanel.stopFlag) {
				return;
			}
		}
	}

	/**
	 * Works on a fresh character array, so the argument stays intact and the output has as many
	 * characters as the input.
	 */
	private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        // XOR each character with a five-value key; the first character is always read
        while (i < len) {
            chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?
                    26 : (i % 5 == 1 ?
                    118 : (i % 5 == 2 ?
                    111 : (i % 5 == 3 ?
                    9 : 51)))));
            ++i;
        }
        return new String(chars);
    }
}
