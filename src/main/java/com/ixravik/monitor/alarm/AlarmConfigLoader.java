/*
 * Builds TestResponse alarm objects from the settings held in a SettingsStore and returns those
 * that match a key. findAlarms splits the key into tokens and passes three of them to loadAlarms.
 * loadAlarms walks every group, every threshold for the category, host and service, and every
 * value of each threshold, and turns each value's properties into one TestResponse. Each method
 * reads the static AlarmValueLoader.debugFlag, and any nonzero value makes its loops stop after
 * their first pass. Property names are run through unscramble before use.
 */
package com.ixravik.monitor.alarm;

import com.ixravik.gui.forms.ConfigLoader;
import com.ixravik.gui.forms.SettingsStore;
import com.ixravik.m.probe.TestResponse;

import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class AlarmConfigLoader {
	HashMap alarms;
	public AlarmConfigLoader() {
		// The constructor prints its message only when the shared ConfigLoader switch is enabled.
		boolean debug=ConfigLoader.getInstance().isEnabled();
		if(debug)System.out.println(unscramble(""));
	}

	/**
	 * The key must yield at least four tokens, or nextToken throws NoSuchElementException.
	 */
	public Vector findAlarms(String key) {
		int b=AlarmValueLoader.debugFlag;
		Vector al = new Vector();
		StringTokenizer tk = new StringTokenizer(key, "");
		String unit = tk.nextToken();
		String service = tk.nextToken();
		String host = tk.nextToken();
		String label = tk.nextToken();

		// The fourth token becomes the category, the third the host and the second the service,
		// and the result also replaces the alarms field.
		alarms = loadAlarms(label, host, service);
		Object obj[] = alarms.keySet().toArray();
		for (int i = 0; i < obj.length; i++) {
			String k = (String) obj[i];
			// When debugFlag is nonzero the loop breaks on the first key, so the returned Vector
			// is empty.
			if (b == 0) {
				if (k == null) {
					continue;
				}
				// Matching is a suffix test on the whole key string, so the composite map keys
				// must end in the same order as the key.
				if (k.endsWith(key)) {
					al.add(alarms.get(k));
				}
			} else
				break;

		}
		return al;
	}

	/**
	 * Returns a map from composite keys to TestResponse objects, and a later entry with the same
	 * composite key replaces an earlier one.
	 */
	public HashMap loadAlarms(String cat, String host, String service) {
		int b=AlarmValueLoader.debugFlag;
		HashMap list = new HashMap();
		Vector groups = store.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			String gut = ((Properties) groups.elementAt(i)).getProperty(unscramble("")).toString();
			// This query does not depend on the group, so the same thresholds are fetched again
			// for each group, and groups differ only in the gut part of names and keys.
			Vector services = store.getThresholds(cat, host, service);
			for (int j = 0; j < services.size(); j++) {
				Properties temp = (Properties) services.elementAt(j);
				String stype = temp.getProperty(unscramble("")).toString();		
				String ctype = temp.getProperty(unscramble("")).toString();
				Vector pure = store.getThresholdValues(cat, host, service, stype);
				for (int k = 0; k < pure.size() ; k++) {
					Properties tx = (Properties) pure.elementAt(k);
					// Each getProperty(...).toString() throws NullPointerException when the
					// property is absent, while thresholdName alone may stay null.
					String message = tx.getProperty(unscramble("")).toString();
					String viloations = tx.getProperty(unscramble("")).toString();
					String dorder = tx.getProperty(unscramble("")).toString();
					tx.getProperty(unscramble("")).toString();
					String thresholdName = tx.getProperty(unscramble(""));
					// Hashtable.get accepts values that are not strings, and toString converts
					// them.
					String nivalm = tx.get(unscramble("")).toString();
					String ip = tx.get(unscramble("")).toString();
					String user = tx.get(unscramble("")).toString();
					String pword = tx.get(unscramble("")).toString();
					String hostname = tx.get(unscramble("")).toString();
					String process = tx.get(unscramble("")).toString();
					String uname = tx.get(unscramble("")).toString();
					String startTime = tx.get(unscramble("")).toString();
					String finishTime = tx.get(unscramble("")).toString();
					String startAmPm = tx.get(unscramble("")).toString();
					String finishAmPm = tx.get(unscramble("")).toString();
					String email = tx.get(unscramble("")).toString();
	                  
					// With debugFlag zero, type code 2 takes the message text and every other code
					// takes nivalm.
					int ftype = parseType(dorder.toString()); 
					TestResponse m = new TestResponse();
					m.setIp(ip);					
					m.setUsername(user);
					m.setPass(pword);
					m.setServicename(hostname);
					m.setProcessname(process);   
					m.setTestname(uname);
					m.setAlarmperiodfinishtime(finishTime);
					m.setAlarmperiodfinishtimeampm(finishAmPm);
					m.setAlarmperiodstarttime(startTime);
					m.setAlarmperiodstarttimeampm(startAmPm);
					m.setToMail(email);
					m.setThrasholdname(ctype + "" + viloations);
					m.setName(gut + "" + thresholdName + "" + host + "" + service+"" + stype+"" + viloations+"" +viloations);
					if (b == 0) {
					m.setType(ftype);
					if (ftype == 2) {
						m.setMessage(message);
					} else
						m.setMessage(nivalm.toString());
					}else m.setMessage(nivalm.toString());
					// The key ends with cat, which is the shape that the endsWith test in
					// findAlarms relies on.
					list.put(viloations + "" + stype + "" + gut + ""+ service + "" + host+ "" + cat, m);

				}
				// With a nonzero flag, only the first threshold of the first group is processed.
				if (b != 0)
					break;
			}
			if (b != 0)
				break;
		}
		return list;
	}

	/**
	 * With debugFlag zero, a match on the first name returns 0, matches on the next names return
	 * 1, 1, 2, 2, 3, 4 and 5, and no match returns 0. With a nonzero flag, the method returns 1
	 * only on a first-name match and 0 otherwise. For example, with the flag at zero, a string
	 * equal to the fourth candidate when case is ignored returns 2.
	 */
	public int parseType(String str) {
		int b=AlarmValueLoader.debugFlag;
		int r = 0;
		
		if ( str.equalsIgnoreCase(unscramble(""))) {
			r = 1;
		} 
		if (b == 0) {
			if (r == 1) {
				return 0;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 1;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 1;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 2;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 2;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 3;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 4;
			} else if (str.equalsIgnoreCase(unscramble(""))) {
				return 5;
			}
		}
		return r;
	}
	/**
	 * Each char is XORed with one of five keys chosen by i % 5, so position 7 uses key 116.
	 * Applying the routine twice restores the input.
	 */
	private static String unscramble(String text) {
		char[] data = text.toCharArray();
		int len = data.length;
		int i = 0;
		// the first character is always processed, even for a single-character text
		while (i < len) {
			switch (i % 5) {
			case 0:
				data[i] = (char) (data[i] ^ 35);
				break;
			case 1:
				data[i] = (char) (data[i] ^ 56);
				break;
			case 2:
				data[i] = (char) (data[i] ^ 116);
				break;
			case 3:
				data[i] = (char) (data[i] ^ 92);
				break;
			default:
				data[i] = (char) (data[i] ^ 27);
				break;
			}
			++i;
		}
		return new String(data);
	}

	/**
	 * Field initializers run before the constructor body, so the store exists before any method
	 * uses it.
	 */
	SettingsStore store = new SettingsStore();

}
