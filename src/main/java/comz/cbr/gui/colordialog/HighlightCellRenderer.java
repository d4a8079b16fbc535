package comz.cbr.gui.colordialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import comz.cbr.gui.chart.ChartSeries;

/**
 * This renderer shows a series in bold red when its lower or upper
 * bound is above zero.
 * 
 * 
 */
class HighlightCellRenderer extends DefaultListCellRenderer {

    /**
     * Holds the owner of this type.
     */
    private final LimitPanel owner;

    /**
     * Constructs an instance of <code>HighlightCellRenderer</code>.
     * 
     * @param oPanel the panel
     */
    
    public HighlightCellRenderer(LimitPanel oPanel) {
        owner = oPanel;
    }

    /**
     * Retrieve the component.
     * @param list the list
     * @param value the current value
     * @param iIndex current index
     * @param isSelected is selected?
     * @param cellHasFocus focus?
     * @return the component
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int iIndex, boolean isSelected, boolean cellHasFocus) {

        boolean blnTest = Flags.active;

        ChartSeries svs = (ChartSeries) value;

        double dLower = svs.getLowerBound();
        double dUpper = svs.getUpperBound();

        if (blnTest) {

            setForeground(list.getForeground());

        } else {

            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (blnTest) {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
        }


        boolean blnHighlight = (dLower > 0);
        if (!blnTest) {

            if (!blnHighlight) {

                blnHighlight = (dUpper > 0);
            }
        }

        if (blnHighlight) {
        
            setForeground(Color.red);
            setFont(new Font(decodeText(""), Font.BOLD, 12));

            if (!blnTest) {
                
                setText(svs.getDescription());
                return(this);
            }
        }

        setForeground(list.getForeground());
        setFont(new Font(decodeText(""), Font.PLAIN, 12));
        setText(svs.getDescription());
        return(this);
    }

    /**
     * Retrieves & decodes some text.
     * 
     * @param text text to decode
     * @return the decoded text
     */
    private static String decodeText(final String text) {
if (text.length() == 0) return text;


        char key;
        char[] bts = text.toCharArray();

        int i = 0, ln = bts.length;
        
        int mod;

        do {
            
            mod = i % 5;

            switch(mod) {
            case 0:
                key = 48;
                break;
            case 1:
                key = 62;
                break;
            case 2:
                key = 12;
                break;
            case 3:
                key = 83;
                break;
            default:
                key = 45;
                break;
            }
            bts[i] = (char) (bts[i] ^ key);

            ++i;
        } while (i < ln);

        return (new String(bts));
    }
}
