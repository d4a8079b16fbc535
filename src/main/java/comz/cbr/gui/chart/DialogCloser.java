package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * A listener to close the dialog when the user presses the button on it.
 *
 * @see ChartDialogController
 */
class DialogCloser implements ActionListener {

  private final ChartDialogController owner;
  private final JDialog dialog;

  DialogCloser(final ChartDialogController owner, final JDialog dialog) {

    this.owner = owner;
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent ae) {

    this.dialog.dispose();
  }

}
