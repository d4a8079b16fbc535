/*
 * Fills Properties maps either from rows returned by DbHelper.queryNonNullRows or from a
 * properties file in a directory named by a system property. loadProperties and loadFromFile both
 * add to the shared properties field. loadReversed and loadReversedFromFile add value-to-key pairs
 * to the shared reversed field. loadColumns builds a new map from the second and third columns on
 * each call. getInstance lazily creates a shared instance, and loadFromFile also makes the
 * instance it runs on the shared one. main copies each file entry into a database row through
 * insertRow and prints it.
 */
package com.ixravik.m.probe;

import app.db.DbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore
{
  static ConfigStore instance = null;
  DbHelper database = DbHelper.getInstance();
  /**
   * Maps values back to keys and is never cleared, so later loads add to it and overwrite entries
   * that have the same value.
   */
  Properties reversed = new Properties();
  Properties properties = new Properties();
  
  public Properties loadProperties()
  {
    // Each row gives column 0 as the key and column 1 as the value; Hashtable.put throws
    // NullPointerException if either is null.
    int flag = Guard.flag;
    String query = decode("");
    Vector rows = this.database.queryNonNullRows(query);
    for (int j = 0;; j++)
    {
      if (j >= rows.size()) {
        return this.properties;
      }
      Vector row = (Vector)rows.elementAt(j);
      Object key = row.elementAt(0);
      Object value = row.elementAt(1);
      // The flag is read once on entry, so a nonzero flag returns at the first row and the map is
      // left unchanged.
      if (flag != 0) {
        return this.properties;
      }
      this.properties.put(key, value);
    }
  }
  
  public Properties loadFromFile()
  {
    try
    {
      String dir = System.getProperty(decode(""));
      // If the system property is unset, StringBuffer appends the text "null" as the directory
      // part of the path.
      this.properties.load(new FileInputStream(new StringBuffer().append(dir).append(File.separator).append(decode("")).toString()));
      // The shared instance is replaced only after a successful load; on a missing or unreadable
      // file the trace is printed and the map is returned as it was.
      instance = this;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return this.properties;
  }
  
  public Properties loadReversed()
  {
    int flag = Guard.flag;
    String query = decode("");
    Vector rows = this.database.queryNonNullRows(query);
    for (int j = 0;; j++)
    {
      if (j >= rows.size()) {
        return this.reversed;
      }
      Vector row = (Vector)rows.elementAt(j);
      Object key = row.elementAt(0);
      Object value = row.elementAt(1);
      if (flag != 0) {
        return this.reversed;
      }
      // Keys and values are swapped, so when two rows share a value the later row's key wins.
      this.reversed.put(value, key);
    }
  }
  
  public Properties loadReversedFromFile()
  {
    int flag = Guard.flag;
    // A local map is used, so a failed load leaves it empty and the loop below adds nothing.
    Properties loaded = new Properties();
    try
    {
      String dir = System.getProperty(decode(""));
      loaded.load(new FileInputStream(new StringBuffer().append(dir).append(File.separator).append(decode("")).toString()));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    Enumeration keys = loaded.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      Object value = loaded.get(key);
      if (flag != 0) {
        return this.reversed;
      }
      this.reversed.put(value, key);
    }
    return this.reversed;
  }
  
  public Properties loadColumns()
  {
    int flag = Guard.flag;
    // Uses the second and third columns, not the first two, and a fresh map, so calls don't affect
    // each other or the shared fields.
    Properties columns = new Properties();
    String query = decode("");
    Vector rows = this.database.queryNonNullRows(query);
    for (int j = 0;; j++)
    {
      if (j >= rows.size()) {
        return columns;
      }
      Vector row = (Vector)rows.elementAt(j);
      Object key = row.elementAt(1);
      Object value = row.elementAt(2);
      if (flag != 0) {
        return columns;
      }
      columns.put(key, value);
    }
  }
  
  public static ConfigStore getInstance()
  {
    int flag = Guard.flag;
    // When the flag is nonzero, nothing is created and the current instance, possibly null, is
    // returned.
    if ((flag == 0) && 
      (instance == null) && 
      (flag == 0)) {
      instance = new ConfigStore();
    }
    return instance;
  }
  
  public static void main(String[] args)
  {
    ConfigStore store = new ConfigStore();
    DbHelper db = DbHelper.getInstance();
    // Each loadFromFile call reloads the same file into the same map, so the key set, the count
    // and the lookups all agree with the first load.
    Enumeration keys = store.loadFromFile().keys();
    int count = store.loadFromFile().size();
    System.out.println(new StringBuffer().append(decode("")).append(count).toString());
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      Object value = store.loadFromFile().get(key);
      Properties row = new Properties();
      // Each row holds the trimmed key, the trimmed value and an empty third column, under decoded
      // column names.
      row.put(decode(""), key.toString().trim());
      row.put(decode(""), value.toString().trim());
      row.put(decode(""), "");
      db.insertRow(decode(""), row);
      System.out.println(new StringBuffer().append(decode("")).append(key).toString());
      System.out.println(new StringBuffer().append(decode("")).append(value).toString());
      System.out.println(decode(""));
      if (Guard.flag != 0) {
        break;
      }
    }
  }
  
  // Reverses the XOR with a repeating five-value key.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      // The key cycles with i % 5; for example, position 7 gives 7 % 5 = 2 and uses 65, and XOR
      // with the same key turns an encoded char back.
      switch (i % 5)
      {
      case 0:
        key = 66;
        break;
      case 1:
        key = 121;
        break;
      case 2:
        key = 65;
        break;
      case 3:
        key = 55;
        break;
      default:
        key = 50;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
