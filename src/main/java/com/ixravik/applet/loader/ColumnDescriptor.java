/*
 * Holds one column's name, label, mapped type code, primary and secondary settings, parts and
 * suffix, filled from a ColumnSpec by fill or from a stream by readFrom. Each call appends exactly
 * one entry to each of the owning TableDescriptor's typeNames, checks, primaryKeys, foreignKeys,
 * indexNames and sortOrders vectors. A missing value adds an empty string or null rather than
 * being skipped, so position i in each vector belongs to the i-th column filled. The raw type code
 * indexes SmiConstants.ACCESS_NAMES before ModuleFile.mapOpcode replaces it, so it must be a valid
 * index into that array.
 */
package com.ixravik.applet.loader;

import com.ixravik.cache.model.ColumnSpec;
import com.ixravik.cache.model.SmiConstants;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;
import com.ixravik.extt.pub.cache2.Settings;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * ColumnDescriptor represents the properties of a column.
 */
public class ColumnDescriptor implements java.io.Serializable {
   // properties read from a column spec or a stream
   String name = null;
   String label = null;
   /**
    * Stays -1 when no type is given; otherwise it holds the value after ModuleFile.mapOpcode, not
    * the raw index.
    */
   int typeCode = 0;
   /**
    * Holds the parts one per element, while the table gets them only as a single joined string.
    */
   Vector parts = null;
   Settings primary = null;
   Settings secondary = null;
   String suffix = null;

   ColumnDescriptor() {
     typeCode = -1;
   }

   public int getTypeCode() {
     // retrieve the mapped type code, or -1
      return typeCode;
   }
   public Vector getParts() {
     // retrieve the parts of the column
      return parts;
   }
   public String getSuffix() {
     // retrieve the suffix
      return suffix;
   }
   public String getLabel() {
      return label;
   }
   public String getName() {
     // retrieve the name of the column
      return name;
   }
   public Settings getPrimary() {
     // retrieve the primary setting
      return primary;
   }
   public Settings getSecondary() {
     // retrieve the secondary setting
      return secondary;
   }
   void fill(ColumnSpec spec, NameNode names, ModuleFile factory,
             TableDescriptor table) {
      // populate from a column spec and record the column in the table
      name = spec.getName();
      label = spec.getLabel();
      table.typeNames.addElement(label);
      // A raw code of -1 means no type: checks gets an empty string and typeCode keeps the
      // constructor's -1.
      if (spec.typeCode != -1) {
         typeCode = spec.typeCode;
         // The raw code must index ACCESS_NAMES before it is overwritten by the mapped opcode;
         // reversing these two steps would look up the name with the mapped value.
         table.checks.addElement(SmiConstants.ACCESS_NAMES[typeCode]);
         typeCode = ModuleFile.mapOpcode(typeCode);
      }
      else
         table.checks.addElement("");
      // A null node still adds a null entry, so the key vectors keep one slot per column.
      if (spec.primaryNode != null) {
         primary = Settings.fromNode(spec.getPrimary(), this, factory);
         table.primaryKeys.addElement(primary);
      }
      else
         table.primaryKeys.addElement(null);
      if (spec.secondaryNode != null) {
         secondary = Settings.fromNode(spec.getSecondary(), this, factory);
         table.foreignKeys.addElement(secondary);
      }
      else
         table.foreignKeys.addElement(null);
      int size = spec.getParts().size();
      parts = new Vector(size);
      String s = "";
      for (int p = 0; p < size; p++) {
         String part = (String) spec.getParts().elementAt(p);
         parts.addElement(part);
         s += part + xorChars("");
      }
      // The size check keeps substring off an empty string when there are no parts, where the end
      // index 0 - 1 would throw.
      if (size > 0)
         s = s.substring(0, s.length() - 1);
      table.indexNames.addElement(s);
      suffix = spec.suffix;
      table.sortOrders.addElement(suffix);
   }

   void readFrom(DataInputStream stream, NameNode names, ModuleFile factory,
                 TableDescriptor table) throws IOException {
      // restore from a compact stream
      name = stream.readUTF();
      label = factory.readString();
      table.typeNames.addElement(label);
      // These flags take the place of the -1 and null checks that fill uses.
      if (stream.readBoolean()) {
         typeCode = stream.readInt();
         table.checks.addElement(SmiConstants.ACCESS_NAMES[typeCode]);
         typeCode = ModuleFile.mapOpcode(typeCode);
      }
      else
         table.checks.addElement("");
      if (stream.readBoolean()) {
         primary = Settings.fromStream(stream, this, factory);
         table.primaryKeys.addElement(primary);
      }
      else
         table.primaryKeys.addElement(null);
      if (stream.readBoolean()) {
         secondary = Settings.fromStream(stream, this, factory);
         table.foreignKeys.addElement(secondary);
      }
      else
         table.foreignKeys.addElement(null);
      // A negative count from a damaged stream makes the Vector constructor throw.
      int size = stream.readInt();
      parts = new Vector(size);
      String s = "";
      for (int p = 0; p < size; p++) {
         String part = stream.readUTF();
         parts.addElement(part);
         s += part + xorChars("");
      }
      if (size > 0)
         s = s.substring(0, s.length() - 1);
      table.indexNames.addElement(s);
      suffix = stream.readUTF();
      table.sortOrders.addElement(suffix);
   }

    /**
     * The key depends on position modulo 5; positions 3 and 4 both use 63, so for example
     * positions 8 and 9 (8 % 5 = 3, 9 % 5 = 4) get the same key.
     */
    private static String xorChars(String seed)
    {
        // each character is XORed with a repeating five-value key
        char achar[] = seed.toCharArray();
        int n = achar.length;
        int i = 0;
        while (i < n)
        {
            char c = achar[i];
            int k;
            switch (i % 5)
            {
            case 0:
                k = 102;
                break;

            case 1:
                k = 107;
                break;

            case 2:
                k = 66;
                break;

            case 3:
                k = 63;
                break;

            case 4:
                k = 63;
                break;

            default:
                k = 63;
                break;
            }
            achar[i] = (char)(c ^ k);
            i++;
        }

        return new String(achar);
    }
}
