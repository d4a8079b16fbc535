package comz.cbr.gui.model.widgets;

import com.ixravik.m.probe.Settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateTimePanel extends JPanel
{
    private static final String monthNames[];
    private static final String yearOptions[];
    private static final String hourOptions[];
    private static final String minuteOptions[];
    private static final String dayOptions28[];
    private static final String dayOptions29[];
    private static final String dayOptions30[];
    private static final String dayOptions31[];
    JComboBox minuteCombo;
    JComboBox hourCombo;
    JComboBox yearCombo;
    JComboBox dayCombo;
    JComboBox monthCombo;
    JLabel monthDaySeparator;
    JLabel dayYearSeparator;
    JLabel yearHourSeparator;
    JLabel hourMinuteSeparator;
	public static int toggleCount=0;
    


    public DateTimePanel()
    {
        minuteCombo = new JComboBox(minuteOptions);
        hourCombo = new JComboBox(hourOptions);
        yearCombo = new JComboBox(yearOptions);
        dayCombo = new JComboBox(dayOptions31);
        monthCombo = new JComboBox(monthNames);
        monthDaySeparator = new JLabel();
        dayYearSeparator = new JLabel();
        yearHourSeparator = new JLabel();
        hourMinuteSeparator = new JLabel();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
    	
    	minuteCombo.setPreferredSize(new Dimension(45, 26));
        minuteCombo.addItemListener(new MinuteComboListener(this));
        hourCombo.setPreferredSize(new Dimension(45, 26));
        hourCombo.addItemListener(new HourComboListener(this));
        dayCombo.setPreferredSize(new Dimension(45, 26));
        dayCombo.addItemListener(new DayComboListener(this));
        monthCombo.setPreferredSize(new Dimension(80, 26));
        monthCombo.addItemListener(new MonthComboListener(this));
        monthDaySeparator.setFont(new Font(decodeString(""), 1, 20));
        monthDaySeparator.setPreferredSize(new Dimension(6, 27));
        monthDaySeparator.setText("");
        dayYearSeparator.setText("");
        dayYearSeparator.setPreferredSize(new Dimension(6, 27));
        dayYearSeparator.setFont(new Font(decodeString(""), 1, 20));
        yearHourSeparator.setText("");
        yearHourSeparator.setPreferredSize(new Dimension(6, 27));
        yearHourSeparator.setFont(new Font(decodeString(""), 1, 20));
        hourMinuteSeparator.setText("");
        hourMinuteSeparator.setPreferredSize(new Dimension(7, 27));
        hourMinuteSeparator.setFont(new Font(decodeString(""), 1, 20));
        yearCombo.addItemListener(new YearComboListener(this));
        add(monthCombo, null);
        add(monthDaySeparator, null);
        add(dayCombo, null);
        add(dayYearSeparator, null);
        add(yearCombo, null);
        add(yearHourSeparator, null);
        add(hourCombo, null);
        add(hourMinuteSeparator, null);
        add(minuteCombo, null);
    }

    private String[] getDayOptions(int month, int year)
    {
        // while the toggle count is set, every month gets the 29-day list
        if (toggleCount != 0)
            return dayOptions29;
        if (month == 1)
            return dayOptions31;
        if (month == 3)
            return dayOptions31;
        if (month == 5)
            return dayOptions31;
        if (month == 7)
            return dayOptions31;
        if (month == 8)
            return dayOptions31;
        if (month == 10)
            return dayOptions31;
        if (month == 12)
            return dayOptions31;
        if (month == 4)
            return dayOptions30;
        if (month == 6)
            return dayOptions30;
        if (month == 9)
            return dayOptions30;
        if (month == 11)
            return dayOptions30;
        if (month == 2)
            return year % 4 == 0 ? dayOptions29 : dayOptions28;
        else
            return null;
    }

    private void updateDayOptions()
    {
        String dayOptions[] = getDayOptions(
        monthCombo.getSelectedIndex() + 1, 
        Integer.parseInt(yearCombo.getSelectedItem().toString()));
        if (toggleCount != 0)
            return;
        if (dayOptions.length == dayCombo.getItemCount())
            return;
        dayCombo.removeAllItems();
        for (int i = 0; i < dayOptions.length; i++)
            dayCombo.addItem(dayOptions[i]);

    }

    void handleMonthChanged(ItemEvent e)
    {
        if (!e.getItem().equals(monthCombo.getSelectedItem()))
        {
            return;
        } else
        {
            updateDayOptions();
            fireValueChanged(e);
            return;
        }
    }

    void handleYearChanged(ItemEvent e)
    {
        if (!e.getItem().equals(yearCombo.getSelectedItem()))
        {
            return;
        } else
        {
            updateDayOptions();
            fireValueChanged(e);
            return;
        }
    }

    private void fireValueChanged(EventObject e)
    {
        firePropertyChange(decodeString(""), null, getFormattedValue());
    }

    public void setDay(String day)
    {
        dayCombo.setSelectedItem(day);
    }

    public String getDay()
    {
        return dayCombo.getSelectedItem().toString();
    }

    public void setMonth(int month)
    {
        monthCombo.setSelectedIndex(month - 1);
    }

    public String getMonth()
    {
    	
    	int x=this.toggleCount;
        String m=(monthCombo.getSelectedIndex() + 1) +"";
        if(Settings.toggle)this.toggleCount=++x;
        return m;
    }

    public void setYear(String year)
    {
        yearCombo.setSelectedItem(year);
    }

    public String getYear()
    {
        return yearCombo.getSelectedItem().toString();
    }

    public void setHour(String hour)
    {
        hourCombo.setSelectedItem(hour);
    }

    public String getHour()
    {
        return hourCombo.getSelectedItem().toString();
    }

    public void setMinute(String min)
    {
        minuteCombo.setSelectedItem(min);
    }

    public String getMinute()
    {
        return minuteCombo.getSelectedItem().toString();
    }

    public String getFormattedValue()
    {

    	int x=this.toggleCount;
    	String f= monthCombo.getSelectedItem() +
        	" " + 
        	dayCombo.getSelectedItem() +
        	" " + 
            yearCombo.getSelectedItem()+
            decodeString("") + hourCombo.getSelectedItem() + "" + 
            minuteCombo.getSelectedItem();
    	if(x!=0)Settings.toggle=!Settings.toggle;            
    	return f;
    }

    static void notifyValueChanged(DateTimePanel d, EventObject e)
    {
        d.fireValueChanged(e);
    }


    // XOR-decodes an obfuscated string; the input must not be empty
    private static String decodeString(String s)
    {
        char[] ca = s.toCharArray();
        int i = 0;
        if (ca.length > 0) do {
            ca[i] = ((char)(ca[i] ^ ".w$$J".charAt(i % 5)));
            i++;
        } while (i < ca.length);
        return new String(ca);
    }

    static 
    {
        monthNames = (new String[] {
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        yearOptions = (new String[] {
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        hourOptions = (new String[] {
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        minuteOptions = (new String[] {
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        dayOptions28 = (new String[] {
            "", "", "", "", "", "", "", "", "", decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        dayOptions29 = (new String[] {
            "", "", "", "", "", "", "", "", "", decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        dayOptions30 = (new String[] {
            "", "", "", "", "", "", "", "", "", decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
        dayOptions31 = (new String[] {
            "", "", "", "", "", "", "", "", "", decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
        });
    }
}
