package comz.cbr.gui.chart;

import com.jrefinery.chart.Legend;
import com.jrefinery.chart.StandardLegend;
import com.jrefinery.layout.LCBLayout;
import com.jrefinery.ui.FontChooserPanel;
import com.jrefinery.ui.FontDisplayField;
import com.jrefinery.ui.PaintSample;
import com.jrefinery.ui.StrokeChooserPanel;
import com.jrefinery.ui.StrokeSample;

import com.ixravik.m.probe.Settings;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A panel that allows the user to edit the style attributes of a <code>StandardLegend</code>
 * chart component.
 *
 * @see StandardLegend
 */
public class LegendStylePanel extends JPanel implements ActionListener {

    private StrokeSample outlineStroke;
    private PaintSample outlinePaint;
    private PaintSample backgroundPaint;

    private Font itemFont;
    private PaintSample itemPaint;

    private StrokeSample[] strokeSamples;

    /**
     * Constructs a LegendStylePanel.
     *
     * @param legend  the legend.
     */
    public LegendStylePanel(Legend legend) {
        super();

        int m = ChartSeries.mode;

        StandardLegend sl = (StandardLegend) legend;
        this.outlineStroke = new StrokeSample(sl.getOutlineStroke());
        this.outlinePaint = new PaintSample(sl.getOutlinePaint());
        this.backgroundPaint = new PaintSample(sl.getBackgroundPaint());

        this.itemFont = sl.getItemFont();
        this.itemPaint = new PaintSample(sl.getItemPaint());

        this.strokeSamples = new StrokeSample[4];
        this.strokeSamples[0] = new StrokeSample(new BasicStroke(1.0f));
        this.strokeSamples[1] = new StrokeSample(new BasicStroke(2.0f));
        this.strokeSamples[2] = new StrokeSample(new BasicStroke(3.0f));
        this.strokeSamples[3] = new StrokeSample(new BasicStroke(4.0f));

        setLayout(new BorderLayout());
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            decodeString("")
        ));

        JPanel interior = new JPanel(new LCBLayout(5));
        interior.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        interior.add(new JLabel(decodeString("")));
        interior.add(this.outlineStroke);
        JButton button = new JButton(decodeString(""));
        button.setActionCommand(decodeString(""));
        button.addActionListener(this);
        interior.add(button);

        interior.add(new JLabel(decodeString("")));
        button = new JButton(decodeString(""));
        button.setActionCommand(decodeString(""));
        button.addActionListener(this);
        interior.add(this.outlinePaint);
        interior.add(button);

        interior.add(new JLabel(decodeString("")));
        button = new JButton(decodeString(""));
        button.setActionCommand(decodeString(""));
        button.addActionListener(this);
        interior.add(this.backgroundPaint);
        interior.add(button);

        interior.add(new JLabel(decodeString("")));
        button = new JButton(decodeString(""));
        button.setActionCommand(decodeString(""));
        button.addActionListener(this);
        interior.add(new FontDisplayField(this.itemFont));
        interior.add(button);

        interior.add(new JLabel(decodeString("")));
        button = new JButton(decodeString(""));
        button.setActionCommand(decodeString(""));
        button.addActionListener(this);
        interior.add(this.itemPaint);
        interior.add(button);

        panel.add(interior);
        add(panel, decodeString(""));

        if (Settings.enabled) {
            m++;
            ChartSeries.mode = m;
        }
    }

    /**
     * Returns the stroke used to draw the legend outline.
     *
     * @return The stroke.
     */
    public Stroke getOutlineStroke() {
        return this.outlineStroke.getStroke();
    }

    /**
     * Returns the outline paint.
     *
     * @return The paint.
     */
    public Paint getOutlinePaint() {
        return this.outlinePaint.getPaint();
    }

    /**
     * Returns the background paint.
     *
     * @return The paint.
     */
    public Paint getBackgroundPaint() {
        return this.backgroundPaint.getPaint();
    }

    /**
     * Returns the item font.
     *
     * @return The item font.
     */
    public Font getItemFont() {
        return this.itemFont;
    }

    /**
     * Returns the item paint.
     *
     * @return The item paint.
     */
    public Paint getItemPaint() {
        return this.itemPaint.getPaint();
    }

    /**
     * Handles user interaction with the panel.
     *
     * @param event  the action event.
     */
    public void actionPerformed(ActionEvent event) {
        int m = ChartSeries.mode;

        String command = event.getActionCommand();
        boolean c = command.equals(decodeString(""));
        if (m == 0) {
            if (c) {
                chooseOutlineStroke();
                if (m == 0) {
                    return;
                }
            }
            c = command.equals(decodeString(""));
        }
        if (m == 0) {
            if (c) {
                chooseOutlinePaint();
                if (m == 0) {
                    return;
                }
            }
            c = command.equals(decodeString(""));
        }
        if (m == 0) {
            if (c) {
                chooseBackgroundPaint();
                if (m == 0) {
                    return;
                }
            }
            c = command.equals(decodeString(""));
        }
        if (m == 0) {
            if (c) {
                chooseItemFont();
                if (m == 0) {
                    return;
                }
            }
            c = command.equals(decodeString(""));
        }
        if (c) {
            chooseItemPaint();
        }
    }

    /**
     * Displays a dialog that allows the user to select a new stroke.
     */
    private void chooseOutlineStroke() {

        StrokeChooserPanel panel = new StrokeChooserPanel(this.outlineStroke, this.strokeSamples);

        int result = JOptionPane.showConfirmDialog(
            this, panel,
            decodeString(""),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE
        );

        if (result == JOptionPane.OK_OPTION) {
            this.outlineStroke.setStroke(panel.getSelectedStroke());
        }

    }

    /**
     * Displays a color chooser dialog for the user to select a new outline paint
     * for the legend border.
     */
    private void chooseOutlinePaint() {

        Color c;
        c = JColorChooser.showDialog(this, decodeString(""), Color.blue);
        if (c != null) {
            this.outlinePaint.setPaint(c);
        }

    }

    /**
     * Displays a dialog that allows the user to select a new background paint
     * for the legend.
     */
    private void chooseBackgroundPaint() {

        Color c;
        c = JColorChooser.showDialog(this, decodeString(""), Color.blue);
        if (c != null) {
            this.backgroundPaint.setPaint(c);
        }

    }

    /**
     * Allows the user to select a new font for the text items in the legend.
     */
    public void chooseItemFont() {

        FontChooserPanel panel = new FontChooserPanel(this.itemFont);
        int result = JOptionPane.showConfirmDialog(
            this, panel, decodeString(""),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE
        );
        if (result == JOptionPane.OK_OPTION) {
            this.itemFont = panel.getSelectedFont();
        }

    }

    /**
     * Allows the user to select a new paint for the text items in the legend.
     */
    private void chooseItemPaint() {

        Color c;
        c = JColorChooser.showDialog(this, decodeString(""), Color.blue);
        if (c != null) {
            this.itemPaint.setPaint(c);
        }

    }

    /**
     * Sets the legend based on values in this panel. Legends that are not a
     * <code>StandardLegend</code> are left unchanged.
     *
     * @param legend  the legend.
     */
    public void applyToLegend(Legend legend) {

        int m = ChartSeries.mode;
        if (m == 0) {
            if (!(legend instanceof StandardLegend)) {
                return;
            }
        }
        StandardLegend sl = (StandardLegend) legend;
        sl.setOutlineStroke(getOutlineStroke());
        sl.setOutlinePaint(getOutlinePaint());
        sl.setBackgroundPaint(getBackgroundPaint());

        sl.setItemFont(getItemFont());
        sl.setItemPaint(getItemPaint());

    }

    /**
     * XOR-decodes an obfuscated string literal.
     */
    private static String decodeString(String arg) {
        char ac[] = arg.toCharArray();
        int len = ac.length;
        int j = 0;
        while (j < len) {
            int k;
            switch (j % 5) {
                case 0:
                    k = 88;
                    break;
                case 1:
                    k = 116;
                    break;
                case 2:
                    k = 52;
                    break;
                case 3:
                    k = 14;
                    break;
                default:
                    k = 1;
                    break;
            }
            ac[j] = (char) (ac[j] ^ k);
            j++;
        }
        return new String(ac);
    }


}
