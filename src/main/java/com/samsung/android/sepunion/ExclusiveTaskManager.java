/*
 * Forwards feature-id and affected-list requests to a remote service found through the "sepunion"
 * system service under the name "exclusivetask". getInstance builds one shared instance on first
 * use, under sInstanceSync, and picks its user id from the caller's identity. getService fetches
 * the binder proxy on first use and caches it in a static field. Each forwarding method catches
 * RemoteException, logs it and returns a sentinel (-1, false or null) rather than throwing. A
 * main-looper Handler is built with MyCallback, which takes mLock for MSG_SET_STATE and does no
 * other work.
 */
package com.samsung.android.sepunion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Log;

public class ExclusiveTaskManager {
    /**
     * The public constants fall into several groups (feature names, DB_TYPE_*, TURNED_*) that
     * share one int space, so values repeat across groups: DB_TYPE_GLOBAL, TURNED_ON and
     * UNIVERSAL_SWITCH are all 1. A value alone does not say which group it belongs to.
     */
    public static final int ACCESSIBILITY_MENU = 57;
    public static final int AIR_COMMAND = 22;
    public static final int AIR_MOTION_ENGINE = 32;
    public static final int AIR_MOTION_WAKE_UP = 31;
    public static final int AIR_VIEW = 21;
    public static final int AOD = 26;
    public static final int ASSISTANT_MENU = 5;
    public static final int BLUELIGHT_FILTER = 37;
    public static final int CAMERA_QUICK_LAUNCH = 36;
    public static final int CLICK_AFTER_POINTER_STOP = 7;
    public static final int COLOR_BLIND = 10;
    public static final int COLOR_CORRECTION_DALTONIZER = 42;
    public static final int COLOR_INVERSION = 43;
    public static final int COLOR_LENS = 11;
    public static final int DARK_SCREEN = 16;
    public static final int DARK_THEME = 63;
    public static final int DB_TYPE_GLOBAL = 1;
    public static final int DB_TYPE_SECURE = 0;
    public static final int DB_TYPE_SYSTEM = 2;
    private static final boolean DEBUG = false;
    public static final int DIRECT_ACCESS = 15;
    public static final int DIRECT_CALL = 59;
    public static final int DIRECT_PEN_INPUT = 23;
    public static final int EASY_MUTE = 38;
    public static final int EDGE_FEED = 17;
    public static final int EDGE_LIGHTNING = 28;
    public static final int EDGE_PEOPLE = 19;
    public static final int EDGE_SCREEN = 18;
    public static final int EDGE_TASK = 20;
    public static final int FLASH_NOTIFICATION = 45;
    public static final int GRAY_SCALE = 13;
    public static final int HEARING_AID = 47;
    public static final int HIGH_CONTRAST_FONT = 40;
    public static final int IGNORE_REPEAT = 54;
    public static final int INTERACTION_CONTROL = 6;
    public static final int LARGE_POINTER_ICON = 44;
    public static final int MAGNIFICATION_GESTURE = 3;
    public static final int MAGNIFICATION_GESTURE_NAVI = 4;
    public static final int MAGNIFIER_WINDOW = 2;
    public static final int MONO_AUDIO = 49;
    public static final int MOTION_MUTE = 60;
    public static final int MULTI_WINDOW = 27;
    public static final int NAVIBAR_GESTURE = 55;
    public static final int NAVIBAR_SHOW_HIDE = 35;
    public static final int NEGATIVE_COLOR = 12;
    public static final int NIGHT_CLOCK = 33;
    public static final int NIGHT_MODE = 56;
    public static final int NOTIFICATION_REMINDER = 52;
    public static final int ONE_HAND_MODE = 24;
    public static final int PALM_MUTE = 61;
    public static final int PALM_SWIPE = 25;
    public static final int PIN_WINDOW = 34;
    public static final int REMOVE_ANIMATION = 39;
    public static final int SCREEN_NOTIFICATION = 46;
    public static final int SELECT2SPEAK = 58;
    public static final int SHOW_BUTTON_SHAPE = 41;
    public static final int SINGLE_TAP_MODE = 51;
    public static final int SMART_ALERT = 62;
    public static final int SMART_CAPTURE = 29;
    public static final int SMART_STAY = 30;
    public static final int SOUND_BALANCE = 48;
    public static final int SOUND_DETECTOR_BABY_CRY = 8;
    public static final int SOUND_DETECTOR_DOOR_BELL = 9;
    private static final String TAG = ExclusiveTaskManager.class.getSimpleName();
    public static final int TALKBACK = 10000;
    public static final int TAP_AND_HOLD = 50;
    public static final int TAP_DURATION = 53;
    public static final int TURNED_OFF = 0;
    public static final int TURNED_OFF_FORCE = 100;
    public static final int TURNED_ON = 1;
    public static final int TURN_OFF_ALL_SOUND = 14;
    public static final int UNIVERSAL_SWITCH = 1;
    public static final int VOICE_ASSISTANT = 0;
    /**
     * The binder proxy is shared by every instance; it is filled by getService on first use and
     * reused after that.
     */
    private static IExclusiveTaskManager sService;
    /**
     * Guarded by sInstanceSync. Once set it is returned to every later getInstance caller,
     * whatever context they pass.
     */
    private static ExclusiveTaskManager sInstance;
    static final Object sInstanceSync = new Object();
    final Handler.Callback mCallback;
    private Context mContext;
    final Handler mHandler;
    /**
     * MyCallback takes this lock for MSG_SET_STATE, and each constructor takes it briefly.
     */
    private final Object mLock = new Object();
    /**
     * Fixed at construction: either UserHandle.USER_CURRENT or the creating caller's own user id.
     */
    final int mUserId;

    private final class MyCallback implements Handler.Callback {
        public static final int MSG_SET_STATE = 1;

        private MyCallback() {
        }

        /**
         * Returns true for every message, so the Handler never passes one on to its own
         * handleMessage.
         */
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SET_STATE) {
                synchronized (ExclusiveTaskManager.this.mLock) {
                    // Do nothing.
                }
            }
            return true;
        }
    }

    /**
     * Only the first call's context and calling identity count. Later calls return the same
     * instance, even from a caller that would have been given a different user id.
     */
    public static ExclusiveTaskManager getInstance(Context context) {
        synchronized (sInstanceSync) {
            if (sInstance == null) {
                int userId;
                // The system uid, or either cross-user permission granted, gets USER_CURRENT. Any
                // other caller is bound to its own user id.
                if (Binder.getCallingUid() == Process.SYSTEM_UID || context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS") == PackageManager.PERMISSION_GRANTED || context.checkCallingOrSelfPermission("android.permission.INTERACT_ACROSS_USERS_FULL") == PackageManager.PERMISSION_GRANTED) {
                    userId = UserHandle.USER_CURRENT;
                } else {
                    userId = UserHandle.myUserId();
                }
                // The service proxy is not supplied here; it is looked up lazily by getService on
                // the first forwarded call.
                sInstance = new ExclusiveTaskManager(context, null, userId);
            }
        }
        return sInstance;
    }

    public ExclusiveTaskManager(Context context) {
        this.mContext = context;
        this.mCallback = new MyCallback();
        // Because the Handler is bound to the main looper, MyCallback runs on the main thread.
        this.mHandler = new Handler(context.getMainLooper(), this.mCallback);
        // This constructor always uses USER_CURRENT, the value getInstance gives privileged callers.
        this.mUserId = UserHandle.USER_CURRENT;
        synchronized (this.mLock) {
        }
    }

    /**
     * The given userId is stored as is and is not checked against the caller's permissions.
     */
    public ExclusiveTaskManager(Context context, IExclusiveTaskManager service, int userId) {
        this.mContext = context;
        this.mCallback = new MyCallback();
        this.mHandler = new Handler(context.getMainLooper(), this.mCallback);
        this.mUserId = userId;
        synchronized (this.mLock) {
        }
    }

    /**
     * If asInterface yields null, sService stays null, and the next call repeats the lookup.
     */
    private IExclusiveTaskManager getService() {
        if (sService == null) {
            sService = IExclusiveTaskManager.Stub.asInterface(((SemUnionManager) this.mContext.getSystemService("sepunion")).getSemSystemService("exclusivetask"));
        }
        return sService;
    }

    /**
     * Returns whatever the service returns for the (dbType, name, value) triple, or -1 if the
     * remote call throws RemoteException.
     */
    public int getId(int dbType, String name, String value) {
        IExclusiveTaskManager service = getService();
        try {
            return service.getId(dbType, name, value);
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to call getId()", e);
            return -1;
        }
    }

    /**
     * Returns false when the remote call fails, which a caller cannot tell apart from a false
     * returned by the service.
     */
    public boolean addToAffectedList(int id, int affectedId) {
        IExclusiveTaskManager service = getService();
        try {
            return service.addToAffectedList(id, affectedId);
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to call addToAffectedList()", e);
            return false;
        }
    }

    /**
     * Returns false when the remote call fails, the same value as a removal the service refuses.
     */
    public boolean removeFromAffectedList(int id, int affectedId) {
        IExclusiveTaskManager service = getService();
        try {
            return service.removeFromAffectedList(id, affectedId);
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to call removeFromAffectedList()", e);
            return false;
        }
    }

    /**
     * Returns null when the remote call fails, so callers must check for null before reading the
     * array.
     */
    public int[] getAffectedList(int id) {
        IExclusiveTaskManager service = getService();
        try {
            return service.getAffectedList(id);
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to call getId()", e);
            return null;
        }
    }

    /**
     * Passes the add flag through unchanged and returns -1 if the remote call throws.
     */
    public int setAffectedList(int id, int[] affectedList, boolean add) {
        IExclusiveTaskManager service = getService();
        try {
            return service.setAffectedList(id, affectedList, add);
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to call getId()", e);
            return -1;
        }
    }
}
