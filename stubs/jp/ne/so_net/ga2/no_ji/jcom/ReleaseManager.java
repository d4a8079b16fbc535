/*
 * Stand-in for the JCom bridge to Windows COM: keeps the COM objects
 * created under it and releases them together.
 */
package jp.ne.so_net.ga2.no_ji.jcom;

import java.util.Vector;

public class ReleaseManager {
	private final Vector objects = new Vector();

	void add(IDispatch d) {
		objects.addElement(d);
	}

	/**
	 * This stub only drops its references, unlike JCom, whose release() also releases each
	 * registered COM object.
	 */
	public void release() {
		objects.removeAllElements();
	}
}
