/*
 * Holds one parsed option's value for OptionParser's table, with null for flags; the static active
 * switch is shared by all parsers.
 */
package comz.cbr.watcdogGraph.gui.util.cache;

public class ChartItemEntity {

    public String value;
    private final OptionParser owner;
    public static boolean active;

    public ChartItemEntity(OptionParser owner, String value) {
        this.owner = owner;
        this.value = value;
    }
}
