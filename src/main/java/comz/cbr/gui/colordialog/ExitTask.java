package comz.cbr.gui.colordialog;

import java.util.Timer;
import java.util.TimerTask;

import comz.cbr.gui.chart.TaskPanel;

/**
 * Timer task that stops the worker of a panel and then cancels its timer.
 * 
 */
public class ExitTask extends TimerTask {

    /**
     * Holds the timer.
     */
    private Timer timer;

    /**
     * Holds the target.
     */
    private TaskPanel target;

    /**
     * Create a new <code>ExitTask</code> that targets the given panel.
     * 
     * @param theTarget
     *            the panel to target.
     * @param theTimer
     *            the timer to cancel
     */
    public ExitTask(TaskPanel theTarget, Timer theTimer) {

        target = theTarget;
        timer = theTimer;

    }

    /**
     * Execute the task.
     * 
     */
    public void run() {

        target.stopWorker();
        System.out.println(decodeText(""));
        timer.cancel();
    
    }

    /**
     * Decodes a string using xor.
     * 
     * @param text
     *            the text to decode.
     * @return the decoded text.
     */
    private static String decodeText(final String text) {
if (text.length() == 0) return text;

        char key;
        char ch;
        char[] in = text.toCharArray();

        int i = 0, ln = in.length;

        int mod;
        
        do {
            
            mod = i % 5;
            
            switch(mod) {
            case 0:
                key = 81;
                break;
            case 1:
                key = 6;
                break;
            case 2:
                key = 120;
                break;
            case 3:
                key = 81;
                break;
            default:
                key = 51;
                break;
            }

            ch = (char) (in[i] ^ key);
            in[i] = ch;


            ++i;
            
        } while (i < ln);

        return (new String(in));
    }
}
