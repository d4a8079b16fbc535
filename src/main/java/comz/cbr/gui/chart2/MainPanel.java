/*
 * Lays out a control panel with exit and run buttons, a summary TickSliderPanel and a
 * LabelFieldPanel built from the given items, and reports button presses to one SeriesListener.
 * Exit clicks go to a SecondaryActionListener and run clicks to a PrimaryActionListener, each
 * given this panel. onRun and onExit wrap the panel in a BaseEvent and call the listener's
 * onItemAdded; onExit also closes the selected tab. The constructor records itself in the static
 * instance field last, so that field refers to the most recently constructed panel.
 */
package comz.cbr.gui.chart2;

import comz.cbr.watcdogGraph.gui.dialogs.TestConfigPanel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MainPanel extends JPanel
{   
    /** Declare the GUI components */
    protected JButton runButton ;
    protected JButton exitButton ;
    protected TickSliderPanel summaryPanel ;
    protected LabelFieldPanel  listPanel ;
    protected String[] items ;
    protected String title ;
    protected int columns ;
    /**
     * Stays null until the first constructor finishes; each new panel replaces the previous one
     * here.
     */
    public static MainPanel instance = null ;
    
    /** Declare the listener */
    public SeriesListener listener = null ;

    /**
     * Constructs a main panel with an array of items 
     * populating the list panel
     */
    public MainPanel(String fields[], String title, int filterCount)
    {
        items = fields ;
        this.title = title ;
        columns = filterCount ;
        // buildLayout reads items, title and columns, so these must be assigned before it runs.
        buildLayout();
        instance = this ;
    }
    
    /** Getters and Setters */
    public TickSliderPanel getSummaryPanel()
    {
        return summaryPanel ;
    }
    public LabelFieldPanel getListPanel()
    {
        return listPanel ;
    }
    public SeriesListener getListener()
    {
        return listener ;
    }
    public void setListener(SeriesListener l)
    {
        listener = l ;
    }
    
    /**
     * Set up the layout for the panel
     */
    protected void buildLayout()
    {
     /* Create the exit button */
        exitButton =  new JButton();
        // The summary panel receives the title and the count passed to the constructor as
        // filterCount.
        summaryPanel = new TickSliderPanel(title, columns);
        
     /* Create the run button */
        runButton = new JButton();
     /* Create the list panel */
        listPanel = new LabelFieldPanel(items);
        
        setLayout( new GridBagLayout() );
        
     /* Add the exit button to the top-left corner */
        exitButton.setText(decodeString(""));
        exitButton.addActionListener(new SecondaryActionListener(this));
        
        GridBagConstraints exitConstraints = new GridBagConstraints();
        exitConstraints.gridx = 0 ;
        exitConstraints.gridy = 0 ;
        exitConstraints.insets = new Insets( 5, 2, 3, 5 );
        exitConstraints.anchor = GridBagConstraints.NORTHWEST ;
        
        add( exitButton, exitConstraints );
        // The label reuses exitConstraints (gridx 0, gridy 0), so it is placed in the exit
        // button's cell.
        add( new JLabel(decodeString("")), exitConstraints);
        
     /* Add the summary to the top */
        GridBagConstraints summaryConstraints = new GridBagConstraints();
        // Column 2 of row 0; the run button takes column 1, between exit and summary.
        summaryConstraints.gridx = 2 ;
        summaryConstraints.gridy = 0 ;
        summaryConstraints.fill = GridBagConstraints.HORIZONTAL;
        summaryConstraints.insets = new Insets( 5, 20, 3, 5 );
        summaryConstraints.anchor = GridBagConstraints.NORTHEAST ;
        
        add( summaryPanel, summaryConstraints );
        
     /* Add the run button to the middle column */
        runButton.setText(decodeString(""));
        runButton.addActionListener(new PrimaryActionListener(this));
        
        GridBagConstraints runConstraints = new GridBagConstraints();
        runConstraints.gridx = 1 ;
        runConstraints.gridy = 0 ;
        runConstraints.insets = new Insets( 5, 5, 3, 5 );
        runConstraints.anchor = GridBagConstraints.NORTHWEST ;
        // weightx 1.0 on the middle column makes it absorb extra width, which pushes the summary
        // toward the right edge.
        runConstraints.weightx = 1.0 ;
        
        add( runButton, runConstraints );
        
     /* Add the scalable list to cover the remaining area */
        GridBagConstraints listConstraints = new GridBagConstraints();
        listConstraints.gridx = 0 ;
        listConstraints.gridy = 1 ;
        // Spans all three columns of row 1, and weighty 1.0 gives it the spare vertical space.
        listConstraints.gridwidth = 3 ;
        listConstraints.fill = GridBagConstraints.HORIZONTAL ;
        listConstraints.anchor = GridBagConstraints.NORTHWEST ;
        listConstraints.weighty = 1.0 ;
        add( listPanel, listConstraints );
    }
    
    protected void onRun(ActionEvent e) 
    {
        // With no listener set, a run click prints nothing and sends no event.
        if ( listener != null )
        {
            System.out.println(decodeString(""));
            System.out.println(decodeString(""));
            System.out.println(decodeString(""));
            BaseEvent ev = new BaseEvent(this);
            listener.onItemAdded(ev);  
        }
    }

    protected void onExit(ActionEvent e) 
    {
        // Exit also reports to the listener as an item-added event, and it closes the selected tab
        // whether or not a listener is set.
        if ( listener != null )
            listener.onItemAdded(new BaseEvent(this));
        TestConfigPanel.closeSelectedTab();
    }

    public static void main(String args[])
    {
        JFrame frm = new JFrame(decodeString(""));
        JTextArea txt = new JTextArea();
        
        String[] items = { decodeString("") };
        // Test entry point: one item, and 10 passed as the summary panel's column count.
        MainPanel p = new MainPanel(items, TickSliderPanel.systemPath, 10);
        Container cntr = frm.getContentPane();
        // String constraints are interpreted by the content pane's layout, which for a JFrame is
        // BorderLayout by default.
        cntr.add(p, decodeString(""));
        cntr.add(txt, decodeString(""));
        frm.pack();
        frm.show();
    }
    
    /** Decodes a string masked with a repeating five-value XOR key */
    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        int l = chars.length;
        int i = 0;
        while (i < l) {
            int key;
            // Index 9 gives 9 % 5 = 4, which falls to the default key 88.
            switch (i % 5)
            {
                case 0: key = 94; break;
                case 1: key = 109; break;
                case 2: key = 93; break;
                case 3: key = 76; break;
                default: key = 88; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
