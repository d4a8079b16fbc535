/*
 * Forwards every Swing action event it receives to the onSubmit method of the QueryDialog passed
 * as the second constructor argument.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

  QueryDialog handler;

  private final QueryDialog owner;

  ActionForwarder(QueryDialog firstColorListener,
      QueryDialog acf) {
    owner = firstColorListener;
    handler = acf;
  }

  public void actionPerformed(ActionEvent evt) {

    handler.onSubmit(evt);
  }

}
