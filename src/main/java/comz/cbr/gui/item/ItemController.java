package comz.cbr.gui.item;

import comz.cbr.gui.events.DataChangeListener;

/** Defines an interface for an item controller component. */
public interface ItemController
{
  /** Returns the item associated with this component. */
  public Item getItem();

  /** Sets/replaces the item associated with this component. */
  public void setItem(Item item);

  /** Clears the component. */
  public void clear();

  /** Saves the contents of the component. */
  public void save();

  /** Reloads the contents of the component. */
  public void reload();

  /** Describes the component. */
  public String describe();

  /** Sets whether the component is active. */
  public void setActive(boolean b);

  /** Adds a data change listener. */
  public void addChangeListener(DataChangeListener l);

  /** Removes a data change listener. */
  public void removeChangeListener(DataChangeListener l);
}
