/*
 * Holds one licence entry as eight strings and decides whether a candidate address is covered by
 * it. In mode 0, matches tries three tests in order: an exact match on address, then the pair
 * hostAddress and expiryDate passed to IpAddressUtils.matchesAnyRange, then the inclusive range
 * rangeStart to rangeEnd checked by isWithinRange. Each pair is used only when both of its values
 * pass isValidAddress. All three checking methods read the static LicenseSettings.mode, and a
 * nonzero value takes a shorter path with different results.
 */
package com.ixravik.h.hosts;

import com.ixravik.net.IpAddressUtils;

import java.util.Vector;
import java.util.StringTokenizer;

public class LicenseRecord {
   private String productName;
   private String edition;
   private String version;
   private String rangeStart;
   private String rangeEnd;
   private String hostAddress;
   private String expiryDate;
   private String address;


   /**
    * Every field starts as an empty string rather than null, so the null checks in matches trip
    * only when a setter was given null.
    */
   public LicenseRecord() {
      this.productName = "";
      this.edition = "";
      this.version = "";
      this.rangeStart = "";
      this.rangeEnd = "";
      this.hostAddress = "";
      this.expiryDate = "";
      this.address = "";
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public void setEdition(String edition) {
      this.edition = edition;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setRangeStart(String rangeStart) {
      this.rangeStart = rangeStart;
   }

   public void setRangeEnd(String rangeEnd) {
      this.rangeEnd = rangeEnd;
   }

   public void setHostAddress(String hostAddress) {
      this.hostAddress = hostAddress;
   }

   public void setExpiryDate(String expiryDate) {
      this.expiryDate = expiryDate;
   }

   public String getProductName() {
      return this.productName;
   }

   public String getEdition() {
      return this.edition;
   }

   public String getVersion() {
      return this.version;
   }

   public String getRangeStart() {
      return this.rangeStart;
   }

   public String getRangeEnd() {
      return this.rangeEnd;
   }

   public String getHostAddress() {
      return this.hostAddress;
   }

   public String getExpiryDate() {
      return this.expiryDate;
   }

   public String getAddress() {
      return this.address;
   }

   /**
    * With a nonzero mode the result is only whether address equals candidate, and all later blocks
    * are skipped.
    */
   public boolean matches(String candidate) {
      boolean modeSet = LicenseSettings.mode != 0;
      boolean result = this.address.equals(candidate);
      if(!modeSet) {
         if(result) {
            return true;
         }

         // From here on, result records whether the first value of the next pair is well formed. A
         // failed pair falls through to testing rangeStart.
         result = isValidAddress(this.hostAddress);
      }

      if(!modeSet) {
         String value;
         if(result) {
            value = this.hostAddress;
            if(modeSet) {
               result = isValidAddress(value);
            } else if(value != null) {
               value = this.expiryDate;
               if(modeSet) {
                  result = isValidAddress(value);
               } else if(value != null) {
                  result = isValidAddress(this.expiryDate);
                  if(!modeSet) {
                     if(result) {
                        // hostAddress and expiryDate go in as one-element Vectors, so exactly one
                        // pair of bounds is offered.
                        return IpAddressUtils.matchesAnyRange(candidate, new Vector(java.util.Collections.singletonList(this.hostAddress)), new Vector(java.util.Collections.singletonList(this.expiryDate)));
                     }

                     value = this.rangeStart;
                     result = isValidAddress(value);
                  }
               } else {
                  value = this.rangeStart;
                  result = isValidAddress(value);
               }
            } else {
               value = this.rangeStart;
               result = isValidAddress(value);
            }
         } else {
            value = this.rangeStart;
            result = isValidAddress(value);
         }
      }

      if(!modeSet) {
         checkRange: {
            if(result) {
               String bound = this.rangeStart;
               if(!modeSet) {
                  if(bound == null) {
                     break checkRange;
                  }

                  bound = this.rangeEnd;
               }

               if(!modeSet) {
                  if(bound == null) {
                     break checkRange;
                  }

                  bound = this.rangeEnd;
               }

               // Reached only when rangeStart was valid. rangeEnd must also be valid before the
               // range test runs.
               result = isValidAddress(bound);
               if(modeSet) {
                  return result;
               }

               if(result) {
                  return isWithinRange(candidate, this.rangeStart, this.rangeEnd);
               }
            }
         }

         // Reached when rangeStart or rangeEnd is missing or malformed, so the candidate is
         // rejected.
         result = false;
      }

      return result;
   }

   /**
    * In mode 0 the address is converted with IpAddressUtils.ipToLong and accepted when start <=
    * value <= end, bounds inclusive. With start 10 and end 20, the value 15 passes both
    * comparisons, while 25 is above end and gives false.
    */
   public static boolean isWithinRange(String address, String start, String end) {
      boolean modeSet = LicenseSettings.mode != 0;
      String subject = start;
      if(!modeSet) {
         if(isValidAddress(subject)) {
            subject = start;
            if(!modeSet) {
               if(subject == null) {
                  subject = end;
                  if(!modeSet) {
                     if(subject == null) {
                        subject = end;
                        if(!modeSet) {
                           if(isValidAddress(subject)) {
                              return false;
                           }

                           subject = address;
                        }
                     } else {
                        subject = address;
                     }
                  }
               } else {
                  subject = address;
               }
            }
         } else {
            subject = address;
         }
      }

      // In mode 0, subject always ends up as address. With a nonzero mode it stays start, so value
      // is start's number.
      long value = IpAddressUtils.ipToLong(subject);
      long bound = value;
      if(!modeSet) {
         // A conversion that yields 0 is rejected before any comparison.
         if(bound == 0L) {
            return false;
         }

         bound = IpAddressUtils.ipToLong(start);
      }

      long startValue = bound;
      long endValue = IpAddressUtils.ipToLong(end);
      int comparison = value < endValue ? -1 : value == endValue ? 0 : 1;
      if(!modeSet) {
         if(comparison <= 0) {
            comparison = value < startValue ? -1 : value == startValue ? 0 : 1;
            if(modeSet) {
               return (comparison & 1) != 0;
            }

            if(comparison >= 0) {
               return true;
            }
         }

         // A value above end or below start lands here and returns false, because 0 has no low
         // bit.
         comparison = 0;
      }

      // With a nonzero mode this returns the low bit of start compared with end. Both -1 and 1
      // give true, so only equal bounds give false.
      return (comparison & 1) != 0;
   }

   // With mode 0, accepts four dot-separated numbers, each from 0 to 255.
   public static boolean isValidAddress(String value) {
      boolean modeSet = LicenseSettings.mode != 0;
      // StringTokenizer drops empty tokens, so in mode 0 "1..2.3.4" counts four parts and passes,
      // and so does a trailing dot.
      StringTokenizer tokenizer = new StringTokenizer(value, ".");
      int tokens = tokenizer.countTokens();
      int readNext;
      if(!modeSet) {
         if(tokens != 4) {
            return false;
         }

         readNext = 0;
      } else {
         readNext = 1;
      }

      while(true) {
         if(readNext != 0) {
            int outcome;
            if(tokens != 0) {
               int part;
               try {
                  // Integer.parseInt accepts a leading sign, so "+1" and "-0" parse. Leading zeros
                  // are read as decimal, so "010" is 10.
                  part = Integer.parseInt((String)tokenizer.nextElement());
               } catch (NumberFormatException e) {
                  return false;
               }

               outcome = part;
               if(!modeSet) {
                  if(outcome <= 255 && part >= 0) {
                     readNext = 0;
                     continue;
                  }

                  outcome = 0;
                  if(modeSet) {
                     return (outcome & 1) != 0;
                  }
               }

               return (outcome & 1) != 0;
            }

            outcome = 1;
            return (outcome & 1) != 0;
         }

         tokens = tokenizer.hasMoreElements() ? 1 : 0;
         readNext = 1;
      }
   }
}
