/*
 * Closes the dialog it was created with on any action event.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogCloseListener implements ActionListener
{
  private final PageEditDialog editor;
  private final JDialog dialog;
  
  DialogCloseListener(PageEditDialog editor, JDialog dialog)
  {
    this.editor = editor;
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    dialog.setVisible(false);
    // Disposing after hiding releases the dialog's native window resources, so a closed dialog
    // does not keep them while it is unreachable.
    dialog.dispose();
  }
}
