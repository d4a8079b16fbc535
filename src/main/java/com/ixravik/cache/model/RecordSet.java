/*
 * Holds a named set: a Vector of item-name Strings and an optional Vector of ColumnSpec records,
 * written to two streams. write puts the name, the item count and each item name on tableout, then
 * a flag telling whether records exist. It then writes the record count, and each record writes
 * itself to both streams.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class RecordSet {

  String name = null;
  public Vector items = null;
  Vector records = null;

  public Vector getItems() {
    return items;
  }

  public String getName() {
    return name;
  }

  public Vector getRecords() {
    return records;
  }

  public void setItems(Vector newv) {
    items = newv;
  }

  public void setName(String newname) {
    name = newname;
  }

  public void setRecords(Vector table) {
    records = table;
  }

  public void write(DataOutputStream tableout, DataOutputStream aout) throws
      IOException {
    boolean tmp = TreeNode3.flagged;
    tableout.writeUTF(this.getName());
    tableout.writeInt(this.items.size());
    boolean hasRecords;
    for (Enumeration e = items.elements(); ; ) {
      if (!e.hasMoreElements()) {
        hasRecords = records != null;
        break;
      }
      tableout.writeUTF( (String) e.nextElement());
      if (tmp) {
        hasRecords = false;
        break;
      }
    }

    tableout.writeBoolean(hasRecords);
    int size;
    if (tmp) {
      size = hasRecords ? 1 : 0;
    } else {
      // With no records only the false flag is written and the count is omitted, so a reader must
      // check the flag first.
      if (hasRecords == false) return;
      size = records.size();
    }
    tableout.writeInt(size);
    //  records
    for (int i = 0; i < size; i++) {
      ( (ColumnSpec) records.elementAt(i)).write(tableout, aout);
      if (tmp != true) {
        continue;
      }
      break;
    }

  }
}
