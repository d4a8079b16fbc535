package comz.cbr.gui.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A listener to execute slider commands repetitively.
 * When the button is pressed, it spawns a thread that runs while the button is held.
 *
 * @see SliderPanel
 * @see SliderAnimationTask
 */
class RepeatingMouseListener extends MouseAdapter {

  // label constants
  public static final int INCREMENT_SMALL = 1;
  public static final int INCREMENT_LARGE = 2;

  // the owner of the button
  private final SliderPanel target;

  // toggle for repeating or not
  protected boolean pressed;

  // the increment mode
  protected int interval;

  /**
   * Creates a RepeatingMouseListener.
   *
   * @param owner  the object receiving the input.
   * @param speed  the increment mode.
   *               (One of {@link RepeatingMouseListener#INCREMENT_SMALL} or {@link RepeatingMouseListener#INCREMENT_LARGE}.)
   */
  public RepeatingMouseListener(final SliderPanel owner, final int speed) {

    this.target = owner;
    this.pressed = false;
    this.interval = speed;
  }

  /**
   * Invoked when the mouse button has been pressed on a component.
   * @param e  the event.
   */
  public void mousePressed(final MouseEvent e) {

    this.pressed = true;
    startRepeat();
  }

  /**
   * Invoked when the mouse button has been released on a component.
   * @param e  the event.
   */
  public void mouseReleased(final MouseEvent e) {

    this.pressed = false;
  }

  /**
   * Spawns a new task.
   */
  protected void startRepeat() {

    new Thread(new SliderAnimationTask(this)).start();
  }

  /**
   * Returns the owner of the given listener.
   *
   * @param listener  the listener.
   * @return the owner.
   */
  static SliderPanel getTarget(final RepeatingMouseListener listener) {

    return listener.target;
  }

}
