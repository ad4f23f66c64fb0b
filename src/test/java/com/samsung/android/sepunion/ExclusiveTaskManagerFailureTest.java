/*
 * Checks that each manager method turns a failing binder call into a sentinel instead of throwing.
 * getId and setAffectedList give -1, the add and remove calls give false, and getAffectedList
 * gives null. The service is a dynamic proxy that throws RemoteException from every call.
 */
package com.samsung.android.sepunion;

import static com.samsung.android.sepunion.ExclusiveTaskManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.RemoteException;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

/** Runs in a JVM of its own (see the pom), so that the service that it registers is the first. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveTaskManagerFailureTest {
    @Test
    public void aFailingServiceGivesTheSentinels() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setSystemService("sepunion", new SemUnionManager());
        // The handler ignores the method and its arguments. Where the method doesn't declare
        // RemoteException, as with toString on the proxy, the caller gets it wrapped in
        // UndeclaredThrowableException.
        ShadowServiceManager.addBinderService("exclusivetask", IExclusiveTaskManager.class,
                (IExclusiveTaskManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IExclusiveTaskManager.class}, (proxy, method, args) -> {
                            throw new RemoteException("dead");
                        }));
        ExclusiveTaskManager manager = ExclusiveTaskManager.getInstance(app);
        assertEquals(-1, manager.getId(DB_TYPE_SECURE, "high_text_contrast_enabled", "1"));
        assertFalse(manager.addToAffectedList(AOD, DARK_SCREEN));
        assertFalse(manager.removeFromAffectedList(AOD, DARK_SCREEN));
        assertNull(manager.getAffectedList(AOD));
        assertEquals(-1, manager.setAffectedList(AOD, new int[] {DARK_SCREEN}, true));
    }
}
