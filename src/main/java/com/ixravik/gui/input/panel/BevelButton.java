/*
 * A flat button whose border follows the mouse: empty when idle, raised on hover and lowered while
 * pressed. Each border wraps an empty border matching the margin. The bevel shades use a
 * background colour that starts light grey and is replaced by the parent's background once the
 * button joins a hierarchy. Mouse-driven border changes happen only while DateSelectorPanel.state
 * is 0.
 */
package com.ixravik.gui.input.panel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;

public class BevelButton extends JButton {

	public BevelButton() {
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * background must be set before updateBorders, because every bevel border reads it.
	 */
	private void initialize() throws Exception {
		background = new Color(0xcc, 0xcc, 0xcc);

		updateBorders();

		setFocusPainted(false);

		addActionListener(new ButtonActionListener(this));

		addAncestorListener(new AncestorBackgroundListener(this));

		setContentAreaFilled(false);
	}

	protected void processMouseEvent(MouseEvent e) {
		int state = DateSelectorPanel.state;
		boolean enabled = isEnabled();
		// A disabled button drops mouse events completely when state is 0, so JButton's own
		// handling never runs for them.
		boolean eventComesFromDisabledButton = state == 0 && !enabled;
		if (eventComesFromDisabledButton)
			return;

		// Borders only follow the mouse while the shared state is clear
		if (state == 0) {
			switch (e.getID()) {
			case MouseEvent.MOUSE_ENTERED:
				if (enabled)
					setBorder(enabledBorder);
				break;

			case MouseEvent.MOUSE_EXITED:
				setBorder(idleBorder);
				break;

			case MouseEvent.MOUSE_PRESSED:
				setBorder(pressedBorder);
				break;

			case MouseEvent.MOUSE_RELEASED:
				// Releasing outside the button falls back to the idle border instead of the hover
				// border.
				setBorder(contains(e.getPoint()) ? enabledBorder : idleBorder);
				break;
			}
		}

		super.processMouseEvent(e);
	}

	private void onAncestorAdded(AncestorEvent e) {
		background = e.getAncestor().getBackground();
		updateBorders();
	}

	/**
	 * Rebuilds all borders from the current margin and background and resets the button to idle.
	 * It runs at start-up, on each margin change and when an ancestor is added.
	 */
	private void updateBorders() {
		Insets margin = getMargin();
		marginBorder = BorderFactory.createEmptyBorder(margin.top, margin.left,
				margin.bottom, margin.right);
		pressedBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED, Color.white, background,
						Color.lightGray, background), marginBorder);
		enabledBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED, Color.white,
						background, new Color(0xac, 0xac, 0xac), background),
				marginBorder);
		idleBorder = BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(2, 2, 2, 2), marginBorder);

		setBorder(idleBorder);
	}

	/**
	 * Overridden so the borders are rebuilt and keep the new margin inside them.
	 */
	public void setMargin(Insets margin) {
		super.setMargin(margin);

		updateBorders();
	}

	/**
	 * Returns to the idle border after a click, so the pressed or raised look does not linger.
	 */
	void onAction(ActionEvent e) {
		setBorder(idleBorder);
	}

	static void notifyAncestorAdded(BevelButton button, AncestorEvent e) {
		button.onAncestorAdded(e);
	}

	Color background;
	Border pressedBorder;
	Border enabledBorder;
	Border idleBorder;
	Border marginBorder;
}
