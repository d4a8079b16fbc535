/*
 * Pairs a display label, returned by toString, with any attached value.
 */
package comz.cbr.watcdogGraph.gui.form;

public class ComboItem {
    public String label;
    public Object value;

    public ComboItem(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String toString() {
        return label;
    }
}
