// Stand-in for the calendar widget library (no registry serves it): a month grid with
// previous/next buttons; picking a day sets the model's date.
package com.margaglione.calendar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JCalendar extends JPanel {
	private final CalendarModel model = new CalendarModel();
	private final JLabel title = new JLabel("", SwingConstants.CENTER);
	private final JPanel days = new JPanel(new GridLayout(0, 7));

	public JCalendar() {
		super(new BorderLayout());
		JButton prev = new JButton("<");
		JButton next = new JButton(">");
		prev.addActionListener(e -> moveMonth(-1));
		next.addActionListener(e -> moveMonth(1));
		JPanel top = new JPanel(new BorderLayout());
		top.add(prev, BorderLayout.WEST);
		top.add(title, BorderLayout.CENTER);
		top.add(next, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);
		add(days, BorderLayout.CENTER);
		rebuild();
	}

	public CalendarModel getCalendarModel() {
		return model;
	}

	private void moveMonth(int delta) {
		model.getCalendar().add(Calendar.MONTH, delta);
		rebuild();
	}

	private void selectDay(int day) {
		model.getCalendar().set(Calendar.DAY_OF_MONTH, day);
		rebuild();
	}

	private void rebuild() {
		Calendar c = (Calendar) model.getCalendar().clone();
		title.setText(new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
		days.removeAll();
		c.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) days.add(new JLabel());
		int selected = model.getCalendar().get(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			final int day = d;
			JButton b = new JButton(String.valueOf(d));
			b.setSelected(d == selected);
			b.addActionListener(e -> selectDay(day));
			days.add(b);
		}
		days.revalidate();
		days.repaint();
	}
}
