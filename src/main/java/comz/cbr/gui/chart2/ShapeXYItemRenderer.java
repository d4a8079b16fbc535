package comz.cbr.gui.chart2;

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
import java.awt.image.ImageObserver;
import java.util.ArrayList;

/**
 * Modification of the standard plotter that can leave shapes unfilled and
 * keeps one entity per data item.
 *
 */
public class ShapeXYItemRenderer extends SeriesPaintRenderer {
    /** A flag that controls whether or not the shapes are filled. */
    protected boolean shapeFilled;

    /**
     * Constructs a new renderer with filled shapes.
     *
     * @param type  the type of the renderer.
     * @param toolTipGenerator  the tool tip generator to use.
     */
    public ShapeXYItemRenderer(int type, XYToolTipGenerator toolTipGenerator) {
        super(type, toolTipGenerator);
        setShapeFilled(true);
    }

    /**
     * Constructs a new renderer.
     *
     * @param type  the type of the renderer.
     * @param toolTipGenerator  the tool tip generator to use.
     * @param shapeFilled  the flag that indicates whether or not the item shapes are filled.
     */
    public ShapeXYItemRenderer(int type, XYToolTipGenerator toolTipGenerator, boolean shapeFilled) {
        super(type, toolTipGenerator);
        setShapeFilled(shapeFilled);
    }

    /**
     * Constructs a new renderer.
     */
    public ShapeXYItemRenderer() {
        super();
    }


    /**
     * Returns the shape filled flag.
     * <p>
     * If this flag is true, the shapes are filled (using the fill paint).<br>
     * If this flag is false, the shapes are just drawn as outlines.
     *
     * @return the flag.
     */
    public boolean getShapeFilled() {
        return shapeFilled;
    }

    /**
     * Sets the flag that indicates whether or not the shapes are filled.
     * <p>
     * If this flag is set to true, the shapes are filled in, otherwise they
     * are just drawn as outlines.
     *
     * @param shapeFilled  the fill flag.
     */
    public void setShapeFilled(boolean shapeFilled) {
        this.shapeFilled = shapeFilled;
    }

    /**
     * Returns a boolean indicating whether or not the shape at an item should be filled.
     * By default, this method returns the <code>shapeFilled</code> flag, but
     * this method can be overridden to customise the behaviour.
     *
     * @param plot    the plot
     * @param series  the series index (zero-based)
     * @param item    the item index (zero-based)
     * @param x  the x-coordinate in Java2D space.
     * @param y  the y-coordinate in Java2D space.
     *
     * @return a boolean.
     */
    protected boolean isShapeFilled(Plot plot, int series, int item, double x, double y) {
        return shapeFilled;
    }

    /**
     * Draw the item.
     *
     * @param g2            the graphics device.
     * @param dataArea          the area within which the data is being drawn.
     * @param info          an instance of the info class to be populated during rendering.
     * @param plot          the plot (can be used to obtain standard color information etc).
     * @param domainAxis    the domain (horizontal) axis.
     * @param rangeAxis     the range (vertical) axis.
     * @param dataset       the dataset.
     * @param series        the series index (zero-based).
     * @param item          the item index (zero-based).
     * @param crosshairInfo info to determine the current crosshair values.
     */
    public void drawItem(Graphics2D g2, Rectangle2D dataArea, ChartRenderingInfo info, XYPlot plot,
                         ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series,
                         int item, CrosshairInfo crosshairInfo) {
        EntityCollection entities = null;
        Paint p;
        Stroke s;
        double yy;
        double x, y, x2;
        Shape point;

        // handle the entity collection in advance
        if (info != null) {
            entities = info.getEntityCollection();
        }

        // get the data point...
        p = plot.getSeriesPaint(series);
        s = plot.getSeriesStroke(series);
        g2.setPaint(p);
        g2.setStroke(s);
        Number xNumber = dataset.getXValue(series, item);
        Number yNumber = dataset.getYValue(series, item);
        if (yNumber == null) {
            return;
        }
        double x1 = xNumber.doubleValue();
        double y1 = yNumber.doubleValue();

        x = domainAxis.translateValueToJava2D(x1, dataArea);
        y = rangeAxis.translateValueToJava2D(y1, dataArea);

        Paint paint = getPaint(plot, series, item, x, y);
        if (paint != null) {
            g2.setPaint(paint);
        }

        if (plotLines) {
            if (item > 1) {
                Number previousX = dataset.getXValue(series, item - 1);
                Number previousY = dataset.getYValue(series, item - 1);
                if (previousY != null) {
                    x2 = domainAxis.translateValueToJava2D(previousX.doubleValue(), dataArea);
                    yy = rangeAxis.translateValueToJava2D(previousY.doubleValue(), dataArea);
                    line.setLine(x2, yy, x, y);
                    if (line.intersects(dataArea)) {
                        g2.draw(line);
                    }
                }
            } else if (item == 1) {
                line.setLine(x, y, x, y);
                if (line.intersects(dataArea)) {
                    g2.draw(line);
                }
            }
        }

        // draw the item...
        if (plotShapes && item > 0) {
            shapeScale = getShapeScale(plot, series, item, x, y);
            Shape shapeUsed = getShape(plot, series + 1, item, x, y, shapeScale);
            Paint outlinePaint = getOutlinePaint(plot, series, item, x, y, shapeScale);

            if (outlinePaint != null) {
                g2.setPaint(outlinePaint);
            }
            if (isShapeFilled(plot, series, item, x, y)) {
                if (shapeUsed.intersects(dataArea)) {
                    g2.fill(shapeUsed);
                }
            } else {
                if (shapeUsed.intersects(dataArea)) {
                    g2.draw(shapeUsed);
                }
            }
            point = shapeUsed;
        }

        if (plotImages) {
            shapeScale = getShapeScale(plot, series, item, x, y);
            Image image = getImage(plot, series, item, x, y);
            if (image != null) {
                Point hotspot = getImageHotspot(plot, series, item, x, y, image);
                g2.drawImage(image, (int) (x - hotspot.getX()), (int) (y - hotspot.getY()),
                             (ImageObserver) null);
            }
        }

        // add an entity for the item...
        if (entities != null) {
            String tip = "";
            XYToolTipGenerator generator = this.toolTipGenerator;
            if (generator != null) {
                tip = generator.generateToolTip(dataset, series, item);
            }


            Rectangle2D.Double r = new Rectangle2D.Double(x - 4.0, y - 4.0, 8.0, 8.0);
            Number value = dataset.getYValue(series, item);
            ArrayList l = ((SeriesEntityCollection) entities).getSeriesList(series);
            if (l != null) {
                ChartEntity e = ((SeriesEntityCollection) entities).getEntityFromList(l, item);
                if (e == null) {
                    addEntity(r, tip, series, item, value, dataset, xNumber, entities);
                } else {
                    ItemReference ref = (ItemReference) e;
                    e.setToolTipText(tip);
                    e.setArea(r);
                }
            } else {
                addEntity(r, tip, series, item, value, dataset, xNumber, entities);
            }

        }

        // update the crosshair point
        boolean foundX = domainAxis.isCrosshairLockedOnData();
        boolean foundY = rangeAxis.isCrosshairLockedOnData();
        boolean foundXY = foundX && foundY;
        if (foundXY) {
            crosshairInfo.updateCrosshairPoint(xNumber.doubleValue(), yNumber.doubleValue());
        } else if (foundX) {
            crosshairInfo.updateCrosshairX(xNumber.doubleValue());
        } else if (foundY) {
            crosshairInfo.updateCrosshairY(yNumber.doubleValue());
        }

    }

    /*
      * Create derived ChartEntity
      */
    private void addEntity(Shape r, String tip, int series, int item, Number value, XYDataset dataset, Number xNumber, EntityCollection entities) {
        ItemReference tie = new ItemReference(r, tip, series, item, value);
        StyledDataPair pair = getDataPair3(dataset, series, item);
        tie.setDelta(pair.getDelta());
        tie.setXValue(xNumber.doubleValue());
        if (item > 1) {
            tie.setPreviousXValue(dataset.getXValue(series, item - 1).doubleValue());
        }
        entities.addEntity(tie);
    }


    protected StyledDataPair getDataPair3(XYDataset dataset, int series, int item) {
        return (StyledDataPair) ((StyledTimeSeries) ((TimeSeriesCollection) dataset).getSeries(series)).getDataPair(item);
    }


}
