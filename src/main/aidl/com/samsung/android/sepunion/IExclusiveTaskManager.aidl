package com.samsung.android.sepunion;

/** Binder interface of the "exclusivetask" system service, as ExclusiveTaskManager calls it. */
interface IExclusiveTaskManager {
    int getId(int dbType, String name, String value);
    boolean addToAffectedList(int id, int affectedId);
    boolean removeFromAffectedList(int id, int affectedId);
    int[] getAffectedList(int id);
    int setAffectedList(int id, in int[] affectedList, boolean add);
}
