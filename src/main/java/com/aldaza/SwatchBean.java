/*
 * Fills its whole area with its colour and also holds a Calendar set to the current time at
 * construction. Both setters fire a property change with the old and new values, and setColor()
 * then repaints.
 */
package com.aldaza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Calendar;

import javax.swing.JComponent;

/**
 * A colour swatch bean that also carries a calendar (the model of a time picker).
 */
@SuppressWarnings("serial")
public class SwatchBean extends JComponent {
	private Color color = Color.blue;
	private Calendar calendar = Calendar.getInstance();

	public SwatchBean() {
		setName("SwatchBean");
		setPreferredSize(new Dimension(60, 40));
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		Color old = this.color;
		this.color = color;
		firePropertyChange("color", old, color);
		repaint();
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		Calendar old = this.calendar;
		this.calendar = calendar;
		// Setting the same Calendar object again fires nothing, since equal old and new values are
		// dropped.
		firePropertyChange("calendar", old, calendar);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(color);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
