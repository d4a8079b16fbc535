/*
 * Callback interface that receives one AxisEvent per handleItem call.
 */
package comz.cbr.gui.chart2;

public interface ItemListener2 {
	void handleItem(AxisEvent evt);
}
