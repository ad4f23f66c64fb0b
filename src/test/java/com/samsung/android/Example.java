/*
 * Plays the host on Robolectric: it registers SemUnionManager under "sepunion", puts an in-memory
 * ExclusiveTaskService under "exclusivetask" and points the floating-feature property at the test
 * resource file. Only after these steps does it build the two managers and print each call's
 * result.
 */
package com.samsung.android;

import static com.samsung.android.sepunion.ExclusiveTaskManager.*;

import android.app.Application;

import com.samsung.android.sepunion.ExclusiveTaskManager;
import com.samsung.android.sepunion.ExclusiveTaskService;
import com.samsung.android.sepunion.IExclusiveTaskManager;
import com.samsung.android.sepunion.SemUnionManager;
import com.samsung.android.service.OcfKeyService.SemOcfKeyServiceManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The library's example: it does the host's part (the system services and the floating-feature
 * file), then calls each job and prints what it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        // Exit code 0 only where the run passed, 1 on any failure.
        System.exit(JUnitCore.runClasses(Example.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setSystemService("sepunion", new SemUnionManager());
        ShadowServiceManager.addBinderService("exclusivetask", IExclusiveTaskManager.class, new ExclusiveTaskService());
        // The path is relative, so it resolves against the working directory, which must be the
        // project root.
        System.setProperty("floating.feature.file", "src/test/resources/floating_feature.xml");

        ExclusiveTaskManager manager = ExclusiveTaskManager.getInstance(app);
        System.out.println("getInstance: " + manager);
        // The stub has no key with the value "1" for this setting, so it falls back to the
        // name-only entry, HIGH_CONTRAST_FONT.
        System.out.println("getId(SECURE, high_text_contrast_enabled, 1): " + manager.getId(DB_TYPE_SECURE, "high_text_contrast_enabled", "1"));
        System.out.println("getId(SECURE, enabled_accessibility_services, talkback): " + manager.getId(DB_TYPE_SECURE, "enabled_accessibility_services", "talkback"));
        // The stub has no entry for wifi_on under either key, so this gives -1.
        System.out.println("getId(GLOBAL, wifi_on, 1): " + manager.getId(DB_TYPE_GLOBAL, "wifi_on", "1"));
        System.out.println("addToAffectedList(TALKBACK, MONO_AUDIO): " + manager.addToAffectedList(TALKBACK, MONO_AUDIO));
        // The stub returns the list's size after the adds: MONO_AUDIO plus the two given, so 3.
        System.out.println("setAffectedList(TALKBACK, [GRAY_SCALE, NEGATIVE_COLOR], true): " + manager.setAffectedList(TALKBACK, new int[] {GRAY_SCALE, NEGATIVE_COLOR}, true));
        System.out.println("removeFromAffectedList(TALKBACK, GRAY_SCALE): " + manager.removeFromAffectedList(TALKBACK, GRAY_SCALE));
        // The stub keeps insertion order, so this prints MONO_AUDIO then NEGATIVE_COLOR.
        System.out.println("getAffectedList(TALKBACK): " + Arrays.toString(manager.getAffectedList(TALKBACK)));

        SemOcfKeyServiceManager keys = new SemOcfKeyServiceManager(app);
        System.out.println("isSupported: " + keys.isSupported());
        // The tests expect 8191 bytes to be refused with ERROR_INVALID_PARAMETER and 8192 to come
        // back as its length; sign's second array has the same edge at 511 and 512.
        System.out.println("getCertificateChain(8191 bytes): " + keys.getCertificateChain(new byte[8191]));
        System.out.println("getCertificateChain(8192 bytes): " + keys.getCertificateChain(new byte[8192]));
        System.out.println("sign(16 bytes, 511 bytes): " + keys.sign(new byte[16], new byte[511]));
        System.out.println("sign(16 bytes, 512 bytes): " + keys.sign(new byte[16], new byte[512]));
    }
}
