/*
 * Edits a time of day with an hour spinner, a minute spinner and an AmPmPicker in one row, bound
 * to a SwatchBean model. The constructor takes its locale and starting calendar from the model,
 * and each child property change rereads both from the model before applying the edit to a clone.
 * Hour and minute edits parse both numbers from the spinners' text fields, so one event updates
 * both fields, while AM/PM edits use the event's new value. The result goes to setCalendar(newCal,
 * false), which zeroes seconds and milliseconds, stores the calendar and fires a change with old
 * and new value; setCalendar with adjustMax true pushes a calendar back into the children.
 */
package com.talvevan;

import com.aldaza.SwatchBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Implementation for the TimePicker user input component.
 */
@SuppressWarnings("serial")
public class TimePicker extends JPanel implements PropertyChangeListener {
   private JPanel panel = null;
   private boolean suppressed = false;
   /**
    * Read in the constructor and again in each propertyChange for locale and calendar.
    */
   private SwatchBean model;
   protected ValueSpinner hourSpinner;
   protected ValueSpinner minuteSpinner;
   protected AmPmPicker amPmPicker;
   private Calendar calendar;
   private Locale locale;
   private boolean constructed = false;

   public TimePicker(SwatchBean model) {
      super();
      {
         this.model = model;
         this.hourSpinner = null;
         this.minuteSpinner = null;
         this.amPmPicker = null;
      }
      // The model is used at once, so a null model throws NullPointerException here.
      this.locale = model.getLocale();
      // The model's calendar object is stored as is; the constructor does not push its time into
      // the spinners.
      this.calendar = model.getCalendar();  
      setLayout(new BorderLayout());
      panel = new JPanel();
      panel.setLayout(new GridLayout(1, 3));     
      hourSpinner = new ValueSpinner();
      hourSpinner.setMinimum(1);
      hourSpinner.setMaximum(12);
      hourSpinner.setCalendarField(Calendar.HOUR);     
      minuteSpinner = new ValueSpinner();
      minuteSpinner.setMinimum(0);
      minuteSpinner.setMaximum(59);
      minuteSpinner.setCalendarField(Calendar.MINUTE);    
      amPmPicker = new AmPmPicker();
      panel.add(hourSpinner);
      panel.add(minuteSpinner);
      panel.add(amPmPicker);
      hourSpinner.addPropertyChangeListener(this);
      minuteSpinner.addPropertyChangeListener(this);
      amPmPicker.addPropertyChangeListener(this);
      add(panel, decode(""));     
      constructed = true;
   }

   public void setCalendar(Calendar calendar, boolean adjustMax) {
      Calendar oldCalendar = this.calendar;
      this.calendar = calendar;
      // The passed object is stored without copying, so the caller's calendar also loses its
      // seconds and milliseconds.
      this.calendar.set(Calendar.SECOND, 0);
      this.calendar.set(Calendar.MILLISECOND, 0);
      if (adjustMax) {
         minuteSpinner.setValue(calendar.get(Calendar.MINUTE));
         hourSpinner.setMinimum(1);
         int hourMax = calendar.getActualMaximum(Calendar.HOUR);
         // For a Gregorian calendar HOUR runs 0 to 11, giving a maximum of 12 for the 1-to-12
         // display.
         hourSpinner.setMaximum(hourMax + 1);
         // HOUR 0 is shown as 12; e.g. 12:10 PM sets minute 10, hour 12 and PM.
         hourSpinner.setValue(calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR));
         amPmPicker.setSelectedIndex(calendar.get(Calendar.AM_PM));
      }
      // Component drops the event when old and new are equal and non-null, as when the same
      // instance is passed again.
      firePropertyChange(decode(""), oldCalendar, this.calendar);
   }
   
   public void setCalendar(Calendar calendar) {
      setCalendar(calendar, true);
   }

   public Calendar getCalendar() {
      return calendar;
   }
   
   public void setLocale(Locale locale) {
      if (!constructed) {
         // until construction has finished, only the component locale is set
         super.setLocale(locale);
         return;
      }
      Locale oldLocale = this.locale;
      this.locale = locale;
      // Only the AM/PM words change; the model is untouched, and the next propertyChange replaces
      // this locale with the model's.
      amPmPicker.setLocale(this.locale);
   }

   public Locale getLocale() {
      return locale;
   }
   
   public void setFont(Font font) {
      super.setFont(font);
      if (hourSpinner == null)
         return;
      hourSpinner.setFont(font);
      minuteSpinner.setFont(font);
      amPmPicker.setFont(font);
   }
   
   public void setForeground(Color color) {
      super.setForeground(color);
      if (hourSpinner == null)
         return;
      hourSpinner.setForeground(color);
      minuteSpinner.setForeground(color);
      amPmPicker.setForeground(color);
   }
   
   public void setBackground(Color color) {
      super.setBackground(color);
      if (hourSpinner == null)
         return;
      hourSpinner.setBackground(color);
      minuteSpinner.setBackground(color);
      amPmPicker.setBackground(color);
   }
   
   public void propertyChange(PropertyChangeEvent e) {
      Calendar newCal = calendar;
      // Checks the field before it is refreshed from the model.
      if ( newCal == null ){
    	  return;
      }         
      this.locale = model.getLocale();
      // Each edit starts from the model's calendar, so what an earlier setCalendar stored here is
      // discarded unless the model returns that same object.
      this.calendar = model.getCalendar();
      // The clone keeps the model's calendar from being changed by the edit.
      newCal = (Calendar) calendar.clone();      
      boolean updated = false;
      if (e.getPropertyName().equals(decode(""))) {
         // Reads the text on screen instead of the event value, so hour and minute are taken
         // together; e.g. texts 12 and 05 set HOUR 0 and MINUTE 5, and non-numeric text throws
         // NumberFormatException.
         newCal.set(Calendar.HOUR, Integer.parseInt(hourSpinner.getTextField().getText()) % 12);
         newCal.set(Calendar.MINUTE, Integer.parseInt(minuteSpinner.getTextField().getText()));
         setCalendar(newCal, false);
         updated = true;
      }
      else if (e.getPropertyName().equals(decode(""))) {
         newCal.set(Calendar.HOUR, Integer.parseInt(hourSpinner.getTextField().getText()) % 12);
         newCal.set(Calendar.MINUTE, Integer.parseInt(minuteSpinner.getTextField().getText()));
         setCalendar(newCal, false);         
         updated = true;
      }      
      else if (e.getPropertyName().equals(decode(""))) {
         // AM/PM comes from the event as an Integer index, 0 or 1, matching Calendar.AM and
         // Calendar.PM.
         newCal.set(Calendar.AM_PM, ((Integer) e.getNewValue()).intValue());
         setCalendar(newCal, false);
         updated = true;
      }      
   }
   
   public String getName() {   
      // Returns the same fixed string every time, whatever setName was given.
      return decode("");
   }
   
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (hourSpinner == null)
         return;
      hourSpinner.setEnabled(enabled);
      minuteSpinner.setEnabled(enabled);
      amPmPicker.setEnabled(enabled);
   }

   public ValueSpinner getHourSpinner() {
      return hourSpinner;
   }

   public ValueSpinner getMinuteSpinner() {
      return minuteSpinner;
   }

   public AmPmPicker getAmPmPicker() {
      return amPmPicker;
   } 
   
   public void setSuppressed(boolean suppress) {
      this.suppressed = suppress;
   }
   
   public boolean isSuppressed() {
      return suppressed;
   }   
   
   public void setMinuteIncrement(int increment) {
      if (minuteSpinner == null || increment <= 0)
         return;
      // With the maximum of 59 set in the constructor, increments from 1 to 58 become the scroll
      // bar's unit increment; 0, negatives and 59 or more are ignored.
      if (increment < minuteSpinner.getMaximum())
         minuteSpinner.getScrollBar().setUnitIncrement(increment);  
   }
   
   public int getMinuteIncrement() {
      // Reports 1 while the minute spinner does not exist.
      if (minuteSpinner == null)
         return 1;
      return minuteSpinner.getScrollBar().getUnitIncrement();
   }
   
   public static void main(String[] args) {
      // Shows a picker that needs no model alone in a frame.
      JFrame frame = new JFrame(decode(""));
      frame.getContentPane().add(new DefaultTimePicker());
      frame.pack();
      frame.setVisible(true);
   }      

   // Restores a string constant that is stored in encoded form.
   private static String decode(String s) {
      // Each character is XORed with a key picked by its position modulo 5, repeating every five
      // characters, so applying the method twice restores the input.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 115;
               break;
            case 1:
               key = 74;
               break;
            case 2:
               key = 49;
               break;
            case 3:
               key = 20;
               break;
            default:
               key = 111;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }
}
