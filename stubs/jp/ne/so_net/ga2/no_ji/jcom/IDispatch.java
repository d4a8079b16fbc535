/*
 * Stand-in for the JCom bridge to Windows COM. There is no COM on this
 * machine: creating the object works, every method call is refused with a
 * JComException naming the COM class and method, as a missing COM server
 * is refused on Windows.
 */
package jp.ne.so_net.ga2.no_ji.jcom;

public class IDispatch {
	private final String progId;

	public IDispatch(ReleaseManager rm, String progId) throws JComException {
		this.progId = progId;
		if (rm != null)
			rm.add(this);
	}

	public Object method(String name, Object[] args) throws JComException {
		throw new JComException("COM is not available on this machine: " + progId + "." + name);
	}
}
