package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

  FirstColorListener handler;

  private final FirstColorListener owner;

  ActionForwarder(FirstColorListener firstColorListener,
      FirstColorListener acf) {
    owner = firstColorListener;
    handler = acf;
  }

  public void actionPerformed(ActionEvent evt) {

    handler.handleAction(evt);
  }

}
