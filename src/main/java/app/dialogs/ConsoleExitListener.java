/*
 * Window listener that, when its window starts closing, prints one decoded line to standard output
 * and then ends the process with status 0.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConsoleExitListener extends WindowAdapter {
  private final ReportDialog owner;

  ConsoleExitListener(ReportDialog owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    System.out.println(decode(""));
    System.exit(0);
  }
   // XOR-decodes an embedded string with a repeating five-value key
   private static String decode(String s) {char c[]=s.toCharArray();int l=c.length;int i=0;while (i<l) {c[i]^=(i%5==1?'%':i%5==0?5:i%5==2?'3':i%5==3?'k':'T');i++;} return new String(c);}
}
