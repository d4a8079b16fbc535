package com.ixravik.gui.forms;

/**
 * Holds one item's label, set at construction, plus its changeable selected, enabled and
 * description values. Both flags start false and the description starts null until setDescription
 * is called.
 */
public class ItemInfo {

  boolean selected;
  boolean enabled;

  String label = null;

  String description = null;

  public ItemInfo(String label) {
    this.label = label;
  }

  public void setSelected(boolean val) {
    this.selected = val;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getLabel() {
    return label;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String val) {
    this.description = val;
  }
}
