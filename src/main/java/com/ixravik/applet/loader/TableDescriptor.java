package com.ixravik.applet.loader;

import com.ixravik.cache.model.ColumnSpec;
import com.ixravik.cache.model.RecordSet;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * TableDescriptor represents the properties of a RecordSet object.
 */
public class TableDescriptor implements java.io.Serializable {
   String name = null;
   // name of the record set
   Vector labels = null;
   // list of item labels
   Vector fieldNames = null;
   // saves column names
   Vector columns = null;
   // saves column descriptors
   Vector primaryKeys = null;
   // contains null or primary key
   Vector foreignKeys = null;
   // contains null or foreign key also
   Vector checks = null;
   // type name of each column, or empty
   Vector indexNames = null;
   // parts of each column joined into one string
   Vector sortOrders = null;
   // suffix of each column
   Vector typeNames = null;
   // label of each column

   TableDescriptor() {
      columns = null;
      primaryKeys = new Vector();
      foreignKeys = new Vector();
      checks = new Vector();
      indexNames = new Vector();
      sortOrders = new Vector();
      typeNames = new Vector();
   }
   public Vector getColumns() {
     // retrieve the columns of the table
      return columns;
   }
   public Vector getChecks() {
     // retrieve the type name of each column
      return checks;
   }
   public Vector getIndexNames() {
     // retrieve the joined parts of each column
      return indexNames;
   }
   public Vector getSortOrders() {
     // retrieve the suffix of each column
      return sortOrders;
   }
   public java.lang.String getLabelsString() {
     // join the labels into one string, or null if there are none
      if (!ArchiveLoader.bypass && labels.isEmpty())
         return null;
      java.lang.String s = labels.toString();
      return s.substring(1, s.length() - 1);
   }
   public String getName() {
     // retrieve the name of the record set
      return name;
   }
   public Vector getPrimaryKeys() {
     // retrieve the primary key of each column
      return primaryKeys;
   }
   public java.util.Vector getFieldNames() {
      return fieldNames;
   }
   public Vector getTypeNames() {
     // retrieve the label of each column
      return typeNames;
   }
   public Vector getForeignKeys() {
     // retrieve the foreign key of each column
      return foreignKeys;
   }

   // populate from a record set
   void fill(RecordSet records, NameNode names, ModuleFile factory) {
      // transfer data from a RecordSet
      name = records.getName();
      int size = records.items.size();
      labels = new Vector(size);
      for (int p = 0; p < size; p++)
         labels.addElement((String) records.items.elementAt(p));
      if (records.getRecords() == null)
         return;
      ColumnDescriptor column;
      size = records.getRecords().size();
      fieldNames = new Vector(size);
      columns = new Vector(size);
      for (int p = 0; p < size; p++) {
         column = new ColumnDescriptor();
         column.fill( (ColumnSpec) records.getRecords().elementAt(p), names, factory, this);
         columns.addElement(column);
         fieldNames.addElement(column.getName());
      }
   }
   // restore from a compact stream
   void readFrom(DataInputStream stream, NameNode names, ModuleFile factory) throws IOException {
      name = stream.readUTF();
      int size = stream.readInt();
      labels = new Vector(size);
      for (int p = 0; p < size; p++)
         labels.addElement(stream.readUTF());
      if (!stream.readBoolean())
         return;
      ColumnDescriptor column;
      size = stream.readInt();
      fieldNames = new Vector(size);
      columns = new Vector(size);
      for (int p = 0; p < size; p++) {
         column = new ColumnDescriptor();
         column.readFrom(stream, names, factory, this);
         columns.addElement(column);
         fieldNames.addElement(column.getName());
      }
   }
}
