/*
 * Holds one parsed option's value, null for a flag, and the CommandLine that recorded it.
 */
package comz.cbr.gui.util.options;

public class OptionValue {
    public String value;
    private final CommandLine owner;
    public static int state;

    public OptionValue(CommandLine owner, String value) {
        this.owner = owner;
        this.value = value;
    }
}
