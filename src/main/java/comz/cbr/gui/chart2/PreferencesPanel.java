/*
 * A settings form that mirrors a ChartSettingsPanel: four checkboxes and a two-entry mode combo
 * box sit in two titled groups. refreshControls loads them from the settings at construction, and
 * applySettings writes them back in one call. The checkbox fields map to settings out of name
 * order: secondOption, thirdOption, firstOption and fourthOption match options one, two, three and
 * five. Combo index 0 means selection mode on, and index 1 means off.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.layout.LCBLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PreferencesPanel extends JPanel implements ActionListener
{
    protected ChartSettingsPanel preferences;
    /**
     * decodeString is static, so this instance field initializer can call it before the
     * constructor body runs.
     */
    protected final String title = decodeString("");
    protected JCheckBox firstOption;
    protected JCheckBox secondOption;
    protected JCheckBox thirdOption;
    protected JComboBox modeBox;
    protected JCheckBox fourthOption;
    
    public PreferencesPanel(ChartSettingsPanel settings) 
    {
        super();
        preferences = settings;
        setLayout(new BorderLayout());
        
   /* Create combined panel */
        JPanel topPanel = new JPanel(new BorderLayout());
        TitledBorder border2 = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
            decodeString(""));
        topPanel.setBorder(border2);
        // LCBLayout arranges components in rows of three. Each checkbox is therefore followed by
        // two empty labels to fill its row, and the three blank labels after them form a spacer
        // row.
        JPanel p = new JPanel(new LCBLayout(5));
        Border border = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        p.setBorder(border);
        secondOption = new JCheckBox(decodeString(""));
        p.add(secondOption);
        p.add(new JLabel(""));
        p.add(new JLabel(""));
        thirdOption = new JCheckBox(decodeString(""));
        p.add(thirdOption);
        p.add(new JLabel(""));
        p.add(new JLabel(""));
        p.add(new JLabel(" "));
        p.add(new JLabel(" "));
        p.add(new JLabel(" "));
        topPanel.add(p);
        add(topPanel, decodeString(""));
        
   /* Create item field panel */
        JPanel checkPanel = new JPanel(new BorderLayout());
        // This local title shadows the title field for the rest of the constructor.
        TitledBorder title = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
            decodeString(""));
        checkPanel.setBorder(title);
        JPanel p2 = new JPanel(new LCBLayout(5));
        p2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        firstOption = new JCheckBox(decodeString(""));
        p2.add(firstOption);
        p2.add(new JLabel(""));
        p2.add(new JLabel(""));
        fourthOption = new JCheckBox(decodeString(""));
        p2.add(fourthOption);
        p2.add(new JLabel(""));
        p2.add(new JLabel(""));
        p2.add(new JLabel(""));
        p2.add(new JLabel(""));
        p2.add(new JLabel(""));
        
     // Create combo-box
        String items[] = { decodeString(""), decodeString("") };
        modeBox = new JComboBox(items);
        modeBox.setActionCommand(decodeString(""));
        // Selections fire actionPerformed on this panel. Its matching branch takes no action, so a
        // new mode reaches the settings only through applySettings.
        modeBox.addActionListener(this);
        
        p2.add(new JLabel(decodeString("")));
        p2.add(modeBox);
        p2.add(new JLabel(""));
        
        checkPanel.add(p2);
        JPanel p4 = new JPanel(new BorderLayout()) ;
        p4.add(checkPanel);
        JPanel p3 = new JPanel(new BorderLayout());
        p3.add(p4, decodeString(""));
        add(p3);
        
     // Initialize display
        refreshControls();
    }

    /** Loads the current settings into the controls */
    protected void refreshControls() 
    {
        firstOption.setSelected( preferences.isOptionThree() );
        secondOption.setSelected( preferences.isOptionOne() );
        thirdOption.setSelected( preferences.isOptionTwo() );
        fourthOption.setSelected( preferences.isOptionFive() );
        
        // Maps true to index 0 and false to index 1, the inverse of the test in applySettings.
        if ( preferences.isSelectionMode() )
            modeBox.setSelectedIndex( 0 );
        else
            modeBox.setSelectedIndex( 1 );
    }

    /** On change for box elements */
    public void actionPerformed(ActionEvent ev)
    {
        if ( ev.getActionCommand().compareTo(decodeString("")) == 0 )
        {
            
        }
    }

   /**
    * Passes the selected options to the settings panel
    */
    public void applySettings() {
        // The opt names follow applyOptions' parameter order, not the field names: opt0 comes from
        // secondOption (option one), opt1 from thirdOption (option two), opt2 from firstOption
        // (option three) and opt3 from fourthOption (option five).
        boolean opt0 = secondOption.isSelected();
        boolean opt1 = thirdOption.isSelected();
        boolean opt2 = firstOption.isSelected();
        boolean opt3 = fourthOption.isSelected();

        boolean mode = false ;
        if ( modeBox.getSelectedIndex() == 0 )
            mode = true ;

        /* Apply the settings */
        preferences.applyOptions(opt0, opt1, opt2, opt3, mode);
        System.out.println(decodeString("") + opt0 + " " + opt1 + " " 
        + opt2 + " " + opt3 + " " + mode);
    }
    
    /** Decodes a string masked with a repeating five-value XOR key */
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int l = chars.length;
        int i = 0;
        while (i < l) {
            int key;
            switch (i % 5)
            {
                // Index 3 gives 3 % 5 = 3, so key 113.
                case 0: key = 97; break;
                case 1: key = 66; break;
                case 2: key = 107; break;
                case 3: key = 113; break;
                default: key = 17; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
