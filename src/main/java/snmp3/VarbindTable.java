/*
 * Groups an SNMP session's varbinds into rows by stride, storing each one as the text after its
 * first colon.
 */
package snmp3;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.varbind;

public class VarbindTable {
	private Vector rows = null;

	public VarbindTable(SnmpSession session) {
		boolean walkFlag = SubtreeWalker.walkFlag;
		try {
			int rCount = session.getRowCount();
			session.getVarbindCount();
			rows = new Vector();
			for (int varIdx = 0; varIdx < rCount; varIdx++) {
				Vector r = new Vector();
				// Collect every rCount-th varbind starting at varIdx
				if (walkFlag)
					return;
				// Row varIdx takes varbinds varIdx, varIdx+rCount and so on, because the step of
				// rCount-1 plus the loop's i++ gives a stride of rCount. With six varbinds and
				// rCount 3, the rows hold 0,3 / 1,4 / 2,5.
				for (int i = varIdx; i < session.getVarbindCount(); i++) {
					if (walkFlag)
						break;
					varbind vb = (varbind) session.getVarbind(i);
					String bindString = vb.toString();
					// The +2 skips the colon and the character after it.
					int addressStart = bindString.indexOf(":") + 2;
					int addressEnd = bindString.length();
					String address = bindString.substring(addressStart, addressEnd);
					r.addElement(address);
					i = i + rCount - 1;
				}
				rows.addElement(r);
				if (walkFlag)
					return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Vector getRows() {
		return rows;
	}
}
