/*
 * Asks the owning PageTreeFrame to show its popup at the press point. While ElementEditor.flag is
 * zero this needs a right-button press, at least one selected tree node and a tree path under the
 * pointer; otherwise only the right button is checked, because tree stays null.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;

class PressSelectListener extends MouseAdapter {

   private final PageTreeFrame owner;

   PressSelectListener(PageTreeFrame owner) { this.owner = owner; }

   public void mousePressed(MouseEvent me) {
      int flag = ElementEditor.flag;
      JTree tree = null;
      int rank;
      // rank first holds the right-button bit and is later reused for the selection count.
      rank = me.getModifiers() & InputEvent.BUTTON3_MASK;

      if (flag == 0) {
         if (rank == 0) {
            return;
         }
         tree = owner.tree;
         rank = tree.getSelectionCount();
      }
      if (rank <= 0) {
         return;
      }
      if (flag == 0) {
         tree = owner.tree;
      }
      // The popup only opens over a tree path while the flag is clear.
      if (tree != null && tree.getPathForLocation(me.getX(), me.getY()) == null) {
         return;
      }
      owner.showPopup(me.getX(), me.getY());
   }
}
