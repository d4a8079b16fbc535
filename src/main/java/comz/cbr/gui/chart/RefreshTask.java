/*
 * Wraps a delayed action for a TaskPanel as a java.util.TimerTask; TaskPanel.scheduleRetry creates
 * one together with a fresh Timer and schedules it for a single run. The constructor keeps the
 * panel and that timer, and run prints one decoded line to standard output.
 */
package comz.cbr.gui.chart;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    private Timer timer;
    private TaskPanel panel;

    public RefreshTask(final TaskPanel panel, final Timer timer) {
        this.panel = panel;
        this.timer = timer;
    }

    /**
     * Runs on the Timer's background thread, not on the Swing event thread, once the delay given
     * to schedule has passed.
     */
    public void run() {
        System.out.println(decode(""));
    }

    // Decodes an obfuscated string literal with a five-value XOR key
    private static String decode(final String s) {
        // Keys repeat by index modulo 5, so a six-character input uses the case 0 key again for
        // its last character.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        int flag;
        if (length == 1) {
            flag = 0;
        }
        else {
            flag = 1;
        }
        while (true) {
            if (flag != 0) {
                if (i >= length) {
                    break;
                }
                flag = 0;
            }
            else {
                char[] array = charArray;
                int index = i;
                while (true) {
                    final char c = array[index];
                    int key = 0;
                    switch (i % 5) {
                        case 0: {
                            key = 28;
                            break;
                        }
                        case 1: {
                            key = 60;
                            break;
                        }
                        case 2: {
                            key = 98;
                            break;
                        }
                        case 3: {
                            key = 84;
                            break;
                        }
                        default: {
                            key = 124;
                            break;
                        }
                    }
                    array[index] = (char)(c ^ (char)key);
                    ++i;
                    if (length != 0) {
                        flag = 1;
                        break;
                    }
                    array = charArray;
                    index = length;
                }
            }
        }
        return new String(charArray);
    }
}
