/*
 * On confirmation, reads the current selection from the source ElementEditor, passes it to
 * PageEditDialog.updateCount, and then hides and disposes the dialog.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogOkListener implements ActionListener
{
  private final PageEditDialog editor;
  private final JDialog dialog;
  private final ElementEditor source;
  
  DialogOkListener(PageEditDialog editor, ElementEditor source, JDialog dialog)
  {
    this.editor = editor;
    this.source = source;
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Object[] selection = source.getSelection();
    // If updateCount throws, the two lines below never run and the dialog stays open. The count is
    // always updated before the window goes away.
    editor.updateCount(selection);
    dialog.setVisible(false);
    dialog.dispose();
  }
}
