/*
 * Models a tree node with a name, label, version, string value, type, attributes, an optional
 * child node and a ValueTable annotation. write sends the name, label and version to tableout and
 * the value to aout. writeNode then describes the child, or this node when there is none, and the
 * type and six attribute fields follow on aout. getKind reports 2 for a childless node and
 * otherwise the child's kind, so a chain of TreeNode2 children resolves through to its last link.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public class TreeNode2 implements MibNode, SmiConstants {

  public String name = null;
  public String label = null;
  public int version = 0;
  public String type = null;
  public String value = null;
  public Attributes attributes = null;
  public MibNode child = null;
  ValueTable annotation = null;

  TreeNode2() {
    name = MibNode.EMPTY_STRING;
    label = MibNode.EMPTY_STRING;

    version = 1;
    type = MibNode.EMPTY_STRING;
    value = MibNode.EMPTY_STRING;
    annotation = null;
  }

  /**
   * The copy shares child and attributes with the original and leaves annotation null.
   */
  public TreeNode2 copy() {
    TreeNode2 _copy = new TreeNode2();
    _copy.name = this.name;
    _copy.label = this.label;
    _copy.version = this.version;
    _copy.type = this.type;
    _copy.value = this.value;
    _copy.child = this.child;
    _copy.attributes = this.attributes;
    return _copy;
  }

  public String getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public String getName() {
    return name;
  }

  public MibNode getChild() {
    return child;
  }

  public ValueTable getValue() {
    return annotation;
  }

  public String getValue2() {
    return value;
  }

  public int getVersion() {
    return version;
  }

  public MibNode getParent() {
    return this;
  }

  public int getKind() {
    if (TreeNode3.flagged == false &&
        child == null) {
      return 2;
    }
    MibNode node = child;
    return node.getKind();
  }

  /**
   * Works like copy, but this node keeps its own name and annotation.
   */
  public void copyFrom(TreeNode2 auxtn) {

    this.child = auxtn.child;
    this.version = auxtn.version;
    this.label = auxtn.label;
    this.value = auxtn.value;
    this.type = auxtn.type;
    this.attributes = auxtn.attributes;

  }

  public void setType(String newtype) {
    type = newtype;
  }

  public void setLabel(String newstring) {
    label = newstring;
  }

  public void setName(String newname) {
    name = newname;
  }

  public void setValue(ValueTable newval) {
    annotation = newval;
  }

  public void setValue(String newval) {
    value = newval;
  }

  public void setVersion(int newversion) {
    version = newversion;
  }


  public void setChild(MibNode newch) {
    child = newch;
  }



  public void write(DataOutputStream tableout, DataOutputStream aout) throws
      IOException {
    tableout.writeUTF(this.getName());
    tableout.writeUTF(label);
    tableout.writeInt(version);

    aout.writeUTF(value);
    // A childless node writes itself here: kind 2, its own name again, then its annotation.
    writeNode(child == null ? getParent() : child, tableout, aout);

    aout.writeUTF(type);
    aout.writeUTF(attributes.syntax);
    aout.writeUTF(attributes.access);
    aout.writeUTF(attributes.status);
    aout.writeUTF(attributes.description);
    aout.writeUTF(attributes.reference);
    aout.writeUTF(attributes.defaultValue);
  }

  /**
   * Writes the node's kind, then a flag and the name when the node is a TreeNode2, then a flag and
   * the node's ValueTable if it has one. A reader must check each flag before reading what it
   * guards.
   */
  public static void writeNode(MibNode child,
                               DataOutputStream tableout,
                               DataOutputStream aout) throws IOException {
    MibNode c = child;
    tableout.writeInt(c.getKind());
    boolean childtree = c instanceof TreeNode2;
    if (TreeNode3.flagged) {
      tableout.writeUTF(((TreeNode2) c).getName());
    }
    else {
      tableout.writeBoolean(childtree);
      if (childtree) {
        tableout.writeUTF(((TreeNode2) c).getName());
      }
    }

    boolean childval = c.getValue() != null;
    tableout.writeBoolean(childval);
    if (childval) {
      c.getValue().write(tableout, aout);
    }

  }

}
