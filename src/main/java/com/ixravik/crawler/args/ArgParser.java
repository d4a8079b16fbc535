/*
 * Turns an argument array into Properties in one pass. At the first argument it cannot read, it
 * prints the stored usage text and a hint to standard error and returns null instead of a partial
 * result.
 */
package com.ixravik.crawler.args;

import java.util.Properties;

/**
 * Command-line arguments of the probe drivers: each argument is
 * name=value (or -name value); the result goes to the probe's setProperties.
 */
public class ArgParser {

	private String usage = "";

	/**
	 * All of these setters store into the same usage text, so the last call decides what is
	 * printed.
	 */
	public void setSpec(String s) { usage = s; }
	public void setBanner(String s) { usage = s; }
	public void setFileName(String s) { usage = s; }
	public void setIdText(String s) { usage = s; }
	public void setName(String s) { usage = s; }
	public void setProgramName(String s) { usage = s; }
	public void setSyntax(String s) { usage = s; }
	public void setUsage(String s) { usage = s; }

	/** The arguments as Properties, or null (after printing the usage) when one is malformed. */
	public Properties parse(String[] args) {
		Properties p = new Properties();
		// A null array gives an empty Properties.
		for (int i = 0; args != null && i < args.length; i++) {
			String a = args[i];
			int eq = a.indexOf('=');
			// Splits at the first '=', so a=b=c gives key a and value b=c, and -a=b gives key -a.
			if (eq >= 0) {
				p.put(a.substring(0, eq), a.substring(eq + 1));
			} else if (a.startsWith("-") && a.length() > 1 && i + 1 < args.length) {
				// The value is the next argument whatever it looks like, even another -name. A
				// -name with nothing after it, or a lone "-", falls to the error branch.
				p.put(a.substring(1), args[++i]);
			} else {
				System.err.println(usage);
				System.err.println("usage: name=value ... (bad argument: " + a + ")");
				return null;
			}
		}
		return p;
	}
}
