/*
 * Walker over the given context whose step is set to 22 in the constructor. Its getters forward to
 * the context's host and to StepWalker's count and rows.
 */
package snmp3;

import app.snmp.StepWalker;

import uk.co.westhawk.snmp.stack.SnmpContext;

/** A walk of one table (22 columns per row, as the project's table walks use). */
public class SnmpSession extends StepWalker {
	private SnmpContext context;

	public SnmpSession(SnmpContext context, String community, String oid) {
		super(context, community, oid);
		this.context = context;
		setStep(22);
	}

	public String getAddress() {
		return context.getHost();
	}

	public int getVarbindCount() {
		return getCount();
	}

	public Object getVarbind(int index) {
		return getRow(index);
	}
}
