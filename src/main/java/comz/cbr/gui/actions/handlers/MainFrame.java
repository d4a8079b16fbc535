/*
 * Starts the application by setting the system look and feel and then building, sizing, centring
 * and showing a PageTreeFrame. How the frame is laid out depends on the static ElementEditor.flag,
 * which the constructor reads once.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class MainFrame
{
  boolean packFirst;
  
  /**
   * Construct the frame
   */
  public MainFrame()
  {
    int flag = ElementEditor.flag;
    // packFirst is set to false just before it is tested, so the frame is always validated rather
    // than packed.
    packFirst = false;
    
    PageTreeFrame frame = new PageTreeFrame(decode("")); //$NON-NLS-1$
    
    if (flag == 0)
    {
      if (packFirst)
        frame.pack();
      else
        frame.validate();
    }
    else
    {
      frame.validate();
    }
    
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Component.getSize returns a new Dimension, so the clamping below only changes the computed
    // location, not the frame's actual size.
    Dimension frameSize = frame.getSize();
    
    if (flag == 0)
    {
      // With flag 0, each dimension is capped at the screen's size. For example, a 1000x900 frame
      // on a 1280x800 screen is treated as 1000x800, which gives x = (1280-1000)/2 = 140 and y =
      // 0.
      if (frameSize.height > screenSize.height)
        frameSize.height = screenSize.height;
      if (flag != 0)
      {
        frameSize.width = screenSize.width;
        frame.setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
        return;
      }
      if (frameSize.width > screenSize.width)
        frameSize.width = screenSize.width;
    }
    else if (frameSize.height > screenSize.height)
    {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }
  
  /**
   * Launch the application
   */
  public static void main(String[] args)
  {
    try
    {
      // The look and feel is set before any component is created so the frame picks it up. If this
      // fails, the error is printed and the default look and feel stays in effect.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    new MainFrame();
  }
  
  private static String decode(String inString) {
		if (inString.length() == 0) return inString;
		// The decoding algorithm.
		char[] chars = inString.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 0x7E; break;
				case 1: key = 0x33; break;
				case 2: key = 0x49; break;
				case 3: key = 0x02; break;
				default: key = 0x50; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return new String(chars);
	}
  
}
