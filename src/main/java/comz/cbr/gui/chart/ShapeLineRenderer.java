package comz.cbr.gui.chart;

import com.jrefinery.chart.ChartRenderingInfo;
import com.jrefinery.chart.CrosshairInfo;
import com.jrefinery.chart.Plot;
import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.chart.entity.ChartEntity;
import com.jrefinery.chart.entity.EntityCollection;
import com.jrefinery.chart.tooltips.XYToolTipGenerator;
import com.jrefinery.data.TimeSeriesCollection;
import com.jrefinery.data.XYDataset;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Renders data pairs as lines and shapes, using the per-item paints of
 * {@link SeriesPaintRenderer}, and keeps one tooltip entity per item.
 *
 */
public class ShapeLineRenderer extends SeriesPaintRenderer {

    protected boolean shapesFilled;
    
    /**
     * Creates a new line and shape renderer for the specified chart.
     *
     * @param type  lines and shapes.
     * @param seTOOlTipGenerator the tool tip series generator for the chart, if any.
     */
    public ShapeLineRenderer(int type, XYToolTipGenerator seTOOlTipGenerator) {
        super(type, seTOOlTipGenerator);       
        setShapesFilled(true);
    }

    /**
     * Creates a new line and shape renderer for the specified chart.
     *
     * @param type  lines and shapes.
     * @param seTOOlTipGenerator the tool tip series generator for the chart, if any.
     * @param shapesFilled  a flag indicating that the shapes have a filled appearance.
     */
    public ShapeLineRenderer(int type, XYToolTipGenerator seTOOlTipGenerator, boolean shapesFilled) {
        super(type, seTOOlTipGenerator);
        setShapesFilled(shapesFilled);       
    }

    /**
     * Default constructor.
     */
    public ShapeLineRenderer() {
        super();
    }

    /**
     * Returns the flag that controls whether or not the shapes are filled.
     *
     * @return a boolean.
     */
    public boolean getShapesFilled() {
        return this.shapesFilled;
    }

    /**
     * Sets the shapes filled flag.
     *
     * @param filled  the flag.
     */
    public void setShapesFilled(boolean filled) {
        this.shapesFilled = filled;
    }
    
    /**
     * Returns a boolean value indicating whether the shape is to be filled at the
     * specfied (x, y) point.
     *
     * @param plot  the plot.
     * @param series  the series index.
     * @param item  the item index.
     * @param x  the x value.
     * @param y  the y value.
     *
     * @return a boolean.
     */
    protected boolean isShapeFilled(Plot plot, int series, int item, double x, double y) {
        return this.shapesFilled;
    }
    
    /**
     * Draws a data pair at the specfied point.
     *
     * @param g2 the graphics context.
     * @param dataArea the area within which the data is being drawn.
     * @param info  collects information about the drawing.
     * @param plot  the plot (can be used to obtain standard color information etc).
     * @param domainAxis  the domain (horizontal) axis.
     * @param rangeAxis  the range (vertical) axis.
     * @param data  the data.
     * @param series  the dataserie series (zero-based index).
     * @param item  the data pair index (zero-based index).
     * @param crosshairInfo  information about crosshairs on a plot.
     */
    public void drawItem(Graphics2D g2,
                         Rectangle2D dataArea,
                         ChartRenderingInfo info,
                         XYPlot plot,
                         ValueAxis domainAxis,
                         ValueAxis rangeAxis,
                         XYDataset data,
                         int series,
                         int item,
                         CrosshairInfo crosshairInfo) 
    {
        EntityCollection entities = null;
        if (info != null) {
            entities = info.getEntityCollection();
        }

        Paint p = plot.getSeriesPaint(series);
        Stroke s = plot.getSeriesStroke(series);
        g2.setPaint(p);
        g2.setStroke(s);

        Number x1 = data.getXValue(series, item);
        Number y1 = data.getYValue(series, item);

        if (y1 != null) {

            double transX1 = domainAxis.translateValueToJava2D(x1.doubleValue(), dataArea);
            double transY1 = rangeAxis.translateValueToJava2D(y1.doubleValue(), dataArea);

            Paint pp = getPaint(plot, series, item, transX1, transY1);
            if (pp != null) {
                g2.setPaint(pp);
            }

            if (this.plotLines) {
                if (item > 1) {
                    // line from the previous point
                    Number x0 = data.getXValue(series, item - 1);
                    Number y0 = data.getYValue(series, item - 1);

                    if (y0 != null) {
                        double transX0 = domainAxis.translateValueToJava2D(x0.doubleValue(), dataArea);
                        double transY0 = rangeAxis.translateValueToJava2D(y0.doubleValue(), dataArea);
                        line.setLine(transX0, transY0, transX1, transY1);
                        if (line.intersects(dataArea)) {
                            g2.draw(line);
                        }
                    }
                } else if (item == 1) {
                    // a line from the point to itself, so that it appears on the chart
                    line.setLine(transX1, transY1, transX1, transY1);
                    if (line.intersects(dataArea)) {
                        g2.draw(line);
                    }
                }
            }

            if (this.plotShapes && item > 0) {
                shapeScale = getShapeScale(plot, series, item, transX1, transY1);
                Shape shape = getShape(plot, series + 1, item, transX1, transY1, shapeScale);
                Paint hp = getHighlightPaint(plot, series, item, transX1, transY1, shapeScale);
                if (hp != null) {
                    g2.setPaint(hp);
                }
                if (isShapeFilled(plot, series, item, transX1, transY1)) {
                    if (shape.intersects(dataArea)) {
                        g2.fill(shape);
                    }
                } else {
                    if (shape.intersects(dataArea)) {
                        g2.draw(shape);
                    }
                }
            }

            if (this.plotImages) {
                shapeScale = getShapeScale(plot, series, item, transX1, transY1);
                Image image = getImage(plot, series, item, transX1, transY1);
                if (image != null) {
                    Point imageHotspot = getImageHotspot(plot, series, item, transX1, transY1, image);
                    g2.drawImage(image, (int) (transX1 - imageHotspot.getX()),
                                 (int) (transY1 - imageHotspot.getY()), null);
                }
            }

            if (entities != null) {
                String tip = "";
                if (this.toolTipGenerator != null) {
                    tip = this.toolTipGenerator.generateToolTip(data, series, item);
                }
                Rectangle2D.Double hotspot = new Rectangle2D.Double(transX1 - 4.0, transY1 - 4.0, 8.0, 8.0);
                Number value = data.getYValue(series, item);

                ArrayList l = ((SeriesEntityCollection) entities).getSeriesList(series);
                if (l != null) {
                    ChartEntity ce = ((SeriesEntityCollection) entities).getEntityAt(l, item);
                    if (ce == null) {
                        addToolTipEntity(hotspot, tip, series, item, value, data, x1, entities);
                    } else {
                        // reuse the existing entity of this item
                        ChartItemEntity ci = (ChartItemEntity) ce;
                        ci.setToolTipText(tip);
                        ci.setArea(hotspot);
                    }
                } else {
                    addToolTipEntity(hotspot, tip, series, item, value, data, x1, entities);
                }
            }

            boolean crosshairLockedOnData = domainAxis.isCrosshairLockedOnData();
            if (crosshairLockedOnData) {
                if (rangeAxis.isCrosshairLockedOnData()) {
                    crosshairInfo.updateCrosshairPoint(x1.doubleValue(), y1.doubleValue());
                } else {
                    crosshairInfo.updateCrosshairX(x1.doubleValue());
                }
                return;
            }

            // perform the crosshair test again with rangeAxis
            if (rangeAxis.isCrosshairLockedOnData()) {
                crosshairInfo.updateCrosshairY(y1.doubleValue());
            }
        }
    }
    
    private void addToolTipEntity(Shape hotspot, String tip,  int series, int item, Number value,  XYDataset dataset,  Number x1, EntityCollection entities){
        double previousX = 0.0;	
   	    ChartItemEntity ce = new ChartItemEntity(hotspot, tip, series, item, value);
        DefaultData dp =  getDataPair2(dataset, series, item);
        ce.setBaseValue(dp.getBaseValue());
        ce.setXValue(x1.doubleValue());
        if (item > 1) {
            previousX = dataset.getXValue(series, item-1).doubleValue();    	    
            ce.setPreviousXValue(previousX);	        		
        }
        entities.addEntity(ce);
		
    }
    
  
    
    /**  Provide access to DataPair from DataSet **/
    protected DefaultData getDataPair2(XYDataset data, int series, int item) {
        StyledTimeSeries stddsun = (StyledTimeSeries)((TimeSeriesCollection)data).getSeries(series);
        DefaultData data2 = (DefaultData)stddsun.getDataPair(item);
        return data2;
    }
    
}
