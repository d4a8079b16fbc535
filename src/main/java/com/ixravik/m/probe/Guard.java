package com.ixravik.m.probe;

/**
 * The result of a test run, under the name most probes use for RunConfig.
 */
public class Guard extends RunConfig {
	public static int flag = 0;
}
