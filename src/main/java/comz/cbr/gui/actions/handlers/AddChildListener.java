/*
 * Forwards each action event to the editor's addChild method, passing the event along unchanged.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddChildListener implements ActionListener
{
  
  private final ElementEditor target;
  
  AddChildListener(ElementEditor x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.addChild(e);
  }
}
