/*
 * On any action, tells the element editor given at construction to save; the panel reference is
 * stored alongside it.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import comz.cbr.gui.actions.handlers.ElementEditor;

class ScanStartListener implements ActionListener {
   private final MainPanel panel;
   private final ElementEditor editor;

   ScanStartListener(MainPanel panel, ElementEditor editor) {
      this.panel = panel;
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      this.editor.save();
   }
}
