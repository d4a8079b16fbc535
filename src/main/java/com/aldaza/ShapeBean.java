/*
 * Draws an oval or a rectangle, filled or outlined, in its colour, choosing among the four in
 * paintComponent from the two flags. Each setter stores its value and asks for a repaint, firing
 * no property change.
 */
package com.aldaza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A bean that draws an oval or a rectangle, filled or outlined.
 */
@SuppressWarnings("serial")
public class ShapeBean extends JComponent {
	private Color color = Color.red;
	private boolean filled = true;
	private boolean oval = true;

	public ShapeBean() {
		setName("ShapeBean");
		setPreferredSize(new Dimension(60, 40));
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
		repaint();
	}

	public boolean isOval() {
		return oval;
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		g.setColor(color);
		// One less than the size keeps the outline's right and bottom edges inside: at 60 by 40,
		// drawRect(0, 0, 59, 39) covers pixels 0 to 59 across.
		int w = getWidth() - 1, h = getHeight() - 1;
		if (oval && filled)
			g.fillOval(0, 0, w, h);
		else if (oval)
			g.drawOval(0, 0, w, h);
		else if (filled)
			g.fillRect(0, 0, w, h);
		else
			g.drawRect(0, 0, w, h);
	}
}
