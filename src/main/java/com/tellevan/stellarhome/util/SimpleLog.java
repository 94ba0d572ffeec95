/*
 * Wraps android.util.Log and tags each entry with the caller's position, read from the stack trace
 * of a new Throwable. One family of methods uses a tag of the form method(file:line) and prefixes
 * the thread name. The doubled-letter and explicit-tag methods add thread, method and line to the
 * message instead. The Throwable overloads build their text with buildMessage and pass a fixed
 * stack depth so the reported frame is their own caller. Each public method writing a log or toast
 * first checks isDebuggable, which returns false here, so these methods write nothing.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class SimpleLog {
    /**
     * One Toast is kept and reused, so a new message replaces the one on screen instead of
     * queueing.
     */
    private static Toast toast;

    public static void i(String msg) {
        if (!isDebuggable())
            return;
        Log.i(defTag(getStackTrace()), createLog1(msg));
    }

    private static String defTag(StackTraceElement stack) {
        return stack.getMethodName() + "(" + stack.getFileName() + ":" + stack.getLineNumber() + ")";
    }

    public static void d(String msg) {
        if (!isDebuggable())
            return;
        Log.d(defTag(getStackTrace()), createLog1(msg));
    }

    public static void dformat(String str, Object... msg) {
        // The tag is built here, from the position of this method's caller.
        dformatTag(defTag(getStackTrace()), str, msg);
    }

    public static void dformatTag(String tag, String str, Object... msg) {
        if (!isDebuggable())
            return;
        // Only the format arguments are needed by String.format; a mismatch throws
        // IllegalFormatException after the debug check has passed.
        String newMsg = String.format(str, msg);
        StackTraceElement stack = getStackTrace();
        // A null tag falls back to the direct caller of this method, since index 2 of the trace is
        // that caller.
        Log.d(tag == null ? defTag(stack) : tag, createLog1(newMsg));
    }

    public static void eformat(String str, Object... msg) {
        if (!isDebuggable())
            return;
        String newMsg = String.format(str, msg);
        StackTraceElement stack = getStackTrace();
        Log.e(defTag(stack), createLog1(newMsg));
    }

    public static void e(String msg) {
        if (!isDebuggable())
            return;
        Log.e(defTag(getStackTrace()), createLog1(msg));
    }

    public static void w(String msg) {
        if (!isDebuggable())
            return;
        Log.w(defTag(getStackTrace()), createLog1(msg));
    }

    /**
     * The depth indexes the trace directly: 0 is getStackTrace(int), 1 is this method, 2 is its
     * caller.
     */
    public static void e(String msg, int stackDepth) {
        if (!isDebuggable())
            return;
        Log.e(defTag(getStackTrace(stackDepth)), createLog1(msg));
    }

    public static void v(String msg) {
        if (!isDebuggable())
            return;
        Log.v(defTag(getStackTrace()), createLog1(msg));
    }

    public static void ii(String msg) {
        if (!isDebuggable())
            return;

        final StackTraceElement ste = getStackTrace();
        // The tag is the caller's fully qualified class name.
        Log.i(ste.getClassName(), createLog(ste, msg));
    }

    public static void dd(String msg) {
        if (!isDebuggable())
            return;

        final StackTraceElement ste = getStackTrace();
        Log.d(ste.getClassName(), createLog(ste, msg));
    }

    public static void ee(String msg) {
        if (!isDebuggable())
            return;

        final StackTraceElement ste = getStackTrace();
        Log.e(ste.getClassName(), createLog(ste, msg));
    }

    public static void vv(String msg) {
        if (!isDebuggable())
            return;

        final StackTraceElement ste = getStackTrace();
        Log.v(ste.getClassName(), createLog(ste, msg));
    }

    public static void ww(String msg) {
        if (!isDebuggable())
            return;

        final StackTraceElement ste = getStackTrace();
        Log.w(ste.getClassName(), createLog(ste, msg));
    }

    public static void i(String tag, String msg) {
        if (!isDebuggable())
            return;
        // Depth 2 here is the method that called this overload.
        Log.i(tag, createLog(getStackTrace(), msg));
    }

    public static void d(String tag, String msg) {
        if (!isDebuggable())
            return;
        Log.d(tag, createLog(getStackTrace(), msg));
    }

    public static void e(String tag, String msg) {
        if (!isDebuggable())
            return;
        Log.e(tag, createLog(getStackTrace(), msg));
    }

    public static void v(String tag, String msg) {
        if (!isDebuggable())
            return;
        Log.v(tag, createLog(getStackTrace(), msg));
    }

    public static void w(String tag, String msg) {
        if (!isDebuggable())
            return;
        Log.w(tag, createLog(getStackTrace(), msg));
    }

    /**
     * Log if stack depth has other meaning, then use this.
     *
     * @param stackDepth example: log(tag,msg,4);
     */
    public static void w(String tag, String msg, int stackDepth) {
        if (!isDebuggable())
            return;
        Log.w(tag, createLog(getStackTrace(stackDepth), msg));
    }

    public static void e(String tag, String msg, int stackDepth) {
        if (!isDebuggable())
            return;
        Log.e(tag, createLog(getStackTrace(stackDepth), msg));
    }

    /**
     * Depth 3 skips this wrapper: 0 is getStackTrace(int), 1 is e(String, int), 2 is this method,
     * 3 is the code that called it.
     */
    public static void e(Throwable info, String msg) {
        e(buildMessage(info, msg), 3);
    }

    public static void e(String tag, Throwable info, String msg) {
        e(tag, buildMessage(info, msg), 3);
    }

    public static void w(String tag, Throwable info) {
        w(tag, buildMessage(info, null), 3);
    }

    public static void w(String tag, Throwable info, String msg) {
        w(tag, buildMessage(info, msg), 3);
    }

    /**
     * With both values set, msg "save" and an exception give "save : " followed by the exception's
     * toString; with only the exception, just its toString; with neither, the fixed fallback text.
     */
    private static String buildMessage(Throwable info, String msg) {
        if (info != null && msg != null) {
            msg += " : " + info.toString();
        }
        if (info != null && msg == null) {
            msg = info.toString();
        }
        if (msg == null) {
            msg = "No message/exception is set";
        }
        return msg;
    }

    /**
     * Index 0 is this method, 1 the public logging method, and 2 the code that called it; this
     * holds only when called directly from a public logging method.
     */
    private static StackTraceElement getStackTrace() {
        return new Throwable().getStackTrace()[2];
    }

    private static StackTraceElement getStackTrace(int stackDepth) {
        return new Throwable().getStackTrace()[stackDepth];
    }

    /**
     * A message "hello" on the main thread becomes "[main] hello".
     */
    private static String createLog1(String log) {

        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(Thread.currentThread().getName());
        buffer.append("] ");
        buffer.append(log);

        return buffer.toString();
    }

    private static String createLog(StackTraceElement ste, String log) {

        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append("T:");
        buffer.append(Thread.currentThread().getName());
        buffer.append(" M:");
        buffer.append(ste.getMethodName());
        buffer.append(" L:");
        buffer.append(ste.getLineNumber());
        buffer.append("] ");
        buffer.append(log);

        return buffer.toString();
    }

    public static void showLog(Context context, CharSequence msg) {
        if (!isDebuggable())
            return;
        // The Toast keeps the Context passed on the first call; later contexts are not used.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 判断应用是否是debug状态
     */
    public static boolean isDebuggable() {
        // Because this returns false, every guarded method returns at once; only the unguarded
        // steps still run, such as the tag building in dformat and buildMessage in the Throwable
        // overloads.
        return false;
    }
}
