/*
 * Builds rows for insertion by putting a header in front of the caller's data. The long header
 * holds user id, index, serial number, timestamp, note and status; the short one holds serial
 * number and note. Each row then goes to a new QueryExecutor's updateRows. The setters must run
 * before the insert methods, because the headers read those fields when they are built. The batch
 * methods read SharedDatabase.mode once and stop after the first row when it is non-zero.
 */
package app.db;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public class RecordWriter {
    Vector row = null;
    String userId = null;
    long serialNumber = 0;
    int status = 0;
    String note = null;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A fresh executor is made on each call; true is returned whenever updateRows finishes without
     * throwing.
     */
    public boolean insert(String tableName, Vector rowInput) throws SQLException {
        QueryExecutor queryExecutor = null;
        try {
            queryExecutor = new QueryExecutor();
        } catch (Exception e) {
            // ignore
        }
        queryExecutor.updateRows(tableName, rowInput);
        return true;
    }

    public boolean insertWithHeader(String tableName, Vector rowInput) throws SQLException {
        QueryExecutor queryExecutor = null;
        try {
            queryExecutor = new QueryExecutor();
        } catch (Exception e) {
            // ignore
        }
        // The header comes first, so the caller's values follow the seven header fields.
        Vector header = buildRow(0);
        header.addAll(rowInput);
        queryExecutor.updateRows(tableName, header);
        return true;
    }

    public boolean insertWithSession(String tableName, Vector row) throws SQLException {
        QueryExecutor queryExecutor = null;
        try {
            queryExecutor = new QueryExecutor();
        } catch (Exception e) {
            // ignore
        }
        Vector header = buildShortRow();
        header.addAll(row);
        queryExecutor.updateRows(tableName, header);
        return true;
    }

    /**
     * The fields go in this order: user id, offset as text, serial number, current time in
     * milliseconds, note, a decoded constant, boxed status. The row field is replaced on each
     * call.
     */
    private Vector buildRow(int offset) {
        row = new Vector();
        row.addElement(userId);
        row.addElement(offset + "");
        row.addElement(serialNumber + "");
        row.addElement(new Date().getTime() + "");
        row.addElement(note);
        row.addElement(decode(""));
        row.addElement(new Integer(status));
        return row;
    }

    private Vector buildShortRow() {
        row = new Vector();
        row.addElement(serialNumber + "");
        row.addElement(note);
        return row;
    }

    public void insertRows(String tableName, Vector rowInput) throws SQLException {
        int dbMode = SharedDatabase.mode;
        try {
            for (int i = 0; i < rowInput.size(); i++) {
                // Each input row gets a header carrying its index, so the third row carries "2".
                // insert is used here rather than insertWithHeader, so no second header is added.
                Vector headerLine = buildRow(i);
                headerLine.addAll((Vector) rowInput.elementAt(i));
                insert(tableName, headerLine);
                if (dbMode != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertShortRows(String tableName, Vector rowInput) throws SQLException {
        int dbMode = SharedDatabase.mode;
        try {
            for (int i = 0; i < rowInput.size(); i++) {
                // Every row gets the same short header because serialNumber and note do not change
                // during the loop.
                Vector headerLine = buildShortRow();
                headerLine.addAll((Vector) rowInput.elementAt(i));
                insert(tableName, headerLine);
                if (dbMode != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String decode(String enc) {
        char[] chars = enc.toCharArray();
        int i = 0;
        // each character is XORed with a repeating five-value key
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 63 :
                    ((i % 5) == 1 ? 24 :
                            ((i % 5) == 2 ? 101 :
                                    ((i % 5) == 3 ? 71 : 48)))));
            i++;
        }
        return new String(chars);
    }
}
