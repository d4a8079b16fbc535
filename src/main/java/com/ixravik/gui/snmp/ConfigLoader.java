/*
 * Loads a properties file named by the constructor's path into static fields, so every static
 * getter sees the last file loaded. Two keys are read and trimmed into sourceName and limitText.
 * Any exception, including trimming a missing key, only prints a decoded message and leaves the
 * fields not yet assigned as they were.
 */
package com.ixravik.gui.snmp;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ConfigLoader {
    
    static String title = null;
    static String sourceName = null;
    static String limitText = null;
    
    
    public ConfigLoader(String pathname) {
        
        String arg = null;
        
        try{
            File propertiesFile = new File(pathname);
            
            Properties properties = new Properties();
            properties.load(new FileInputStream(propertiesFile));
        
            // If this key is absent, trim throws on null, and limitText is not read either.
            sourceName = properties.getProperty(decodeString("")).trim();
            limitText = properties.getProperty(decodeString("")).trim();
        }catch (Exception e) {
            System.out.println(decodeString(""));
        }
    } 
    
    public static String getSourceName() {
        String tmp = sourceName;
        // With state 0 and no source loaded, a decoded default name is returned instead of null.
        if (SnmpWalker.state == 0) {
            if (tmp == null)
                return decodeString("");
            tmp = sourceName;
        }
        return tmp;
    }
    
    public static int getLimit() {
        // -1 means no limit has been loaded.
        if (limitText == null)
            return -1;
            
        // Text such as "25" gives 25; non-numeric text throws NumberFormatException to the caller.
        Integer val = new Integer(limitText);
        return val.intValue();
    }

    // XOR-decodes a string with a five-value key
    private static String decodeString(String s) {
        char[] c = s.toCharArray();
        int len = c.length;
        int o = 0;
        boolean f = len != 1;
        do {
        if (f) {
        f = false;
        if (o >= len) break;
        }
        else {
        // Position 4 gives 4 % 5 == 4, so that character is XORed with 102.
        c[o] = (char)(c[o]^(o % 5 == 0 ? 27   
        : (o % 5 == 1 ? 107
        : (o % 5 == 2 ? 47
        : (o % 5 == 3 ? 72 : 102)))));
            o++;
            f = true;
        }
        } while (true);
        return new String(c);
    }    
}
