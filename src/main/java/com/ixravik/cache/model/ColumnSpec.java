/*
 * Holds one column's description and serializes it to two streams. Structure goes to tableout, the
 * label alone goes to aout, and nodes go through TreeNode2.writeNode, which is given both streams.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A column of a RecordSet: its name and label, an optional access code, the
 * syntaxes it refers to, its index parts and a suffix.
 */
public class ColumnSpec {

  String name = null;
  String label = MibNode.EMPTY_STRING;
  /**
   * -1 means there is no access code; write then emits a false flag and leaves out the int.
   */
  public int typeCode = -1;
  public MibNode primaryNode = null;
  public MibNode secondaryNode = null;
  /**
   * An untyped Vector that write casts element by element to String, so any other element type
   * fails there with ClassCastException.
   */
  Vector parts = new Vector();
  public String suffix = MibNode.EMPTY_STRING;

  public ColumnSpec(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public MibNode getPrimary() {
    return primaryNode;
  }

  public MibNode getSecondary() {
    return secondaryNode;
  }

  public Vector getParts() {
    return parts;
  }

  public void write(DataOutputStream tableout, DataOutputStream aout) throws
      IOException {
    // name must not be null, because DataOutputStream.writeUTF throws NullPointerException on
    // null; the constructor does not check this.
    tableout.writeUTF(name);
    aout.writeUTF(label);
    // Each optional part is preceded by a boolean so a reader can tell absent from present. A
    // reader must follow the same order: name, code flag and code, primary flag and node,
    // secondary flag and node, part count, parts, suffix. The label is read from the other stream.
    tableout.writeBoolean(typeCode != -1);
    if (typeCode != -1) {
      tableout.writeInt(typeCode);
    }
    tableout.writeBoolean(primaryNode != null);
    if (primaryNode != null) {
      TreeNode2.writeNode(primaryNode, tableout, aout);
    }
    tableout.writeBoolean(secondaryNode != null);
    if (secondaryNode != null) {
      TreeNode2.writeNode(secondaryNode, tableout, aout);
    }
    tableout.writeInt(parts.size());
    for (Enumeration e = parts.elements(); e.hasMoreElements(); ) {
      tableout.writeUTF( (String) e.nextElement());
    }
    tableout.writeUTF(suffix);
  }
}
