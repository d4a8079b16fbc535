/*
 * Calls PageTreeFrame.saveTree on each action event and does not pass the event on.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
  private final PageTreeFrame target;
  
  RefreshListener(PageTreeFrame target)
  {
    this.target = target;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.saveTree();
  }
}
