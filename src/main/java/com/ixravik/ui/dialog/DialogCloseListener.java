/*
 * Hides the given XmlInfoDialog when an action's command string equals a token built by
 * unscramble, and ignores every other command. The listener is Serializable and holds a final
 * reference to its dialog.
 */
package com.ixravik.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

class DialogCloseListener implements ActionListener, Serializable {

    private final XmlInfoDialog dialog;




    DialogCloseListener( XmlInfoDialog dialog ) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {

        final String tok = unscramble( "" );
        // The comparison is exact and case-sensitive, and the token is rebuilt on every event.
        if (e.getActionCommand().equals(tok))
            dialog.setVisible(false);
    }

    // XORs each char with a repeating five-value key
    private static String unscramble(String scrambled) {

        char[] chars = scrambled.toCharArray();
        int n = chars.length;
        int i = 0;
        while (i < n) {

            final char c = chars[i];
            final int esp_algo;
            // Cases are listed out of order, but position mod 5 still selects one key each: 39, '
            // ', ':', 'e', 111; for example index 6 gives 1 and falls to the default, ' '.
            switch(i % 5) {
                case 3:
                    esp_algo = 'e';
                   break;
                case 2:
                    esp_algo = ':';
                    break;
                case 0:
                    esp_algo = 39;
                    break;
                case 4:
                    esp_algo = 111;
                    break;
                default:
                    esp_algo = ' ';
            }

            chars[i] = (char) (c ^ esp_algo);
            i++;

        }

        return new String(chars);

    }
}
