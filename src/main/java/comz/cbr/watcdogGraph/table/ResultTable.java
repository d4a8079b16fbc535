package comz.cbr.watcdogGraph.table;

import com.ixravik.gui.forms.DataTable;

/** The ad-hoc result table of the record detail dialog: a DataTable built from column names and rows. */
public class ResultTable extends DataTable {
}
