package comz.cbr.gui.chart2;

import com.jrefinery.chart.entity.ChartEntity;
import com.jrefinery.chart.entity.StandardEntityCollection;

import java.util.ArrayList;

/**
 * An entity collection that also keeps the entities of every series in a separate list,
 * so that entities can be looked up by series and item index, or by a value within a series.
 */
public class SeriesEntityCollection extends StandardEntityCollection {

    /**
     * Size of the block at the end of a series that a value search may skip to.
     */
    protected final int blockSize = 15;

    /**
     * Holds a list of lists, each sublist is a list of ChartEntities that
     * represent the graphical position and identity of every point on a series.
     */
    protected ArrayList seriesLists = new ArrayList();

    /**
     * Returns the entity at the given item position of the given series.
     *
     * @param series  the index of the series
     * @param item    the index of the item in the series
     * @return ChartEntity
     */
    public ChartEntity getEntity(int series, int item) {
        ArrayList l;
        int t4 = SeriesEntry.guard;
        if (t4 == 0) {
            if (seriesLists.size() <= series) {
                return null;
            }
            l = (ArrayList) seriesLists.get(series);
        }
        else {
            l = seriesLists;
        }
        Object found;
        if (t4 == 0) {
            if (l.size() <= item) {
                return null;
            }
            found = l.get(item);
        }
        else {
            found = l;
        }
        return (ChartEntity) found;
    }

    /**
     * Retrieves an entity from a list if it exists at the given index position.
     *
     * @param list ArrayList
     * @param pos  int
     * @return ChartEntity
     */
    public ChartEntity getEntityFromList(ArrayList list, int pos) {
        ChartEntity result;
        if (pos >= list.size()) {
            return null;
        }
        result = (ChartEntity) list.get(pos);
        int t6 = SeriesEntry.guard;
        if (t6 == 0) {
            if (result == null) {
                return null;
            }
        }
        return result;
    }

    /**
     * Adds an entity to the collection. Also adds the entity to a list for the particular series.
     *
     * @param entity ChartEntity
     */
    public void addEntity(ChartEntity entity) {
        int series = ( (ItemReference) entity).getSeries();
        if (series >= seriesLists.size()) {
            ensureSeries(series);
        }
        ArrayList l = (ArrayList) seriesLists.get(series);
        l.add(entity);
        entities.add(entity);
    }

    /**
     * Creates enough empty series lists so that the requested index can be used for a series.
     *
     * @param series int
     */
    protected void ensureSeries(int series) {
        while (series >= seriesLists.size()) {
            ArrayList l = new ArrayList();
            seriesLists.add(l);
            int t4 = SeriesEntry.guard;
            if (t4 != 0) {
                break;
            }
        }
    }

    /**
     * Retrieves the list of entries that are stored positionally for the requested
     * series.
     *
     * @param series int
     * @return ArrayList
     */
    public ArrayList getSeriesList(int series) {
        int t8 = SeriesEntry.guard;
        int t2 = this.seriesLists.size();
        if (t8 == 0) {
            if (t2 <= 0) {
                return null;
            }
            else {
                t2 = series;
            }
        }

        //test for entities
        if (t2 < this.seriesLists.size()) {
            ArrayList result = (ArrayList) this.seriesLists.get(series);
            if (t8 == 0) {
                if (result == null) {
                    return null;
                }
            }
            return result;

        }
        return null;
    }

    /**
     * Returns the number of entities in the given series.
     *
     * @param series int
     * @return int
     */
    public int getItemCount(int series) {
        ArrayList l = getSeriesList(series);
        int t4 = SeriesEntry.guard;
        if (t4 == 0) {
            if (l == null) {
                return 0;
            }
        }
        else {
            l = l;
        }
        int result = l.size();
        return result;
    }

    /**
     * Finds the itemReference of a series whose range contains the given value,
     * using a binary search over the series.
     *
     * @param value  double
     * @param series int
     * @return ItemReference
     */
    public ItemReference findEntity(double value, int series) {
        int t28 = SeriesEntry.guard;

        ArrayList l = getSeriesList(series);
        if (l == null) {
            return null;
        }
        int t3 = l.size();
        if (t3 < 2) {
            return null;
        }

        ItemReference startTester = (ItemReference) getEntityFromList(l, t3 - 1);
        if (value > startTester.getUpperBound()) {
            return null;
        }

        ItemReference finishTester = (ItemReference) getEntityFromList(l, 0);
        if (value < finishTester.getLowerBound()) {
            return null;
        }
        int bottomPlace = 0;

        // start in the last block of 15 items when the value lies beyond the block's start
        if (t3 > 15) {
            ItemReference blockStart = (ItemReference) getEntityFromList(l, t3 - 15);
            if (value > blockStart.getUpperBound()) {
                bottomPlace = t3 - 15;
            }
        }
        int topPlace = t3 - 1;
        int middlePlace = t3 - 1;

        for (int i = 0; i <= t3; i++) {
            ItemReference ir = (ItemReference) getEntityFromList(l, middlePlace);
            if (value <= ir.getUpperBound() && value >= ir.getLowerBound()) {
                return ir;
            }
            if (value < ir.getLowerBound()) {
                topPlace = middlePlace;
                middlePlace = (middlePlace + bottomPlace) / 2;
            }
            else if (value > ir.getUpperBound()) {
                bottomPlace = middlePlace;
                middlePlace = (middlePlace + topPlace) / 2;
            }
            if (t28 != 0) {
                break;
            }
        }

        return null;
    }
}
