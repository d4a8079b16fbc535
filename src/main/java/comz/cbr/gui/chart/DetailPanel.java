/*
 * Builds a Swing panel that shows one chart series at a cursor position. buildLayout creates the
 * labels and places them in a two-column grid, and the constructor then fills them in from a
 * SeriesEvent. The event's index decides which bound goes into the value row and which cursor
 * coordinate row is shown in bold. All caption texts and font names come from decode.
 */
package comz.cbr.gui.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * DetailPanel shows the details of a data series at a cursor location:
 * its description, a bound value and the cursor's x and y values.
 */
public class DetailPanel extends JPanel {


    /**
     * Each label is created in buildLayout and only has its text or font changed by the
     * constructor. None of the fields is reassigned later.
     */
    private JLabel titleLabel;
    private JLabel secondCaptionLabel;
    private JLabel xValueLabel;
    private JLabel valueLabel;
    private JLabel yValueLabel;
    private JLabel thirdCaptionLabel;
    private JLabel descriptionLabel;
    private JLabel firstCaptionLabel;
    private JLabel headerLabel;
    /**
     * Inner panel with a titled border that holds the four caption/value rows. It sits below
     * titleLabel in this panel's outer grid.
     */
    private JPanel detailsPanel;

    /**
     * Creates the panel for the given series event.
     * @param se  series event carrying the series and the cursor location.
     */
    public DetailPanel(SeriesEvent se) {
        super();
        // Must run before any label is touched, because every field stays null until buildLayout
        // creates it. The bold fonts set below only take effect because they replace the plain
        // fonts assigned there.
        buildLayout();
        
        ChartSeries lds = se.getSeries();
        // The event's source is cast to CursorLocation, so a source of any other type throws
        // ClassCastException here.
        CursorLocation cursorInfo = (CursorLocation)se.getSource();
        
        // Only indexes 0 and 1 are handled. For any other index the value row stays empty, the
        // title keeps the text set in buildLayout, and no row is made bold.
        switch (se.index) {
        case 0:
            // lower bound
            titleLabel.setText(decode(""));
            // Index 0 makes the third row bold, so the y coordinate is highlighted together with
            // the lower bound.
            thirdCaptionLabel.setFont(new Font(decode(""), Font.BOLD, 12));
            yValueLabel.setFont(new Font(decode(""), Font.BOLD, 12));
            // The int cast drops any fraction, so a bound of 12.9 shows as 12 and -3.7 shows as
            // -3.
            valueLabel.setText(String.valueOf((int)lds.getLowerBound()));
            break;
            
        case 1:
            // upper bound
            titleLabel.setText(decode(""));
            // Index 1 makes the second row bold instead, highlighting the x coordinate together
            // with the upper bound.
            secondCaptionLabel.setFont(new Font(decode(""), Font.BOLD, 12));
            xValueLabel.setFont(new Font(decode(""), Font.BOLD, 12));
            valueLabel.setText(String.valueOf((int)lds.getUpperBound()));
            break;
        }
        
        // update the rest of the labels
      
        xValueLabel.setText(String.valueOf((int)cursorInfo.getX()));
        // The cursor coordinates are truncated to int in the same way as the bound.
        yValueLabel.setText(String.valueOf((int)cursorInfo.getY()));
        descriptionLabel.setText(lds.getDescription());

    }


    private void buildLayout() {

        titleLabel = new JLabel();
        detailsPanel = new JPanel();
        firstCaptionLabel = new JLabel();
        valueLabel = new JLabel();
        secondCaptionLabel = new JLabel();
        xValueLabel = new JLabel();
        thirdCaptionLabel = new JLabel();
        yValueLabel = new JLabel();
        headerLabel = new JLabel();
        descriptionLabel = new JLabel();
        GridBagConstraints gridBagConstraints;

        // Outer grid: titleLabel takes the default first cell, and detailsPanel is placed at
        // column 0, row 1 beneath it.
        setLayout(new GridBagLayout());

        titleLabel.setFont(new Font(decode(""), Font.BOLD, 14));
        titleLabel.setForeground(new Color(204, 0, 0));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(decode(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(7, 0, 7, 0);
        gridBagConstraints.weightx = 1.0;
        add(titleLabel, gridBagConstraints);

        // Inner grid: row 0 holds headerLabel and descriptionLabel, and rows 1 to 3 each hold a
        // caption in column 0 with its value in column 1.
        detailsPanel.setLayout(new GridBagLayout());

        detailsPanel.setBorder(new TitledBorder(null, decode(""), TitledBorder.DEFAULT_JUSTIFICATION, 
                                                TitledBorder.DEFAULT_POSITION, 
                                                new Font(decode(""), Font.PLAIN, 12)));
        firstCaptionLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        firstCaptionLabel.setText(decode(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(firstCaptionLabel, gridBagConstraints);

        valueLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(valueLabel, gridBagConstraints);

        secondCaptionLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        secondCaptionLabel.setText(decode(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(secondCaptionLabel, gridBagConstraints);

        xValueLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(xValueLabel, gridBagConstraints);

        thirdCaptionLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        thirdCaptionLabel.setText(decode(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // A weighty of 1.0 on row 3 gives all spare vertical space to the last row, so rows 0 to 2
        // stay packed at the top of the border.
        gridBagConstraints.weighty = 1.0;
        detailsPanel.add(thirdCaptionLabel, gridBagConstraints);

        yValueLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx on this cell lets column 1 absorb any extra width, so the captions in column 0
        // keep their preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        detailsPanel.add(yValueLabel, gridBagConstraints);

        headerLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
        headerLabel.setText(decode(""));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The top inset of 13 instead of 5 moves the first row further down from the titled
        // border's caption.
        gridBagConstraints.insets = new Insets(13, 15, 5, 6);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(headerLabel, gridBagConstraints);

        descriptionLabel.setFont(new Font(decode(""), Font.BOLD, 12));
        descriptionLabel.setForeground(new Color(102, 0, 153));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(13, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        detailsPanel.add(descriptionLabel, gridBagConstraints);

        // weightx and weighty of 1.0 let detailsPanel take up all the outer panel's space left
        // over after the title row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(8, 4, 2, 4);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(detailsPanel, gridBagConstraints);

    }

    /**
     * Decodes an encoded string literal (XOR with a repeating 5-value key).
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // Each char is XORed with a key chosen by its index mod 5, cycling through 112, 39, 103,
        // 104, 97. For example, index 7 gives 7 % 5 = 2 and so uses key 103. The result has the
        // same length as the input, and applying decode twice returns the input because XOR is its
        // own inverse.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 112;
                break;
            case 1:
                key = 39;
                break;
            case 2:
                key = 103;
                break;
            case 3:
                key = 104;
                break;
            default:
                key = 97;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
