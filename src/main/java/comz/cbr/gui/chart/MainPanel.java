/*
 * Lays out a control strip where two buttons and a SliderPanel share the top row and a
 * LabelValuePanel spans the full width below. The constructor stores the item labels, path and
 * limit that initComponents passes to those two child panels, then publishes itself through the
 * static instance field, which holds the most recently built panel. A single PointListener, set
 * through setListener, receives a ChartEvent from both click handlers; with no listener set, the
 * handlers send nothing. main opens a test frame around one panel.
 */
package comz.cbr.gui.chart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MainPanel extends JPanel
{
    protected JButton primaryButton;
    protected JButton secondaryButton;
    protected SliderPanel countPanel;
    protected LabelValuePanel listPanel;
    protected String[] items;
    protected String path;
    protected int limit;
    /**
     * Assigned only after initComponents returns, so while a panel is being built this still
     * refers to the previous panel, or null.
     */
    public static MainPanel instance = null;
    public PointListener listener = null;

    public MainPanel(final String[] items, final String path, final int limit) {
        this.items = items;
        this.path = path;
        this.limit = limit;
        this.initComponents();
        MainPanel.instance = this;
    }

    public SliderPanel getCountPanel() {
        return this.countPanel;
    }

    public LabelValuePanel getListPanel() {
        return this.listPanel;
    }

    public PointListener getListener() {
        return this.listener;
    }

    public void setListener(final PointListener listener) {
        this.listener = listener;
    }

    protected void initComponents() {
        this.secondaryButton = new JButton();
        this.countPanel = new SliderPanel(this.path, this.limit);
        this.primaryButton = new JButton();
        this.listPanel = new LabelValuePanel(this.items);
        this.setLayout(new GridBagLayout());
        this.secondaryButton.setText(decode(""));
        this.secondaryButton.addActionListener(new SecondaryActionListener(this));
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 2, 3, 5);
        // In GridBagConstraints, anchor 18 is NORTHWEST, anchor 12 is NORTHEAST and fill 2 is
        // HORIZONTAL.
        gridBagConstraints.anchor = 18;
        this.add(this.secondaryButton, gridBagConstraints);
        final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = 2;
        gridBagConstraints2.insets = new Insets(5, 20, 3, 5);
        gridBagConstraints2.anchor = 12;
        this.add(this.countPanel, gridBagConstraints2);
        this.primaryButton.setText(decode(""));
        this.primaryButton.addActionListener(new PrimaryActionListener(this));
        final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.insets = new Insets(5, 5, 3, 5);
        gridBagConstraints3.anchor = 18;
        // Only this cell has weightx 1.0, so all extra width goes to column 1 and pushes the
        // SliderPanel in column 2 to the right edge.
        gridBagConstraints3.weightx = 1.0;
        this.add(this.primaryButton, gridBagConstraints3);
        final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        // Spanning three columns with weighty 1.0 lets the list take the whole second row and all
        // extra height.
        gridBagConstraints4.gridwidth = 3;
        gridBagConstraints4.fill = 2;
        gridBagConstraints4.anchor = 18;
        gridBagConstraints4.weighty = 1.0;
        this.add(this.listPanel, gridBagConstraints4);
    }

    protected void onStopClicked(final ActionEvent actionEvent) {
        if (this.listener != null) {
            System.out.println(decode(""));
            System.out.println(decode(""));
            System.out.println(decode(""));
            final ChartEvent chartEvent = new ChartEvent(this);
            this.listener.itemAdded(chartEvent);
        }
    }

    /**
     * Sends the same itemAdded event as onStopClicked, but afterwards closes the selected
     * TestConfigPanel tab whether or not a listener is set.
     */
    protected void onStartClicked(final ActionEvent actionEvent) {
        if (this.listener != null) {
            final ChartEvent chartEvent = new ChartEvent(this);
            this.listener.itemAdded(chartEvent);
        }
        comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel.closeSelectedTab();
    }

    public static void main(final String[] array) {
        final JFrame frame = new JFrame(decode(""));
        final JTextArea textArea = new JTextArea();
        final String[] array2 = { decode("") };
        // Uses SliderPanel.homeDir as the path and 10 as the limit, with a single decoded item
        // label.
        final MainPanel panel = new MainPanel(array2, SliderPanel.homeDir, 10);
        frame.getContentPane().add(panel, decode(""));
        frame.getContentPane().add(textArea, decode(""));
        frame.pack();
        frame.show();
    }

    // Decodes an obfuscated string literal with a five-value XOR key
    private static String decode(final String s) {
        // XORs each character in place with a key picked by its index modulo 5, so the key pattern
        // repeats every five characters; index 7, for example, gets the case 2 key. XOR with the
        // same key restores the input, so one routine serves in both directions.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        int flag;
        // flag 1 means the next pass checks whether the input is used up, and flag 0 means it
        // transforms character i. A one-character input starts at 0, so its only character is
        // transformed before the first check; longer inputs start at 1, so passes alternate
        // between check and transform.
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
                            key = 111;
                            break;
                        }
                        case 1: {
                            key = 36;
                            break;
                        }
                        case 2: {
                            key = 125;
                            break;
                        }
                        case 3: {
                            key = 40;
                            break;
                        }
                        default: {
                            key = 81;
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
