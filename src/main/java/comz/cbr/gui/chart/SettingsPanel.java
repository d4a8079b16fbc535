/*
 * Edits the display flags of a CrosshairChartPanel. loadSettings fills four check boxes and a
 * two-entry selection combo from the chart's current state, and applySettings writes them back in
 * one applyFlags call. The controls sit in two etched, titled groups, each laid out by a JCommon
 * LCBLayout grid. ChartSeries.mode controls the selection choice: when it is nonzero, loadSettings
 * shows the second combo entry, applySettings passes false for selection, and the constructor
 * flips the shared Settings.toggled flag once for each panel built.
 */
package comz.cbr.gui.chart;

import com.jrefinery.layout.LCBLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SettingsPanel extends JPanel implements ActionListener
{
    protected CrosshairChartPanel source;
    protected final String title = decode("");
    protected JCheckBox valueLabelsBox;
    protected JCheckBox crosshairBox;
    protected JCheckBox seriesLabelsBox;
    protected JComboBox selectionCombo;
    protected JCheckBox pinnedBox;

    public SettingsPanel(final CrosshairChartPanel source) {
        super();
        final int mode = ChartSeries.mode;
        this.source = source;
        this.setLayout(new BorderLayout());
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        // LCBLayout places components in rows of three columns in the order they are added, sized
        // here for five rows, so the blank labels fill cells and keep each check box at the start
        // of its own row.
        final JPanel panel2 = new JPanel(new LCBLayout(5));
        panel2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        this.crosshairBox = new JCheckBox(decode(""));
        panel2.add(this.crosshairBox);
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(""));
        this.seriesLabelsBox = new JCheckBox(decode(""));
        panel2.add(this.seriesLabelsBox);
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(" "));
        panel2.add(new JLabel(" "));
        panel2.add(new JLabel(" "));
        panel.add(panel2);
        this.add(panel, decode(""));
        final JPanel panel3 = new JPanel(new BorderLayout());
        panel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        final JPanel panel4 = new JPanel(new LCBLayout(5));
        panel4.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        this.valueLabelsBox = new JCheckBox(decode(""));
        panel4.add(this.valueLabelsBox);
        panel4.add(new JLabel(""));
        panel4.add(new JLabel(""));
        this.pinnedBox = new JCheckBox(decode(""));
        panel4.add(this.pinnedBox);
        panel4.add(new JLabel(""));
        panel4.add(new JLabel(""));
        panel4.add(new JLabel(""));
        panel4.add(new JLabel(""));
        panel4.add(new JLabel(""));
        // Index 0 of this combo stands for selection enabled and index 1 for disabled, and
        // loadSettings and applySettings both follow that mapping.
        final String[] items = { decode(""), decode("") };
        this.selectionCombo = new JComboBox(items);
        this.selectionCombo.setActionCommand(decode(""));
        this.selectionCombo.addActionListener(this);
        panel4.add(new JLabel(decode("")));
        panel4.add(this.selectionCombo);
        panel4.add(new JLabel(""));
        panel3.add(panel4);
        final JPanel panel5 = new JPanel(new BorderLayout());
        panel5.add(panel3);
        final JPanel panel6 = new JPanel(new BorderLayout());
        panel6.add(panel5, decode(""));
        this.add(panel6);
        // Must come after every control exists, because loadSettings sets the state of each one.
        this.loadSettings();
        if (mode != 0) {
            com.ixravik.m.probe.Settings.toggled = !com.ixravik.m.probe.Settings.toggled;
        }
    }

    /**
     * Copies the four boolean flags straight from the chart. For the combo: mode 0 with selection
     * enabled picks index 0 and returns; mode 0 with selection disabled falls through to index 1;
     * any nonzero mode skips the check and picks index 1.
     */
    protected void loadSettings() {
        final int mode = ChartSeries.mode;
        this.valueLabelsBox.setSelected(this.source.isValueLabelsVisible());
        this.crosshairBox.setSelected(this.source.isCrosshairVisible());
        this.seriesLabelsBox.setSelected(this.source.isSeriesLabelsVisible());
        this.pinnedBox.setSelected(this.source.isPinned());
        SettingsPanel settingsPanel = this;
        if (mode == 0) {
            if (settingsPanel.source.isSelectionEnabled()) {
                this.selectionCombo.setSelectedIndex(0);
                if (mode == 0) {
                    return;
                }
            }
            settingsPanel = this;
        }
        settingsPanel.selectionCombo.setSelectedIndex(1);
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getActionCommand().compareTo(decode("")) == 0) {}
    }

    public void applySettings() {
        final boolean crosshair = this.crosshairBox.isSelected();
        final boolean seriesLabels = this.seriesLabelsBox.isSelected();
        final boolean valueLabels = this.valueLabelsBox.isSelected();
        final boolean pinned = this.pinnedBox.isSelected();
        boolean selection = false;
        SettingsPanel settingsPanel = this;
        // selection becomes true only when mode is 0 and the first combo entry is chosen;
        // otherwise the chart receives false.
        if (ChartSeries.mode == 0) {
            if (settingsPanel.selectionCombo.getSelectedIndex() == 0) {
                selection = true;
            }
            settingsPanel = this;
        }
        // Sends all five flags to the chart in one call, in the order crosshair, series labels,
        // value labels, pinned, selection.
        settingsPanel.source.applyFlags(crosshair, seriesLabels, valueLabels, pinned, selection);
        // Echoes the same five values to standard output, separated by single spaces, after a
        // decoded prefix.
        System.out.println(new StringBuffer().append(decode("")).append(crosshair).append(" ").
                append(seriesLabels).append(" ").append(valueLabels).append(" ").append(pinned).append(" ").append(selection).toString());
    }

    // Decodes an obfuscated string literal with a five-value XOR key
    private static String decode(final String s) {
        // XORs each character with one of five keys picked by index modulo 5; this class uses a
        // different key set from the other panels, so the same input gives different output here.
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
                            key = 11;
                            break;
                        }
                        case 1: {
                            key = 70;
                            break;
                        }
                        case 2: {
                            key = 97;
                            break;
                        }
                        case 3: {
                            key = 103;
                            break;
                        }
                        default: {
                            key = 10;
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
