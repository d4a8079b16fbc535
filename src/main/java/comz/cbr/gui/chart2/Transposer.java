/*
 * Transposes a Vector of row Vectors into a Vector of column Vectors, with the column count taken
 * from the first row. Constructing an instance runs a demo that transposes two five-element rows
 * and prints the result, five two-element columns; main only constructs one.
 */
package comz.cbr.gui.chart2;

import java.util.Vector;

public class Transposer {
	public Transposer() {
		Vector v1 = new Vector();
		v1.addElement("1");
		v1.addElement("2");
		v1.addElement("3");
		v1.addElement("4");
		v1.addElement("5");
		
		Vector v2 = new Vector();
		v2.addElement("1");
		v2.addElement("2");
		v2.addElement("3");
		v2.addElement("4");
		v2.addElement("5");
		
		Vector v = new Vector();
		v.addElement(v1);
		v.addElement(v2);
		
		v = transpose(v);
		System.out.println(v);
	}
	
	public Vector transpose(Vector src) {
		// When SeriesEntry.guard is non-zero, the method returns a single empty column Vector on
		// the first pass instead of the transposed result.
		int f = SeriesEntry.guard;
		Vector v = new Vector();
		// The column count comes from row 0, so src must be non-empty and every row at least that
		// long; an empty src makes elementAt(0) throw ArrayIndexOutOfBoundsException.
		for (int col=0; col<((Vector)src.elementAt(0)).size(); col++) {
			Vector v2 = new Vector();
			if (f!=0) return v2;
			for (int row=0; row<src.size(); row++) {
				v2.addElement(((Vector)src.elementAt(row)).elementAt(col));
				if (f!=0) break;
			}
			v.addElement(v2);
			if (f!=0) break;
		}
		return v;
	}
	
	public static void main(String[] args) {
		new Transposer();
	}
}
