/*
 * Pairs a value with a primary icon and an optional secondary icon. getIcon picks the secondary
 * icon only when Config.enabled is false and a secondary icon exists.
 */
package comz.cbr.gui.dialog;

import javax.swing.Icon;

/**
	* An item with a primary icon, an optional secondary icon and a value.
	*/
public class IconItem {

  protected Object value;
  protected Icon primaryIcon;
  protected Icon secondaryIcon;

  public Object getValue() {
    return value;
  }

  public Icon getIcon() {
    // For example, with Config.enabled false and both icons set, the secondary icon is returned.
    // If the secondary is null, the primary is returned.
    if (! Config.enabled && secondaryIcon != null) {
      return secondaryIcon;
    }
    return primaryIcon;
  }

  /**
   * This constructor leaves secondaryIcon null, so getIcon always yields the primary icon.
   */
  public IconItem(Icon icon, Object value) {
    this.primaryIcon = icon;
    this.value = value;
  }

  /**
   * A null value throws NullPointerException here.
   */
  public String toString() {
    return value.toString();
  }

  public Icon getPrimaryIcon() {
    return primaryIcon;
  }

  public IconItem(Icon primaryIcon, Icon secondaryIcon, Object value) {
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.value = value;
  }

}
