/*
 * Switches a WizardPanel to the page whose title matches the action command, then rebuilds its two
 * button columns around that page. Buttons up to the selected index go into topPanel and the rest
 * into contentPanel. Each panel gets a one-column grid sized to its share.
 */
package com.ixravik.gui.forms;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CardSwitchActionListener implements ActionListener {
    /**
     * Wizard whose panels, buttons and indices this listener reads and changes in place.
     */
    private final WizardPanel navigator;

    public CardSwitchActionListener(WizardPanel navigator) {
        this.navigator = navigator;
    }

    public void actionPerformed(ActionEvent e) {
        boolean flag = MainWindow.stopFlag;
        // indexOfTitle must give a valid position in components, navButtons and buttonTitles,
        // because every later lookup uses it without a bounds check.
        int index = navigator.indexOfTitle(e.getActionCommand());
        ((Component) navigator.components.elementAt(navigator.selectedIndex)).setVisible(false);
        ((Component) navigator.components.elementAt(index)).setVisible(true);
        navigator.bottomPanel.add((Component) navigator.components.elementAt(index), decodeString(""));
        navigator.selectedIndex = index;

        int k = e.getSource().equals(navigator.navButtons[index]) ? 1 : 0;
        if (!flag) {
            // Without stopFlag, an event whose source is not the button at the chosen index ends
            // here, after the page switch but before any rearranging.
            if (k == 0) {
                return;
            }
            System.out.println(navigator.buttonTitles[index]);

            navigator.owner.navigateTo(navigator.buttonTitles[index]);
            k = navigator.topPanel.getComponentCount();
        }
        int i = index + 1;

        // Hides the buttons from index + 1 up to topPanel's component count and adds one to
        // secondIndex for each. For index 1 and four components, buttons 2 and 3 are hidden and
        // secondIndex grows by 2.
        while (true) {
            if (i < k) {
                navigator.secondIndex++;
                navigator.navButtons[i].setVisible(false);
                i++;
                if (flag) break;
                continue;
            }
            i = navigator.topPanel.getComponentCount();
            break;
        }
        boolean hit1 = e.getSource().equals(navigator.navButtons[index]);
        if (!flag) {
            if (hit1) {
                while (i <= index) {
                    navigator.navButtons[i].setVisible(false);
                    i++;
                }
            }
            hit1 = false;
        }
        boolean flag2 = hit1;
        k = navigator.buttonTitles.length - index - 1;
        // One row per button after the selection. When the last title is chosen this is 0, and
        // GridLayout then works out the rows from its single column.
        navigator.contentPanel.setLayout(new GridLayout(k, 1));
        navigator.topPanel.setLayout(new GridLayout(index + 1, 1));
        i = 0;
        while (true) {
            // Adding a button to topPanel or contentPanel moves it out of its former parent, since
            // an AWT component has one parent. For five titles and index 2, buttons 0 to 2 land in
            // topPanel and buttons 3 and 4 in contentPanel.
            if (i < index + 1) {
                navigator.navButtons[i].setVisible(true);
                navigator.topPanel.add(navigator.navButtons[i]);
                i++;
                if (flag) break;
                continue;
            }
            i = index + 1;
            break;
        }
        while (true) {
            if (i < navigator.buttonTitles.length) {
                navigator.navButtons[i].setVisible(true);
                navigator.contentPanel.add(navigator.navButtons[i]);
                i++;
                if (flag) break;
                continue;
            }
            navigator.add(navigator.topPanel, decodeString(""));
            break;
        }
        navigator.add(navigator.contentPanel, decodeString(""));
    }

    // XOR-decodes a string with a repeating five-byte key; the first character is always decoded
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int keyIndex = i % 5;
            int keyByte = 0x3B;
            switch (keyIndex) {
                case 0:
                    keyByte = 0x78;
                    break;
                case 1:
                    keyByte = 0x48;
                    break;
                case 2:
                    keyByte = 0x09;
                    break;
                case 3:
                    keyByte = 0x2C;
                    break;
                default:
                    keyByte = 0x3B;
                    break;
            }
            chars[i] = (char) (chars[i] ^ keyByte);
            i++;
        }
        return new String(chars);
    }
}
