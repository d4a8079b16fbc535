/*
 * Builds a navigation panel with one button per entry in buttonTitles, stacked in a single-column
 * grid, above a content area. That area starts by showing the element of the supplied Vector at
 * the last title's index. All buttons share one CardSwitchActionListener created with this panel.
 * The layout fields and selectedIndex are public, so other classes can read and change them.
 * indexOfTitle maps a button title back to its position.
 */
package com.ixravik.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WizardPanel extends JPanel {

    public JPanel topPanel;
    public JPanel bottomPanel;
    public JButton[] navButtons;
    public ImageIcon[] navIcons;
    public JPanel contentPanel;
    public CardSwitchActionListener buttonListener;
    public int selectedIndex;
    public int firstIndex = 0;
    public int secondIndex = 0;
    public int lastIndex;
    public JLabel[] stepLabels;
    Vector components = null;
    AppContext owner = null;
    /**
     * Its length sets the number of grid rows and buttons and the index of the first component
     * shown; with four titles that is element 3.
     */
    String[] buttonTitles = new String[]{decode(""),
            decode(""), decode(""),
            decode("")};

    /**
     * components must hold at least buttonTitles.length elements. A shorter or null Vector makes
     * elementAt throw; the exception is printed and the panel is left without its bottom part.
     * With stopFlag set, the constructor returns after the first button, so bottomPanel is never
     * added and selectedIndex keeps its default of 0.
     */
    public WizardPanel(Vector components, AppContext ownr) {
        super();
        boolean b = TestConfigPanel.stopFlag;
        try {
            owner = ownr;
            this.components = components;
            buttonListener = new CardSwitchActionListener(this);
            this.setLayout(new BorderLayout(5, 5));
            topPanel = new JPanel(new GridLayout(buttonTitles.length, 1));
            bottomPanel = new JPanel();
            bottomPanel.setLayout(new BorderLayout());
            navButtons = new JButton[buttonTitles.length];


            for (int i = 0; i < buttonTitles.length; i++) {

                navButtons[i] = new JButton(buttonTitles[i]);
                navButtons[i].addActionListener(buttonListener);
                topPanel.add(navButtons[i]);
                if (b)
                    return;
                if (b)
                    break;
            }
            this.add(topPanel, decode(""));
            bottomPanel.add((Component) components
                    .elementAt(buttonTitles.length - 1));
            this.add(bottomPanel, decode(""));
            selectedIndex = buttonTitles.length - 1;
            contentPanel = new JPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last matching index, so for example buttonTitles[2] gives 2. An unknown title
     * also gives 0, the same as the first title. With stopFlag set, only the first title is
     * compared and the result is 1 for a match or 0 otherwise.
     */
    public int indexOfTitle(String title) {
        boolean b = TestConfigPanel.stopFlag;
        int nbr = 0;
        for (int n = 0; n < buttonTitles.length; n++) {
            boolean result = buttonTitles[n].equals(title);
            if (b)
                return result ? 1 : 0;
            if (result) {
                nbr = n;
            }
        }
        return nbr;
    }

    public static void main(String[] args) {
    }

    // XOR each character with a repeating five-value key
    private static String decode(String string) {
        // Keys cycle by index mod 5 (57, 68, 98, 127, 74). XOR with the same key reverses itself,
        // so the function maps its output back to its input, one character per character.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
