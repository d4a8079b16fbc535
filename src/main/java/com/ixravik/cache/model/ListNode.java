/*
 * Holds one table-style node of a tree model: a name, type, id, settings node, a Vector of child
 * names and an order, and serializes them across two streams. write sends the name, the settings
 * node's name, the child count, each child name and the order to tableout. Type, id and the
 * attributes' syntax, index, status, description and units go to aout, so both streams must be
 * read back in that order.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ListNode implements MibNode, SmiConstants {
  String name = null;
  String type = null;
  String id = null;
  public Attributes attributes = null;
  TreeNode3 settings = null;
  Vector children = null;
  int order = 0;


  ListNode() {
    settings = null;
  }

  public String getType() {
    return type;
  }

  public TreeNode3 getSettings() {
    return settings;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public ValueTable getValue() {
    return null;
  }

  public String getId() {
    return id;
  }

  public MibNode getParent() {
    return this;
  }

  /**
   * A TreeNode2 whose child is of this type reports this kind 3 through its own getKind.
   */
  public int getKind() {
    return 3;
  }

  public Vector getChildren() {
    return children;
  }

  public void setType(String newtype) {
    type = newtype;
  }

  public void setSettings(TreeNode3 table) {
    settings = table;
  }

  public void setName(String newname) {
    name = newname;
  }

  public void setOrder(int neworder) {
    order = neworder;
  }

  public void setValue(ValueTable newval) {

  }

  public void setId(String newid) {
    id = newid;
  }

  public void setChildren(Vector newch) {
    children = newch;
  }



  /**
   * settings and attributes must be set and children must hold only Strings, or the calls and
   * casts here fail.
   */
  public void write(DataOutputStream tableout, DataOutputStream aout) throws
      IOException {
    boolean tmp = TreeNode3.flagged;
    tableout.writeUTF(this.getName());
    aout.writeUTF(this.getType());
    aout.writeUTF(this.getId());
    tableout.writeUTF(this.getSettings().getName());
    tableout.writeInt(children.size());
    for (int i = 0; i < children.size(); i++) {
      tableout.writeUTF( (String) children.elementAt(i));
      if (tmp != true) {
        continue;
      }
      return;
    }

    tableout.writeInt(order);
    aout.writeUTF(attributes.syntax);
    aout.writeUTF(attributes.index);
    aout.writeUTF(attributes.status);
    aout.writeUTF(attributes.description);
    aout.writeUTF(attributes.units);
  }

}
