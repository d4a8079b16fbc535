package com.ixravik.monitor.tests.probe.agent.job;

import com.ixravik.m.probe.Settings;

/**
 * A test run by a remote agent; the scheduler only hands its settings on.
 */
public class AgentProbeJob extends Settings {
}
