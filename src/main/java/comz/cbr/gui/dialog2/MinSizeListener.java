package comz.cbr.gui.dialog2;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 *  MinSizeListener keeps the minimum size of the dialog
 *
 *
 */
class MinSizeListener extends ComponentAdapter {
  /**
   *  Reference of ConfigDialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a MinSizeListener
   *
   *@param  d  Reference of ConfigDialog
   */
  MinSizeListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when the dialog is resized
   *
   *@param  e  ComponentEvent
   */
  public void componentResized(ComponentEvent e) {
    Dimension d = dialog.getSize();
    double height = d.getHeight();
    double width = d.getWidth();

    int h = (int) height;
    int is = ConfigDialog.state;
    int minHeight = 380;
    if (is==0) {
    if (h < minHeight) {
      dialog.setSize(500, 520);
      return;
    }
    h = (int) width;
    minHeight = 400;
    }
    if (h >= minHeight){
      return;
    }
      dialog.setSize(500, 520);
  }

}
