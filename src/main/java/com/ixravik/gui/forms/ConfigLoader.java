/*
 * Reads a boolean switch from a properties file and caches it in a lazily created shared instance.
 * isEnabled calls loadConfig only while configFile is still null. As a result, the file is read on
 * the first call and the cached flag is reused after that. loadConfig assigns configFile before
 * reading, so a failed read is not attempted again.
 */
package com.ixravik.gui.forms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigLoader {

  /**
   * Null until the first loadConfig call; isEnabled treats a non-null value as proof that loading
   * was tried.
   */
  File configFile = null;

  boolean loaded = false;

  boolean enabled = false;

  static ConfigLoader instance = null;

  public boolean isEnabled() {
    // While stopFlag is set, the cached flag is returned and no load happens.
    if (!MainWindow.stopFlag) {
      if (configFile == null) {
        enabled = loadConfig();
      }
      return enabled;
    }
    else {
      return enabled;
    }
  }

  public static ConfigLoader getInstance() {
    if (!MainWindow.stopFlag) {
      if (instance == null) {
        instance = new ConfigLoader();
      }
      return instance;
    }
    else {
      return instance;
    }
  }

  boolean loadConfig() {
    try {
      configFile = new File(decode(""));
      Properties configProps = new Properties();
      configProps.load(new FileInputStream(configFile));
      Object val = configProps.get(decode(""));
      // Only the text "true", in any case, gives true; any other value gives false.
      loaded = new Boolean(val.toString().toLowerCase()).booleanValue();
      System.out.println(loaded);

    }
    catch (IOException iOException) {
      // A read failure is printed to standard error, and the flag falls back to false.
      iOException.printStackTrace();
      loaded = false;

    }
    return loaded;
  }

  public static void main(String[] args) {}

  // XOR each character with a five-value repeating key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 61;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 77;
          break;
        default:
          key = 98;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}
