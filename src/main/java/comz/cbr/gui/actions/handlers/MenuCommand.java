/*
 * Describes one menu or toolbar command: its title, description, icons, tooltip, shortcut, command
 * string and a position slot. Two static create factories cover the usual cases, one with checked
 * false and one with checked true. isActive combines the checked field with the static
 * ElementEditor.flag, reading it on every call. Three shared icons are loaded from paths built
 * from a system property plus a suffix.
 */
package comz.cbr.gui.actions.handlers;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MenuCommand
{
  
  /**
   * Each path is the system property value followed by a suffix. If the property is unset,
   * getProperty returns null and StringBuffer.append writes the text "null" in its place.
   */
  public static final Icon FIRST_ICON = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))) //$NON-NLS-1$
      .append(decode("")).toString()); //$NON-NLS-1$
  public static final Icon SECOND_ICON = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))) //$NON-NLS-1$
      .append(decode("")).toString()); //$NON-NLS-1$
  public static final Icon THIRD_ICON = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))) //$NON-NLS-1$
      .append(decode("")).toString()); //$NON-NLS-1$
  public static final String TEXT_ONE = ""; //$NON-NLS-1$
  public static final String TEXT_TWO = ""; //$NON-NLS-1$
  public static final String TEXT_THREE = ""; //$NON-NLS-1$
  
  protected String title;
  protected String description;
  protected boolean checked;
  protected Icon smallIcon;
  protected Icon largeIcon;
  protected Icon disabledIcon;
  protected String tooltip;
  protected String shortcut;
  /**
   * Holds -1 from construction until setPosition is called.
   */
  protected int position;
  
  protected String command;
  
  protected MenuCommand(String title, String description, boolean menuCommand, String shortcut,
      String tooltip, String action, Icon large, Icon small, Icon disabled)
  {
    this.title = title;
    this.description = description;
    this.checked = menuCommand;
    this.shortcut = shortcut;
    this.tooltip = tooltip;
    this.command = action;
    this.largeIcon = large;
    this.smallIcon = small;
    this.disabledIcon = disabled;
    this.position = -1;
  }
  
  public static MenuCommand create(String title, String description, Icon largeIcon,
      Icon disabledIcon)
  {
    // This form sets checked to false and leaves the shortcut, tooltip and command null. The large
    // icon is used for both the large and small slots.
    return new MenuCommand(title, description, false, null, null, null, largeIcon, largeIcon,
        disabledIcon);
  }
  
  public static MenuCommand create(String title, String description, String shortcut, String tooltip,
      String action, Icon large)
  {
    // This form sets checked to true and uses the single icon for the large, small and disabled
    // slots.
    return new MenuCommand(title, description, true, shortcut, tooltip, action, large, large, large);
  }
  
  public boolean isChecked()
  {
    return this.checked;
  }
  
  /**
   * Returns checked when ElementEditor.flag is non-zero and its inverse when flag is 0. For
   * example, with flag 0 a checked command reports false. Because the flag is read on every call,
   * later changes to it take effect at once.
   */
  public boolean isActive()
  {
    boolean flag = this.checked;
    if (ElementEditor.flag == 0) flag = !flag;
    return flag;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public void setSmallIcon(Icon s)
  {
    this.smallIcon = s;
  }
  
  public Icon getSmallIcon()
  {
    return this.smallIcon;
  }
  
  public void setLargeIcon(Icon large)
  {
    this.largeIcon = large;
  }
  
  public Icon getLargeIcon()
  {
    return this.largeIcon;
  }
  
  public void setDisabledIcon(Icon disabled)
  {
    this.disabledIcon = disabled;
  }
  
  public Icon getDisabledIcon()
  {
    return this.disabledIcon;
  }
  
  /**
   * Returns the title, so a Swing list or combo box using the default renderer shows the command
   * by its title.
   */
  public String toString()
  {
    return this.title;
  }
  
  public void setTooltip(String tooltip)
  {
    this.tooltip = tooltip;
  }
  
  public String getTooltip()
  {
    return this.tooltip;
  }
  
  public void setShortcut(String shortcut)
  {
    this.shortcut = shortcut;
  }
  
  public String getShortcut()
  {
    return this.shortcut;
  }
  
  public void setCommand(String command)
  {
    this.command = command;
  }
  
  public String getCommand()
  {
    return this.command;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  /**
   * Uses the same five-key XOR routine as the other classes, with this class's own keys.
   */
  private static String decode(String inString) {
		if (inString.length() == 0) return inString;
		// The decoding algorithm.
		char[] chars = inString.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0: key = 0x4C; break;
				case 1: key = 0x27; break;
				case 2: key = 0x02; break;
				case 3: key = 0x71; break;
				default: key = 0x5D; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return new String(chars);
	}
  
}
