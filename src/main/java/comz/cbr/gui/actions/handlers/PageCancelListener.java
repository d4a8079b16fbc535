/*
 * Sends every action event to PageEditDialog.cancel and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageCancelListener implements ActionListener
{
  
  private final PageEditDialog target;
  
  PageCancelListener(PageEditDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.cancel(e);
  }
}
