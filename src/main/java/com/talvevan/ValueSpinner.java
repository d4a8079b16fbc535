/*
 * A number field with a vertical scroll bar beside it. The bar's own position is used only to tell
 * up from down; the number lives in value, each step moves it by the bar's unit increment and
 * wraps it between minimum and maximum. setValue is the one place that changes the number, updates
 * the text and fires the "value" property change.
 */
package com.talvevan;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * A number field with a scroll bar that steps its value between a minimum
 * and a maximum, wrapping around; a change fires the property "value".
 */
@SuppressWarnings("serial")
public class ValueSpinner extends JPanel implements AdjustmentListener, ActionListener {
   private JTextField textField;
   private JScrollBar scrollBar;
   /**
    * minimum and maximum both start at 0, so until they are set every step gives 0.
    */
   private int minimum = 0;
   private int maximum = 0;
   private int value = 0;
   private int lastValue = 0;

   public ValueSpinner() {
      setLayout(new BorderLayout());
      textField = new JTextField("0", 2);
      textField.addActionListener(this);
      add(textField, BorderLayout.CENTER);
      // The bar's range of -10000 to 10000 with extent 0 only leaves room to move both ways; its
      // position is never shown as the value.
      scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 0, -10000, 10000);
      scrollBar.addAdjustmentListener(this);
      add(scrollBar, BorderLayout.EAST);
   }

   public void adjustmentValueChanged(AdjustmentEvent e) {
      int step = scrollBar.getUnitIncrement();
      // A rising bar value lowers the number and a falling one raises it; lastValue starts at 0,
      // like the bar.
      int next = e.getValue() > lastValue ? value - step : value + step;
      lastValue = e.getValue();
      // Wraps around: with minimum 0, maximum 59 and step 1, a step up from 59 gives 0 and a step
      // down from 0 gives 59.
      if (next > maximum)
         next = minimum;
      if (next < minimum)
         next = maximum;
      setValue(next);
   }

   public void actionPerformed(ActionEvent e) {
      // A typed value is taken as it stands, without wrapping it into the range; text that is not
      // an integer makes parseInt throw NumberFormatException.
      setValue(Integer.parseInt(textField.getText().trim()));
   }

   public void setValue(int newValue) {
      int oldValue = value;
      value = newValue;
      textField.setText(Integer.toString(newValue));
      // Component.firePropertyChange sends no event when the old and new values are equal,
      // although the text is still rewritten.
      firePropertyChange("value", oldValue, newValue);
   }

   public void setMinimum(int minimum) {
      this.minimum = minimum;
   }

   public void setMaximum(int maximum) {
      this.maximum = maximum;
   }

   public int getMaximum() {
      return maximum;
   }

   /** the pickers name the calendar field of each spinner; nothing reads it back */
   public void setCalendarField(int field) {
   }

   public JTextField getTextField() {
      return textField;
   }

   public JScrollBar getScrollBar() {
      return scrollBar;
   }
}
