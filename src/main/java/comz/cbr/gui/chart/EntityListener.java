package comz.cbr.gui.chart;

import com.jrefinery.chart.entity.ChartEntity;

/**
 * The interface implemented by other objects that wish to receive chart entity events.
 *
 * @see CrosshairChartPanel
 */
public interface EntityListener {

  /**
   * Received a chart entity event.
   *
   * @param entity  the entity.
   */
  void onEntity(ChartEntity entity);

}
