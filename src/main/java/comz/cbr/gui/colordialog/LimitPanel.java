/*
 * A panel that lists the chart series held in a map and lets the user edit each series' lower and
 * upper bound through two check box and text field pairs. The constructor builds the widgets,
 * attaches a cell renderer and selection, focus and change handlers that are each given this
 * panel, and then fills the list. showItem copies a series' bounds into the controls, clearFields
 * resets them, and applyValues writes the controls back into the series held in selected. A bound
 * counts as set only when it is above zero, and an unticked box writes -1.0.
 */
package comz.cbr.gui.colordialog;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import comz.cbr.gui.chart.ChartSeries;

public class LimitPanel extends JPanel {

   /**
    * The map is stored by reference, not copied, so later changes to it show up the next time
    * populateList runs. initComponents has to run first, because it creates the list and fields
    * that the next lines attach handlers to.
    */
   public LimitPanel( HashMap items ) {

      this.items = items;
      initComponents();
      itemList.setCellRenderer( new HighlightCellRenderer( this ) );
      itemList.addListSelectionListener( new ListSelectionHandler( this ) );
      // Both fields start disabled, so nothing can be typed until the matching check box is
      // ticked. selected starts null, meaning no series is being edited yet.
      secondField.setEnabled( false );
      firstField.setEnabled( false );
      selected = null;
      firstField.addFocusListener( new FocusLossHandler( this ) );
      secondField.addFocusListener( new SecondFocusHandler( this ) );
      populateList();
   }

   private void initComponents() { 

      scrollPane = new JScrollPane();
      itemList = new JList();
      optionsPanel = new JPanel();
      firstCheck = new JCheckBox();
      firstField = new JTextField();
      secondCheck = new JCheckBox();
      secondField = new JTextField();

      setLayout( new GridBagLayout() );

      itemList.setFont( new Font( decodeString(""), 0, 12 ) );
      scrollPane.setViewportView( itemList );

      // The list sits in column 0, row 0 and fills both ways with all the vertical weight, while
      // the options panel below it at row 1 only stretches horizontally.
      java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
      gridBagConstraints1.weighty = 1.0;
      add( scrollPane, gridBagConstraints1 );

      optionsPanel.setLayout( new GridBagLayout() );
      optionsPanel.setBorder( new TitledBorder( null, decodeString(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( decodeString(""), 0, 10 ) ) );
      firstCheck.setFont( new Font( decodeString(""), 0, 12 ) );
      firstCheck.setText( decodeString("") );
      firstCheck.addChangeListener( new ModelChangeListener( this ) );

      // gridx and gridy are left at RELATIVE, so the first check box opens row 0 of the options
      // panel and the first field, added next, lands to its right.
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.insets = new Insets( 5, 0, 5, 0 );
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weighty = 1.0;
      optionsPanel.add( firstCheck, gridBagConstraints2 );

      firstField.setColumns( 6 );

      java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.insets = new Insets( 5, 5, 5, 5 );
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.weighty = 1.0;
      optionsPanel.add( firstField, gridBagConstraints3 );

      secondCheck.setFont( new Font( decodeString(""), 0, 12 ) );
      secondCheck.setText( decodeString("") );
      secondCheck.addChangeListener( new ViewChangeListener( this ) );

      java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints4.weighty = 1.0;
      optionsPanel.add( secondCheck, gridBagConstraints4 );

      secondField.setColumns( 6 );

      java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.insets = new Insets( 0, 5, 0, 5 );
      gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints5.weightx = 1.0;
      gridBagConstraints5.weighty = 1.0;
      optionsPanel.add( secondField, gridBagConstraints5 );

      java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.insets = new Insets( 5, 5, 5, 5 );
      gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints6.weightx = 1.0;
      add( optionsPanel, gridBagConstraints6 );

   }

   /**
    * The second field is enabled exactly while its check box is ticked. The first pair follows the
    * same rule in updateFirstField.
    */
   protected void updateSecondField( ChangeEvent evt ) {
      if ( secondCheck.isSelected() ) {
         secondField.setEnabled( true );
      }
      else {
         secondField.setEnabled( false );
      }
   }

   protected void updateFirstField( ChangeEvent evt ) {
      if ( firstCheck.isSelected() ) {
         firstField.setEnabled( true );
      }
      else {
         firstField.setEnabled( false );
      }
   }

   /**
    * Each call builds a fresh model and replaces the old one. It adds the map's values in HashMap
    * key order, which is unspecified, and an empty map gives an empty list. Any value that is not
    * a ChartSeries throws ClassCastException here.
    */
   protected void populateList() {
      DefaultListModel model = new DefaultListModel();
      Iterator keyIter = items.keySet().iterator();

      while ( keyIter.hasNext() ) {
         model.addElement( (ChartSeries) items.get( keyIter.next() ) ) ;
      }
      itemList.setModel( model );
   }

   protected void showItem( ChartSeries item ) {
      // The bound is truncated to an int, so 12.7 is shown as "12". Zero or a negative value, such
      // as the -1.0 that applyValues writes, leaves the box unticked and the field empty.
      int value = (int) item.getLowerBound();

      if ( value > 0 ) {
         firstCheck.setSelected( true );
         firstField.setText( "" + value );
      }
      else {
         firstField.setText( "" );
         firstCheck.setSelected( false );
      }
      value = (int) item.getUpperBound();
      if ( value > 0 ) {
         secondCheck.setSelected( true );
         secondField.setText( "" + value );
      }
      else {
         secondField.setText( "" );
         secondCheck.setSelected( false );
      }
   }

   /**
    * Puts both pairs back into the unset state that showItem uses for bounds that are zero or
    * below.
    */
   protected void clearFields() {
      firstField.setText( "" );
      firstCheck.setSelected( false );
      secondField.setText( "" );
      secondCheck.setSelected( false );
   }

   /**
    * selected must be non-null, or every branch throws NullPointerException. The upper bound is
    * handled before the lower one. If the text does not parse, for example "abc", an error dialog
    * appears, that bound is left unchanged and focus goes back to its field, but the other bound
    * is still processed.
    */
   protected void applyValues() {
      if ( secondCheck.isSelected() ) {
         try {
            int newValue = Integer.parseInt( secondField.getText() );

            selected.setUpperBound( newValue );
         }
         catch( NumberFormatException ex ) {
            JOptionPane.showMessageDialog( this, decodeString(""), 
               decodeString(""), JOptionPane.ERROR_MESSAGE  );
            secondField.requestFocus();
         }
      }
      else {
         // -1.0 marks the bound as absent, and showItem reads any value of zero or below back as
         // unticked.
         selected.setUpperBound( -1.0 );
      }
      if ( firstCheck.isSelected() ) {
         try {
            int newValue = Integer.parseInt( firstField.getText() );

            selected.setLowerBound( newValue );
         }
         catch( NumberFormatException ex ) {
            JOptionPane.showMessageDialog( this, decodeString(""), 
               decodeString(""), JOptionPane.ERROR_MESSAGE  );
            firstField.requestFocus();
         }
      }
      else {
         selected.setLowerBound( -1.0 );
      }
   }

   /**
    * Shows the panel on its own in a 400 by 168 frame, built from an empty map so the list starts
    * empty.
    */
   public static void main( String args[] ) {
      final JFrame frame = new JFrame( decodeString("") );

      frame.setContentPane( new LimitPanel( new HashMap() ) );
      frame.setSize( 400, 168 );
      frame.setVisible( true );

   } 

   private JScrollPane scrollPane;
   private JTextField secondField;
   private JList itemList;
   private JCheckBox secondCheck;
   private JTextField firstField;
   private JCheckBox firstCheck;
   private JPanel optionsPanel;
   /**
    * The map of series shared with the caller, which populateList reads.
    */
   protected HashMap items;
   /**
    * The series that applyValues writes into.
    */
   protected ChartSeries selected;

   // Reverses the XOR masking applied to embedded string constants.
   private static String decodeString( String str ) {
      // Each char is XORed with a key chosen by its index mod 5, using the cycle 8, 83, 34, 35,
      // 53. Index 7 gives 7 % 5 = 2, so its key is 34. The output is as long as the input, and
      // applying the same keys twice restores the original chars.
      char[] chararr = str.toCharArray();
      int count = chararr.length;
      for (int i = 0; i < count; i++) {
         char c = chararr[i];
         int serial;
         switch (i % 5) {
            case 0:  serial = 8; break; 
            case 1:  serial = 83; break; 
            case 2:  serial = 34; break; 
            case 3:  serial = 35; break; 
            default: serial = 53;
         } 
         chararr[i] = (char) (c ^ serial);
      }
      return new String(chararr);
   }

}
