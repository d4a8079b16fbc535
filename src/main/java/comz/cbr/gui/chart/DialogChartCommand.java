/*
 * A ChartCommand that watches a series' upper bound and opens a modal dialog the first time a
 * cursor value reaches it. When the cursor value reaches the bound, evaluate builds a SeriesEvent,
 * starts a new thread that runs execute through CommandRunnable, and clears the bound at once.
 * Because the bound is cleared, the dialog opens only once until a positive bound is set again.
 */
package comz.cbr.gui.chart;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * ChartCommand implementation that displays a modal
 * dialog once the cursor value reaches the upper bound
 * of its ChartSeries.
 */
public class DialogChartCommand implements ChartCommand
{
    protected ChartSeries series;

    public DialogChartCommand(ChartSeries series)
    {
        this.series = series;
    }

    public void execute(final SeriesEvent event)
    {
        final RequestPanel requestPanel = new RequestPanel(event);
        JButton button = new JButton(decode(""
        ));
        // The dialog is modal, so show at the end blocks the calling thread until
        // DialogCloseListener disposes it.
        JDialog dialog = new JDialog(new JFrame(), true);
        button.addActionListener(new DialogCloseListener(this, dialog));
        JPanel panel = new JPanel();

        panel.add(button);
        dialog.getContentPane().add(requestPanel, decode(""
        ));
        dialog.getContentPane().add(panel, decode(""
        ));
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = dialog.getSize();
        // Each dimension is capped at the screen size so the centering offsets computed next are
        // never negative.
        if (dlgSize.height > screenSize.height) {
            dlgSize.height = screenSize.height;
        }
        if (dlgSize.width > screenSize.width) {
            dlgSize.width = screenSize.width;
        }
        dialog.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
        dialog.setSize(320, 300);
        dialog.show();
    }

    protected void resetUpperBound()
    {
        series.setUpperBound(-1);
    }

    /**
     * Worked case: upper 50 and value 60 fire an event with index RESULT_PARTIAL (1) and value 60,
     * then return RESULT_HANDLED (2); the next call sees upper -1 and returns RESULT_HANDLED
     * without firing.
     */
    public int evaluate(CursorLocation location)
    {
        final double upper = series.getUpperBound();
        final double check = location.getValue();

        // A non-positive bound means nothing is set; it is normalised to -1 and reported as
        // handled.
        if (upper <= 0) {
            resetUpperBound();
            return RESULT_HANDLED;
        }
        // Negative cursor values never trigger, whatever the bound.
        if (check < 0) {
            return RESULT_NONE_ALT;
        }
        if (check >= upper) {
            final SeriesEvent event = new SeriesEvent(location, series, RESULT_PARTIAL, check);
            Runnable call = new CommandRunnable(this, event);

            // Running execute on its own thread keeps the blocking modal show call from holding up
            // the evaluate caller.
            new Thread(call).start();
            resetUpperBound();
            return RESULT_HANDLED;
        }
        return RESULT_NONE_ALT;
    }


    // XOR each character with a rotating five-value key
    private static String decode(String encoded) {
        // The key depends only on position modulo 5, so the output keeps the input's length and
        // applying it twice restores the input.
        char[] source = encoded.toCharArray();
        int length = source.length;
        int i = 0;
        while (i < length) {
            source[i] = (char) (source[i] ^ (i % 5 == 4 ? 96 : i % 5 == 3 ? 79 : i % 5 == 2 ? 0x002d : i % 5 == 1 ? 59 : 33));
            i++;
        }
        return new String(source);
    }
}
