package comz.cbr.gui.chart2;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Reaction to a threshold violation event that pops up a dialog window
 * with options for an action that the user can select to take.
 */
public class PropertyDialogAction implements ResultHandler
{

    protected SeriesEntry owner;
    protected JButton applyButton;
    protected JCheckBox autoApplyBox;

    public PropertyDialogAction(SeriesEntry _owner)
    {
        owner = _owner;
    }

    public void process(IndexedSeriesEvent e)
    {

        StatusPanel statusPanel = new StatusPanel(e);
        ActionPanel actionPanel = new ActionPanel(this);

        final JDialog dialog = new JDialog(new JFrame(), true /* Modal */);
        applyButton.addActionListener(new DialogCloseListener2(this, dialog));

        // configure and display dialog
        dialog.getContentPane().add(statusPanel, decode(""));
        dialog.getContentPane().add(actionPanel, decode(""));


        // center the dialog on the screen
        dialog.setSize(320, 300);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dc = dialog.getSize();
        if (dc.height > d.height) {
            dc.height = d.height;
        }
        if (dc.width > d.width) {
            dc.width = d.width;
        }
        dialog.setLocation((d.width-dc.width)/2, (d.height-dc.height)/2);
        dialog.show();
        applyAutoValue();
    }

    /**
     * Clears the owner's lower bound when the auto-apply box is selected.
     */
    protected void applyAutoValue()
    {
        if (!autoApplyBox.isSelected()) return;

        owner.setLowerBound(-1.0);
    }

    /**
     * Processes threshold violation event and decides on what action is
     * to be taken.
     *
     * @param r the event to evaluate
     * @return the suggested action code
     */
    public int evaluate(Evaluable r)
    {
        double lowerBound = owner.getLowerBound();
        double value = r.getValue();
        // lower bound defined?
        if (lowerBound <= 0) {
            return 2;
        }
        // negative value?
        if (value < 0) {
            return 0;
        }
        // value below the bound?
        if (!(value >= lowerBound)) {
            return 0;
        }
        // show the dialog on a separate thread
        IndexedSeriesEvent e = new IndexedSeriesEvent(r, owner, 0, value);
        Thread worker = new Thread(new DialogShowTask(this, e));
        worker.start();
        return 1;
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
