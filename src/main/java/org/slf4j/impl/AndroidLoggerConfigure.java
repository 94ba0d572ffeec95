/*
 * Decides whether a log call at a given Android level is emitted: a per-tag threshold wins,
 * otherwise a shared global threshold, otherwise the platform's Log.isLoggable.
 */
package org.slf4j.impl;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class AndroidLoggerConfigure {
	
	private static final ConcurrentHashMap<String, Integer> loggerPriority;

	private static int globalLogPriority;
	static {
		loggerPriority = new ConcurrentHashMap<String, Integer>();
		// Defaults to INFO, so DEBUG and VERBOSE calls are dropped until a threshold is lowered.
		globalLogPriority = Log.INFO;
	}
	
	public static boolean isLoggable(String tag, int level) {
		if(loggerPriority.containsKey(tag)){
			return level >= loggerPriority.get(tag);
		} else if (globalLogPriority != 0){
			return level >= globalLogPriority;
		} else {
			return Log.isLoggable(tag, level);
			}
		}
	
	public static void setLoggerPriority(Class<?> logclass, int level) {
		// Converts the class name with the factory's tag mapping, so lookups in isLoggable use the
		// same key.
		setLoggerPriority(AndroidLoggerFactory.loggerNameToTag(logclass.getName()), level);
	}
	
	public static void setLoggerPriority(String tag, int level) {
        loggerPriority.put(tag, level);
	}
	
	public static void setGlobalLogPriority(int level) {
		globalLogPriority = level;
	}
}
