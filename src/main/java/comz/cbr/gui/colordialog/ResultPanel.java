/*
 * Shows a four-column result table with labels and buttons beneath it, then fills the table from a
 * loaded Vector when it is built. The constructor calls buildLayout before loadData, because
 * loadData writes into the table model and labels that buildLayout makes. The loaded Vector holds
 * a result code at index 0, the row and column counts at 1 and 2, and the cells in row-major order
 * from index 3; parseRows turns those cells into row Vectors. A code of OK_CODE fills the table,
 * while any other code goes to Dialogs.showResultCode. Each method reads the static Flags.enabled
 * once at entry, and many loops stop early when it is true.
 */
package comz.cbr.gui.colordialog;

import comz.cbr.gui.tables.RowTableModel;
import comz.cbr.gui.tables.TableRow;
import comz.cbr.gui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class ResultPanel extends JPanel
{
   /**
    * Result codes read from index 0 of the loaded data; only OK_CODE leads to filling the table.
    */
   public static final int ABORT_CODE = -3;
   public static final int FAILED_CODE = -4;
   public static final int TIMEOUT_CODE = -5;
   public static final int CANCELLED_CODE = -6;
   public static final int OK_CODE = 0;
   public static final int NO_DATA_CODE = -2;
   public static final int UNKNOWN_CODE = -1;
   public static final int PARTIAL_CODE = 2;

   public static final int SUCCESS_CODE = 1;

   private RowTableModel model;
   private JLabel dateLabel;
   private JLabel fromValue;
   private JLabel fromLabel;
   private JLabel loadingLabel;
   private JLabel toValue;
   private JLabel toLabel;
   private JLabel countValue;
   private JLabel totalValue;
   private JTable table;
   private final int COL_WIDTH_A = 138;
   private final int COL_WIDTH_B = 135;
   private final int COL_WIDTH_C = 134;
   private final int COL_WIDTH_D = 131;
   private final int COL_WIDTH_E = 130;
   private final int COL_WIDTH_F = 129;
   private final int COL_WIDTH_G = 133;
   private final int MIN_ROWS = 0;
   private final int PANEL_HEIGHT = 180;
   public JButton refreshButton;
   private String query;
   private String title;

   /**
    * Both strings are stored before buildLayout, which shows them in the fromValue and fromLabel
    * labels.
    */
   public ResultPanel (String query, String title)
   {
      super();

      this.query = query;
      this.title = title;

      buildLayout();
      loadData();
   }

   public void buildLayout()
   {
      // The flag is read once here, so the change made at the end of this method does not alter
      // this call's layout.
      boolean flag = Flags.enabled;

      setLayout (new BorderLayout());

      table = new JTable();

      // Each Column carries a header, a preferred width in pixels and a horizontal alignment,
      // which the loop below copies into a renderer and a TableColumn.
      Column[] columns = new Column[] {
         new Column (decodeText (""), 180, SwingConstants.LEFT),
         new Column (decodeText (""), 300, SwingConstants.LEFT),
         new Column (decodeText (""), 200, SwingConstants.LEFT),
         new Column (decodeText (""), 170, SwingConstants.LEFT)};

      model = new RowTableModel (columns);

      table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
      // Auto-creation is turned off so setModel does not build its own columns; the loop below
      // adds each column by hand with its width and renderer.
      table.setAutoCreateColumnsFromModel (false);
      table.setModel (model);
      table.setPreferredScrollableViewportSize (new Dimension (400, 200));

      for (int i = 0; i < model.columns.length; i++)
      {
         DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment (model.columns[i].alignment);
         TableColumn column = new TableColumn (i, model.columns[i].width, renderer, null);
         table.addColumn (column);

         // When the flag is set, only the first column is added to the view.
         if (flag)
            break;
      }

      JScrollPane scrollPane = new JScrollPane (table);
      // The scroll pane and the bottom panel at the end both go into BorderLayout regions named by
      // decoded constraint strings.
      add (scrollPane, decodeText (""));

      JPanel panel = new JPanel();
      JPanel panel2 = new JPanel();
      JPanel panel3 = new JPanel();

      dateLabel = new JLabel ("");
      fromValue = new JLabel (query);
      fromLabel = new JLabel (title);

      // setLabelFor links each caption to the value label beside it; the pairs are laid out as
      // rows by addLabelRows.
      loadingLabel = new JLabel (decodeText (""));
      loadingLabel.setForeground (Color.blue);
      loadingLabel.setLabelFor (dateLabel);

      toValue = new JLabel (decodeText (""));
      toValue.setForeground (Color.blue);
      toValue.setLabelFor (fromValue);

      toLabel = new JLabel (decodeText (""));
      toLabel.setForeground (Color.blue);
      toLabel.setLabelFor (fromLabel);

      countValue = new JLabel ("");
      totalValue = new JLabel ("");
      countValue.setForeground (new Color (0, 150, 0));
      totalValue.setForeground (new Color (0, 150, 0));

      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints cons = new GridBagConstraints();

      panel.setLayout (layout);

      JLabel[] reservoirLabels = new JLabel[] {dateLabel};
      JLabel[] reservoirText = new JLabel[] {loadingLabel};

      GridBagLayout layout2 = new GridBagLayout();
      panel2.setLayout (layout2);

      // panel2 gets one caption/value row; panel3 below gets two, with countValue and totalValue
      // as the second pair.
      addLabelRows (reservoirText, reservoirLabels, layout2, panel2);

      JLabel[] rainLabels = new JLabel[] {fromValue, totalValue};
      JLabel[] labels = new JLabel[] {toValue, countValue};

      GridBagLayout layout3 = new GridBagLayout();
      panel3.setLayout (layout3);

      addLabelRows (labels, rainLabels, layout3, panel3);

      // One GridBagConstraints object is reused for many children; GridBagLayout stores a copy on
      // each setConstraints or add, so later edits do not change components already placed.
      cons.fill = GridBagConstraints.NONE;
      cons.weightx = 1;
      cons.gridwidth = 1;
      cons.anchor = GridBagConstraints.NORTH;

      Component comp = Box.createHorizontalStrut (5);
      panel.add (comp, cons);
      cons.anchor = GridBagConstraints.NORTHWEST;
      // The constraints are set on panel2 first and it is then added without constraints, so the
      // layout uses the copy stored here.
      layout.setConstraints (panel2, cons);
      panel.add (panel2);

      cons.anchor = GridBagConstraints.NORTH;
      comp = Box.createHorizontalStrut (20);
      panel.add (comp, cons);
      cons.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints (panel3, cons);
      panel.add (panel3);

      cons.anchor = GridBagConstraints.NORTH;
      comp = Box.createHorizontalStrut (20);
      panel.add (comp, cons);

      JPanel panel4 = new JPanel();

      JButton closeBtn = new JButton (decodeText (""));
      // The button built here gets the RefreshListener; refreshButton is given no listener in this
      // class.
      closeBtn.addActionListener (new RefreshListener (this));

      refreshButton = new JButton (decodeText (""));

      panel4.add (closeBtn);
      panel4.add (Box.createHorizontalStrut (10));
      panel4.add (refreshButton);

      // The vertical strut goes in row 1 and panel4 in row 2, so the buttons sit 10 pixels below
      // the label panels; the constraints set on panel4 here are replaced at the second
      // setConstraints call.
      cons.gridy = 1;
      cons.anchor = GridBagConstraints.CENTER;
      cons.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints (panel4, cons);
      comp = Box.createVerticalStrut (10);
      panel.add (comp, cons);
      cons.gridy = 2;
      cons.anchor = GridBagConstraints.CENTER;
      cons.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints (panel4, cons);
      panel.add (panel4);

      add (panel, decodeText (""));
      setSize (450, 300);
      setVisible (true);

      // When Settings.invertEnabled is true, Flags.enabled becomes the opposite of the value read
      // at the start, which affects every method that reads it after this.
      if (com.ixravik.m.probe.Settings.invertEnabled)
         Flags.enabled = !flag;
   }

   public void loadData()
   {
      boolean flag = Flags.enabled;

      // The animator gets the count and total labels and is stopped on both ways out: before the
      // early return and after the try/catch.
      LoadingAnimator animator = new LoadingAnimator (this, countValue, totalValue);

      animator.start();

      System.out.println (decodeText (""));

      setCursor (new Cursor (Cursor.WAIT_CURSOR));

      try
      {
         Vector loadedData = null;

         if (!flag && loadedData == null)
            System.out.println (decodeText (""));
         else
            System.out.println (decodeText ("") + loadedData.size());

         // Without the flag, a null result stops the animation, shows an error dialog and returns
         // before any table change.
         if (!flag)
         {
            if (loadedData == null)
            {
               animator.stopAnimation();
               JOptionPane.showMessageDialog (this, decodeText (""), decodeText (""), JOptionPane.ERROR_MESSAGE);
               return;
            }
         }

         // Element 0 must be an Integer result code; a different type throws ClassCastException,
         // which the catch below prints.
         int errorCode = ((Integer) loadedData.elementAt (0)).intValue();

         System.out.println (decodeText ("") + errorCode);

         // The date and time text uses this locale, with a short date and a medium time, and is
         // shown in dateLabel only after a successful fill.
         Locale locale = new Locale (decodeText (""), decodeText (""));
         Date date = new Date();
         String dateTxt = DateFormat.getDateInstance (DateFormat.SHORT, locale).format (date);
         String timeTxt = DateFormat.getTimeInstance (DateFormat.MEDIUM, locale).format (date);

         // a successful load fills the table; any other code is reported
         if (!flag && errorCode == ResultPanel.OK_CODE)
         {
            // Old rows are cleared and the table is told before the new rows are parsed, so the
            // view never keeps stale rows during the refill.
            model.clearRows();
            table.tableChanged (new TableModelEvent (model));

            Vector rows = parseRows (loadedData);

            for (int i = 0; i < rows.size(); i++)
            {
               Vector row = (Vector) rows.elementAt (i);
               TableRow tableRow = new TableRow();

               if (flag)
                  break;

               for (int j = 0; j < row.size(); j++)
               {
                  // Every cell is cast to String, so parseRows must return rows of Strings only.
                  tableRow.addCell ((String) row.elementAt (j));

                  if (flag)
                     break;
               }

               model.addRow (tableRow);

               if (flag)
                  break;
            }

            dateLabel.setText (dateTxt + decodeText ("") + timeTxt);
            table.tableChanged (new TableModelEvent (model));
         }
         else
            Dialogs.showResultCode (errorCode, this);
      }
      catch (Exception e)
      {
         // Parsing or cast failures, including a non-numeric first column, end here, and the stop
         // call below still runs.
         e.printStackTrace();
      }

      animator.stopAnimation();
   }

   /**
    * Rebuilds the flat cell list into one Vector per row, using the counts stored at indexes 1 and
    * 2.
    */
   private Vector parseRows (Vector loadedData)
   {
      boolean flag = Flags.enabled;

      int rowSize = ((Integer) loadedData.elementAt (1)).intValue();
      int colSize = ((Integer) loadedData.elementAt (2)).intValue();

      System.out.println (decodeText ("") + rowSize +
         decodeText ("") + colSize);

      // The row count only sets the starting capacity; the loops decide how many rows are actually
      // added.
      Vector v = new Vector (rowSize);

      for (int i = 0; i < rowSize; i++)
      {
         Vector val = new Vector();

         if (flag)
            break;

         for (int j = 0; j < colSize; j++)
         {
            // Cells are row-major after the three header entries; with colSize 4, row 1 column 2
            // is read from 3 + 1*4 + 2 = 9.
            String condition = (String) loadedData.elementAt (3 + (i * colSize) + j);

            if (flag)
               break;

            if (!flag)
            {
               // the first column holds a numeric code that is mapped to text
               if (j == 0)
               {
                  // Integer.parseInt throws NumberFormatException on non-numeric text, which ends
                  // the whole load through the caller's catch.
                  int cond = Integer.parseInt (condition);

                  if (!flag)
                  {
                     // Only codes 1 and 2 are replaced by decoded text; any other number is kept
                     // as its raw digits.
                     if (cond == 1)
                        condition = decodeText ("");
                     else if (cond == 2)
                     {
                        condition = decodeText ("");

                        if (flag)
                           condition = decodeText ("");
                     }
                  }

                  val.addElement (condition);
                  System.out.println (condition);
               }
               else
               {
                  val.addElement (condition);
                  System.out.println (condition);
               }
            }
         }

         v.addElement (val);

         if (flag)
            break;
      }

      return v;
   }

   /**
    * Lays out matching caption and value labels as rows: RELATIVE puts each caption in the
    * next-to-last cell of its row and REMAINDER ends the row with the value, which alone takes
    * extra width.
    */
   private void addLabelRows (JLabel[] titles, JLabel[] values, GridBagLayout layout, Container cont)
   {
      GridBagConstraints cons = new GridBagConstraints();
      cons.anchor = GridBagConstraints.WEST;
      cons.ipadx = 5;
      // The row count comes from titles, so values must have at least as many entries or indexing
      // throws ArrayIndexOutOfBoundsException.
      final int MAX = titles.length;

      for (int i = 0; i < MAX; ++i)
      {
         cons.gridwidth = GridBagConstraints.RELATIVE;
         cons.fill = GridBagConstraints.NONE;
         cons.weightx = 0;
         layout.setConstraints (titles[i], cons);
         cont.add (titles[i]);
         cons.gridwidth = GridBagConstraints.REMAINDER;
         cons.fill = GridBagConstraints.HORIZONTAL;
         cons.weightx = 1;
         layout.setConstraints (values[i], cons);
         cont.add (values[i]);

         // With the flag set, only the first pair is added.
         if (Flags.enabled)
            break;
      }
   }
   
    /**
     * Each character is XORed with one of five constants picked by its index mod 5; the length is
     * unchanged, and running the result through again gives back the input.
     */
    private static String decodeText(final String value)
    {
        final char[] arr = value.toCharArray ();

        for (int i = 0, len = arr.length; i < len; i++)
            switch(i % 5)
            {
                case 0:
                    arr [i] ^= (int) '\021';
                    break;

                case 1:
                    arr [i] ^= (int) 'W';
                    break;

                case 2:
                    arr [i] ^= (int) '\031';
                    break;

                case 3:
                    arr [i] ^= (int) 'q';
                    break;

                default:
                    arr [i] ^= (int) '9';
                    break;
            }

        return new String (arr);
    }
}
