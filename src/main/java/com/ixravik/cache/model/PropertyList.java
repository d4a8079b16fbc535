/*
 * A node of kind 4 that holds a key and a Vector of items alternating String and Integer. It has
 * no value and is its own parent. write does nothing, while writeTo writes the key, a count and
 * then the pairs.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PropertyList implements MibNode, SmiConstants {

  Vector items = null;
  String key = null;
  Attributes owner = null;

  public String getKey() {

    return key;

  }

  public ValueTable getValue() {

    return null;

  }

  public Vector getItems() {

    return items;

  }

  public MibNode getParent() {

    return this;

  }

  public int getKind() {

    return 4;

  }

  public void setKey(String key) {

    this.key = key;

  }

  public void setValue(ValueTable value) {}

  public void setItems(Vector items) {

    this.items = items;

  }

  public void write(DataOutputStream dout, DataOutputStream cout)
                    throws IOException {

    // noop

  }

  void writeTo(DataOutputStream dout, DataOutputStream cout)
               throws IOException {

    dout.writeUTF(getKey());

    int len = items.size();

    // items must be non-null, with a String at each even index and an Integer at each following
    // odd index, or the casts below throw ClassCastException. key must be non-null for writeUTF.
    dout.writeInt((len + 1) / 2);

    for (int i=0; i<len/2; ++i) {

      dout.writeUTF((String) items.elementAt((i << 1)));

      dout.writeInt(((Integer) items.elementAt((i << 1) + 1)).intValue());

      // When TreeNode3.flagged is set, only the first pair is written.
      if (TreeNode3.flagged) {

        break;

      }

    }

  }

}
