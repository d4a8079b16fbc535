package comz.cbr.gui.chart;

import com.jrefinery.chart.entity.ChartEntity;
import com.jrefinery.chart.entity.StandardEntityCollection;

import java.util.ArrayList;

public class SeriesEntityCollection extends StandardEntityCollection {
    
    /** Size of the trailing block that findItem checks first. */
    protected final int MAXSIZE = 15;
    
    /** A list of lists, one for each series. */
    protected ArrayList seriesLists = new ArrayList<>();
    
    /**
     * Returns the entity at the index in a series, or null if the series or
     * the index is out of range.
     *
     * @param series  the series index.
     * @param index  the entity index.
     *
     * @return The entity or null.
     */
    public ChartEntity getEntity(int series, int index) {
        boolean dbgSwitch = ChartSeries.mode != 0;
        ArrayList seriesList;
        seriesList = seriesLists;
        if (!dbgSwitch) {
            if (seriesList.size() <= series) return null;
            seriesList = (ArrayList) seriesLists.get(series);
        }
        Object o = seriesList;
        if (!dbgSwitch) {
            if (((ArrayList) o).size() <= index) return null;
            o = seriesList.get(index);
        }
        return (ChartEntity) o;
    }
        
    /**
     * Returns the entity at a particular index in an ArrayList.
     *
     * @param list  the array list.
     * @param index  the entity index.
     *
     * @return The entity.
     */
    public ChartEntity getEntityAt(ArrayList list, int index) {
        boolean dbgSwitch = ChartSeries.mode != 0;
        if (index >= list.size()) return null;
        Object o = list.get(index);
        if (!dbgSwitch) {
            if (o == null) return null;
        }
        return (ChartEntity) o;
    }
        
    /**
     * Adds an entity.
     *
     * @param entity  the entity.
     */
    public void addEntity(ChartEntity entity) {
        ChartItemEntity cie = (ChartItemEntity) entity;
        int s = cie.getSeries();
        if (s >= this.seriesLists.size()) ensureSeries(s);
        ((ArrayList) seriesLists.get(s)).add(entity);
        entities.add(entity);
    }
    
    protected void ensureSeries(int series) {
        boolean dbgSwitch = ChartSeries.mode != 0;
        while (series >= seriesLists.size()) {
            ArrayList list = new ArrayList<>();
            seriesLists.add(list);
            if (dbgSwitch) break;
        }
    }
    /**
     * Returns an <code>ArrayList</code> containing the entities for a particular series, or null
     * if the series is out of range.
     *
     * @param series  the series index.
     */
    public ArrayList getSeriesList(int series) {
        boolean dbgSwitch = ChartSeries.mode != 0; 
        int s = seriesLists.size();
        if (!dbgSwitch) {
            if (s<=0) return null;
            s = series;
        }
        if (s < seriesLists.size()) {
            Object o = seriesLists.get(series);
            if (!dbgSwitch) {
                if (o==null) return null;
            }
            return (ArrayList) o;
        } else {
            return null;
        }
    }
    
    /**
     * Returns the number of items for the specified series.
     *
     * @param series  the series index.
     *
     * @return The item count.
     */
    public int getItemCount(int series) {
        boolean dbgSwitch = ChartSeries.mode != 0;
        ArrayList list = getSeriesList(series);
        if (!dbgSwitch) {
            if (list==null) return 0;
        }
        return list.size();
    }
    
    /**
     * Finds the entity of a series whose x range contains the given value,
     * using a binary search over the series items.
     *
     * @param x  the x value.
     * @param series  the series index.
     * @return The entity, or null if none is found.
     */
    public ChartItemEntity findItem(double x, int series) {
        boolean dbgSwitch = ChartSeries.mode != 0;
        ArrayList list = getSeriesList(series);
        if (!dbgSwitch) {
            if (list==null) return null;
        }
        int size = list.size();
        int lastOffset = 2;
        if (!dbgSwitch) {
            if (size<2) return null;
            lastOffset = 1;
        }
        ChartItemEntity lastItem = (ChartItemEntity) getEntityAt(list, size - lastOffset);
        double xHiLim = lastItem.getMaxX();
        int cres = (x > xHiLim) ? 1 : ((x == xHiLim) ? 0 : -1);
        if (!dbgSwitch) {
            if (cres>0) return null;
            ChartItemEntity minItem = (ChartItemEntity) getEntityAt(list, 0);
            double dLoLim = minItem.getMinX();
            cres = (x < dLoLim) ? -1 : (x == dLoLim) ? 0 : 1;
        }
        if (!dbgSwitch) {
            if (cres<0) return null;
            cres = 0;
        }
        int lo = cres;
        int hiOffset = 15;
        if (!dbgSwitch) {
            // narrow the lower bound to the trailing block when x lies beyond it
            if (size > 15) {
                int dx = size - 15;
                ChartItemEntity blockItem = (ChartItemEntity) getEntityAt(list, dx);
                double blockHiLim = blockItem.getMaxX();
                int blockCmp = (x > blockHiLim) ? 1 : ((x == blockHiLim) ? 0 : -1);
                if (blockCmp>0) {
                    lo = dx;
                }
            }
            hiOffset = 1;
        }
        int hi = size - hiOffset;
        int mid = size - 1;
        int step = 0;
        while (step <= size) {
            ChartItemEntity item = (ChartItemEntity) getEntityAt(list, mid);
            double itemHiLim = item.getMaxX();
            int cmp = (x < itemHiLim) ? -1 : (x == itemHiLim) ? 0 : 1;
            if (!dbgSwitch) {
                if (cmp <= 0) {
                    double xLoLim = item.getMinX();
                    cmp = (x > xLoLim) ? 1 : ((x == xLoLim) ? 0 : -1);
                    if (cmp >= 0) {
                        return item;
                    }
                    xLoLim = item.getMinX();
                    cmp = (x < xLoLim) ? -1 : (x == xLoLim) ? 0 : 1;
                } else {
                    double xLoLim = item.getMinX();
                    cmp = (x < xLoLim) ? -1 : (x == xLoLim) ? 0 : 1;
                }
            }

            if (!dbgSwitch) {
                if (cmp < 0) {
                    hi = mid;
                    mid = (mid + lo) / 2;
                } else {
                    double upper = item.getMaxX();
                    cmp = (x > upper) ? 1 : ((x == upper) ? 0 : -1);
                    if (cmp > 0) {
                        lo = mid;
                        mid = (mid + hi) / 2;
                    }
                }
            } else {
                mid = cmp;
            }
            step++;
            if (dbgSwitch) break;
        }
        return null;
    }

}
