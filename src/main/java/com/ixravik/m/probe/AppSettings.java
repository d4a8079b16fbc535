package com.ixravik.m.probe;

/**
 * Settings of the tests that run without SNMP (TCP, UDP echo, NTP, ...).
 */
public class AppSettings extends Settings {
}
