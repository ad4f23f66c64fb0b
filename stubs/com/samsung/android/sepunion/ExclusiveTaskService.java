/*
 * getId tries the setting with its value, then the setting alone, so any value of
 * high_text_contrast_enabled gives HIGH_CONTRAST_FONT and unknown settings give -1; each id keeps
 * an insertion-ordered set of affected ids.
 */
package com.samsung.android.sepunion;

import static com.samsung.android.sepunion.ExclusiveTaskManager.*;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's "exclusivetask" system service, which isn't part of this library: it
 * keeps its feature table and the affected lists in memory.
 */
public class ExclusiveTaskService extends IExclusiveTaskManager.Stub {
    /** Keyed by database, setting name and, where features share a setting, the value. */
    private static final Map<String, Integer> FEATURES = new HashMap<>();
    private final Map<Integer, Set<Integer>> mAffected = new HashMap<>();

    static {
        FEATURES.put(DB_TYPE_SECURE + "/high_text_contrast_enabled/", HIGH_CONTRAST_FONT);
        FEATURES.put(DB_TYPE_SECURE + "/enabled_accessibility_services/talkback", TALKBACK);
        FEATURES.put(DB_TYPE_SECURE + "/enabled_accessibility_services/select_to_speak", SELECT2SPEAK);
        FEATURES.put(DB_TYPE_GLOBAL + "/animator_duration_scale/", REMOVE_ANIMATION);
        FEATURES.put(DB_TYPE_SYSTEM + "/master_mono/", MONO_AUDIO);
    }

    @Override
    public int getId(int dbType, String name, String value) {
        Integer id = FEATURES.get(dbType + "/" + name + "/" + value);
        if (id == null) {
            id = FEATURES.get(dbType + "/" + name + "/");
        }
        return id == null ? -1 : id;
    }

    private Set<Integer> list(int id) {
        return mAffected.computeIfAbsent(id, key -> new LinkedHashSet<>());
    }

    @Override
    public synchronized boolean addToAffectedList(int id, int affectedId) {
        return list(id).add(affectedId);
    }

    @Override
    public synchronized boolean removeFromAffectedList(int id, int affectedId) {
        return list(id).remove(affectedId);
    }

    @Override
    public synchronized int[] getAffectedList(int id) {
        return list(id).stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public synchronized int setAffectedList(int id, int[] affectedList, boolean add) {
        for (int affectedId : affectedList) {
            if (add) {
                addToAffectedList(id, affectedId);
            } else {
                removeFromAffectedList(id, affectedId);
            }
        }
        return list(id).size();
    }
}
