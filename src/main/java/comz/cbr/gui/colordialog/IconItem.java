/*
 * Pairs a display value with an icon and an optional alternate icon, and uses the value's toString
 * as its text.
 */
package comz.cbr.gui.colordialog;

import javax.swing.Icon;

public class IconItem {
   protected Icon altIcon;
   protected Icon icon;
   protected Object value;

   public Object getValue() {
      return this.value;
   }

   public Icon getDisplayIcon() {
      // The alternate icon is returned only when Flags.enabled is false and an alternate was
      // supplied; the two-argument constructor leaves it null.
      return !Flags.enabled && this.altIcon != null ? this.altIcon : this.icon;
   }

   public IconItem(Icon icon, Object value) {
      this.icon = icon;
      this.value = value;
   }

   public String toString() {
      return this.value.toString();
   }

   public Icon getIcon() {
      return this.icon;
   }

   public IconItem(Icon icon, Icon altIcon, Object value) {
      this.icon = icon;
      this.altIcon = altIcon;
      this.value = value;
   }
}
