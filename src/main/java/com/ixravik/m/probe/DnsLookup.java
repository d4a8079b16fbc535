/*
 * Runs a DNS probe against a target and reports the result as a RunConfig. test() first checks
 * that the target is reachable, then runs a QueryThread built from this object, waits for it under
 * the timeout, and turns responseTime, errorMessage and errorSeverityInt into the result.
 * startQuery() resolves the target to an IP, then calls performQuery through sendQuery in a loop,
 * moving on to further server addresses taken from replies until it finds host addresses or a PTR
 * name, or a stop rule applies. performQuery builds the UDP query by hand, waits for the matching
 * reply and walks its records into hostAddrs, answers and domainPtr. queryState, responseTime and
 * the error fields are shared state, and each query in one startQuery run adds to them.
 */
package com.ixravik.m.probe;

import com.ixravik.exec.Reachability;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DNS probe settings and state. One instance holds the results of its most recent run, so it
 * should not run two queries at once.
 */
public class DnsLookup extends Settings {

	/**
	 * Last message recorded by setError. It is cleared before each query, so after a successful
	 * run it stays empty.
	 */
	public String errorMessage = null;
	private DatagramSocket socket = null;
	/**
	 * Total milliseconds spent waiting for replies in one run. It is -1 while no reply has arrived
	 * and before the run starts, and each later reply adds its own wait to it.
	 */
	private long responseTime = 0;
	/**
	 * Outcome code of the last step. As the code uses it, 0 means ok, 1 a general error, 2 that
	 * the target or server could not be resolved, 3 that recursion was not available, and 4 a
	 * malformed name in a reply.
	 */
	private byte queryState = 0;
	/**
	 * Queue of further server addresses, read from the additional records of a reply. startQuery
	 * takes the head of the queue as the next server to ask.
	 */
	private Vector answers = null;
	/**
	 * Server addresses already taken from answers during the current run.
	 */
	private Vector usedNames = null;

	/**
	 * Severity of the result. It is -1 until the run ends, 2 after a successful run, and 1, 3 or 4
	 * after a failure, as set by setError.
	 */
	public int errorSeverityInt = 0;
	/**
	 * Addresses from A records in the answer and authority sections of the last reply. sendQuery
	 * clears it before each query.
	 */
	private Vector hostAddrs = null;
	/**
	 * PTR name found in a reply, with its last character removed, or null.
	 */
	private String domainPtr = null;

	/**
	 * Resolved address of the target. It is cached, so only the first run of this object resolves
	 * it.
	 */
	private String ip = null;

	/**
	 * DNS_RCODE_OK (0) serves throughout as a plain zero, for empty counts, the end-of-name byte
	 * and index 0. The other small constants also serve as indexes and state codes rather than as
	 * record types.
	 */
	private static final byte DNS_RCODE_OK = 0;
	private static final byte DNS_TYPE_A = 1;
	private static final byte DNS_TYPE_NS = 2;
	private static final byte DNS_CLASS_IN = 1;
	private static final byte DNS_FLAG_NONE = 0;
	private static final byte DNS_OPCODE_QUERY = 0;
	private static final byte DNS_TYPE_CNAME = 2;
	private static final byte DNS_TYPE_SOA = 2;
	private static final byte DNS_TYPE_PTR = 3;
	private static final byte DNS_TYPE_MX = 15;
	private static final byte DNS_TYPE_TXT = 4;
	private static final byte DNS_TYPE_AAAA = 5;
	private static final byte DNS_FLAG_RD = 0;
	private static final byte DNS_FLAG_QR = 1;
	private static final byte DNS_VALUE_R = 6;
	private static final byte DNS_FIXED_RR_LEN = 8;
	private static final byte DNS_TYPE_SRV = 10;
	private static final byte DNS_TYPE_HINFO = 12;
	private static final byte DNS_LABEL_MASK = 63;
	/**
	 * The top two bits, 0xC0, that mark a compressed-name pointer byte.
	 */
	private static final int DNS_POINTER_FLAGS = ((1 << 7) + (1 << 6));
	private static final byte DNS_TYPE_OPT = 12;
	private static final byte DNS_FLAG_AA = 1;
	private static final byte DNS_TYPE_RP = 12;
	/**
	 * Size of the send and receive buffer. A reply longer than this is not accepted.
	 */
	private static final int UDP_BUFFER_SIZE = 512;
	private static final byte DNS_TYPE_AFSDB = 12;
	private static final byte DNS_TYPE_ISDN = 5;
	private static final byte DNS_TYPE_RT = 1;
	private static final byte DNS_TYPE_NSAP = 2;
	private static final byte DNS_TYPE_PX = 2;
	private static final byte DNS_TYPE_GPOS = 3;
	private static final byte DNS_TYPE_LOC = 4;
	private static final byte DNS_TYPE_SIG = 4;
	private static final byte DNS_TYPE_KEY = 1;
	private static final byte DNS_TYPE_NXT = 3;

	private static final byte DNS_TYPE_NONE = -1;
	private static final byte DNS_TYPE_CERT = 2;
	private static final byte DNS_TYPE_A6 = 2;
	private static final byte DNS_TYPE_DNAME = 4;
	private static final byte DNS_TYPE_SINK = 2;
	private static final byte DNS_TYPE_APL = 2;
	private static final byte DNS_CLASS_ANY = 0;
	private static final byte DNS_CLASS_CH = 1;
	private static final byte DNS_CLASS_HS = 0;
	private static final byte DNS_CLASS_NONE = 1;
	private static final byte DNS_TYPE_DS = 8;
	private static final byte DNS_TYPE_SSHFP = 2;
	private static final byte DNS_TYPE_IPSECKEY = 4;
	/**
	 * Added to a negative signed byte to get its unsigned value, 0..255.
	 */
	private static final int BYTE_RANGE = 256;

	private int dnsPort = 0;
	private String lookUpAddress = null;
	private boolean recursion = false;
	private boolean authoritative = false;
	private boolean localRecursion = false;

	/**
	 * Defaults are port 53, recursion requested, and no authority or local-recursion rule.
	 */
	public DnsLookup() {
		super();

		this.errorMessage = "";
		this.socket = null;
		this.queryState = 0;
		this.answers = new Vector();
		this.usedNames = new Vector();

		this.errorSeverityInt = -1;
		this.hostAddrs = new Vector();
		this.domainPtr = null;

		this.ip = null;

		this.dnsPort = 53;
		this.lookUpAddress = null;
		this.recursion = true;
		this.authoritative = false;
		this.localRecursion = false;
	}

	/**
	 * Sets the same defaults first, so that any property found in p overrides them.
	 */
	public DnsLookup(Properties p) {
		super();

		this.errorMessage = "";
		this.socket = null;
		this.queryState = 0;
		this.answers = new Vector();
		this.usedNames = new Vector();

		this.errorSeverityInt = -1;
		this.hostAddrs = new Vector();
		this.domainPtr = null;

		this.ip = null;

		this.dnsPort = 53;
		this.lookUpAddress = null;
		this.recursion = true;
		this.authoritative = false;
		this.localRecursion = false;

		this.setProperties(p);
	}

	/**
	 * Sets the user test properties.
	 */
	public void setUserTestProperties(Properties p) {
		userTestProperties = p;
	}

	/**
	 * Returns the user test properties.
	 */
	public Properties getUserTestProperties() {
		// While RunConfig.skip is 0, an empty Properties object is created and stored the first
		// time this is called. Otherwise the stored value is returned as it is, which may be null.
		Properties p;
		if (RunConfig.skip == 0) {

			p = userTestProperties;
			if (p == null)
				p = new Properties();
			userTestProperties = p;

		} else {
			p = userTestProperties;
		}
		return (p);
	}

	/**
	 * Returns a RunConfig whose mode is the response time in milliseconds, or -1 when the target
	 * is unreachable. The flag is true only when errorSeverityInt is 2.
	 */
	public RunConfig test() {
		try {
			// Failures here are printed and ignored, so the probe still runs with its current
			// settings.
			convertJobDataToProp();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// An unreachable target gives flag false, mode -1 and retries 5, and no query is sent.
		if (!Reachability.isReachable(this
				.getTargetAddress(), 3)) {
			RunConfig rc = new RunConfig();
			rc.setLabel(decode(""));
			rc.setFlag(false);
			rc.setMode(-1);
			rc.setRetries(5);
			return (rc);

		} else {
			RunConfig rc = new RunConfig();
			QueryThread qt = new QueryThread(this);
			qt.setName(decode("") + this.getTargetAddress() + decode("")
					+ System.currentTimeMillis());
			qt.start();
			// join returns after getTimeout() seconds plus 1 ns. The loop repeats only when join
			// throws, for example on interrupt.
			do {
				try {
					qt.join(getTimeout() * 1000, 1);
					break;
				} catch (Exception e) {
				}
			} while (true);
			// An overdue thread is first asked to close, then interrupted. The poll below then
			// waits in one-second steps until it has ended, so responseTime is not read while it
			// might still change.
			boolean z = qt.isAlive();
			if (z) {
				qt.close();
			}
			z = qt.isAlive();
			if (z) {
				qt.interrupt();
			}
			// wait until the query thread has finished
			z = qt.isAlive();
			while (z) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				z = qt.isAlive();
			}
			// A response time of 0 becomes 1, so mode is never 0. A failed run stays -1, and a run
			// with a 0 ms reply reports 1.
			boolean t = (this.responseTime < 0 ? true
					: this.responseTime == 0 ? false : true);
			if (!t) {
				this.responseTime = 1;
			}
			rc.setMode((int) this.responseTime);
			if (errorSeverityInt == 2) {
				errorMessage = decode("")
						+ this.responseTime + decode("");
				rc.setFlag(true);
			} else {
				rc.setProperties((Properties) null);
				rc.setFlag(false);
			}
			rc.setLabel(errorMessage);
			rc.setRetries(errorSeverityInt);
			return (rc);
		}
	}

	/**
	 * Returns responseTime: -1 on failure, otherwise the total milliseconds spent waiting for
	 * replies.
	 */
	public int startQuery() {
		boolean h, q;
		final boolean s;
		// State 2 left from an earlier failed resolve is reset here, and that call returns -1
		// without querying. The next call then starts afresh.
		if (queryState == DNS_TYPE_NS) {
			queryState = DNS_RCODE_OK;
			return (-1);
		}
		try {

				errorMessage = "";
				this.domainPtr = null;
				this.errorSeverityInt = -1;
				if (this.hostAddrs.size() > 0) {
					this.hostAddrs.removeAllElements();
				}
				if (this.answers.size() > 0) {
					this.answers.removeAllElements();
				}
				if (this.usedNames.size() > 0) {
					this.usedNames.removeAllElements();
				}
				// Starting at -1 makes the first reply set responseTime rather than add to it, and
				// makes performQuery use the full timeout on the first query.
				responseTime = -1;
				q = getAuthority();
				h = getRecursion();
				s = getLocalRecursion();

				try {
					getLookUpAddress().trim();
				} catch (Exception e) {
				}
				// The target is resolved only once per object. If it cannot be resolved,
				// getIpOfTarget has already set queryState 2 and the error.
				if (ip == null) {
					getIpOfTarget(getTargetAddress());
					if (ip == null) {
						return (-1);
					}
				}
				String name = ip;
				// name is the server to ask. It starts as the target IP and is replaced by the
				// next queued address from answers after each reply that has one.
				findPtr: do {
					if (hostAddrs.size() != 0 && domainPtr != null) {
						break findPtr;
					}
					errorMessage = "";
					queryState = DNS_RCODE_OK;
					// sendQuery clears hostAddrs, so each pass checks only the addresses in the
					// latest reply.
					sendQuery(name);

					// a failed query may still name further servers to ask
					if (!(queryState == DNS_TYPE_NS && answers.size() > 0)) {
						// Recursion was requested but the server did not echo it, giving state 3.
						// Without local recursion this is final and has severity 4. With local
						// recursion the loop goes on.
						if (h && queryState == DNS_TYPE_PTR) {
							if (!s) {
								errorSeverityInt = 4;
								break findPtr;
							}
						} else if (queryState != DNS_RCODE_OK) {
							break findPtr;
						} else if (hostAddrs.size() == DNS_RCODE_OK &&
								answers.size() == DNS_RCODE_OK &&
								domainPtr == null) {
							setError(new StringBuffer().append(decode("")).append(
									name).append(decode("")).append(decode("")).toString(),
									4);
							break findPtr;
						}
					}
					// The used address is moved from answers to usedNames, so the queue shrinks by
					// one with each pass.
					if (answers.size() > 0) {
						name = (String) answers.elementAt(DNS_RCODE_OK);
						usedNames.addElement(answers
								.elementAt(DNS_RCODE_OK));
						answers.removeElementAt(DNS_RCODE_OK);
					} else if (q && hostAddrs.size() == DNS_RCODE_OK &&
							domainPtr == null) {
						setError(decode(""), 4);
						break findPtr;
					}
					// With none of the authority, recursion or local-recursion options set, only
					// one server is asked.
					if (!q && !s && !h) {
						if (hostAddrs.size() == DNS_RCODE_OK &&
								domainPtr == null) {
							setError(decode(""), 4);
						}
						break findPtr;
					}
					if (q && !h && !s && hostAddrs.size() == DNS_RCODE_OK &&
							domainPtr == null) {
						setError(decode(""), 4);
						break findPtr;
					}
					// Any address or PTR name in the reply ends the search.
					if (hostAddrs.size() > DNS_RCODE_OK ||
							domainPtr != null) {
						break findPtr;
					}
					if (q && h && !s) {
						setError(decode(""), 4);
						break findPtr;
					}

					continue findPtr;

				} while (true);
				// Severity 2 marks success. Any non-zero state turns responseTime back to -1.
				if (queryState != DNS_RCODE_OK) {
					responseTime = -1;
				} else {
					errorSeverityInt = 2;
				}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ((int) responseTime);
	}


	/**
	 * The configured lookup address is the name asked for and addr is the server that receives the
	 * query. Exceptions are swallowed, and the results are read from the fields instead.
	 */
	private void sendQuery(String addr) {
		hostAddrs.removeAllElements();
		try {
			performQuery((getLookUpAddress()).trim(),
					addr, getTimeout() * 1000,
					(getRecursion()), (getAuthority()));
		} catch (Exception e) {
		}
	}


	/**
	 * Sends one query and parses one reply. Results go into hostAddrs, answers, domainPtr and
	 * queryState, and every failure goes through setError instead of a thrown exception.
	 */
	private void performQuery(String hostname, String DNSServer, int timeout,
			boolean recurs, boolean authoritative) {
		String z2 = "";

		try {
			socket = new DatagramSocket();
			// Time already spent in this run is subtracted from the socket timeout. With a timeout
			// of 5000 and a responseTime of 1200, this query waits at most 3800 ms.
			int p = responseTime < 0 ? -1 : responseTime == 0 ? 0 : 1;
			if (p > 0) {
				timeout -= (int) responseTime;
			}
			socket.setSoTimeout(timeout);

			// header: random two byte id, flags and a single question
			byte[] x = new byte[UDP_BUFFER_SIZE];
			byte[] des = x;
			// Each of the two id bytes is 0..99, so the unsigned byte read from the reply can be
			// compared to it directly.
			byte b = (byte) (Math.random() * 100);

			byte[] bs = new byte[2];
			bs[0] = b;
			b = (byte) (Math.random() * 100);

			bs[1] = b;

			des[0] = bs[0];
			des = x;
			b = bs[1];

			des[1] = b;
			// Byte 2 of the header holds the RD flag in its lowest bit. It is 1 when recursion is
			// wanted and 0 otherwise.
			if (recurs) {
				x[DNS_TYPE_NS] = DNS_TYPE_A;
			} else {
				x[DNS_TYPE_NS] = DNS_RCODE_OK;
			}
			// A question count of 1 in bytes 4-5.
			x[4] = 0;
			x[5] = 1;

			// The question name starts right after the 12-byte header.
			int ptr = 12;

			// Each token is written as a length byte followed by its characters. The loop ends by
			// writing the zero byte that ends the name, then the two type bytes.
			StringTokenizer st = new StringTokenizer(hostname, z2);

			b = 0;
			do {
				if (!st.hasMoreTokens()) {
					x[ptr] = DNS_RCODE_OK;
					x[++ptr] = DNS_RCODE_OK;

					// numeric names are asked for with type 12, others with type 1
					if (Character.isDigit(hostname.charAt(0))) {
						x[++ptr] = 12;
					} else {
						x[++ptr] = DNS_TYPE_A;
					}
					break;
				}
				b++;

				String token = st.nextToken();
				x[ptr] = (byte) token.length();

				byte[] bytes = token.getBytes();

				// Arguments are evaluated left to right, so ++ptr moves past the length byte first
				// and x[ptr - 1] is that length byte. The next line then moves ptr on to the next
				// length slot.
				System.arraycopy(bytes, 0, x, ++ptr, x[ptr - 1]);
				ptr += x[ptr - 1];

			} while (true);
			// Writes the class bytes, 0 and 1. The packet length is ptr, so the byte written last
			// falls outside the packet that is sent.
			x[++ptr] = 0;

			x[++ptr] = 1;

			x[++ptr] = 0;

			// A server name that cannot be resolved throws UnknownHostException here, which the
			// outer catch reports with severity 3.
			DatagramPacket dp = new DatagramPacket(x, ptr);
			InetAddress inaddr = InetAddress.getByName(DNSServer);
			try {
				dp.setAddress(inaddr);
				dp.setPort(getDnsPort());
			} catch (Exception e) {
				close(socket);
				queryState = DNS_TYPE_NS;
				setError(new StringBuffer().append(decode("")).append(DNSServer)
						.toString(), 4);

				e.printStackTrace();
				return;
			}
			try {
				// The packet is reused for the reply, with the full 512-byte buffer.
				socket.send(dp);

				dp = new DatagramPacket(x, UDP_BUFFER_SIZE);
				String fromAddr = inaddr.getHostAddress();

				long incomingTime = System.currentTimeMillis();

				int ii = 0;
				// ignore packets that do not come from the queried server
				do {
					// Each receive waits at most the socket timeout. A timeout surfaces as
					// InterruptedIOException, whose catch is placed before the IOException one.
					socket.receive(dp);

					if (fromAddr.equals(dp.getAddress().getHostAddress())) {
						break;
					}
				} while (true);

				// Only the wait for the reply is timed, not the sending or building of the query.
				incomingTime = System.currentTimeMillis() -
						incomingTime;

				if (socket != null) {
					socket.close();
				}
				if (answers.size() > 0) {
					answers.removeAllElements();
				}
				if (responseTime >= 0) {
					responseTime += incomingTime;
				} else {
					responseTime = incomingTime;
				}

				int n = dp.getLength();

				// Copied into ints made unsigned, so -1 becomes 255 and the bit tests and 16-bit
				// reads work.
				int[] udpMessage = new int[n];

				ii = 0;
				do {
					if (ii >= n) {
						break;
					}
					udpMessage[ii] = toUnsigned(x[ii]);

					ii++;
				} while (true);
				// A reply shorter than the header or larger than the buffer, or whose id does not
				// match, falls through to the severity 1 error after this block.
				if (n >= 12) {
					if (n <= UDP_BUFFER_SIZE) {
						if (udpMessage[DNS_RCODE_OK] == bs[0]) {
							if (udpMessage[1] == bs[1]) {

								// Bit 0 of byte 2 is the RD flag echoed by the server.
								boolean replyGood = (hasBit(
										udpMessage[DNS_TYPE_NS],
										DNS_FLAG_NONE));

								if (replyGood) {
									errorMessage = z2;
									this.queryState = DNS_RCODE_OK;
									replyGood = errorMessage.equals(z2);
								} else {
									// Without the echoed flag a recursive query is accepted only
									// with local recursion. Otherwise the state is 3 and the call
									// returns.
									if (recurs) {
										if (getLocalRecursion()) {
											errorMessage = z2;
											queryState = DNS_RCODE_OK;
											replyGood = errorMessage
													.equals(z2);
										} else {
											queryState = DNS_TYPE_PTR;

											setError(
													new StringBuffer()
															.append(decode(""))
															.append(DNSServer)
															.toString(),
													4);
											return;
										}
									} else {
										errorMessage = z2;
										queryState = DNS_RCODE_OK;
										replyGood = errorMessage.equals(z2);
									}
								}
								if (!replyGood) {
									queryState = DNS_TYPE_A;
									errorSeverityInt = 4;
									return;
								}
								// Bit 2 of byte 2 is the AA flag. It is 1 when the reply comes
								// from an authoritative server.
								boolean isAuth = hasBit(
										udpMessage[2], 2);

								// Bytes 6-7, 8-9 and 10-11 hold the answer, authority and
								// additional counts, so nsCount is the number of additional
								// records.
								int qdCount = makeUint16(udpMessage[6],
										udpMessage[7]);
								int anCount = makeUint16(udpMessage[8],
										udpMessage[9]);
								int nsCount = makeUint16(udpMessage[10],
										udpMessage[11]);
								int offset = 12;
								// skip the question name
								do {
									if (udpMessage[offset] <= DNS_RCODE_OK) {
										break;
									}

									offset = advanceOffset(offset,
											udpMessage[offset]);
								} while (true);

								// Moves past the zero byte, the type and the class. For the
								// question "a.b", the name starts at 12, the zero byte is at 16,
								// and the first record starts at 21.
								offset = advanceOffset(offset, 4);

								// The sum of all three counts is the number of records to walk.
								// The walk returns once it reaches zero.
								int qty = qdCount + anCount +
										nsCount;
								do {

									if (qty <= DNS_RCODE_OK) {
										return;
									}

									qty--;

									// For a pointer, offset stops on its second byte. Otherwise it
									// stops on the final zero byte. In both cases the type is at
									// offset+1 and offset+2.
									boolean m = isPointer(
											udpMessage[offset]);
									if (m) {
										offset += 1;
									} else {
										while (udpMessage[offset] > DNS_RCODE_OK) {
											offset = advanceOffset(offset,
													udpMessage[offset]);
										}
									}

									int type = makeUint16(
											udpMessage[offset + 1],

											udpMessage[offset + 2]);

									// Moves 9 bytes, past type, class and TTL, onto the high byte
									// of the data length.
									offset = advanceOffset(offset,
											DNS_FIXED_RR_LEN);

									int replyLength = makeUint16(
											udpMessage[offset],
											udpMessage[offset + 1]);

									// offset now sits on the last length byte, and the record data
									// starts at offset+1.
									offset += 1;
									String presentation = z2;
									// PTR (12) or CNAME (5) record
									if ((type == 12) ||
											(type == 5)) {
										m = false;

										// Uses only the low byte of a pointer at the start of the
										// data, and steps back one because readName
										// pre-increments.
										if (isPointer(
												udpMessage[offset + 1])) {
											offset += 2;
											m = true;

											offset = udpMessage[offset];
											offset--;
										}
										String curname = readName(
												udpMessage, offset);
										// State 4 means readName found a bad label or a pointer
										// loop.
										if (queryState == 4) {
											setError(
													new StringBuffer()
															.append(
																	decode(""))
															.append(
																	dp
																			.getAddress())
															.toString(), 1);
											return;
										}
										offset += replyLength;

										// Only PTR records give domainPtr, and when authority is
										// required only from an authoritative reply.
										if (!((curname.equals(z2)) &&
												(answers.contains(curname))) &&
												(type == 12) &&
												(!authoritative || isAuth)) {
											domainPtr = curname.substring(0,
													curname.length() - 1);
										}
										if (m) {
											offset = offset -
													replyLength + 1;
										}
										offset += 1;
										continue;
									}
									// address record: answers are kept as host addresses,
									// additional records as further servers to ask
									if (type == DNS_TYPE_A) {
										if (!authoritative || isAuth) {
											// qty has already been decremented, so qty >= nsCount
											// means this record lies before the additional
											// section. With counts 1, 0 and 2, the first A record
											// (qty 2) goes to hostAddrs and the next one (qty 1)
											// goes to answers.
											if (qty >= nsCount) {
												hostAddrs.addElement(readIpAddress(
														udpMessage, offset));
											}
										}
										if (nsCount != 0 && qty < nsCount) {
											answers.addElement(readIpAddress(
													udpMessage, offset));
										}
										offset += 4;
									}
									if (type == DNS_TYPE_NS) {
										presentation = readName(udpMessage,
												offset);

										if (queryState == 4) {
											setError(
													new StringBuffer()
															.append(
																	decode(""))
															.append(
																	dp
																			.getAddress())

															.toString(), 1);
											return;
										}
										offset += replyLength;

										if (!presentation.equals(z2) &&
												!this.usedNames.
												contains(presentation)) {
											presentation = presentation.substring(
													DNS_RCODE_OK,
													presentation.length() -
													1);
										}
										offset += 1;

									} else {
										// record data of other types is skipped (an address was skipped above)
										offset += (type == DNS_TYPE_A ? 0 : replyLength) + 1;
									}
								} while (true);
							}
						}
					}
				}
				setError(new StringBuffer().append(decode(""))
						.append(dp.getAddress()).toString(),
						1);
				return;
			} catch (InterruptedIOException e) {
				// The socket is closed in finally even if setError fails. The same holds for the
				// two catches below.
				try {
					setError(new StringBuffer().append(decode(""))
							.append(DNSServer)
							.append(decode("")).toString(), 1);
				} finally {
					if (socket != null)
						socket.close();
				}
				return;
			} catch (SocketException e) {
				// SocketException is caught before IOException, so socket errors give a message
				// that names the target rather than the server.
				try {
					if (!((e.toString()).indexOf(decode("")) == -1)) {
						setError(new StringBuffer().append(decode(""))
								.append(this.getTargetAddress())
								.toString(), 1);
					} else {
						setError(new StringBuffer().append(decode(""))
								.append(this.getTargetAddress()).append(decode(""))
								.append(e).toString(), 1);
					}
				} finally {
					if (socket != null)
						socket.close();
				}
				return;
			} catch (IOException e) {
				try {
					setError(new StringBuffer().append(decode(""))
							.append(DNSServer)
							.append("\n").append(e).toString(), 1);
					e.printStackTrace();
				} finally {
					if (socket != null)
						socket.close();
				}
				return;
			}
		} catch (UnknownHostException e) {
			// The server or target could not be resolved, so it is reported with severity 3.
			close(socket);
			setError(new StringBuffer().append(decode("")).append(
					this.getTargetAddress())
					.append(decode("")).toString(), 3);

		} catch (Exception e) {
			close(socket);
			setError(e.toString(), 3);
		}
	}

	/**
	 * Writes responseTime and returns the new value, so code outside this class can set it.
	 */
	static long setResponseTime(DnsLookup lookup, long z) {
		return (lookup.responseTime = z);
	}

	/**
	 * Gives code outside this class the socket of the query in progress, for example to close it.
	 */
	static DatagramSocket getSocket(DnsLookup lookup) {
		return lookup.socket;
	}

	public void close(DatagramSocket s) {
		if (s != null) {
			s.close();
		}
	}

	/**
	 * Skips one length byte and the value bytes that follow it. From 12 with a length of 3, it
	 * gives 16.
	 */
	private int advanceOffset(int offset, int value) {
		int newoffset = offset + (value + 1);
		return (newoffset);
	}

	/**
	 * Tests one bit, and a negative position always gives false. hasBit(0x85, 2) is true because
	 * 0x85 & 4 is 4.
	 */
	private boolean hasBit(int pattern, int flagPos) {
		if (flagPos >= 0) {
			pattern = pattern & (1 << flagPos);
			if (pattern == (1 << flagPos)) {
				return (true);
			} else
				return (false);
		} else
			return (false);
	}

	/**
	 * Maps a signed byte to 0..255, so -56 becomes 200. Values that are not negative are returned
	 * unchanged.
	 */
	private int toUnsigned(int i) {
		if (i < 0) {
			i = i + BYTE_RANGE;
		}
		return (i);
	}

	// a name made only of numeric parts is returned with its parts in reverse order
	private String canonicalizeName(String name) {
		// The name is returned unchanged if it contains the marker or any part is not an integer.
		// getIpOfTarget uses a changed result to recognise numeric names.
		String lowerCase = name.toLowerCase();
		if (lowerCase.indexOf(decode("")) != -1)
			return (name);
		StringTokenizer st = new StringTokenizer(name, "");
		String reversed = "";
		do {
			if (st.hasMoreTokens()) {
				String token = st.nextToken();
				try {
					Integer.parseInt(token);
				} catch (NumberFormatException e) {
					return (name);
				}
				reversed = token + "" + reversed;
			} else {
				name = reversed + decode("");
				break;
			}
		} while (true);
		return (name);
	}

	/**
	 * Returns null with severity 4 when the local host cannot be resolved.
	 */
	private String getLocalHostName() {
		try {
			InetAddress currLocal = InetAddress.getLocalHost();
			InetAddress local = InetAddress.getByName(currLocal.getHostAddress());
			String domainName = local.getHostName();
			return (domainName);
		} catch (UnknownHostException e) {
			setError(new StringBuffer().append(decode("")).append(e)
					.toString(), 4);
			return (null);
		}

	}

	public Vector getHostAddr() {
		return hostAddrs;
	}

	public String getDomainPtr() {
		return domainPtr;
	}

	/**
	 * offset must point one byte before the first length byte, because each step pre-increments.
	 * Returns null on a bad label, a pointer loop or an index out of range.
	 */
	private String readName(int[] bytes, int offset) {
		int n = DNS_RCODE_OK;
		int jumps = 0;
		String name;
		name = "";
		try {
			do {
				// A zero byte ends the name.
				offset++;
				n = bytes[offset];
				if (n == DNS_RCODE_OK) {
					return (name);
				}

				name = readLabel(bytes, offset, name);
				if (name == null) {
					return (null);
				}
				if (!(isPointer(bytes[offset]))) {
					offset += bytes[offset];
					continue;
				}
				// compressed name: continue at the offset the pointer gives
				int bit = ((bytes[offset] & DNS_LABEL_MASK) << 8) |
						bytes[++offset];
				// Counting the jumps against the message length ends a pointer cycle with state 4
				// instead of looping forever.
				if (++jumps > bytes.length) {
					queryState = 4;
					return (null);
				}
				offset = bit;
				offset--;
			} while (true);
		} catch (Exception e) {
			return (null);
		}
	}

	/**
	 * Appends the characters of the label at offset. A zero byte inside the label sets state 4 and
	 * returns null, and a pointer byte leaves the name unchanged.
	 */
	private String readLabel(int[] bytes, int offset, String name) {
		int len = DNS_RCODE_OK;
		int countOffset = DNS_RCODE_OK;

		char c;

		len = bytes[offset];

		if (isPointer(bytes[offset]) == false) {
			for (countOffset = offset + 1; countOffset <
					offset + 1 + len; countOffset++) {
				c = (char) bytes[countOffset];
				if (c != DNS_RCODE_OK) {
					name = name + c;
				} else {
					queryState = 4;
					return (null);
				}
			}

			name = name + "";
		} else {
			return (name);
		}

		return (name);
	}

	/**
	 * Both inputs must be in 0..255. For example, 0x01 and 0x02 give 258.
	 */
	private int makeUint16(int hi, int lo) {
		int n;

		n = (hi << 8) | lo;

		return (n);
	}

	/**
	 * True when both top bits are set. 0xCC is a pointer, while 63 is the largest plain label
	 * length.
	 */
	private boolean isPointer(int num) {
		num = (num & DNS_POINTER_FLAGS);
		if (num == DNS_POINTER_FLAGS) {
			return true;
		} else
			return false;
	}

	/**
	 * Reads the four bytes after offset as decimal parts and stops after the fourth.
	 */
	private String readIpAddress(int[] bytes, int offset) {
		String dotQdn = "";
		int ipNum = DNS_RCODE_OK;
		do {
			dotQdn = dotQdn + bytes[++offset];
			if (ipNum == 3) {
				break;
			}
			dotQdn = dotQdn + "";
			ipNum++;
		} while (true);
		return (dotQdn);
	}

	public void setDnsPort(int p) {
		this.dnsPort = p;
	}

	public int getDnsPort() {
		return (this.dnsPort);
	}

	public String getLookUpAddress() {
		return (this.lookUpAddress);
	}

	public void setLookUpAddress(String s) {
		this.lookUpAddress = s;
	}

	public boolean getRecursion() {
		return (this.recursion);
	}

	public void setRecursion(boolean x) {
		this.recursion = x;
	}

	public boolean getLocalRecursion() {
		return (this.localRecursion);
	}

	public void setLocalRecursion(boolean x) {
		this.localRecursion = x;
	}

	public boolean getAuthority() {
		return (this.authoritative);
	}

	public void setAuthority(boolean x) {
		this.authoritative = x;
	}


	public Properties getProperties() {
		String na;

		Properties p = super.getProperties();

		na = lookUpAddress;
		if (RunConfig.skip == 0) {
			if (na != null) {
				p.put(decode(""), lookUpAddress);
			}
			p.put(decode(""), String.valueOf(this.dnsPort));
			p.put(decode(""), String.valueOf(this.authoritative));
			p.put(decode(""), String.valueOf(this.recursion));
			p.put(decode(""), String.valueOf(this.localRecursion));

		}
		return (p);
	}

	/**
	 * Each key is removed before the rest is passed to the superclass, so only the remaining
	 * properties reach it. A port value that is not a number throws NumberFormatException.
	 */
	public void setProperties(Properties p) {
		String na;

		na = (String) p.remove(decode(""));
		if (na != null) {
			this.dnsPort = Integer.parseInt(na.trim());
		}
		na = (String) p.remove(decode(""));
		if (na != null) {
			this.lookUpAddress = na.trim();
		}
		na = (String) p.remove(decode(""));
		if (na != null) {
			this.authoritative = (new Boolean(na.trim())).booleanValue();
		}
		na = (String) p.remove(decode(""));
		if (na != null) {
			this.recursion = (new Boolean(na.trim())).booleanValue();
		}
		na = (String) p.remove(decode(""));
		if (na != null) {
			this.localRecursion = (new Boolean(na.trim())).booleanValue();
		}
		// The lookup address is trimmed and canonicalised, and the result replaces the stored
		// value.
		super.setProperties(p);
		na = getLookUpAddress();
		if (na != null) {
			na = getLookUpAddress().trim();
			System.out.println(decode("") + na);

			if (na.indexOf("") == -1) {
				String domain = getLocalHostName();
				System.out.println(decode("")
						+ domain);
				int i = domain.indexOf("");
				String localdomain = domain.substring(i);
				na = na + localdomain;
			}
			System.out.println(
					decode("") +
					canonicalizeName(na));
			setLookUpAddress(canonicalizeName(na));
		}

	}

	/**
	 * Names that canonicalizeName changes are kept as given. Other names are resolved with
	 * InetAddress, and a failure sets state 2 with severity 1.
	 */
	public void getIpOfTarget(String hostname) {
		String knownHostaddr;
		InetAddress inaddr;

		try {
			String canName = canonicalizeName(hostname);

			if (hostname.equals(canName)) {
				inaddr = InetAddress.getByName(hostname);

				knownHostaddr = inaddr.getHostAddress();
				ip = knownHostaddr;
			} else {
				ip = hostname;
			}
		} catch (UnknownHostException e) {
			queryState = DNS_TYPE_NS;
			setError(new StringBuffer().append(decode("")).append(hostname)
					.append("").toString(), 1);
		}

	}

	/**
	 * Only state 0 is raised to 1. States 2, 3 and 4 are kept so that callers can still tell them
	 * apart, and the severity from the latest call wins.
	 */
	private void setError(String m, int nbrErrReason) {

		errorMessage = m;

		if (queryState == DNS_RCODE_OK) {
			queryState = DNS_TYPE_A;
		}

		errorSeverityInt = nbrErrReason;

	}

	public Vector getHostAddress() {
		return hostAddrs;
	}

	public String getIP() {

		return ip;
	}


	/**
	 * Runs one probe from fixed properties and prints the message, severity, response time,
	 * addresses and PTR name.
	 */
	public static void main(String[] args) {

		Properties p = new Properties();
		p.put(decode(""), decode(""));
		p.put(decode(""), decode(""));
		p.put(decode(""), decode(""));
		// The probe runs only when RunConfig.skip is 0 and both required keys are present.
		// Otherwise usage lines go to stderr.
		if (RunConfig.skip == 0) {

			if (p.containsKey(decode("")) && p.containsKey(decode(""))) {
				DnsLookup dns = new DnsLookup(p);
				try {
					dns.test();
				} catch (Exception e) {
					System.out.println(decode("") + e);

				}
				System.out.println(
						decode("") +
						dns.errorMessage);
				System.out.println(
						decode("") +
						dns.errorSeverityInt);
				System.out.println(
						decode("") +
						dns.responseTime);
				System.out.println(
						decode("") +
						dns.getHostAddress());
				System.out.println(
						decode("") +
						dns.getDomainPtr());

			} else {
				System.err.println(decode(""));
				System.err.println(decode(""));
			}
		}

	}

	// removes the XOR mask from the embedded strings
	private static String decode(String str) {
		char[] ac = str.toCharArray();
		int k = ac.length;
		int i = 0;
		while (i < k) {
			char c = ac[i];
			byte byte0;
			// The XOR value is chosen by the position modulo 5. Applying the same method a second
			// time gives back its input.
			switch (i % 5) {
			case 0:
				byte0 = 50;
				break;
			case 1:
				byte0 = 106;
				break;
			case 2:
				byte0 = 68;
				break;
			case 3:
				byte0 = 80;
				break;
			default:
				byte0 = 53;
				break;
			}
			ac[i] = (char) (c ^ byte0);
			i++;
		}
		return (new String(ac));
	}

}
