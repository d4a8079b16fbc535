package com.ixravik.gui.util;

/**
 *  Various routines for dealing with threads.
 */
public class ThreadUtils
{
	public static final int DELAY_MILLIS = 250;

	/**
	 *  Return the root ThreadGroup for the current thread.
	 */

	public static ThreadGroup getCurrentRootGroup()
	{
		return getRootGroup(Thread.currentThread());
	}


	/**
	 *  Return the root ThreadGroup for the specified thread.
	 */

	public static ThreadGroup getRootGroup(Thread t)
	{
		// Trace the thread group to the root.

		if (t == null)
		{
			t = Thread.currentThread();
		}

		ThreadGroup group = t.getThreadGroup();

		while (group != null)
		{
			ThreadGroup parent = group.getParent();

			if (parent == null)
			{
				break;
			}

			group = group.getParent();
		}

		return group;
	}


	/**
	 *  Return the number of active threads in the root
	 *  thread group of the current thread.
	 */

	public static int getCurrentActiveCount()
	{
		Thread current = Thread.currentThread();

		return getActiveCount(current);
	}


	/**
	 *  Return the number of active threads for the root
	 *  ThreadGroup of the passed Thread.  If nothing
	 *  could be found return -1.
	 */

	public static int getActiveCount(Thread t)
	{
		if (t == null)
		{
			return -1;
		}

		// Find the root ThreadGroup.

		ThreadGroup group = getRootGroup(t);

		if (group == null)
		{
			return -1;
		}

		return group.activeCount();
	}


	/**
	 *  Return a string description of the thread.
	 */

	public static String describeThread(Thread t)
	{
		String result = null;

		if (t != null)
		{
			result = ((t.toString() + decrypt("") + t.getPriority()) + (t.isDaemon() ? decrypt("") : decrypt("")) + (t.isAlive() ? decrypt("") : decrypt("")));
		}

		return result;
	}


	/**
	 *  Convenience routine for sleeping the calling thread.
	 */

	public static void sleep(long millis)
	{
		try
		{
			Thread.currentThread();
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}


	/**
	 *  Daemonize the threads in the ThreadGroup of the specified thread.
	 */

	public static void daemonizeThreadGroup(Thread t)
	{
		ThreadGroup group = t.getThreadGroup();

		int numThreads = group.activeCount();
		if (numThreads <= 0)
		{
			return;
		}

		Thread[] threads = new Thread[numThreads];
		numThreads = group.enumerate(threads);

		for (int i = 0; i < numThreads; i++)
		{
			setDaemon(threads[i], true);
		}
	}


	/**
	 *  Make the thread a daemon thread.
	 */

	public static void daemonize(Thread t)
	{
		setDaemon(t, true);
	}

	/**
	 *  Wraps <code>Thread.setDaemon</code>, catching any exceptions.
	 */
	public static void setDaemon(Thread t, boolean daemon)
	{
		try
		{
			if (t != null)
			{
				t.setDaemon(daemon);
			}
		}
		catch (Throwable err)
		{
			System.out.println(decrypt("") + err);
		}
	}


	/**
	 *  Sleep the calling thread.
	 */

	public static void pause()
	{
		sleep(DELAY_MILLIS);
	}


	// XOR each character with a repeating five-value key.
	private static String decrypt(String string)
	{
		int mask;
		char[] cipher = string.toCharArray();

		for (int j = 0; j < cipher.length; j++)
		{
			switch (j % 5)
			{
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 95;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 22;
					break;
				case 4:
				default:
					mask = 104;

			}
			cipher[j] ^= mask;
		}

		String result = new String(cipher);
		return result;
	}
}
