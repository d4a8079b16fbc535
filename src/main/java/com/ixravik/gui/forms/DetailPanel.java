/*
 * Flips a CardLayout panel between its cards named "A" and "B"; the handlers only ever show those
 * two names, so cards must be added to sides under exactly those names.
 */
package com.ixravik.gui.forms;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/** Two side panels in one place: the primary and secondary buttons show one each. Nothing creates it. */
class DetailPanel extends JPanel {
    CardLayout cards = new CardLayout();
    JPanel sides = new JPanel(cards);

    void onPrimaryAction(ActionEvent e) {
        cards.show(sides, "A");
    }

    void onSecondaryAction(ActionEvent e) {
        cards.show(sides, "B");
    }
}
