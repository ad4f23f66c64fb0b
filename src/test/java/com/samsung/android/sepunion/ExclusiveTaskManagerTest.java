/*
 * Tests getId against the stub's feature table and the affected-list calls against its per-feature
 * lists. Since only the first registered service is kept, lists written in one test stay visible
 * in the next. The list test uses DARK_THEME, which no other test here touches.
 */
package com.samsung.android.sepunion;

import static com.samsung.android.sepunion.ExclusiveTaskManager.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

/** The host's part as the example does it; the manager keeps the first service registered. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveTaskManagerTest {
    private ExclusiveTaskManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setSystemService("sepunion", new SemUnionManager());
        ShadowServiceManager.addBinderService("exclusivetask", IExclusiveTaskManager.class, new ExclusiveTaskService());
        manager = ExclusiveTaskManager.getInstance(app);
    }

    @Test
    public void getIdFindsTheFeatureOfASetting() {
        // The stub stores this setting under its name alone, so the exact lookup with "1" misses
        // and the fallback finds it.
        assertEquals(HIGH_CONTRAST_FONT, manager.getId(DB_TYPE_SECURE, "high_text_contrast_enabled", "1"));
        assertEquals(SELECT2SPEAK, manager.getId(DB_TYPE_SECURE, "enabled_accessibility_services", "select_to_speak"));
        // The stub's keys begin with the database type, so the same name under SYSTEM gives -1.
        assertEquals(-1, manager.getId(DB_TYPE_SYSTEM, "high_text_contrast_enabled", "1"));
    }

    @Test
    public void affectedListKeepsTheIdsAddedInOrder() {
        assertTrue(manager.addToAffectedList(DARK_THEME, GRAY_SCALE));
        // The list is a set that already holds GRAY_SCALE, so this gives false.
        assertFalse(manager.addToAffectedList(DARK_THEME, GRAY_SCALE));
        // GRAY_SCALE plus the two new ids gives 3.
        assertEquals(3, manager.setAffectedList(DARK_THEME, new int[] {NIGHT_MODE, COLOR_LENS}, true));
        assertTrue(manager.removeFromAffectedList(DARK_THEME, GRAY_SCALE));
        assertFalse(manager.removeFromAffectedList(DARK_THEME, GRAY_SCALE));
        // NIGHT_MODE is removed, leaving only COLOR_LENS, so 1.
        assertEquals(1, manager.setAffectedList(DARK_THEME, new int[] {NIGHT_MODE}, false));
        assertArrayEquals(new int[] {COLOR_LENS}, manager.getAffectedList(DARK_THEME));
    }
}
