// Stands in for VMTools' VMLog (com.vmloft.develop.library.tools.utils), which no registry serves.
package com.vmloft.develop.library.tools.utils;

import android.util.Log;

public class VMLog {

    public static void d(String format, Object... args) {
        Log.d("VMLog", args.length == 0 ? format : String.format(format, args));
    }
}
