/*
 * Stops the schedule dialog from shrinking too far by setting it back to 500 by 520 pixels when a
 * resize leaves it too small.
 */
package comz.cbr.gui.colordialog;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DialogResizeListener extends ComponentAdapter {
   private final ScheduleDialog dialog;

   public void componentResized(ComponentEvent event) {
      Dimension size = this.dialog.getSize();
      double height = size.getHeight();
      double width = size.getWidth();
      int value = (int)height;
      int minimum = 380;
      // With the flag off, a height under 380 or a width under 400 resets the size, for example at
      // 350 wide by 450 high; with the flag on, only the height is tested.
      if (!Flags.enabled) {
         if (value < minimum) {
            this.dialog.setSize(500, 520);
            return;
         }

         value = (int)width;
         minimum = 400;
      }

      if (value < minimum) {
         this.dialog.setSize(500, 520);
      }

   }

   DialogResizeListener(ScheduleDialog dialog) {
      this.dialog = dialog;
   }
}
