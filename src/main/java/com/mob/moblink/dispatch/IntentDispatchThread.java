/*
 * Runs a handler thread that watches activity lifecycles and decides whether an incoming Intent
 * carries link scene data to restore. Resumed activities pass their Intent to queueIntent, which
 * records it in the shared pendingHolder under its lock and posts a snapshot as message 1001;
 * dispatchIntent then either decodes the link through restoreScene or, during a scene check, asks
 * the LockHandlerThread to evaluate its state. Check results come back through sendResult as
 * message 1002, and openFallback may relaunch the link with an up=f marker that dispatchIntent
 * later recognizes. Foreground tracking in updateForeground sets sceneChecking, which lets
 * non-link intents be queued as well.
 */
package com.mob.moblink.dispatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.MobSDK;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.config.MobLinkConfig;
import com.mob.moblink.lifecycle.LifecycleMonitor;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责Intent处理的线程
 * */
public class IntentDispatchThread extends HandlerThread {

    /** 异步消息事件处理器*/
	private IntentHandler intentHandler;
	
	/** 待处理的Intent信息*/
	private PendingIntentHolder pendingHolder = new PendingIntentHolder();
	
	/** 是否前台运行的标记*/
	private volatile boolean sceneChecking;
	
	/**
	 * Partner thread; this class calls its evaluateState, stop and sendMobId from the handler
	 * thread.
	 */
	private final LockHandlerThread lockThread;
	
	private RestoreSceneListener restoreListener;
	private Hashon hashon;
	private LifecycleMonitor lifecycleMonitor;
	private LifecycleMonitor.ActivityCallbacks lifecycleCallbacks;
	/**
	 * Set true on resume and false on stop; checkRestore compares it with the current process
	 * state.
	 */
	private volatile boolean foreground;
	/**
	 * -1 until the first lifecycle update, then 0 after a check found this process at foreground
	 * importance and 1 after a check found it otherwise.
	 */
	private int foregroundState = -1;

	/**
	 * Creates, starts and wires the thread in one step, so the handler is ready when the
	 * constructor returns.
	 */
	public IntentDispatchThread(LockHandlerThread lockThread) {
		super("IntentThread");
		this.lockThread = lockThread;
		init();
	}

	protected void init() {
		initMonitor();
		hashon = new Hashon();
		// start must come before getLooper: HandlerThread.getLooper returns null for a thread not
		// yet started, and otherwise waits until the looper exists.
		start();
		intentHandler = new IntentHandler(this.getLooper());
	}

	public void setRestoreListener(RestoreSceneListener restoreListener) {
		this.restoreListener = restoreListener;
	}

	/**
	 * Decodes the params value (Base64, then AES-128 with a fixed key, then JSON) and the data
	 * value (Base64, then JSON), merges data into the params entry of the result and hands the map
	 * with the link path to the listener. Each part fails on its own and is only logged, so a bad
	 * params value still lets data build a map, and if both fail no callback happens.
	 */
	private void restoreScene(String oldIntentData, String param, String data, boolean checkMobid,
			String path, PendingIntentHolder pendingHolder) {
		RestoreSceneListener listener = restoreListener;
		try {
			HashMap<String, Object> hashMap = null;
		    if (!TextUtils.isEmpty(param)) {
		        try {
		        	// Base64 text uses '+', so spaces that came out of the query are turned back
		        	// into '+' before decoding.
		        	String strDat = String.valueOf(param).replace(' ', '+');
		        	byte[] dat = Base64.decode(strDat, Base64.NO_WRAP);
		        	String json = Data.AES128Decode("LINK_AES_KEY_16B", dat);
					HashMap<String, Object> map = hashon.fromJson(json);
					hashMap = map;
		        } catch (Throwable t) {
		            MobLinkLog.getInstance().d(t);
		        }

		    }
		    if (!TextUtils.isEmpty(data)) {
		        try {
		        	String strDat = String.valueOf(data).replace(' ', '+');
		        	byte[] dat = Base64.decode(strDat, Base64.NO_WRAP);
					String json = new String(dat);
		            HashMap<String, Object> map = hashon.fromJson(json);

		            String keyA = "params";
					if (hashMap == null) {
		                hashMap = new HashMap<String, Object>();
		            }
		            // If the decoded params already hold a params entry that is not a map, this
		            // cast throws and the data part is logged and dropped.
		            HashMap<String, Object> paramsMap = (HashMap<String, Object>) hashMap.get(keyA);
		            if (paramsMap == null) {
		                paramsMap = new HashMap<String, Object>();
		                hashMap.put(keyA, paramsMap);
		            }

					// Keys from data overwrite keys already in the params sub-map, e.g. data {a:2}
					// over params {a:1} leaves a=2.
					mergeParams(paramsMap, map);
				} catch (Throwable t) {
					MobLinkLog.getInstance().d(t);
				}
			}
			if (hashMap != null && listener != null) {
                String keyPath = "path";
			    // Added after the merge, so it overwrites any top-level path key the decoded
			    // params carried.
			    hashMap.put(keyPath, path);
                listener.onReturnSceneData(pendingHolder.activity, hashMap);
			}

			// 处理完毕的Intent信息，从缓存中移除
			synchronized (this.pendingHolder) {
				// Clears the shared holder only if it still describes this intent; an intent
				// queued meanwhile is left alone.
				if (pendingHolder.isSameHolder(this.pendingHolder)) {
					this.pendingHolder.activity = null;
					this.pendingHolder.intent = null;
				}
			}

            String mobId = null;
			if (hashMap != null) {
                String keyMob = "mobid";
				Object value = hashMap.get(keyMob);
                mobId = (String) value;
			}

			// Links relaunched by openFallback carry up=f and arrive with checkMobid false, so
			// their mobid is not reported again.
			if (checkMobid && !TextUtils.isEmpty(mobId)) {
			    // 需要向服务器发送上报mobId的请求
			    lockThread.sendMobId(oldIntentData, mobId);
			}
		} catch (Throwable t) {
			MobLinkLog.getInstance().e(t);
		}
	}

	/**
	 * The null check keeps a second call from registering the callbacks again.
	 */
	private void initMonitor() {
	    if (null == lifecycleMonitor) {
	        // 生命周期监控对象
	        lifecycleMonitor = new LifecycleMonitor();
	        lifecycleCallbacks = new LifecycleCallbacks();
	        lifecycleMonitor.registerCallbacks(lifecycleCallbacks);
        }
    }

	/** 待处理的Intent信息*/
	class PendingIntentHolder {
		/**
		 * Every write to the shared holder's two fields happens while synchronized on that holder
		 * object; the copies sent in messages are not shared.
		 */
		private Activity activity;
		private Intent intent;
		
		public PendingIntentHolder() {
		}
		
		public PendingIntentHolder(PendingIntentHolder source) {
			activity = source.activity;
			intent = source.intent;
		}
		
		/**
		 * True for the same object, or for the same Activity instance with intents whose data URIs
		 * are equal; extras and actions are not compared.
		 */
		public boolean isSameHolder(PendingIntentHolder holder) {
			boolean ret = (this == holder);
			if (!ret) {
				ret = (this.activity == holder.activity) && isSameData(this.intent, holder.intent);
			}

			return ret;
		}
		
		public boolean matches(Activity activity, Intent intent) {
			return (this.activity == activity) && isSameData(this.intent, intent);
		}
	}
	
	/**
	 * Runs on this thread's looper: 1001 carries a PendingIntentHolder snapshot to dispatch, 1002
	 * carries the check result in arg1 and the URL in obj.
	 */
	class IntentHandler extends Handler {
		IntentHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				/* 处理待处理intent */
				dispatchIntent((PendingIntentHolder) msg.obj);
				break;
			case 1002:
			    openFallback(msg.arg1, (String) msg.obj);
			    break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * 最终确认是否为MobLink的Intent才进行处理
	 * */
	private void dispatchIntent(PendingIntentHolder pendingIntentHolder) {	    
		Intent intent = pendingIntentHolder.intent;

        // Runs on this thread; a snapshot that no longer matches the shared holder was replaced by
        // a newer intent or already handled, so it is dropped.
        if (!pendingIntentHolder.isSameHolder(this.pendingHolder)) {
            // 如果验证的数据不是最新的就不做处理
            return;
        }

        if (isMoblinkIntent(intent)) {
            // Moblink模式
            boolean checkMobId;
            String mobid;
            Uri intentUrl = intent.getData();
            mobid = intentUrl.getQueryParameter("params");
            String data = intentUrl.getQueryParameter("data");
            String path = intentUrl.getPath();
            String url = intentUrl.toString();
            String u = intentUrl.getQueryParameter("up");
            if (!TextUtils.isEmpty(u)) {
                // 去掉末尾追加的up=f参数
                url = url.substring(0, url.length() - 5);
                checkMobId = false;
            } else {
                checkMobId = true;
            }

            restoreScene(url, mobid, data, checkMobId, path, pendingIntentHolder);
            // After a link is restored the lock thread reports state 3 with no callback.
            lockThread.stop();
        } else if (sceneChecking) {
            // A non-link intent during a scene check ends the check: the flag is cleared first so
            // later non-link intents are no longer queued, then the lock thread evaluates its
            // state.
            sceneChecking = false;
            lockThread.evaluateState();

            // 处理完毕的Intent信息，从缓存中移除
            synchronized (this.pendingHolder) {
                if (pendingIntentHolder.isSameHolder(this.pendingHolder)) {
                    this.pendingHolder.activity = null;
                    this.pendingHolder.intent = null;
                }
            }
        }
	}
	
	/**
	 * 判断是否为Moblink的Intent
	 * */
	private boolean isMoblinkIntent(Intent intent) {
		// A link intent needs a data URI with a scheme, a non-empty params or data query value,
		// and a URI string starting with the configured non-empty URL prefix; a null intent or URI
		// gives false.
		boolean ret = false;
		if(intent != null) {
			Uri intentUrl = intent.getData();
			if(intentUrl != null) {
				MobLinkConfig config = MobLinkConfig.getInstance();
				String scheme = intentUrl.getScheme();
				String origin = intentUrl.getQueryParameter("params");
				String data = intentUrl.getQueryParameter("data");
				String url = intentUrl.toString();
				if (!TextUtils.isEmpty(scheme) && (!TextUtils.isEmpty(origin) || !TextUtils.isEmpty(data)) && !TextUtils.isEmpty(config.getUrlPrefix()) &&
						url.startsWith(config.getUrlPrefix())) {
                    ret = true;
                }
			}
		}

		return ret;
	}
	
	/**
	 * 判断Intent是否相同
	 * @param intent1 Intent实例
	 * @param intent2 Intent实例
	 * @return true: intent1和intent2相同，否则false
	 * */
	private static boolean isSameData(Intent intent1, Intent intent2) {
		// Compares only the data URIs; two null URIs, including two null intents, count as equal.
		Uri data1 = intent1 != null ? intent1.getData() : null;
		Uri data2 = intent2 != null ? intent2.getData() : null;
		return data1 == data2 || (data1 != null && data1.equals(data2));
	}
	
	/**
	 * 开始检测前后台运行状态
	 * */
	void notifyBeginCheck() {
		// Reading the listener into a local once means the check and the call use the same object
		// even if setRestoreListener runs meanwhile.
		RestoreSceneListener listener = this.restoreListener;
		if (listener != null) {
			listener.onBeginCheckScene();
		}
	}

    private void notifyFinishCheck() {
        RestoreSceneListener listener = this.restoreListener;
        if (listener != null) {
            listener.onFinishCheckScene();
        }
    }

    /**
     * Hands the result to this thread's handler, so openFallback runs here rather than on the
     * caller's thread.
     */
    void sendResult(int check, String url) {
	    intentHandler.obtainMessage(1002, check, 0, url).sendToTarget();
    }

    /**
     * Always tells the listener the check finished; only check 1 with a non-empty url relaunches
     * the link.
     */
    private void openFallback(int check, String url) {
        notifyFinishCheck();

        if (check == 1 && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String s = uri.getQuery();
            if (s == null) {
                url += "?up=f";
            } else {
                url += "&up=f";
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            // The application context has no task of its own, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(flag);
            // 使用callback传递intent
            RestoreSceneListener listener = restoreListener;
            // The listener may take the intent by returning true; otherwise, or with no listener,
            // the system starts it.
            boolean sysIntent = (listener == null) || !listener.onReturnSceneIntent(url, intent);
            if (sysIntent) {
                try {
                    MobSDK.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MobLinkLog.getInstance().d(e);
                }
            }
        }
    }

	private static void mergeParams(Map<String, Object> target, Map<String, Object> source) {
        target.putAll(source);
    }

    protected void setSceneChecking(boolean checking) {
        this.sceneChecking = checking;
    }
    /**
     * Simulates a resume when the foreground flag is still false but the process is now at
     * foreground importance; a null activity does nothing.
     */
    public void checkRestore(Activity activity, Intent intent) {
        Context ctx = MobSDK.getContext();

        boolean oldForeground = foreground;
        // isAppInForeground returns false exactly when this process is listed at foreground
        // importance, so this negation is true for a foreground process.
        boolean currentForeground = !isAppInForeground(ctx);

        if (!oldForeground && currentForeground && activity != null) {
            lifecycleCallbacks.onActivityResumed(activity);
        }
    }

    /**
     * Returns true when the process is not found, is not at IMPORTANCE_FOREGROUND, or the lookup
     * throws, and false only when it is listed at IMPORTANCE_FOREGROUND.
     */
    private static boolean isAppInForeground(Context context) {
        boolean background = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcessInfo = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessInfo) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    background = (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                    break;
                }
            }
        } catch (Throwable t) {
            MobLinkLog.getInstance().d(t);
        }

        return !background;
    }

    private class LifecycleCallbacks implements LifecycleMonitor.ActivityCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // ignore
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Foreground state and sceneChecking are updated before queueing, so queueIntent sees
            // the new sceneChecking value.
            foreground = true;
            updateForeground(false);

            Intent intent = activity.getIntent();
            queueIntent(activity, intent);
            // Clearing the activity's intent keeps a later resume of the same activity from
            // queueing that intent again.
            activity.setIntent(null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // ignore
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle outState) {
            // ignore
        }

        @Override
        public void onActivityStopped(Activity activity) {
            foreground = false;
            updateForeground(true);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // ignore
        }

        /**
         * fromStart is true for a stop and false for a resume. The first call records the process
         * state; later calls act only when the event differs from the recorded state and a fresh
         * check confirms it, e.g. a resume after state 1 that finds foreground importance sets
         * state 0 and turns sceneChecking on, and a later stop that no longer finds it sets state
         * 1 and turns it off.
         */
        private void updateForeground(boolean fromStart) {
            if (-1 == foregroundState) {
                boolean foreground = !isAppInForeground(MobSDK.getContext());
                foregroundState = foreground ? 0 : 1;
                setSceneChecking(foreground);
            } else {
                boolean foregroundState = (1 == IntentDispatchThread.this.foregroundState);
                if (fromStart != foregroundState) {
                    boolean foreground = !isAppInForeground(MobSDK.getContext());
                    if (fromStart != foreground) {
                        IntentDispatchThread.this.foregroundState = fromStart ? 1 : 0;
                        setSceneChecking(foreground);
                    }
                }
            }
        }
    }

    /**
     * Only link intents, or any intent while a scene check runs, are queued. The shared holder is
     * updated under its lock and a copy goes into message 1001, replacing any 1001 still waiting,
     * so only the newest intent is dispatched.
     */
    void queueIntent(Activity activity, Intent intent) {
        if (isMoblinkIntent(intent)
                || sceneChecking) {
            PendingIntentHolder pendingIntentHolder;
            synchronized (pendingHolder) {
                // 相同的全局intent信息不再重复验证
                if (pendingHolder.matches(activity, intent)) {
                    return;
                }
                pendingHolder.activity = activity;
                if (intent != null) {
                    // Stores a copy, so later changes to the activity's Intent object do not alter
                    // the queued data.
                    pendingHolder.intent = new Intent(intent);
                } else {
                    pendingHolder.intent = null;
                }
                pendingIntentHolder = new PendingIntentHolder(pendingHolder);
            }

            if (intentHandler.hasMessages(1001)) {
                intentHandler.removeMessages(1001);
            }
            Message msg = intentHandler.obtainMessage(1001, pendingIntentHolder);
            intentHandler.sendMessage(msg);
        }
    }
}
