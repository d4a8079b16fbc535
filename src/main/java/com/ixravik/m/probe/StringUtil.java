/*
 * Static helpers for the crawl test: case-insensitive search, turning link attribute values into
 * absolute urls, stripping image tags, and statistics over a Vector of ProbeResult. minimum,
 * maximum and mean all go through values, which pulls one int field out of every sample, then sort
 * or average that array. The only shared state is one Random for randomScale.
 */
package com.ixravik.m.probe;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * Text and statistics helpers of the HTTP crawl test (CrawlJob, HttpCrawlThread).
 */
class StringUtil {

	private static final Random random = new Random();

	/** A random index in [0, n). */
	static int randomScale(int n) {
		// n of 0 or below gives 0 instead of the exception that nextInt throws.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	static int indexOfIgnoreCase(String text, String s) {
		if (text == null || s == null)
			return -1;
		// Both sides are lowercased first, so "HREF" is found in "<a href=".
		return text.toLowerCase().indexOf(s.toLowerCase());
	}

	static boolean containsIgnoreCase(String text, String s) {
		return indexOfIgnoreCase(text, s) != -1;
	}

	/** The text after the first occurrence of key (any case), or null. */
	static String valueAfter(String text, String key) {
		int i = indexOfIgnoreCase(text, key);
		// For example, valueAfter("Content-Length: 12", "content-length:") returns " 12".
		return i == -1 ? null : text.substring(i + key.length());
	}

	/**
	 * The link held at the start of value (an attribute value, quoted or
	 * not), made absolute against the page url and the base url; null when
	 * there is none.
	 */
	static String resolveUrl(String value, String baseUrl, String url) {
		if (value == null)
			return null;
		String v = value.trim();
		// Skips a leading '=', so a value taken from just after the attribute name, such as = "x",
		// still works.
		if (v.startsWith("=")) v = v.substring(1).trim();
		int end;
		if (v.startsWith("\"") || v.startsWith("'")) {
			char q = v.charAt(0);
			v = v.substring(1);
			// With no closing quote, end is -1 and the rest of the text is kept.
			end = v.indexOf(q);
		} else {
			end = 0;
			// An unquoted value ends at the first whitespace or '>'.
			while (end < v.length() && !Character.isWhitespace(v.charAt(end)) && v.charAt(end) != '>')
				end++;
		}
		if (end >= 0)
			v = v.substring(0, end);
		v = v.trim();
		// Empty values, in-page anchors and links that have a scheme but no "://", such as
		// "mailto:a@b", give null.
		if (v.length() == 0 || v.startsWith("#") || v.indexOf(':') != -1 && v.indexOf("://") == -1)
			return null;
		if (v.indexOf("://") != -1)
			return v;
		if (v.startsWith("/")) {
			int host = url == null ? -1 : url.indexOf("://");
			int path = host == -1 ? -1 : url.indexOf('/', host + 3);
			String root = host == -1 ? "" : (path == -1 ? url : url.substring(0, path));
			return root + v;
		}
		return (baseUrl == null ? "" : baseUrl) + v;
	}

	/** The absolute link inside a matched piece of text (from its first '=' or quote). */
	static String resolveMatchUrl(String match, String baseUrl, String url) {
		if (match == null)
			return null;
		int i = match.indexOf('=');
		String r = resolveUrl(i == -1 ? match : match.substring(i + 1), baseUrl, url);
		// When no link is found, the match itself is returned, so a non-null match never gives
		// null.
		return r == null ? match : r;
	}

	/** The text without its <img ...> tags. */
	static String stripImageTags(String text) {
		// (?is) makes the match case-insensitive and lets a tag span several lines.
		return text == null ? null : text.replaceAll("(?is)<img[^>]*>", "");
	}

	/** The number of '/' in url. */
	static int countSeparators(String url) {
		int n = 0;
		for (int i = 0; url != null && i < url.length(); i++)
			if (url.charAt(i) == '/')
				n++;
		return n;
	}

	static int[] toIntArray(Vector v) {
		if (v == null)
			return new int[0];
		int[] a = new int[v.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = ((Number) v.elementAt(i)).intValue();
		return a;
	}

	static int[] sort(int[] a) {
		// Sorts a copy, so the caller's array keeps its order.
		int[] b = (int[]) a.clone();
		Arrays.sort(b);
		return b;
	}

	/** The mean of the samples; -1 when there are none (no run). */
	static int average(int[] a) {
		if (a.length == 0)
			return -1;
		// A long sum cannot overflow for any int samples; the division truncates, so {1, 2} gives
		// 1.
		long sum = 0;
		for (int i = 0; i < a.length; i++)
			sum += a[i];
		return (int) (sum / a.length);
	}

	/** The number of samples (ProbeResult) collected. */
	static int sampleCount(Vector results) {
		return results == null ? 0 : results.size();
	}

	/** Smallest response time (times) or data rate (!times) of the samples. */
	static int minimum(boolean times, Vector results) {
		int[] a = sort(values(times ? 0 : 1, results));
		// No samples give 0 here, unlike mean, which gives -1 through average.
		return a.length == 0 ? 0 : a[0];
	}

	/** Largest response time (times) or data rate (!times) of the samples. */
	static int maximum(boolean times, Vector results) {
		int[] a = sort(values(times ? 2 : 3, results));
		return a.length == 0 ? 0 : a[a.length - 1];
	}

	/** Mean response time (times) or data rate (!times) of the samples. */
	static int mean(boolean times, Vector results) {
		return average(values(times ? 4 : 5, results));
	}

	/**
	 * Picks one int field of each sample by index (0 minValue, 1 state, 2 maxValue, 3 errorCode, 4
	 * lastValue, any other retryCount). Every element must be a ProbeResult, or the cast throws
	 * ClassCastException.
	 */
	private static int[] values(int field, Vector results) {
		int n = results == null ? 0 : results.size();
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			ProbeResult r = (ProbeResult) results.elementAt(i);
			switch (field) {
			case 0: a[i] = r.minValue; break;
			case 1: a[i] = r.state; break;
			case 2: a[i] = r.maxValue; break;
			case 3: a[i] = r.errorCode; break;
			case 4: a[i] = r.lastValue; break;
			default: a[i] = r.retryCount;
			}
		}
		return a;
	}
}
