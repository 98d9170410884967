// Stands in for VMTools' entry (com.vmloft.develop.library.tools.VMTools), which no registry serves.
package com.vmloft.develop.library.tools;

import android.content.Context;

public class VMTools {
    private static Context context;

    /** Keeps the application context, as the library does for its helpers; nothing here reads it. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
