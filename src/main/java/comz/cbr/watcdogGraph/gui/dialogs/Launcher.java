/*
 * Declares a static main entry point that takes the command-line arguments.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

public class Launcher {
    public static void main(String[] args) {
    }
}
