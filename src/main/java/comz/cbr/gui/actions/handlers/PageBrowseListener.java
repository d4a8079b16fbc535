/*
 * Sends every action event to PageEditDialog.browse and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageBrowseListener implements ActionListener
{
  
  private final PageEditDialog target;
  
  PageBrowseListener(PageEditDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.browse(e);
  }
}
