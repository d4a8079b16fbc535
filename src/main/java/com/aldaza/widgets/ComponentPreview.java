/*
 * Paints another component into itself, scaled to fit its own size; its preferred size is copied
 * from that component once, at construction.
 */
package com.aldaza.widgets;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A small picture of another component, scaled to this one's size.
 */
@SuppressWarnings("serial")
public class ComponentPreview extends JComponent {
	private JComponent component;

	public ComponentPreview(JComponent component) {
		this.component = component;
		setPreferredSize(component.getPreferredSize());
	}

	protected void paintComponent(Graphics g) {
		// A zero size would make the scale infinite, so nothing is drawn until the component has
		// been laid out.
		if (component.getWidth() <= 0 || component.getHeight() <= 0)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		// For example, a 30 by 20 preview of a 60 by 40 component scales by 0.5 both ways, on a
		// copy that is then disposed.
		g2.scale((double) getWidth() / component.getWidth(), (double) getHeight() / component.getHeight());
		component.paint(g2);
		g2.dispose();
	}
}
