package com.ixravik.m.probe;

import java.util.Properties;

public class SnmpConfig {

	public String host;
	public String port;
	public Properties properties;
	public RunConfig context;
	
	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return host;
	}
	/**
	 * @return Returns the properties.
	 */
	public Properties getProperties() {
		return properties;
	}
	
	/**
	 * @return Returns the context.
	 */
	public RunConfig getContext() {
		return context;
	}

	/**
	 * @param context The context to set.
	 */
	public void setContext(RunConfig context) {
		this.context = context;
	}

	/**
	 * @param properties The properties to set.
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	
	/**
	 * @param host The host to set.
	 */
	public void setHost(String host) {
		this.host = host;
	}
	
	/**
	 * @return Returns the port.
	 */
	public String getPort() {
		return port;
	}
	
	/**
	 * @param port The port to set.
	 */
	public void setPort(String port) {
		this.port = port;
	}


	public void setTestName(String s) { setHost(s); }
	public void setTargetAddress(String s) { setPort(s); }
	public void setResult(RunConfig r) { setContext(r); }
}
