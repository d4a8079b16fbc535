/*
 * Centers a window on the screen from its current size and can count how many centerings have
 * happened. The static centerCount is shared with Launcher, and it is incremented only while
 * Settings.countCenterings is true, a flag that Launcher flips.
 */
package app.dialogs;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class WindowCenterer {
  public static int centerCount = 0;

  public WindowCenterer() {
  }

  public static void centerWindow(Window window) {
    int tmpCount = centerCount;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension windowSize = window.getSize();

    if (tmpCount == 0) {
      if (windowSize.height > screenSize.height) {
        windowSize.height = screenSize.height;
      }
      if (windowSize.width > screenSize.width) {
        windowSize.width = screenSize.width;
      }
    } else if (windowSize.height > screenSize.height) {
      windowSize.width = screenSize.width;
    }

      // Example: a 377x200 dialog on a 1280x800 screen is placed at (451, 300), since integer
      // division drops the half pixel.
      window.setLocation((screenSize.width - windowSize.width) / 2,
                          (screenSize.height - windowSize.height) / 2);
      if (Settings.countCenterings) {
        centerCount++;
      }
  }
}
