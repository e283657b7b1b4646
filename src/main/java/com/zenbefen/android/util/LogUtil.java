/*
 * Writes to Android's Log with the calling file, method and line prepended to the message. Each
 * convenience overload ends in log(tag, msg, type). The one-argument forms use the fixed TAG, and
 * each two-argument form chooses the log level.
 */
package com.zenbefen.android.util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "appplant";

    /**
     * Adds the first com.zenbefen.android caller frame outside LogUtil to the message. For example
     * "Foo.java->bar:42 msg".
     */
    public  static void log(String tag , String msg, int type){
        // Concatenation turns a null msg into the text "null" instead of passing null on.
        msg = "" + msg;
        // tag derived from the calling file when the given one is empty; the default case keeps the original
        String tags = tag;
        // A fresh exception's stack trace begins at this method. The loop skips LogUtil's own
        // frame and classes outside the package to reach the caller; if no frame matches, msg and
        // tag stay as given.
        Exception e = new Exception();
        StackTraceElement[] els = e.getStackTrace();
        for (int i = 0, l = els.length; i < l; i++) {
            if(els[i].getClassName().startsWith("com.zenbefen.android.") && !els[i].getClassName().equals(LogUtil.class.getName())){
                msg=(els[i].getFileName() + "->" + els[i].getMethodName()+":"+els[i].getLineNumber()+" ")+msg;
                if("".equals(tags) && els[i].getFileName() != null){
                    String name = els[i].getFileName();
                    // For a file named Foo.java the tag becomes "Foo". A file name without a dot
                    // is used whole.
                    tags = name.indexOf(".") < 0 ? name : name.substring(0, name.indexOf("."));
                }
                break;
            }
        }

        switch (type) {
            case Log.DEBUG:
                Log.d(tags, msg);
                break;
            case Log.WARN:
                Log.w(tags, msg);
                break;
            case Log.INFO:
                Log.i(tags, msg);
                break;
            case Log.ERROR:
                Log.e(tags, msg);
                break;
            // Any level other than the four above, for example Log.VERBOSE, is logged at debug
            // level.
            default:
                Log.d(tag, msg);

        }
    }


    public static void log(String tag, String msg) {
        log(tag,""+msg,android.util.Log.DEBUG);
    }

    /**
     * TAG is non-empty, so the one-argument forms never derive the tag from the calling file. Pass
     * "" as the tag to get that.
     */
    public static void log(String msg) {
        log(TAG,""+msg);
    }

    public  static void i(String msg){
        i(TAG,msg);
    }
    public  static void i(String tag , String msg){
        log(tag,""+msg, Log.INFO);
    }

    public  static void w(String msg){
        w(TAG,""+msg);
    }
    public  static void w(String tag , String msg){
        log(tag,""+msg, Log.WARN);
    }

    public  static void e(String msg){
        e(TAG,""+msg);
    }
    public  static void e(String tag , String msg){
        log(tag,""+msg, Log.ERROR);
    }

    public  static void d(String msg){
        d(TAG,""+msg);
    }
    public  static void d(String tag , String msg){
        log(tag,""+msg, Log.DEBUG);
    }
}
