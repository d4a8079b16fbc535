/*
 * Callback interface that receives one ChartEntity per handleEntity call.
 */
package comz.cbr.gui.chart2;

import com.jrefinery.chart.entity.ChartEntity;

public interface EntityListener {
	void handleEntity(ChartEntity entity);
}
