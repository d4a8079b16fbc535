package comz.cbr.gui.colordialog;

import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * Animates a growing row of text on a label until it is cancelled.
 * 
 */
class LoadingAnimator extends Thread {
    
    /**
     * The owner of this type.
     */
    private final ResultPanel owner;

    /**
     * Holds the cancelled property.
     */
    private boolean cancelled;

    /**
     * Holds the main title label.
     */
    private JLabel titleLabel;

    /**
     * Holds the special animating label.
     */
    private JLabel dotsLabel;

    /**
     * Creates an instance of <code>LoadingAnimator</code>.
     * 
     * @param oPanel
     *            owner
     * @param oTitleLabel
     *            main label
     * @param oDotsLabel
     *            the animating label
     */
    public LoadingAnimator(ResultPanel oPanel, JLabel oTitleLabel,
            JLabel oDotsLabel) {

        owner = oPanel;
        cancelled = false;
        titleLabel = oTitleLabel;
        dotsLabel = oDotsLabel;
    }

    /**
     * run the thread.
     * 
     */
    public void run() {

        boolean blnTest = Flags.active;
        int iCount = 0;
        String strText;

        titleLabel.setText(decodeText(""));

        while (!cancelled) {

            if (blnTest) {

                return;
            }

            if (!blnTest) {

                if (iCount > 5) {

                    dotsLabel.setText("");
                    iCount = 0;
                }
            }

            strText = dotsLabel.getText();
            strText += decodeText("");
            dotsLabel.setText(strText);

            ++iCount;

            try {

                sleep(1000L);

            } catch (Exception e) {
                // interruptions are ignored
            }

            if (blnTest) {

                break;
            }
        }

        dotsLabel.setText("");
        titleLabel.setText("");
        
        owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Cancel the process.
     * 
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * decodes a string using xor.
     * 
     * @param text
     *            text to decode
     * @return the result
     */
    private static String decodeText(final String text) {
        if (text.length() == 0) return text;
        

        char key;
        char[] in = text.toCharArray();
        
        int i = 0, ln = in.length;
        
        int mod;
        
        do {
            
            mod = i % 5;
            
            switch(mod) {
            case 0:
                key = 98;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 20;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 101;
                break;
            }
            in[i] = (char) (in[i] ^ key);

            ++i;
            
        } while (i < ln);
            
        return (new String(in));
    }
}
