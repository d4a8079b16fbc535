package comz.cbr.gui.chart;

/** Defines behavior of a command attached to a
    chart series. The evaluation method returns
    a result code for a cursor location.
*/
public interface ChartCommand {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_ONE_ALT = 1;
    public static final int RESULT_NONE_ALT = 0;
    public static final int RESULT_PARTIAL = 1;
    public static final int RESULT_HANDLED = 2;

    void execute(SeriesEvent event);

    int evaluate(CursorLocation location);
}
