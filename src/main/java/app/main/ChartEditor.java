/*
 * Builds an empty 400 by 300 frame with a border layout. In processWindowEvent, it chooses the
 * exit behaviour from the static LicenseChecker.disabled flag. When the flag is false, only
 * WINDOW_CLOSING ends the process, with status 0. When it is true, any window event reaching the
 * method ends the process, with the event ID as the exit status.
 */
package app.main;

import com.ixravik.m.probe.Settings;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ChartEditor extends JFrame {
  JPanel contentPane;
  BorderLayout layout = new BorderLayout();

  public ChartEditor() {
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
    // The flag is read once, before the superclass dispatches to listeners, so the whole method
    // acts on one value even if a listener changes it.
    boolean disabled = LicenseChecker.disabled;
    super.processWindowEvent(e);
    int id = e.getID();
    if (!disabled) {
      if (id == WindowEvent.WINDOW_CLOSING) {
        System.exit(0);
      }
    }
    else {
      System.exit(id);
    }
    if (disabled)
      Settings.toggle = !Settings.toggle;
  }
  
  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode(String s) {
    char c[]=s.toCharArray();
    int l=c.length;
    int i=0;
    while (i<l) {
      // The index modulo 5 selects one of five values, for example index 8 gives 3 and uses the
      // position-3 value. XOR with the same key restores the input.
      c[i]^=(i%5==1?'b':

               i%5==0?';':

                i%5==2?'R':

                 i%5==3?'7':24);
      i++;
    }
    return new String(c);
  }
}
