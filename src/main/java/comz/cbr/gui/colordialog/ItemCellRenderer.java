package comz.cbr.gui.colordialog;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This renderer draws a colour entry in its own colour.
 * 
 * 
 */
class ItemCellRenderer extends DefaultListCellRenderer {



    /**
     * Holds the owner of this type.
     */
    private final SwatchController owner;

    /**
     * Constructs an instance of <code>ItemCellRenderer</code>.
     * 
     * @param oPanel
     *            the SwatchController
     */
    public ItemCellRenderer(SwatchController oPanel) {
        owner = oPanel;
    }

    /**
     * fetches the renderer component.
     * 
     * @param list
     *            the list
     * @param value
     *            the value
     * @param iIndex
     *            the index
     * @param isSelected
     *            selection flag
     * @param cellHasFocus
     *            focus flag
     * @return the thing to render
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int iIndex, boolean isSelected, boolean cellHasFocus) {

        boolean blnTest = Flags.active;

        ColorEntry ce = (ColorEntry) value;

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

        if (ce != null) {

            setForeground(ce.startColor);
        }

        setText(ce != null ? decodeText("") + ce.index : null);
        return (this);
    }

    /**
     * decode text using xor.
     * 
     * @param text
     *            the text
     * @return the decoded text
     */
    private static String decodeText(final String text) {
if (text.length() == 0) return text;


        char ch;
        char key;

        char[] in = text.toCharArray();

        int i = 0, ln = in.length;

        int mod;
        
        do {
            
            mod = i % 5;

            switch(mod) {
            case 0:
                key = 61;
                break;
            case 1:
                key = 42;
                break;
            case 2:
                key = 4;
                break;
            case 3:
                key = 118;
                break;
            default:
                key = 57;
                break;
            }
            ch = (char) (in[i] ^ key);
            in[i] = ch;

            ++i;
            
        } while (i < ln);

        return (new String(in));
    }

}
