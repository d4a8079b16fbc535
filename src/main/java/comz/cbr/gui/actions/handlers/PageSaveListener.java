/*
 * Sends every action event to PageEditDialog.save and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageSaveListener implements ActionListener
{
  
  private final PageEditDialog target;
  
  PageSaveListener(PageEditDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.save(e);
  }
}
