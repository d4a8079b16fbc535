/*
 * Contract for handlers that turn an Evaluable into an int state code and process the series
 * events that result.
 */
package comz.cbr.gui.chart2;

public interface ResultHandler {
	static final int STATE_IDLE = 0;
	static final int STATE_ACTIVE = 1;
	static final int STATE_CANCELLED = 0;
	static final int STATE_DONE = 1;
	static final int STATE_FAILED = 2;
	public void process(IndexedSeriesEvent e);
	public int evaluate(Evaluable e);
}
