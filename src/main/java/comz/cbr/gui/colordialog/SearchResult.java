/*
 * Holds one search hit: a path, start and end values wrapped in DurationFormatter objects, start
 * and end times already formatted as text, a title, a description and the TaskPanel that owns the
 * hit. All fields are public and mutable. The constructor does all of the formatting up front.
 */
package comz.cbr.gui.colordialog;

import comz.cbr.gui.chart.TaskPanel;
import comz.cbr.gui.input.DateTimeFormats;
import comz.cbr.gui.input.DurationFormatter;

public class SearchResult {
   /**
    * Both defaults are computed once, when the class initializes, through this class's own
    * decryptString.
    */
   public static String defaultLabel = decryptString("");
   public static String defaultTitle = decryptString("");
   public String path;
   public String label;
   public DurationFormatter startDate;
   public DurationFormatter endDate;
   public String startText;
   public String endText;
   public String title;
   public String description;
   public TaskPanel owner;

   /**
    * The value arguments come end first and then start, while the time arguments come start first;
    * swapping either pair silently produces reversed dates.
    */
   public SearchResult(String path, long endValue, long startValue, long startTime, long endTime, String title, String description, TaskPanel owner) {
      this.path = path;
      this.endDate = new DurationFormatter(new Long(endValue));
      this.startDate = new DurationFormatter(new Long(startValue));
      // The times are formatted once with DateTimeFormats.secondaryLocale, so a later change to
      // that locale leaves the text of existing results unchanged.
      this.startText = DateTimeFormats.formatDateTime(startTime, DateTimeFormats.secondaryLocale);
      this.endText = DateTimeFormats.formatDateTime(endTime, DateTimeFormats.secondaryLocale);
      this.title = title;
      this.description = description;
      this.owner = owner;
      // This copies the current default label reference, so reassigning defaultLabel afterwards
      // does not update results already built; the title comes from the argument, not from
      // defaultTitle.
      this.label = defaultLabel;
   }

   // XOR-decodes the text with a five-value repeating key
   private static String decryptString(String text) {
      if (text.length() == 0) return text;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 52;
               break;
            case 1:
               key = 4;
               break;
            case 2:
               key = 18;
               break;
            case 3:
               key = 98;
               break;
            default:
               key = 32;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
