/*
 * Handler thread that authorizes the device, reports launch and scene-check state, and uploads
 * actions and mobids through MobLinkApi. A file lock in the app's files directory decides whether
 * authorization is sent, and other threads hand work over as messages 2, 4 and 5. setIntentThread
 * must be called before evaluateState starts a task, since runTask calls into that thread.
 */
package com.mob.moblink.dispatch;

import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.MOBLINK;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.moblink.ActionListener;
import com.mob.moblink.config.MobLinkConfig;
import com.mob.tools.SSDKHandlerThread;
import com.mob.tools.utils.FileLocker;

import java.io.File;
import java.util.HashMap;

public class LockHandlerThread extends SSDKHandlerThread {
    /** 是否首次启动应用的标记*/
	private boolean firstLaunch = false;
	
	/** MobLink的配置信息*/
	private MobLinkConfig linkConfig;
	
	/* 文件锁 */
	private FileLocker fileLocker;
	private File lockFile;
	IntentDispatchThread intentThread;
	private int state;
	volatile boolean started;

	public LockHandlerThread() {
		super();
		linkConfig = MobLinkConfig.getInstance();
		fileLocker = new FileLocker();
		// Created if missing; a creation failure is only logged.
		lockFile = new File(MobSDK.getContext().getFilesDir(), ".mllockFile");
		if (!lockFile.exists()) {
			try {
				lockFile.createNewFile();
			} catch(Exception e) {
				MobLinkLog.getInstance().d(e);
			}
		}

		init();
	}
	
	/**
	 * firstLaunch is true only when the config has no launch recorded, and the launch is recorded
	 * at once, so later instances see false.
	 */
	protected void init() {
		if(linkConfig.hasLaunched()) {
			firstLaunch = false;
		} else {
			firstLaunch = true;
			linkConfig.setLaunched(true);
		}
	}

	/**
	 * Sets the device id first, then sends the authorize request only when the file lock is
	 * obtained; any throwable is logged.
	 */
	@Override
	protected void onStart(Message msg) {
		// 线程开始运行，开始授权
		try {
			MobLinkApi.setDuid(DeviceAuthorizer.authorize(new MOBLINK()));

			fileLocker.setLockFile(lockFile.getAbsolutePath());

			if (fileLocker.lock(false)) {
				sendAuthorize();
			}
		} catch(Throwable t) {
			MobLinkLog.getInstance().e(t);
		}
	}
	
	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		case 2: { // 授权
			MobLinkApi.requestAuthorize(firstLaunch,
					new EmptyHandlerCallback(this));
		}
		break;
		case 4: { // 添加行为数据
			Object[] objs = (Object[])msg.obj;

			// Elements 1 and 2 pass through String.valueOf, so a null value is sent as the text
			// null; the whole array, listener at index 3 included, goes to ActionResultCallback.
			MobLinkApi.uploadAction(objs[0] == null ? null : (HashMap<String, Object>) objs[0]
                    , String.valueOf(objs[1]), String.valueOf(objs[2]),
					new ActionResultCallback(this, objs));
		}
		break;
		case 5: {
			// 上传MobId
			Object[] objs = (Object[])msg.obj;
			String intentUrl = (String) objs[0];
			String mobid = (String) objs[1];

			// sendMobId never sets arg1, so this is 0 for its messages.
			int state = msg.arg1;
			MobLinkApi.uploadMobId(intentUrl, mobid,
					new MobIdResultCallback(this, state, objs));
		}
		break;
		default: {
		}
		}
	}

	public void sendAction(HashMap<String, Object> data, String moduletype, String actiontype, ActionListener listener) {
        Message msg = new Message();
        msg.what = 4;
        Object[] objs = new Object[4];
        objs[0] = data;
        objs[1] = moduletype;
        objs[2] = actiontype;
        objs[3] = listener;
        msg.obj = objs;
        handler.sendMessage(msg);
    }

	/**
	 * Works only on a first launch or with checking enabled. State 0 becomes 1 on a first launch
	 * and 2 otherwise; 1 or 2 is reported and then moves to 3, e.g. a first launch reports 1 and
	 * leaves state 3.
	 */
	void evaluateState() {
	    if (firstLaunch || linkConfig.isCheckEnabled()) {
			if (0 == state)
            {
                if (firstLaunch) {
                    state = 1;
                } else {
                    state = 2;
                }
            }
			if (1 == state || 2 == state) {
				startTask(state);
				state = 3;
			} else {
				startTask(state);
			}
		}
	}

    /**
     * The flag is set before the task runs, so calls made while started is true do nothing.
     */
    private void startTask(int state) {
        if (!started) {
            started = true;
            runTask(state);
        }
    }

	void sendMobId(String intentUrl, String mobid) {
		if (!TextUtils.isEmpty(intentUrl)) {
			Message msg = new Message();
			msg.what = 5;
			Object[] objs = new Object[2];
			objs[0] = intentUrl;
			objs[1] = mobid;
			msg.obj = objs;
			handler.sendMessage(msg);
		}
	}

	private void sendAuthorize() {
		Message msg = new Message();
		msg.what = 2;
		// On a first launch the request is handled at once on the current thread instead of
		// waiting in the handler queue.
		if (!firstLaunch) {
			handler.sendMessage(msg);
		} else {
			onMessage(msg);
		}
	}

	/**
	 * 开始任务
	 * */
	private void runTask(int state) {
		// The listener hears that a scene check began before the state is reported.
		intentThread.notifyBeginCheck();
		MobLinkApi.reportState(state, new StateResultCallback(this));

	}

	public void setIntentThread(IntentDispatchThread intentThread) {
		this.intentThread = intentThread;
	}

	void stop() {
		MobLinkApi.reportState(/*stop*/3, null);
	}
	

}
