/*
 * Builds the options area of a ChartDialogController by creating the controller's autoApplyBox
 * check box and applyButton and placing them in a GridBagLayout. The controller keeps the
 * references and reads their state itself. The owner must be non-null, and its two fields hold no
 * components until this constructor has run.
 */
package comz.cbr.gui.chart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

class OptionsPanel extends JPanel
{
    private final ChartDialogController owner;

    public OptionsPanel(final ChartDialogController owner) {
        this.owner = owner;
        this.initComponents();
    }

    private void initComponents() {
        this.owner.autoApplyBox = new JCheckBox();
        this.owner.applyButton = new JButton();
        this.setLayout(new GridBagLayout());
        this.owner.autoApplyBox.setText(decode(""));
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(7, 0, 7, 4);
        // Anchor 17 is WEST; with weightx 1.0 the check box's cell takes all extra width and the
        // box stays at the cell's left edge.
        gridBagConstraints.anchor = 17;
        gridBagConstraints.weightx = 1.0;
        this.add(this.owner.autoApplyBox, gridBagConstraints);
        this.owner.applyButton.setText(decode(""));
        final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new Insets(5, 4, 5, 4);
        // Anchor 11 is NORTH, and weighty 1.0 gives this second-row cell all extra height, so the
        // button sits at the top of the space below the check box.
        gridBagConstraints2.anchor = 11;
        gridBagConstraints2.weighty = 1.0;
        this.add(this.owner.applyButton, gridBagConstraints2);
    }

    // Decodes an obfuscated string literal with a five-value XOR key
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, using this
        // file's own key set; a three-character input uses the keys of cases 0, 1 and 2 once each.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        int flag;
        if (length == 1) {
            flag = 0;
        }
        else {
            flag = 1;
        }
        while (true) {
            if (flag != 0) {
                if (i >= length) {
                    break;
                }
                flag = 0;
            }
            else {
                char[] array = charArray;
                int index = i;
                while (true) {
                    final char c = array[index];
                    int key = 0;
                    switch (i % 5) {
                        case 0: {
                            key = 112;
                            break;
                        }
                        case 1: {
                            key = 52;
                            break;
                        }
                        case 2: {
                            key = 111;
                            break;
                        }
                        case 3: {
                            key = 50;
                            break;
                        }
                        default: {
                            key = 18;
                            break;
                        }
                    }
                    array[index] = (char)(c ^ (char)key);
                    ++i;
                    if (length != 0) {
                        flag = 1;
                        break;
                    }
                    array = charArray;
                    index = length;
                }
            }
        }
        return new String(charArray);
    }
}
