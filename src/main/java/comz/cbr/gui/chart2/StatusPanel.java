/*
 * Builds a small Swing panel that reports the details of one IndexedSeriesEvent. The constructor
 * first calls buildLayout, which creates every label, sets its font and caption and places it with
 * GridBagLayout: a title, then a bordered sub-panel with a header row and three caption/value
 * rows. The constructor then fills the value labels from the event, its series and its source,
 * choosing which row to set in bold from the event's index. Every caption and font name goes
 * through decodeText when it is used.
 */
package comz.cbr.gui.chart2;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class StatusPanel extends JPanel {
    /**
     * Each row is a caption label in grid column 0 paired with a value label in column 1; only the
     * value labels are filled from event data.
     */
    private JLabel titleLabel;
    private JLabel rowTwoLabel;
    private JLabel rowTwoValueLabel;
    private JLabel rowOneValueLabel;
    private JLabel rowThreeValueLabel;
    private JLabel rowThreeLabel;
    private JLabel headerValueLabel;
    private JLabel rowOneLabel;
    private JLabel headerLabel;
    private JPanel detailPanel;

    /**
     * The event's source must be an Evaluable or the cast throws ClassCastException, and the
     * series must be non-null because its label is read whatever the index is.
     */
    public StatusPanel(IndexedSeriesEvent ise) {
        super();

        // buildLayout must run first because it creates every label; setting text on them before
        // this would throw NullPointerException.
        buildLayout();

        SeriesEntry series = ise.getSeries();
        Evaluable data = (Evaluable) ise.getSource();
        // The index picks the title, which row is set in bold and what row one shows; font style 1
        // is Font.BOLD.
        switch (ise.index) {
            case 0:
            titleLabel.setText(decodeText(""));
            rowThreeLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
            rowThreeValueLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
            // The cast truncates toward zero, so a lower bound of 12.9 shows as 12 and -3.7 shows
            // as -3.
            rowOneValueLabel.setText(String.valueOf((int) series.getLowerBound()));
            break;

            case 1:
            titleLabel.setText(decodeText(""));
            rowTwoLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
            rowTwoValueLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
            // In this case row one shows the event's own value rather than the series bound,
            // truncated in the same way.
            rowOneValueLabel.setText(String.valueOf((int) ise.getValue()));
            break;

            // For any other index the title keeps the text set in buildLayout and row one's value
            // label stays empty.
            default:
            break;
        }
        // Rows two and three are filled for every index, with the source's low and high values
        // truncated to int.
        rowTwoValueLabel.setText(String.valueOf((int) data.getLowValue()));
        rowThreeValueLabel.setText(String.valueOf((int) data.getHighValue()));
        headerValueLabel.setText(series.getLabel());
    }

    private void buildLayout() {
        titleLabel = new JLabel();
        detailPanel = new JPanel();
        rowOneLabel = new JLabel();
        rowOneValueLabel = new JLabel();
        rowTwoLabel = new JLabel();
        rowTwoValueLabel = new JLabel();
        rowThreeLabel = new JLabel();
        rowThreeValueLabel = new JLabel();
        headerLabel = new JLabel();
        headerValueLabel = new JLabel();

        setLayout(new GridBagLayout());

        // Style 1 is bold and style 0, used for the captions below, is plain.
        titleLabel.setFont(new java.awt.Font(decodeText(""), 1, 14));
        titleLabel.setForeground(new Color(204, 0, 0));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(decodeText(""));
        // The title has no gridx or gridy, so GridBagLayout places it relative to the components
        // before it; as the first component added it takes the top cell above the detail panel.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.insets = new Insets(7, 0, 7, 0);
        gridBagConstraints9.weightx = 1.0;
        add(titleLabel, gridBagConstraints9);

        detailPanel.setLayout(new GridBagLayout());
        // A null border argument lets TitledBorder use its default line border under the caption.
        detailPanel.setBorder(new TitledBorder(null, decodeText(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(decodeText(""), 0, 12)));
        rowOneLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        rowOneLabel.setText(decodeText(""));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // Caption cells get a left inset of 15 to indent them inside the border; value cells use a
        // left inset of 0 and sit right after the caption's right inset of 6.
        gridBagConstraints1.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(rowOneLabel, gridBagConstraints1);

        rowOneValueLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(rowOneValueLabel, gridBagConstraints14);

        rowTwoLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        rowTwoLabel.setText(decodeText(""));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(rowTwoLabel, gridBagConstraints2);

        rowTwoValueLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(rowTwoValueLabel, gridBagConstraints6);

        rowThreeLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        rowThreeLabel.setText(decodeText(""));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 15, 5, 6);
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        // Only row three has weighty set, so any extra height goes to the last row and the rows
        // above stay packed at the top under their NORTHWEST anchors.
        gridBagConstraints3.weighty = 1.0;
        detailPanel.add(rowThreeLabel, gridBagConstraints3);

        rowThreeValueLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        // Giving only this value label weightx makes column 1 take the extra width, so the caption
        // column stays as narrow as its widest caption.
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        detailPanel.add(rowThreeValueLabel, gridBagConstraints7);

        headerLabel.setFont(new java.awt.Font(decodeText(""), 0, 12));
        headerLabel.setText(decodeText(""));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        // The header row sits at gridy 0, above the three data rows, with a top inset of 13 that
        // leaves room under the border's title.
        gridBagConstraints4.insets = new Insets(13, 15, 5, 6);
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(headerLabel, gridBagConstraints4);

        headerValueLabel.setFont(new java.awt.Font(decodeText(""), 1, 12));
        headerValueLabel.setForeground(new Color(102, 0, 153));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new Insets(13, 0, 0, 0);
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        detailPanel.add(headerValueLabel, gridBagConstraints8);

        // The detail panel goes in row 1, below the title, and its weights of 1.0 let it grow to
        // fill the panel.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(8, 4, 2, 4);
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        add(detailPanel, gridBagConstraints5);

    }

    // XORs each character with a key cycling through five values.
    private static String decodeText(String str) {
        // Each character is XORed with the key for its position, so the result has the same length
        // as the input, an empty string comes back empty, and decoding a result again gives back
        // the input.
        char[] as = str.toCharArray();
        int i = as.length;
        int j = 0;
        while (j < i) {
            char c = as[j];
            int l;
            switch (j % 5) {
                case 0:
                    l = 108;
                    break;

                case 1:
                    l = 39;
                    break;

                case 2:
                    l = 33;
                    break;

                case 3:
                    l = 75;
                    break;

                default:
                    l = 52;
                    break;
            }
            as[j] = (char) (c ^ l);
            j++;
        }
        return new String(as);
    }
}
