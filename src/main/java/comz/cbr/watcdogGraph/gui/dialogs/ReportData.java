/*
 * Selects database rows that match a key, type and status, then loads the name and value pairs
 * tied to the largest numeric value among them. execute drives the flow: filterRows runs a query
 * and keeps rows whose columns 0, 4 and 6 equal key, type and status; findMax takes the largest
 * column 2 value truncated to a long; collectResults runs a second query with that value and
 * appends columns 2 and 3 to names and values. The filtered, names and values vectors are not
 * cleared by any method here, so a second execute on the same instance adds to the earlier
 * results.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import java.util.Vector;

import comz.cbr.watcdogGraph.data.DataSource;

public class ReportData {

    Vector rows, rowsByValue;
    public String key, type, status;
    Vector filtered = new Vector();
    DataSource database = DataSource.getInstance();
    Vector names = new Vector(), values = new Vector();
    /**
     * Column 0 of the last row kept by collectResults; stays null when no row is kept or execute
     * finds no match.
     */
    String lastValue = null;

    public ReportData(String key, String type, String status) {
        this.key = key;
        this.type = type;
        this.status = status;
    }

    private Vector filterRows() {

        boolean userChoices = true;
        // Each call queries again and appends to the same filtered vector, so repeated calls add
        // earlier matches again as duplicates.
        rows = database.query(unscramble(""));
        String value, keyVal, statusVal;
        String typeVal;
        for (int i = 0; i < rows.size() && userChoices; i++) {
            // Each row must have at least seven columns, or elementAt throws
            // ArrayIndexOutOfBoundsException.
            keyVal = ((Vector) rows.elementAt(i)).elementAt(0).toString();
            typeVal = ((Vector) rows.elementAt(i)).elementAt(4).toString();
            value = ((Vector) rows.elementAt(i)).elementAt(2).toString();
            statusVal = ((Vector) rows.elementAt(i)).elementAt(6).toString();
            // These while loops run at most once because every path ends in break; a row is kept
            // only when key, type and status all match exactly and case-sensitively.
            while (userChoices) {
                // key, type and status must be non-null, since equals is called on them.
                if (key.equals(keyVal)) {
                    boolean decision = type.equals(typeVal);
                    while (decision) {
                        decision = status.equals(statusVal);
                        break;
                    }
                    if (decision) {
                        filtered.addElement((Vector) rows.elementAt(i));
                    }
                    break;
                }
                break;
            }
        }
        return filtered;
    }

    /**
     * Returns true when at least one row matched and results were collected, false when filtering
     * found nothing.
     */
    public boolean execute() {

        boolean userChoices = true;
        boolean decision = false;
        Vector recs = filterRows();
        int cnt = recs.size();
        while (userChoices && true) {
            // This guard is needed because findMax reads element 0 unconditionally and would throw
            // on an empty vector.
            if (cnt > 0) {
                long maxValue = findMax(recs);
                collectResults(maxValue);
                decision = true;
                break;
            }
            decision = false;
            break;
        }
        return (decision & true);
    }

    /**
     * Parses column 2 as a double and truncates toward zero before comparing, so 3.9 and 3.2 both
     * count as 3 and -1.5 becomes -1; a non-numeric value throws NumberFormatException.
     */
    private long findMax(Vector recs) {

        boolean userChoices = true;
        long longVal = new Double(((Vector) recs.elementAt(0)).elementAt(2).toString()).longValue();
        for (int i = 1; i < recs.size() && userChoices; i++) {
            String value = ((Vector) recs.elementAt(i)).elementAt(2).toString();
            double doubleVal = new Double(value).doubleValue();
            long number = (long) doubleVal;
            while (userChoices && longVal < number) {
                longVal = number;
                break;
            }
        }
        return longVal;
    }

    /**
     * Queries with the maximum as a decimal string (42 for 42.7) and keeps each row whose column 2
     * lacks a fixed decoded substring; names and values grow together, so their indexes stay
     * aligned.
     */
    private void collectResults(long value) {

        boolean userChoices = true;
        rowsByValue = database.queryFiltered(unscramble(""), Long.toString(value));
        for (int i = 0; i < rowsByValue.size(); i++) {
            String typeVal = ((Vector) rowsByValue.elementAt(i)).elementAt(2).toString();
            while (userChoices && typeVal.indexOf(unscramble("")) == -1) {
                names.addElement(((Vector) rowsByValue.elementAt(i)).elementAt(2));
                values.addElement(((Vector) rowsByValue.elementAt(i)).elementAt(3));
                // Overwritten by each kept row, so only the final kept row's column 0 remains.
                lastValue = ((Vector) rowsByValue.elementAt(i)).elementAt(0).toString();
                break;
            }
        }
    }

    public Vector getNames() {
        return names;
    }

    public Vector getValues() {
        return values;
    }

    public String getLastValue() {
        return lastValue;
    }

    /**
     * Constructs an instance without calling execute, so no query is issued; only the DataSource
     * instance is fetched by the field initializer.
     */
    public static void main(String args[]) {
        new ReportData(unscramble(""), unscramble(""), "");
    }

        // XOR-decodes a string literal with a five-character key
        private static String unscramble(String input){
          char[]chars=input.toCharArray();
          int seed=0;
          int len=chars.length;
          boolean shortEnough=len==1;
          while(shortEnough||seed<len){
             // Uses the same cycling XOR as the helper in MainPanel, but with this class's own
             // key, so literals here must be decoded by this copy.
             chars[seed]^="vdo\"\032"
              .charAt(seed%5);
             seed++;
             shortEnough=false;
          }
          return new String(chars);
        }
    }
