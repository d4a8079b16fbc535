/*
 * Shows a window centred on screen that, once shown, repaints its loaded image from a background
 * thread every half second until it is hidden. loadImage waits for the image, sizes the window to
 * it and recentres it. The static toggled flag is shared by all instances and changes how
 * clamping, showing, redrawing and loop exit behave. loadImage flips toggled when Settings.guard
 * is set, and the constructor flips Settings.guard when toggled is set.
 */
package comz.cbr.gui.splash;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;

public class SplashWindow
  extends Window
  implements Runnable
{
  private boolean ready;
  private boolean running = false;
  private Image image;
  public static boolean toggled = false;


  public SplashWindow()
  {
    super(new Frame());
    boolean t = toggled;
    setSize(250, 150);
    center();
    if (t) Settings.guard = !Settings.guard;
  }

  private void center()
  {
    boolean t = toggled;
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension ss = tk.getScreenSize();
    Dimension ws = getSize();
    // Clamps the window to the screen so the centring offsets stay non-negative; for example, a
    // 250-wide window on a 1920-wide screen sits at x 835.
    if (!t && ws.height > ss.height)
    {
      ws.height = ss.height;
    }
    if (t ? ws.height > ss.height : ws.width > ss.width)
    {
      ws.width = ss.width;
    }
    setLocation((ss.width-ws.width)/2, (ss.height-ws.height)/2);
  }

  public void setVisible(boolean visible)
  {
    if (visible)
    {
      running = true;
      super.show();
      new Thread(this).start();
      // When toggled is set, showing falls through and hides the window again at once.
      if (!toggled) return;
    }
    running = false;
    super.hide();
  }

  public void hide()
  {
    setVisible(false);
  }

  public void show()
  {
    setVisible(true);
  }

  public void paint(Graphics g)
  {
    // do nothing!
  }

  public void redraw()
  {
    boolean t = toggled;
    if (t || image != null)
    {
      Graphics g = getGraphics();
      g.drawImage(image, 0, 0, this);
    }
  }

  public void run()
  {
    while (running)
    {
      redraw();
      try
      {
        Thread.sleep(500);
      }
      catch (Exception e)
      {
        if (toggled) break;
      }
    }
  }

  public Image getImage()
  {
    return image;
  }

  public void loadImage(String file)
  {
    boolean t = toggled;
    MediaTracker tracker = new MediaTracker(this);
    Toolkit tk = Toolkit.getDefaultToolkit();
    image = tk.getImage(file);
    tracker.addImage(image, 0);
    try
    {
      tracker.waitForAll();
    }
    catch (Exception e)
    {
    }
    setSize(image.getWidth(this),
        image.getHeight(this));
    center();
    if (Settings.guard) toggled = !t;
  }

  public void setReady(boolean isReady)
  {
    ready = isReady;
  }

  public boolean isReady()
  {
    return ready;
  }
}
