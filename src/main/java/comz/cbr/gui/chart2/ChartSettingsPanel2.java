/*
 * Builds a tabbed editor for the chart held by a ChartSettingsPanel and writes the edits back to a
 * chart. The constructor seeds its controls from that chart: a series tab, a legend tab only when
 * the chart has a legend, and a rendering tab with the anti-alias flag and background paint.
 * updateChartProperties applies the inherited edits, then the legend, anti-alias and background
 * settings, and last asks the series tab to apply its own.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.Legend;
import com.jrefinery.chart.ui.ChartPropertyEditPanel;
import com.jrefinery.chart.ui.PlotPropertyEditPanel;
import com.jrefinery.chart.ui.TitlePropertyEditPanel;
import com.jrefinery.layout.LCBLayout;
import com.jrefinery.ui.PaintSample;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Chart property edit panel for the chart of an existing ChartSettingsPanel.
 */
public class ChartSettingsPanel2 extends ChartPropertyEditPanel {

    protected TitlePropertyEditPanel titlePanel;
    protected LegendStylePanel legendPanel;
    protected PlotPropertyEditPanel plotPanel;
    protected PreferencesPanel seriesPanel;
    protected JCheckBox antiAliasBox;
    protected PaintSample backgroundSample;

    /**
     * Editor this panel was opened from; its chart seeds the controls and it is handed on to the
     * series tab.
     */
    protected ChartSettingsPanel parentEditor;

    public ChartSettingsPanel2(ChartSettingsPanel parent) {
        super(parent.getChart());
        parentEditor = parent;

        JFreeChart chart = parent.getChart();

        // Replaces the layout so the single add at the end puts the tabbed content in the
        // BorderLayout centre.
        this.setLayout(new BorderLayout());
        JPanel renderingPanel = new JPanel(new BorderLayout());
        renderingPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        JPanel displayPanel = new JPanel(new BorderLayout());
        displayPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                decode("")));
        // LCBLayout lays children out in rows of three, so the two blank labels fill out the check
        // box's row and the background label, sample and button form the second row.
        JPanel miscPanel = new JPanel(new LCBLayout(6));
        miscPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        antiAliasBox = new JCheckBox(decode(""));
        antiAliasBox.setSelected(chart.getAntiAlias());
        miscPanel.add(antiAliasBox);
        miscPanel.add(new JLabel(""));
        miscPanel.add(new JLabel(""));
        miscPanel.add(new JLabel(decode("")));
        backgroundSample = new PaintSample(chart.getBackgroundPaint());
        miscPanel.add(backgroundSample);
        JButton backgroundButton = new JButton(decode(""));
        backgroundButton.setActionCommand(decode(""));
        // Clicks are delivered to this panel as ActionListener, identified by the action command
        // set above.
        backgroundButton.addActionListener(this);
        miscPanel.add(backgroundButton);
        displayPanel.add(miscPanel, decode(""));
        renderingPanel.add(displayPanel, decode(""));

        JPanel plotSettingsTab = new JPanel(new BorderLayout());
        Legend legend = chart.getLegend();
        chart.getPlot();
        JTabbedPane tabbedpane = new JTabbedPane();
        seriesPanel = new PreferencesPanel(parentEditor);
        tabbedpane.addTab(decode(""), seriesPanel);
        // legendPanel exists only when the chart had a legend at construction, which is why
        // updateChartProperties checks it for null.
        if (legend != null) {
            legendPanel = new LegendStylePanel(legend);
            legendPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            tabbedpane.addTab(decode(""), legendPanel);
        }
        tabbedpane.add(decode(""), renderingPanel);
        plotSettingsTab.add(tabbedpane, decode(""));
        add(plotSettingsTab);

    }

    /**
     * @param chart modified chart to apply parameters to
     */
    public void updateChartProperties(JFreeChart chart) {
        // Inherited edits are applied first, then this panel's own controls are written to the
        // chart.
        super.updateChartProperties(chart);
        if (legendPanel != null) legendPanel.applyTo(chart.getLegend());
        chart.setAntiAlias(antiAliasBox.isSelected());
        chart.setBackgroundPaint(backgroundSample.getPaint());
        // Series settings are applied last, through the series tab built from the parent editor.
        seriesPanel.applySettings();
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 21;
                    break;
            }
            // Each character is XORed with one of five keys picked by its index modulo 5; XOR is
            // its own inverse, so a second pass restores the input.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
