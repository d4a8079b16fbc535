package comz.cbr.gui.chart;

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
 * A panel for setting the series options.
 */
public class ChartOptionsPanel extends ChartPropertyEditPanel {

  // references
  protected TitlePropertyEditPanel titlePanel;
  protected LegendStylePanel legendPanel;
  protected PlotPropertyEditPanel plotPanel;
  protected SettingsPanel seriesPanel;
  protected JCheckBox antiAliasBox;
  protected PaintSample backgroundSample;
  protected CrosshairChartPanel chartOwner;

  /**
   * Create a properties panel for the given chart.
   * The chart is what the operations will be applied to, but the CrosshairChartPanel
   * is where the changes will be made.
   * @param   owner   the panel that contains the chart.
   */
  public ChartOptionsPanel(CrosshairChartPanel owner) {
    super(owner.getChart());
    this.chartOwner = owner;
    JFreeChart chart = owner.getChart();

    this.setLayout(new BorderLayout());

    // 1.  GENERAL
    JPanel general = new JPanel(new BorderLayout());
    general.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

    // create a panel for the general chart properties
    JPanel chartPanel = new JPanel(new BorderLayout());
    chartPanel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), decodeText("")));

    // create a panel for anti-aliasing and background
    JPanel otherPanel = new JPanel(new LCBLayout(6));
    otherPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

    // anti-alias
    antiAliasBox = new JCheckBox(decodeText(""));
    antiAliasBox.setSelected(chart.getAntiAlias());
    otherPanel.add(antiAliasBox);
    otherPanel.add(new JLabel(""));
    otherPanel.add(new JLabel(""));
    // background color
    otherPanel.add(new JLabel(decodeText("")));
    backgroundSample = new PaintSample(chart.getBackgroundPaint());
    otherPanel.add(backgroundSample);
    JButton backgroundButton = new JButton(decodeText(""));
    backgroundButton.setActionCommand(decodeText(""));
    backgroundButton.addActionListener(this);
    otherPanel.add(backgroundButton);
    chartPanel.add(otherPanel, decodeText(""));

    general.add(chartPanel, decodeText(""));
    
    // 2.  PLOT
    JPanel plotPanel = new JPanel(new BorderLayout());
    Legend legend = chart.getLegend();
    chart.getPlot();

    JTabbedPane tabbedPane = new JTabbedPane();

    seriesPanel = new SettingsPanel(owner);
    tabbedPane.addTab(decodeText(""), seriesPanel);

    if (ChartSeries.mode == 0) {
      if (legend != null) {
        this.legendPanel = new LegendStylePanel(legend);
        this.legendPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        tabbedPane.addTab(decodeText(""), this.legendPanel);
      }

      tabbedPane.add(decodeText(""), general);

      plotPanel.add(tabbedPane, decodeText(""));

      this.add(plotPanel);
    }
  }

  /**
   * Applies changes to the chart.
   * Extends the superclass method by applying the series settings.
   * @param chart  the chart.
   */
  public void updateChartProperties(JFreeChart chart) {
    super.updateChartProperties(chart);
    this.seriesPanel.applySettings();
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeText(String source) {
    char[] result = source.toCharArray();
    int limit = result.length;
    int index = 0;
    while (index < limit) {
      char salt;
      switch (index % 5) {
        case 0: salt = 40; break;
        case 1: salt = 21; break;
        case 2: salt = 34; break;
        case 3: salt = 57; break;
        default: salt = 53; break;
      }
      result[index] = (char) (result[index] ^ salt);
      index++;
    }
    return new String(result);
  }
}
