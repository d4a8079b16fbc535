/*
 * Holds a licence key, owner and type as plain instance properties. It also holds the static mode
 * that LicenseChecker and LicenseRecord read to choose between their checking paths.
 */
package com.ixravik.h.hosts;

public class LicenseSettings {
   private String licenseKey;
   private String licenseOwner;
   private String licenseType;
   /**
    * Shared by every instance and 0 until assigned. Under 0 the checks take their full path, and
    * any other value takes the shorter one.
    */
   public static int mode;


   public LicenseSettings() {
      // The type starts from a decoded constant, while key and owner stay null until their setters
      // run.
      this.licenseType = decode("");
   }

   public void setLicenseKey(String licenseKey) {
      this.licenseKey = licenseKey;
   }

   public void setLicenseOwner(String licenseOwner) {
      this.licenseOwner = licenseOwner;
   }

   public void setLicenseType(String licenseType) {
      this.licenseType = licenseType;
   }

   public String getLicenseKey() {
      return this.licenseKey;
   }

   public String getLicenseOwner() {
      return this.licenseOwner;
   }

   public String getLicenseType() {
      return this.licenseType;
   }

   // Reverses the XOR scrambling of the class's string constants.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int checkEnd;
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
            // Keys cycle every five characters: index 4 uses 107 and index 5 returns to 8.
            switch(index % 5) {
            case 0:
               key = 8;
               break;
            case 1:
               key = 1;
               break;
            case 2:
               key = 73;
               break;
            case 3:
               key = 104;
               break;
            default:
               key = 107;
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
