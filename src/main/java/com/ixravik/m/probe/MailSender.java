/*
 * Builds a query keyed by each OID's string form, hands it to a fresh SnmpPropertyResolver
 * configured with address, localPort and name, and returns the resolver's answer.
 */
package com.ixravik.m.probe;

import java.util.Properties;

import com.ixravik.snmp.SnmpPropertyResolver;

/**
 * SNMP multi-get for PropertyDispatcher: reads each OID of a list from the
 * agent at address:localPort with the community name.
 */
class MailSender {

	String address = null;
	String name = null;
	int localPort = 161;

	/** OID -> value of each OID the agent answers. */
	Properties dispatch(Object[] oids) {
		Properties query = new Properties();
		for (int i = 0; i < oids.length; i++)
			query.setProperty(oids[i].toString(), oids[i].toString());
		SnmpPropertyResolver resolver = new SnmpPropertyResolver();
		resolver.configure(address, localPort, name);
		return resolver.resolveProperties(query);
	}
}
