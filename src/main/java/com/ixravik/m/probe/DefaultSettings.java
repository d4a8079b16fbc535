/*
 * Runs an SMTP check over SnmpSession2: connect, greeting, an optional MAIL FROM followed by RSET,
 * then QUIT. The whole session is timed. The kind of exception decides the severity given to fail,
 * which goes into the result's retries. setProperties removes the keys it reads before passing the
 * rest to super.
 */
package com.ixravik.m.probe;

import java.util.Properties;

/**
 * The SMTP test: opens an SMTP session on the target (port 25 unless set),
 * greets the server, names the sender when a user is set, and quits; the
 * result is the time the session took.
 */
public class DefaultSettings extends Settings {

	static final String PORT = "smtpPort";
	static final String COMMUNITY = "community";
	static final String USER = "userName";
	static final String PASSWORD = "password";

	private int port = 25;
	private String community = null;
	private String userName = null;
	private String password = null;
	private int count = 1;
	private String container = null;
	private String member = null;
	private String handler = null;

	public DefaultSettings() {
	}

	public void setPort(int p) { port = p; }
	public void setCommunity(String c) { community = c; }
	public void setUserName(String u) { userName = u; }
	public void setPassword(String p) { password = p; }
	public void setCount(int c) { count = c; }
	public void setContainer(String c) { container = c; }
	public String getContainer() { return container; }
	public void setMember(String m) { member = m; }
	public String getMember() { return member; }
	public void setHandler(String h) { handler = h; }

	public Properties getProperties() {
		Properties p = super.getProperties();
		p.put(PORT, String.valueOf(port));
		if (community != null) p.put(COMMUNITY, community);
		if (userName != null) p.put(USER, userName);
		if (password != null) p.put(PASSWORD, password);
		return p;
	}

	public void setProperties(Properties p) {
		Object v;
		// A port that does not parse leaves the previous one, 25 unless set before.
		if ((v = p.remove(PORT)) != null) {
			try {
				port = Integer.parseInt(v.toString().trim());
			} catch (NumberFormatException e) {
			}
		}
		// These values are kept untrimmed, unlike the port.
		if ((v = p.remove(COMMUNITY)) != null) community = v.toString();
		if ((v = p.remove(USER)) != null) userName = v.toString();
		if ((v = p.remove(PASSWORD)) != null) password = v.toString();
		super.setProperties(p);
	}

	public RunConfig test() {
		convertJobDataToProp();
		RunConfig r = unreachable();
		if (r != null)
			return r;
		r = new RunConfig();
		long start = System.currentTimeMillis();
		SnmpSession2 session = new SnmpSession2(getTargetAddress(), port);
		// getTimeout is scaled by 1000 for the session, matching the millisecond waits of the
		// other tests.
		session.setTimeout(getTimeout() * 1000);
		try {
			session.connect();
			session.hello();
			if (userName != null && userName.length() > 0) {
				// Example: userName "ops" with community "lab" sends MAIL FROM:<ops@lab>. A
				// userName that already holds '@' is sent as it is, and so is any name when the
				// community is empty.
				String from = userName.indexOf('@') == -1 && community != null && community.length() > 0
						? userName + "@" + community : userName;
				session.sendCommand("MAIL FROM:<" + from + ">");
				// RSET drops the transaction just started, so no message is sent.
				session.sendCommand("RSET");
			}
			session.quit();
			// A session measured at 0 ms is reported as 1.
			int ms = (int) Math.max(1, System.currentTimeMillis() - start);
			r.setMode(ms);
			r.setFlag(true);
			r.setRetries(0);
			r.setLabel(ms + " ms");
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException is a RuntimeException, so its clause must come before the
			// broader one to give severity 3. Checked exceptions get 1, with the class name
			// included through toString.
			fail(r, e.getMessage(), 3);
		} catch (RuntimeException e) {
			fail(r, e.getMessage(), 2);
		} catch (Exception e) {
			fail(r, e.toString(), 1);
		}
		return r;
	}

	private static void fail(RunConfig r, String message, int severity) {
		r.setLabel(message);
		r.setFlag(false);
		r.setMode(-1);
		r.setRetries(severity);
	}
}
