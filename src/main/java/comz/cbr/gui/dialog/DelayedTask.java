/*
 * Timer task that, when run, asks its ViewWindow to cancel its worker, prints a line and then
 * cancels the Timer it was given. Cancelling that timer from inside its own task lets this run
 * finish but stops the timer, so no later runs of this task or others on the same timer happen.
 */
package comz.cbr.gui.dialog;

import java.util.Timer;
import java.util.TimerTask;

import comz.cbr.gui.chart2.ViewWindow;

/**
 * Timer task that cancels the job's worker and then its own timer.
 */
public class DelayedTask extends TimerTask {
	private Timer timer =null;
	private ViewWindow job=null;
	public DelayedTask(ViewWindow job, Timer timer){
		super();
		this.job=job;
		this.timer=timer;
	}
	public void run() {
	    this.job.cancelWorker();
	    System.out.println(decodeString("")); //$NON-NLS-1$
	    this.timer.cancel();
	}

    /**
     * XORs each character with a five-position repeating key; an empty input comes back as is, and
     * the locked flag lets a one-character input pass through the loop exactly once.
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
    				? 'W' 
    				: (count % 5 == 1 ? ')' : (count % 5 == 2 ? 'O' : (count % 5 == 3 ? '/' : '\f')))));
    	}
    	return new String(barray);
    }
	
}
