/*
 * A label-value pair with an optional extra string, shown and compared by its label. The static
 * guard, when true, makes the constructor flip Settings.TriggerPrev.
 */
package comz.cbr.watcdogGraph.gui.model;

import com.ixravik.m.probe.Settings;

public class NamedItem {
    private String label;
    private String value;
    private String extra;
    /**
     * When true, equals treats any two NamedItem objects as equal.
     */
    public static boolean guard;

    public NamedItem(String label, String value) {
        boolean guard = NamedItem.guard;
        this.label = label;
        this.value = value;
        if (guard) {
            Settings.TriggerPrev = !Settings.TriggerPrev;
        }
    }

    public boolean equals(Object obj) {
        // A null obj fails instanceof, so obj.toString() is never reached for it; with guard
        // false, two items labelled "A" are equal whatever their values.
        boolean result = obj instanceof NamedItem;
        if(!guard) {
            result = result && toString().equals(obj.toString());
        }
        return result;
    }

    public String toString() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * extra is not set by the constructor and stays null until this is called.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
