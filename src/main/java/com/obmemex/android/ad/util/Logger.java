package com.obmemex.android.ad.util;

import android.util.Log;

import com.obmemex.android.ad.common.GlobalInfo;

/**
 * 
 * Utility to print log information in Logcat
 * 
 * 
 */
public class Logger
{

	/**
	 * Shows the log information in Logcat in an information level
	 * 
	 * @param tag
	 *            The tag
	 * @param msg
	 *            The message we want to log
	 */
	public static void i(
			String tag,
			String msg)
	{
		if (GlobalInfo.PRINTDEBUG)
		{
			// All levels are suppressed unless GlobalInfo.PRINTDEBUG is set.
			Log.i(tag, msg);
		}
	}

	/**
	 * Shows the log information in Logcat in an debug level
	 * 
	 * @param tag
	 *            The tag
	 * @param msg
	 *            The message we want to log
	 */
	public static void d(
			String tag,
			String msg)
	{
		if (GlobalInfo.PRINTDEBUG)
		{
			Log.d(tag, msg);
		}
	}

	/**
	 * Shows the log information in Logcat in an error level
	 * 
	 * @param tag
	 *            The tag
	 * @param msg
	 *            The message we want to log
	 */
	public static void w(
			String tag,
			String msg)
	{
		// Warnings are written at error level, not Log.w.
		if (GlobalInfo.PRINTDEBUG)
		{
			Log.e(tag, msg);
		}
	}

	/**
	 * Shows the log information in Logcat in an error level
	 * 
	 * @param tag
	 *            The tag
	 * @param msg
	 *            The message we want to log
	 */
	public static void e(
			String tag,
			String msg)
	{
		if (GlobalInfo.PRINTDEBUG)
		{
			Log.e(tag, msg);
		}
	}

	/**
	 * Shows the log information in Logcat in an error level
	 * 
	 * @param tag
	 *            The tag
	 * @param msg
	 *            The message we want to log
	 * @param exception
	 *            The exception for throwing
	 */
	public static void e(
			String tag,
			String msg,
			Exception exception)
	{
		// The exception is passed to Log.e so its stack trace is printed, not thrown.
		if (GlobalInfo.PRINTDEBUG)
		{
			Log.e(tag, msg, exception);
		}
	}
}
