package com.ixravik.m.probe;

/**
 * Runs a query on its own thread and stores its result; close() releases the
 * socket of the query.
 *
 */

class QueryThread extends Thread {
	private final DnsLookup _query;

	public void run() {
		DnsLookup.setResponseTime(_query, _query.startQuery());
	}

	public void close() {
		_query.close(DnsLookup.getSocket(_query));
	}


	QueryThread(DnsLookup query) {
		_query=query;
	}
}
