package com.ixravik.gui.forms;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Two side panels in one place: the primary and secondary buttons show one each. */
class DetailPanel extends JPanel {
    CardLayout cards = new CardLayout();
    JPanel sides = new JPanel(cards);

    DetailPanel(JPanel sideA, JPanel sideB) {
        sides.add(sideA, "A");
        sides.add(sideB, "B");
        JButton a = new JButton("A");
        JButton b = new JButton("B");
        a.addActionListener(new SidePanelAActionListener(this));
        b.addActionListener(new SidePanelBActionListener(this));
        add(a);
        add(b);
        add(sides);
    }

    void onPrimaryAction(ActionEvent e) {
        cards.show(sides, "A");
    }

    void onSecondaryAction(ActionEvent e) {
        cards.show(sides, "B");
    }
}
