/*
 * Resets the MainFrame to 500 by 520 whenever a resize leaves it too small.
 */
package comz.cbr.gui.dialog;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MinSizeEnforcer extends ComponentAdapter {
   private final MainFrame panel;

   MinSizeEnforcer(MainFrame panel) {
      this.panel = panel;
   }

   @Override
   public void componentResized(ComponentEvent event) {
      Dimension size = this.panel.getSize();
      int height = (int) size.getHeight();
      int value = height;
      int limit = 380;
      // With BaseNode.enabled false, a height under 380 or a width under 400 triggers the reset,
      // so both 600 by 370 and 390 by 450 snap back. With the flag true, only the height counts.
      if (!BaseNode.enabled) {
         if (height < 380) {
            this.panel.setSize(500, 520);
            return;
         }
         value = (int) size.getWidth();
         limit = 400;
      }
      if (value >= limit) {
         return;
      }

      this.panel.setSize(500, 520);
   }
}
