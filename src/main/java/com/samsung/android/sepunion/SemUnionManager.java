package com.samsung.android.sepunion;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * What context.getSystemService("sepunion") answers: the way to the other system services that
 * this library's managers call.
 */
public class SemUnionManager {
    /**
     * Returns the binder of the named system service, or null where none is registered.
     */
    public IBinder getSemSystemService(String name) {
        return ServiceManager.getService(name);
    }
}
