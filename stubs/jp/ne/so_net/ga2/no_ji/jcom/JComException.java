/*
 * Stand-in for the JCom bridge to Windows COM (jp.ne.so_net.ga2.no_ji.jcom),
 * which this machine lacks: only the members the project calls.
 */
package jp.ne.so_net.ga2.no_ji.jcom;

public class JComException extends Exception {
	public JComException(String message) {
		super(message);
	}
}
