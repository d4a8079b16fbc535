/*
 * Static helpers that print error, warning and info messages the same way, each on its own line of
 * standard error, plus an int-array equality test.
 */
package com.ixravik.cache;

/** This class holds the engine's log output and a small array helper. */
public class PageCache {
    public static void logError(Object message) { System.err.println(message); }

    public static void logWarning(Object message) { System.err.println(message); }

    public static void logInfo(Object message) { System.err.println(message); }

    /** This method compares two int arrays element by element. */
    public static boolean arraysEqual(int[] first, int[] second) {
        // True when both arrays are null, or when both have the same length and equal elements in
        // the same order.
        return java.util.Arrays.equals(first, second);
    }
} // PageCache.
