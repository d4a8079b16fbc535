package comz.cbr.gui.chart2;

import com.jrefinery.chart.Legend;
import com.jrefinery.chart.StandardLegend;
import com.jrefinery.layout.LCBLayout;
import com.jrefinery.ui.FontChooserPanel;
import com.jrefinery.ui.FontDisplayField;
import com.jrefinery.ui.PaintSample;
import com.jrefinery.ui.StrokeChooserPanel;
import com.jrefinery.ui.StrokeSample;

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

import com.ixravik.m.probe.Settings;

/**
 * A panel for editing the style attributes of a {@link Legend}.
 */
public class LegendStylePanel extends JPanel implements ActionListener {
private StrokeSample outlineStrokeSample;
private PaintSample outlinePaintSample;
private PaintSample backgroundPaintSample;
private Font itemFont;
private PaintSample itemPaintSample;
private StrokeSample[] strokeSamples;

/**
 * Create a new panel for editing the legend attributes.
 * 
 * @param axis  the legend to modify (<code>null</code> not permitted).
 */
public LegendStylePanel(Legend axis) {
    super();
	
    StandardLegend a = (StandardLegend) axis;
    this.outlineStrokeSample = new StrokeSample(a.getOutlineStroke());
    this.outlinePaintSample = new PaintSample(a.getOutlinePaint());
    this.backgroundPaintSample = new PaintSample(a.getBackgroundPaint());
    
    this.itemFont = a.getItemFont();
    this.itemPaintSample = new PaintSample(a.getItemPaint());

    this.strokeSamples = new StrokeSample[] {
         new StrokeSample(new BasicStroke(1.0f)),
         new StrokeSample(new BasicStroke(2.0f)),
         new StrokeSample(new BasicStroke(3.0f)),
         new StrokeSample(new BasicStroke(4.0f))
    };
    this.setLayout(new BorderLayout());

    JPanel overall = new JPanel(new BorderLayout());
    overall.setBorder(
        BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), decode("")
        )
    );

    JPanel content = new JPanel(new LCBLayout(5));
    content.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

    content.add(new JLabel(decode("")));
    content.add(this.outlineStrokeSample);
    JButton button1 = new JButton(decode(""));
    button1.setActionCommand(decode(""));
    button1.addActionListener(this);
    content.add(button1);

    content.add(new JLabel(decode("")));
    JButton button2 = new JButton(decode(""));
    button2.setActionCommand(decode(""));
    button2.addActionListener(this);
    content.add(this.outlinePaintSample);
    content.add(button2);

     content.add(new JLabel(decode("")));
    JButton button3 = new JButton(decode(""));
    button3.setActionCommand(decode(""));
    button3.addActionListener(this);
    content.add(this.backgroundPaintSample);
    content.add(button3);

     content.add(new JLabel(decode("")));
    JButton button4 = new JButton(decode(""));
    button4.setActionCommand(decode(""));
    button4.addActionListener(this);
    content.add(new FontDisplayField(this.itemFont));
    content.add(button4);

     content.add(new JLabel(decode("")));
    JButton button5 = new JButton(decode(""));
    button5.setActionCommand(decode(""));
    button5.addActionListener(this);
    content.add(this.itemPaintSample);
    content.add(button5);

    overall.add(content);
    this.add(overall, decode(""));
	if(Settings.guardEnabled) SeriesEntry.guard++;
}

/**
 * Returns the outline stroke for the legend.
 * 
 * @return The outline stroke. 
 */
public Stroke getOutlineStroke() {
    return this.outlineStrokeSample.getStroke();
}

/**
 * Returns the outline paint for the legend.
 * 
 * @return The outline paint. 
 */
public Paint getOutlinePaint() {
    return this.outlinePaintSample.getPaint();
}

/**
 * Returns the background paint for the legend.
 * 
 * @return The background paint. 
 */
public Paint getBackgroundPaint() {
    return this.backgroundPaintSample.getPaint();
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
    return this.itemPaintSample.getPaint();
}

/**
 * Handles button clicks.
 * 
 * @param e  the button action.
 */
public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if (command.equals(decode(""))) {
        chooseOutlineStroke();
    }
    else if (command.equals(decode(""))) {
        chooseOutlinePaint();
    }
    else if (command.equals(decode(""))) {
        chooseBackgroundPaint();
    }
    else if (command.equals(decode(""))) {
        chooseItemFont();  
    }
    else if (command.equals(decode(""))) {
        chooseItemPaint();
    }

}

/**
 * Display a dialog (choices are currently fixed!) and update the outline stroke.
 */
private void chooseOutlineStroke() {
    StrokeChooserPanel panel = new StrokeChooserPanel(this.outlineStrokeSample, this.strokeSamples);
    int result = JOptionPane.showConfirmDialog(
        this, panel, decode(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE
    );
    if (result == JOptionPane.OK_OPTION) {
        this.outlineStrokeSample.setStroke(panel.getSelectedStroke());
    }
}

/**
 * Display a color chooser dialog, and update the outline paint sample.
 */
private void chooseOutlinePaint() {
    Color c = JColorChooser.showDialog(this, decode(""), Color.blue);
    if (c != null) {
        this.outlinePaintSample.setPaint(c);
    }
}

/**
 * Display a color chooser dialog, and update the background paint sample.
 */
private void chooseBackgroundPaint() {
    Color c = JColorChooser.showDialog(this, decode(""), Color.blue);
    if (c != null) {
        this.backgroundPaintSample.setPaint(c);
    }
}

/**
 * Display a font chooser dialog, and update the item font.
 */
public void chooseItemFont() {
    FontChooserPanel panel = new FontChooserPanel(this.itemFont);
    int result = JOptionPane.showConfirmDialog(
        this, panel, decode(""),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE
    );
    if (result == JOptionPane.OK_OPTION) {
        this.itemFont = panel.getSelectedFont();
    }
}

/**
 * Display a color chooser dialog, and update the item paint sample.
 */
private void chooseItemPaint() {
    Color c = JColorChooser.showDialog(this, decode(""), Color.blue);
    if (c != null) {
        this.itemPaintSample.setPaint(c);
    }
}

/**
 * Sets the properties of a legend to match those defined in this panel.
 * 
 * @param axis  the legend to modify.
 */
public void applyTo(Legend axis) {
    if (!(axis instanceof StandardLegend)) {
        return;
    }
	
    StandardLegend a = (StandardLegend) axis;
    a.setOutlineStroke(this.getOutlineStroke());
    a.setOutlinePaint(this.getOutlinePaint());
    a.setBackgroundPaint(this.getBackgroundPaint());
    a.setItemFont(this.getItemFont());
    a.setItemPaint(this.getItemPaint());

}

/**
 * Decodes an XOR-obfuscated string literal. With fewer than two characters
 * the first character is transformed before any bounds check.
 */
private static String decode(String p) {
    char[] ca = p.toCharArray();
    final int end = ca.length;
    int q = 0;
    boolean checkBounds = end != 1;
    while (true) {
        if (checkBounds) {
            if (q >= end) {
                return new String(ca);
            }
            checkBounds = false;
            continue;
        }
        int k;
        switch (q % 5) {
            case 0: k = 77; break;
            case 1: k = 57; break;
            case 2: k = 119; break;
            case 3: k = 33; break;
            default: k = 119; break;
        }
        ca[q] = (char) (ca[q] ^ k);
        q++;
        checkBounds = true;
    }
}

}
