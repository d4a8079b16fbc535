/*
 * Decides whether a licence properties file on disk grants access. checkLicense builds a path from
 * a system property and two decoded constants, then loads that file. It compares one property with
 * a decoded expected value, ignoring case. The static LicenseSettings.mode chooses between a quiet
 * check and one that prints the matched value. Every string constant passes through decode first.
 */
package com.ixravik.h.hosts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class LicenseChecker {
   public static boolean checkLicense() {
      Properties properties = new Properties();
      StringBuffer pathBuilder = new StringBuffer();
      // The start of the path comes from the system property whose name is a decoded constant.
      // File.separator keeps the joined path correct on each platform.
      pathBuilder.append(System.getProperty(decode("")));
      pathBuilder.append(File.separator);
      pathBuilder.append(decode(""));
      pathBuilder.append(File.separator);
      pathBuilder.append(decode(""));
      String path = pathBuilder.toString();

      try {
         // Any read failure, including a missing file, returns false after printing the trace and
         // the path that was tried.
         properties.load(new FileInputStream(new File(path)));
      } catch (IOException e) {
         e.printStackTrace();
         System.out.println(new StringBuffer().append(decode("")).append(path).toString());
         return false;
      }

      try {
         // If the property is absent, value is null and equalsIgnoreCase throws; the catch below
         // turns that into false.
         String value = properties.getProperty(decode(""));
         boolean matches = value.equalsIgnoreCase(decode(""));
         // A nonzero mode returns the comparison silently, while mode 0 prints the message and the
         // value only on a match.
         if(LicenseSettings.mode != 0) {
            return matches;
         } else if(matches) {
            System.out.println(new StringBuffer().append(decode("")).append(value).toString());
            return true;
         } else {
            return false;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   // Reverses the XOR scrambling of the class's string constants.
   private static String decode(String encoded) {
      // Each character is XORed with one of five keys picked by index % 5, so index 7 uses key
      // 114. XOR applied twice restores the input, so the same routine maps both ways.
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int checkEnd;
      // A one-character input skips the first bounds test and goes straight to the XOR. Other
      // inputs compare index with length first, so an empty input returns at once.
      if(length == 1) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while(true) {
         if(checkEnd != 0) {
            if(index >= length) {
               return new String(chars);
            }

            checkEnd = 0;
            continue;
         }

         char[] target = chars;
         int position = index;
         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 101;
               break;
            case 1:
               key = 34;
               break;
            case 2:
               key = 114;
               break;
            case 3:
               key = 86;
               break;
            default:
               key = 27;
               break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if(length != 0) {
               checkEnd = 1;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
