/*
 * A TimerTask that prints a message built by the XOR helper each time its timer fires; the window
 * and timer given to the constructor are stored but run does not read them.
 */
package comz.cbr.gui.chart2;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask extends TimerTask
{
    private Timer timer ;
    private ViewWindow owner ;

    public DelayedTask(ViewWindow wnd, Timer tm)
    {
        owner = wnd ;
        timer = tm ;
    }

    public void run()
    {
        String message = decodeString("");
        System.out.println(message);
    }
    
    /** Decodes a string masked with a repeating five-value XOR key */
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int l = chars.length;
        int i = 0;
        while (i < l) {
            int key;
            switch (i % 5)
            {
                // Index i picks its key by i % 5: index 6 gives 1, so key 47.
                case 0: key = 10; break;
                case 1: key = 47; break;
                case 2: key = 25; break;
                case 3: key = 44; break;
                default: key = 45; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
