/*
 * Builds a two-row panel with an auto-apply checkbox above an apply button. The components are
 * created here but stored on the PropertyDialogAction passed in, so that action owns them and
 * reads their state. Their texts come from a per-character XOR helper.
 */
package comz.cbr.gui.chart2;

import javax.swing.JPanel;

/**
 * Contains the individual actions
 */
class ActionPanel extends JPanel
{
    private final PropertyDialogAction settings;

    /**
     * Need to associate this dialog with its corresponding action in order
     * to manipulate the values
     */
    public ActionPanel(PropertyDialogAction settings)
    {
        this.settings = settings;
        // initComponents writes into settings, so the assignment above must come first or layout
        // would throw NullPointerException.
        initComponents();
    }

    /**
     * Create and layout the components.
     */
    private void initComponents() {
        settings.autoApplyBox = new javax.swing.JCheckBox();
        settings.applyButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        settings.autoApplyBox.setText(decodeString(""));


        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(7, 0, 7, 4);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 lets the checkbox cell take the spare width, and the WEST anchor keeps the
        // checkbox left-aligned within it.
        gridBagConstraints1.weightx = 1.0;
        add(settings.autoApplyBox, gridBagConstraints1);

        settings.applyButton.setText(decodeString(""));


        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        // Row 1, column 0 puts the button below the checkbox. weighty 1.0 gives it the spare
        // height, and NORTH pins it to the top of that space.
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(5, 4, 5, 4);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints2.weighty = 1.0;
        add(settings.applyButton, gridBagConstraints2);

    }
    
    /** Decodes a string masked with a repeating five-value XOR key */
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int l = chars.length;
        int i = 0;
        while (i < l) {
            int key;
            // The key cycles with period five by index: index 7 gives 7 % 5 = 2, so key 51. XOR
            // undoes itself, so applying the same key twice restores a character.
            switch (i % 5)
            {
                case 0: key = 116; break;
                case 1: key = 58; break;
                case 2: key = 51; break;
                case 3: key = 15; break;
                default: key = 4; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
