/*
 * Presents a two-entry AM/PM choice as a combo box, with a vertical scroll bar beside it whose
 * movements flip the choice. The chosen index (0 for AM, 1 for PM, matching Calendar.AM_PM) is
 * held in selectedIndex. Combo box events, scroll events and setSelectedIndex all funnel into
 * updateSelection, which stores the index and fires a property change carrying the old and new
 * index. The updating flag keeps rebuilds of the item list from being taken as choices, and
 * initialized keeps events raised during construction from being stored or fired.
 */
package com.talvevan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Implementation for the AM/PM selection for the TimePicker user input component.
 */
@SuppressWarnings("serial")
public class AmPmPicker extends JPanel implements ItemListener, AdjustmentListener {
   /**
    * AM and PM equal Calendar.AM and Calendar.PM, so a calendar's AM_PM field can be passed to
    * setSelectedIndex unchanged; NONE is only compared with scrollMode.
    */
   public static final int AM = 0, PM = 1, NONE = 2;
   
   private Locale locale;
   private JComboBox amPmBox;
   private JScrollBar scrollBar;
   private boolean initialized = false;
   private boolean updating = false;
   private int selectedIndex;
   private int lastValue = 0;
   /**
    * Field initializers run before the constructor body, so this is still 0 when the constructor
    * tests it, which differs from NONE and gets the scroll bar built.
    */
   protected int scrollMode = 0;

   public AmPmPicker() {
      setLayout(new BorderLayout());
      amPmBox = new JComboBox();
      amPmBox.addItemListener(this);
      locale = Locale.getDefault();
      refreshItems();
      add(amPmBox, decode(""));
      if ( scrollMode != NONE ) {
         // A wide range with no visible amount leaves the bar room to move many times in either
         // direction; adjustmentValueChanged uses only the direction of each move.
         scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, -10000,
            10000);
         // The combo box is already in the panel here, so the bar takes the panel's preferred
         // height.
         scrollBar.setPreferredSize(new Dimension(
            scrollBar.getPreferredSize().width, getPreferredSize().height));
         scrollBar.setVisibleAmount(0);
         scrollBar.addAdjustmentListener(this);
         add(scrollBar, decode(""));
      }
      // Must come before the next call, because updateSelection returns early while this is false
      // and the initial selection would be neither stored nor fired.
      initialized = true;
      // Starts on the current half of the day from the default calendar, e.g. 3 PM selects index
      // 1.
      setSelectedIndex(Calendar.getInstance().get(Calendar.AM_PM));
   }

   public void refreshItems() {
      // Removing and adding items makes the combo box fire item events (index -1 while empty, then
      // 0 once the first item is selected), which would otherwise overwrite selectedIndex.
      updating = true;
      String[] ampmStrings = new DateFormatSymbols(locale).getAmPmStrings();
      int setCount = amPmBox.getItemCount();
      // Only a full list of two is cleared; during construction the box is empty and is filled
      // directly.
      if (setCount == 2)
         amPmBox.removeAllItems();
      setCount = 0;
      // Entries 0 and 1 of getAmPmStrings are the locale's AM and PM words, so the combo index
      // equals the AM/PM constant.
      for (int i = setCount; i < 2; i++)
         amPmBox.addItem(ampmStrings[i]);
      updating = false;
      // Runs after updating is cleared, so the item event it raises reaches updateSelection with
      // the unchanged index; old and new match and no property change is delivered.
      amPmBox.setSelectedIndex(selectedIndex);
   }

   public void itemStateChanged(ItemEvent e) {
      // Reads the box's current selection rather than the event's item, so deselect and select
      // events give the same index; -1, seen while the list is empty, is ignored.
      int index = amPmBox.getSelectedIndex();
      if (index >= 0)
         updateSelection(index, false);
   }

   public void adjustmentValueChanged(AdjustmentEvent e) {
      // A rise in value steps the index down and a fall or no change steps it up, each wrapping
      // around. With two entries either way flips the choice, e.g. value 0 to 1 with AM selected
      // gives -1, wrapped to PM.
      boolean zeroCheck = true;
      int value = e.getValue();
      if (value > lastValue) {
         zeroCheck = false;
      }
      lastValue = value;
      int index = getSelectedIndex();
      if (zeroCheck) {
         index++;
         if (index == 2) {
            index = AM;
         }
         setSelectedIndex(index);
      } else {
         index--;
         if (index == -1)
            index = PM;
         setSelectedIndex(index);
      }
   }

   private void updateSelection(int index, boolean setComboItem) {
      if (!initialized || updating)
         return;
      int oldIndex = selectedIndex;
      selectedIndex = index;
      // The combo box's own item event re-enters this method with setComboItem false and the
      // already stored index, so that nested call fires nothing and only the outer call reports
      // the change.
      if (setComboItem) {
         amPmBox.setSelectedIndex(selectedIndex);
      }
      // JComponent delivers nothing when the old and new index are equal.
      firePropertyChange(decode(""), oldIndex, selectedIndex);
   }

   /**
    * Expects 0 or 1, the only entries in the combo box.
    */
   public void setSelectedIndex(int index) {
      updateSelection(index, true);
   }

   public int getSelectedIndex() {
      return selectedIndex;
   }

   /**
    * Returns this field, which the constructor sets to the default locale, not the component
    * locale.
    */
   public Locale getLocale() {
      return locale;
   }

   public void setLocale(Locale locale) {
      if (!initialized) {
         // until construction has finished, only the component locale is set
         super.setLocale(locale);
         return;
      }
      // Only the AM/PM texts are rebuilt; the selected index stays as it was.
      this.locale = locale;
      refreshItems();
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      amPmBox.setEnabled(enabled);
      // The bar exists only when scrollMode differed from NONE during construction.
      if (scrollBar != null)
         scrollBar.setEnabled(enabled);
   }

   /**
    * Shows one picker alone in a frame for manual trying.
    */
   public static void main(String[] args) {
      JFrame frame = new JFrame(decode(""));
      frame.getContentPane().add(new AmPmPicker());
      frame.pack();
      frame.setVisible(true);
   }

   // Restores a string constant that is stored in encoded form.
   private static String decode(String s) {
      // Each character is XORed with one of five keys chosen by its position modulo 5, so the keys
      // repeat every five characters and applying the method twice returns the input.
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 55;
               break;
            case 1:
               key = 101;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 113;
               break;
            default:
               key = 65;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }
}
