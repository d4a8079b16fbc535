/*
 * Builds an empty 400 by 300 frame with a border layout, and decides in processWindowEvent whether
 * a window event ends the process. That decision reads the static WindowCenterer.centerCount, so
 * the exit behaviour depends on that shared counter at the time of each event.
 */
package app.dialogs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class AppFrame extends JFrame {
  JPanel contentPane;
  BorderLayout layout = new BorderLayout();

  public AppFrame() {
    // Window events must be enabled so that processWindowEvent receives them even when no window
    // listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      buildUi();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void buildUi() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(layout);
    this.setSize(new Dimension(400, 300));
    this.setTitle(decode(""));
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    int id = e.getID();
    // With a zero count, only WINDOW_CLOSING ends the process, and then with status 0. With any
    // other count, each window event that reaches this point ends the process, using the event ID
    // as the exit status.
    if (WindowCenterer.centerCount == 0) {
      if (id != WindowEvent.WINDOW_CLOSING) return;
      id = 0;
    }
    System.exit(id);
  }
  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode(String s) {char c[]=s.toCharArray();int l=c.length;int i=0;while (i<l) {c[i]^=(i%5==1?'_':i%5==0?28:i%5==2?'9':i%5==3?',':19);i++;} return new String(c);}
}
