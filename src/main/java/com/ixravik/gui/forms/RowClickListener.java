/*
 * Handles presses on a DataTable row for an owning OptionsPanel by turning the row into a search
 * and showing the result through the owner's condition dialog and filters. The search key joins
 * the first two cells of the selected row around a decoded separator. owner.getDefaults supplies a
 * base Properties, which is extended with the path selected in owner.jt6 and with that key, then
 * passed to owner.context.search. A non-empty result is applied as it stands. Otherwise, and
 * whenever an exception reaches the outer catch, the single entry stored under the key in
 * owner.props4 is applied instead.
 */
package com.ixravik.gui.forms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

class RowClickListener extends MouseAdapter {
    OptionsPanel owner;
    String rowKey;

    public RowClickListener(OptionsPanel owner, String rowKey) {
        this.owner = owner;
        this.rowKey = rowKey;
    }

    /**
     * With stopFlag false, only a double press (click count 2) goes on, and clnt is then reused to
     * say whether ConfigLoader is enabled (1 or 0), which gates the second console line. With
     * stopFlag true, any press goes on and the second line prints whenever the raw click count is
     * non-zero.
     */
    public void mousePressed(MouseEvent e) {
        boolean b = TestConfigPanel.stopFlag;
        int clnt = e.getClickCount();
        if (!b) {
            if (clnt != 2) {
                return;
            }
            System.out
                    .println(decode("")
                            + rowKey);
            clnt = ConfigLoader.getInstance().isEnabled() ? 1 : 0;
        }
        if (clnt != 0) {
            System.out
                    .println(decode("")
                            + owner.context.selectedParams);
        }
        String selParms = owner.context.selectedParams.getPath();
        DataTable table = (DataTable) e.getSource();
        int row = table.getSelectedRow();
        String key = table.getModel().getValueAt(row, 0)
                + decode("")
                + table.getModel().getValueAt(row, 1);
        try {
            Properties props = owner.getDefaults();

            // A NullPointerException while reading the jt6 path falls back to needing that
            // property already in the defaults. If it is missing, toString throws again and the
            // outer catch applies the props4 fallback.
            try {
                row = owner.jt6.getSelectedRow();
                String path = owner.jt6.getValueAt(row, 0).toString();
                props.put(decode(""),
                        path);

            } catch (NullPointerException npe) {
                props.get(decode("")).toString();
            }
            props.put(decode(""),
                    key);
            Vector vector = owner.context.search(props);
            Vector vector2 = vector;


            // With stopFlag false, a non-null, non-empty result is shown, stored in owner.jd11 and
            // applied, and the method returns; an empty or null result is replaced by a new
            // Vector. With stopFlag true the result is used as returned, so a null makes
            // addElement throw and the outer catch takes over.
            if (!b) {
                if (vector2 != null && vector2.size() != 0) {
                    owner.jd11 = owner
                            .showConditionDialog(decode(""));
                    owner.applyFilters(vector);
                    return;
                }
                vector2 = new Vector();
            }
            Vector v = vector2;
            v.addElement((Properties) owner.props4.get(key));
            owner.showConditionDialog(decode(""));
            owner.applyFilters(v);


        } catch (Exception err) {
            // Uses the same single-entry fallback as an empty search result, so a failing search
            // still shows the row's own stored Properties.
            Properties props = (Properties) owner.props4.get(key);
            Vector v = new Vector();
            v.addElement(props);
            owner.showConditionDialog(decode(""));
            owner.applyFilters(v);
        }
    }

    // XOR each character with a repeating five-value key
    private static String decode(String string) {
        // Each character's key cycles with its index mod 5 (84, 111, 11, 32, 83, then 84 again at
        // index 5). Applying the XOR twice restores the input, and the output has the same length
        // as the input.
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
