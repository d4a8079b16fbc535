/*
 * Background thread that animates a waiting label: it appends to waitLabel once a second, clears
 * it after a run of appends to start over, and loops until stopAnimation sets the stop flag. On
 * leaving the loop it blanks both labels and restores the default cursor on its ResultPanel. If
 * BaseNode.enabled is set when run starts, the thread returns at once and skips that cleanup.
 */
package comz.cbr.gui.dialog;

import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * Animates a waiting label until stopped, then resets the labels and the cursor.
 */
class LoadingAnimator extends Thread {
    private JLabel waitLabel_, loadLabel_;
    /**
     * Set by stopAnimation from another thread and tested at the top of each pass, so a stop takes
     * effect only after the current sleep ends.
     */
    private boolean stop_;
    private final ResultPanel frame;
    
    public LoadingAnimator(final ResultPanel frame,JLabel loadLabel, JLabel waitLabel) {
        this.frame = frame;
        stop_ = false;
        waitLabel_ = waitLabel;
        loadLabel_ = loadLabel;
    }
    
    public void run() {
        boolean b=BaseNode.enabled;

        loadLabel_.setText(decodeString("")); //$NON-NLS-1$
        int cnt = 0;

        while(!stop_) {
            if (b)
                return;
            if (!b){
                // cnt counts appends: passes one to six each add a piece and raise cnt to 6, then
                // the seventh pass sees 6 > 5, clears the label and restarts from 0, so the label
                // grows through six pieces before resetting.
                if(cnt > 5) {
                    waitLabel_.setText(""); //$NON-NLS-1$
                    cnt = 0;
                }
            }
            waitLabel_.setText(waitLabel_.getText() + decodeString("")); //$NON-NLS-1$
            cnt++;
            try {
                // Any exception from the sleep, interruption included, is swallowed, so
                // interrupting the thread does not end it; only stopAnimation does.
                sleep(1000);
            }
            catch(Exception ie) {
                //nothing
            }
            if (b)
                break;
        }

        waitLabel_.setText(""); //$NON-NLS-1$
        loadLabel_.setText(""); //$NON-NLS-1$
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }
    
    public void stopAnimation() {
        stop_ = true;
    }

    /**
     * XORs each character with a five-position repeating key; an empty input is returned as is,
     * and a one-character input passes through the loop exactly once.
     */
    private static String decodeString(String code) {
    	if (code.length() == 0) return code;
    	char[] barray = code.toCharArray();
    	final int len = barray.length;
    	boolean locked =  len > 1;
    	int count = 0;
    	for (;locked ? count < len : (locked = true);
    			count++) {
    		barray[count] = (char) (barray[count] ^ 
    				(count % 5 == 0 
    				? 'E' 
    				: (count % 5 == 1 ? 'L' : (count % 5 == 2 ? 'i' : (count % 5 == 3 ? '"' : '\021')))));
    	}
    	return new String(barray);
    }
}
