/*
 * Handles push broadcasts by reading the integer "action" extra. For 10001 it decodes the byte
 * payload into text and scans it for message-type markers. A first if-chain may show a
 * system-alert confirm dialog. A second, independent chain always posts a notification, so one
 * payload can produce both. For 10002 it stores the pushed client id in the "student" preferences
 * under "cid". Both dialog buttons and notification taps open LoginActivity when "userid" is empty
 * and the matching page otherwise. Mode messages send the user's answer on through
 * ReceiveActivity.
 */
package com.obvivio.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.obvivio.app.MainActivity;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.modular.homepage.activity.RescueTableActivity;
import com.obvivio.modular.login.activity.LoginActivity;

import java.util.Set;

public class PushReceiver extends BroadcastReceiver {
	public Context context;
	/**
	 * The "student" preferences; an empty "userid" there counts as logged out.
	 */
	SharedPreferences preferences;
	/**
	 * Dialog for the current payload; the button handlers dismiss whatever this field holds when
	 * they are clicked.
	 */
	TooPromptdiaog diaog;
	SharedPreferences.Editor editor;
	 @Override
		public void onReceive(Context context, Intent intent) {
		 	
		    preferences = context.getSharedPreferences("student",
					Context.MODE_PRIVATE);
			editor = preferences.edit();

			Bundle bundle = intent.getExtras();//穿过来的消息
			// Prints the action and every extra key/value pair to stdout as a trace of what
			// arrived.
			System.out.println(bundle.getInt("action"));
			Set<String> keys=bundle.keySet();
			for(String key: keys){
				System.out.println(key+"-------------"+bundle.get(key));
			}
			
		    // getInt returns 0 when "action" is absent, which falls through to the default branch
		    // and does nothing.
		    switch (bundle.getInt("action")) {

		    case 10001://透传消息

		    	String taskid = bundle.getString("id");
				String messageid = bundle.getString("messageid");
			    System.out.println("===bundle"+bundle.toString());
			    System.out.println(taskid+"-taskid-"+messageid);
			    // Only the payload drives the 10001 branch; taskid and messageid are just printed.
			    byte[] payload = bundle.getByteArray("payload");

			    if (payload != null) {
			    	// Decoded with the platform default charset. The markers below are matched as
			    	// substrings anywhere in the text.
			    	String data = new String(payload);
			    	System.out.println("==积分====="+data);
			    	// The first marker that matches picks the dialog: points, rescue, personal or
			    	// platform, maintenance, then mode. A payload that holds several markers gets
			    	// only the earliest one's dialog.
			    	if (data.contains("积分消息")) {
			    		System.out.println("==积分====="+data);
				        diaog = new TooPromptdiaog(context,"恭喜你获得积分，快去查看一下积分吧");
						 diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

								@Override
								public void onYesClick() {
									diaog.dismiss();
									// Login state is read when the button is clicked, not when the
									// push arrived.
									if (preferences.getString("userid", "")
											.equals("")) {
										Intent intent = new Intent(context,
												LoginActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// NEW_TASK is needed because a receiver context has no
										// activity task to start into.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									} else {
										Intent intent = new Intent(context,
												MainActivity.class);
										// Extra "key" = "2" goes to MainActivity, the same value
										// that the points notification below puts on its intent.
										intent.putExtra("key", "2");
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}
								}

								@Override
								public void onNoClick() {
									diaog.dismiss();
								}
							});
							// A receiver has no activity window, so the dialog is raised as a
							// system alert window over whatever is on screen.
							diaog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							diaog.show();
						}else if(data.contains("救援消息")){
							 diaog = new TooPromptdiaog( context, "服务站已接受救援，去看看？");
								diaog.getWindow().setType(
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

									@Override
									public void onYesClick() {
										diaog.dismiss();
										if (preferences.getString("userid", "")
												.equals("")) {
											Intent intent = new Intent(context,
													LoginActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
										} else {
											Intent intent = new Intent(context,
													RescueTableActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// RescueTableActivity is opened with "type" 1 from the
											// dialog, while the rescue notification below passes
											// "key" "1" instead.
											intent.putExtra("type", 1);
											context.startActivity(intent);
										}
									}

									@Override
									public void onNoClick() {
										diaog.dismiss();
									}
								});
								diaog.show();
							}else if(data.contains("个人消息")||data.contains("平台消息")){
								 diaog = new TooPromptdiaog( context, "有您的新消息，是否去查看？");
									diaog.getWindow().setType(
											WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
									diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

										@Override
										public void onYesClick() {
											diaog.dismiss();
											if (preferences.getString("userid", "")
													.equals("")) {
												Intent intent = new Intent(context,
														LoginActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												context.startActivity(intent);
											} else {
												Intent intent = new Intent(context,
														MyMessageActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												context.startActivity(intent);
											}
										}

										@Override
										public void onNoClick() {
											diaog.dismiss();
										}
									});
									diaog.show();
								}else if(data.contains("保养消息")){
									 diaog = new TooPromptdiaog( context, "您的爱车需要保养了，是否去查看？");
										diaog.getWindow().setType(
												WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
										diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

											@Override
											public void onYesClick() {
												diaog.dismiss();
												if (preferences.getString("userid", "")
														.equals("")) {
													Intent intent = new Intent(context,
															LoginActivity.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													context.startActivity(intent);
												} else {
													Intent intent = new Intent(context,
															MainMyDearcarActivity.class);
													// The "fromtip" extra is set only on the logged-in
													// path; the login page gets no extra.
													intent.putExtra("fromtip", "newhome");
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													context.startActivity(intent);
												}
											}

											@Override
											public void onNoClick() {
												diaog.dismiss();
											}
										});
										diaog.show();
									}else if(data.contains("模式消息") && data.split(":").length >= 5){// 各字段以":"分隔，第2段为模式，第3段为号码

										final String[] str = data.split(":");
										diaog = new TooPromptdiaog(
												context,
												"是否修改当前模式为：" + str[1]);
										diaog.getWindow()
												.setType(
														WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
										// Called only for mode messages, after the window type is
										// set and before the listener is attached.
										diaog.settext();
										diaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

											@Override
											public void onYesClick() {
												String[] str = data.split(":");
												// For data "模式消息:M:T:P:Q" this builds
												// "<userphone>:M:P:Q:同意" and sends tel "T"; segment
												// 2 is the recipient and is left out of msg.
												String msg = MyApplication.shared.getString("userphone", "")+":"+ str[1] + ":"+ str[3] + ":" + str[4] + ":同意";
												Intent intent = new Intent(
														context,
														ReceiveActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.putExtra("msg", msg);
												intent.putExtra("tel", str[2]);// 号码
												// The dialog is dismissed after the reply activity
												// is started; both buttons send a reply, differing
												// only in the final word.
												context.startActivity(intent);

												diaog.dismiss();
											}

											@Override
											public void onNoClick() {
												String[] str = data.split(":");
												// Same layout as the accept reply but ends in "不同意",
												// so the other side always gets an answer.
												String msg = MyApplication.shared.getString("userphone", "")+":"+str[1] + ":"+ str[3] + ":" + str[4] + ":不同意";
												Intent intent = new Intent(
														context,
														ReceiveActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.putExtra("msg", msg);
												intent.putExtra("tel", str[2]);
												context.startActivity(intent);
												diaog.dismiss();
											}
										});
										diaog.show();
									}
						// The notification chain runs after the dialog chain and does not depend
						// on it. Maintenance, mode and unmarked payloads all reach the final else
						// branch.
						if(data.contains("积分消息")){
							NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

							// Built with the old constructor only to seed the icon, ticker text
							// and timestamp, which recoverBuilder then carries into a builder.
							Notification n = new Notification(R.drawable.kaishishangjia,
									data, System.currentTimeMillis());

							Intent intent1;

							// 如果用户未登陆，则跳转登录页；
							if (preferences.getString("userid", "").equals("")) {
								intent1 = new Intent(context, LoginActivity.class);
							}
							// 否则跳转到对应页面
							else {
								intent1 = new Intent(context,
										MainActivity.class);
							}
							// Set on both paths, so LoginActivity also receives "key" "2".
							intent1.putExtra("key", "2");

							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Request code 0 with FLAG_UPDATE_CURRENT means an existing matching
							// PendingIntent is reused and its extras are replaced.
							PendingIntent pi = PendingIntent.getActivity(context, 0,
									intent1, PendingIntent.FLAG_UPDATE_CURRENT);

							n = Notification.Builder.recoverBuilder(context, n).setContentTitle("您有一条新的消息").setContentText(data).setContentIntent(pi).build();
							// Assignment replaces any default flags, leaving only auto-cancel, so
							// tapping the notification removes it.
							n.flags = Notification.FLAG_AUTO_CANCEL;
							// The sound points at a raw resource inside this app's own package.
							n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.yinyue);
							// Every branch uses id 1, so each new push replaces the previous
							// notification instead of stacking.
							nm.notify(1, n);
						}else if(data.contains("救援消息")){
							NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

							Notification n = new Notification(R.drawable.kaishishangjia,
									data, System.currentTimeMillis());

							Intent intent1;

							// 如果用户未登陆，则跳转登录页；
							if (preferences.getString("userid", "").equals("")) {
								intent1 = new Intent(context, LoginActivity.class);
							}
							// 否则跳转到对应页面
							else {
								intent1 = new Intent(context,
										RescueTableActivity.class);
							}
							// This extra goes on intent1, so the opened page receives it.
							intent1.putExtra("key", "1");
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent pi = PendingIntent.getActivity(context, 0,
									intent1, PendingIntent.FLAG_UPDATE_CURRENT);

							n = Notification.Builder.recoverBuilder(context, n).setContentTitle("您有一条新的消息").setContentText(data).setContentIntent(pi).build();
							n.flags = Notification.FLAG_AUTO_CANCEL;
							n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.yinyue);
							nm.notify(1, n);
						}else if(data.contains("个人消息")||data.contains("平台消息")){
							NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

							Notification n = new Notification(R.drawable.kaishishangjia,
									data, System.currentTimeMillis());

							Intent intent1;

							// 如果用户未登陆，则跳转登录页；
							if (preferences.getString("userid", "").equals("")) {
								intent1 = new Intent(context, LoginActivity.class);
							}
							// 否则跳转到对应页面
							else {
								intent1 = new Intent(context,
										MyMessageActivity.class);
							}

							// No extra is added here; the message page is opened without a "key".
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent pi = PendingIntent.getActivity(context, 0,
									intent1, PendingIntent.FLAG_UPDATE_CURRENT);

							n = Notification.Builder.recoverBuilder(context, n).setContentTitle("您有一条新的消息").setContentText(data).setContentIntent(pi).build();
							n.flags = Notification.FLAG_AUTO_CANCEL;
							n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.yinyue);
							nm.notify(1, n);
						}else{
							NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

							Notification n = new Notification(R.drawable.kaishishangjia,
									data, System.currentTimeMillis());

							Intent intent1;

							// 如果用户未登陆，则跳转登录页；
							if (preferences.getString("userid", "").equals("")) {
								intent1 = new Intent(context, LoginActivity.class);
							}
							// 否则跳转到对应页面
							else {
								intent1 = new Intent(context,
										MainActivity.class);
							}
							// "key" "3" marks the fallback case that covers maintenance, mode and
							// unmarked payloads.
							intent1.putExtra("key", "3");
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent pi = PendingIntent.getActivity(context, 0,
									intent1, PendingIntent.FLAG_UPDATE_CURRENT);

							// Only the first five characters are shown; Math.min keeps substring
							// in range when data is shorter, e.g. a 3-character payload shows all
							// 3.
							n = Notification.Builder.recoverBuilder(context, n).setContentTitle("您有一条新的消息").setContentText(data.substring(0,Math.min(5, data.length()))).setContentIntent(pi).build();
							n.flags = Notification.FLAG_AUTO_CANCEL;
							n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.yinyue);
							nm.notify(1, n);
						}
			      }
			    
			    break;
		    case 10002://获取 clientid
		    	// commit writes synchronously, so "cid" is stored before the receiver returns.
		    	editor.putString("cid", bundle.getString("clientid"));
				editor.commit();
		      Log.e("--------------",bundle.getString("clientid"));
		     System.out.println(bundle.getString("clientid"));
		     
		      break;
		    default:
		      break;
		    }
	 }

}
