/*
 * Responds to the main window's closing request by sending a ChartEvent to the chart package's
 * main panel listener, refreshing all rows of this package's MainPanel, and hiding the main frame.
 * Only windowClosing has a body; the other WindowListener callbacks are empty because the
 * interface requires them.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import comz.cbr.gui.chart.ChartEvent;

class MainWindowCloseListener implements WindowListener {
   MainPanel panel;

   public void windowClosing(WindowEvent event) {
      try {
         // The chart MainPanel is written with its full package name to keep it apart from this
         // package's MainPanel; if its listener is null, nothing happens and the frame stays
         // visible.
         if (comz.cbr.gui.chart.MainPanel.instance.listener != null) {
            ChartEvent chartEvent = new ChartEvent(this);
            comz.cbr.gui.chart.MainPanel.instance.listener.handleEvent(chartEvent);
            // The rows are refreshed after the chart listener has handled the event and before the
            // frame is hidden.
            this.panel.refreshAllRows();
            MainPanel.mainFrame.setVisible(false);
         }
      } catch (NullPointerException e) {
         System.out.println(decryptString(""));
         MainPanel.mainFrame.setVisible(false);
      }

   }

   public void windowOpened(WindowEvent event) {
   }

   public void windowClosed(WindowEvent event) {
   }

   public void windowIconified(WindowEvent event) {
   }

   public void windowDeiconified(WindowEvent event) {
   }

   public void windowActivated(WindowEvent event) {
   }

   public void windowDeactivated(WindowEvent event) {
   }

   MainWindowCloseListener() {
      // The panel is fetched once at construction, so if a MainPanel instance is replaced later,
      // the replacement is not the one refreshed.
      this.panel = MainPanel.getInstance();
   }

   // XOR-decodes the text with a five-value repeating key
   private static String decryptString(String text) {
      if (text.length() == 0) return text;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 5;
               break;
            case 1:
               key = 124;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 30;
               break;
            default:
               key = 58;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
