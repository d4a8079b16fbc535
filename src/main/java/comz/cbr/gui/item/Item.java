/*
 * Holds a name, code and tag for one item, with the name used as its text form. While the static
 * mode is zero, the name is also its equality key. A non-zero mode makes equals accept any Item
 * and makes construction flip the shared Settings.guard flag.
 */
package comz.cbr.gui.item;

import com.ixravik.m.probe.Settings;

public class Item
{
  private String name;
  private String code;
  private String tag;
  public static int mode = 0;

  public Item(String name, String code)
  {
    boolean t = mode != 0;
    this.name = name;
    this.code = code;
    if (t) Settings.guard = !Settings.guard;
  }

  public boolean equals(Object o)
  {
    boolean ret = o instanceof Item;
    if (mode != 0) return ret;
    if (ret)
    {
      // Compares names through toString, so two items with the same name but different codes are
      // equal.
      return toString().equals(o.toString());
    }
    return false;
  }

  public String toString()
  {
    return name;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @param code the code to set
   */
  public void setCode(String code)
  {
    this.code = code;
  }

  /**
   * @return the code
   */
  public String getCode()
  {
    return code;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public String getTag()
  {
    return tag;
  }
}
