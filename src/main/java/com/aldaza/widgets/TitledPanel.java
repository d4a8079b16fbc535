/*
 * Lays out a label holding the title and icon at the top with the content below it, and puts the
 * given border around the whole panel; setTitle() changes only the label's text.
 */
package com.aldaza.widgets;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel with a title line (text and icon) above its content.
 */
@SuppressWarnings("serial")
public class TitledPanel extends JPanel {
	private JLabel titleLabel;

	public TitledPanel(String title, Icon icon, JComponent content, Border border) {
		super(new BorderLayout());
		titleLabel = new JLabel(title, icon, JLabel.LEFT);
		add(titleLabel, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
		setBorder(border);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}
}
