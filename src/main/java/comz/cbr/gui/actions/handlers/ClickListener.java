/*
 * Forwards every mouse click it receives to the ElementEditor given at construction by calling its
 * editItem method with the unchanged event.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickListener extends MouseAdapter {

   private final ElementEditor target;

   ClickListener(ElementEditor target) {
      this.target = target;
   }

   public void mouseClicked(MouseEvent me) {
      target.editItem(me);
   }
}
