/*
 * Renders a table cell as a JLabel showing the cell's text, with an icon chosen by matching the
 * row and the cell against fixed criteria. For each cell it compares column 0 of the same row with
 * key and the cell value with columnValue, ignoring case. An icon is loaded only when both match:
 * one file when highlighted is true and another otherwise. Each call also prints two debug lines
 * to standard output.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class StatusCellRenderer implements TableCellRenderer {

    private final TablePanel tablePanel;

    String key, columnValue;
    boolean highlighted, selected;

    /**
     * Leaves key, columnValue and highlighted at their defaults: null, null and false.
     */
    public StatusCellRenderer(TablePanel tablePanel) {
        this.tablePanel = tablePanel;

    }

    public StatusCellRenderer(TablePanel tablePanel, String key, String columnValue, boolean highlighted) {
        this.tablePanel = tablePanel;
        this.highlighted = highlighted;
        this.columnValue = columnValue;
        this.key = key;
    }

    public Component getTableCellRendererComponent(JTable jtable, Object valueObject, boolean selected, boolean hasFocus, int i, int j) {

        boolean userChoices = true;
        boolean decision = false;
        String keyVal = null;
        ImageIcon img = null;
        // Column 0 of the rendered row is read whatever column j is, so every cell in a row gets
        // the same key test.
        keyVal = jtable.getModel().getValueAt(i, 0).toString();
        System.out.println(unscramble("")+key+unscramble("")+keyVal);
        System.out.println(unscramble("")+columnValue+unscramble("")+valueObject);
        // The comparison is case-insensitive, so a key of Abc matches a row key of ABC.
        userChoices = key.equalsIgnoreCase(keyVal);
        // This loop runs at most once and always exits by break, acting as an if that can stop
        // early after the first failed test.
        while (userChoices && true) {
            decision = valueObject.toString().equalsIgnoreCase(columnValue);
            // no icon unless both the key and the column value match
            if (!decision) {
                break;
            }
            while (decision && true) {
                // Once both matches hold, highlighted decides which of the two icon files is
                // loaded.
                decision = highlighted;
                break;
            }
            if (decision) {
                img = new ImageIcon(System.getProperty(unscramble("")) + File.separator + unscramble("") + File.separator
                        + unscramble(""));
            } else {
                img = new ImageIcon(System.getProperty(unscramble("")) + File.separator + unscramble("") + File.separator
                        + unscramble(""));
            }
            break;
        }
        jtable.getModel().setValueAt(valueObject, i, j);
        // img stays null when either match fails, and the JLabel then shows only the left-aligned
        // text.
        return new JLabel(valueObject.toString(), img, JLabel.LEFT);
    }
        // XOR-decodes a string literal with a five-character key
        private static String unscramble(String input){
          char[]chars=input.toCharArray();
          int seed=0;
          int len=chars.length;
          boolean shortEnough=len==1;
          while(shortEnough||seed<len){
             // Uses the same cycling XOR scheme as MainPanel and ReportData, with this class's own
             // five-character key.
             chars[seed]^="$+0M\r"
              .charAt(seed%5);
             seed++;
             shortEnough=false;
          }
          return new String(chars);
        }
    }
