package com.calvitec.android.fcm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.model.EventChat;
import android.xmpp.com.libxmpp.model.EventChatRefresh;
import android.xmpp.com.libxmpp.service.XMPPService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvitec.android.eventbus.EventGroupRefresh;
import com.calvitec.android.utils.ForegroundCheckTask;
import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.utils.LogUtils;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService   {

	private static final String TAG = LogUtils.makeLogTag(MyFirebaseMessagingService.class);

	boolean foregroud = false;


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		LogUtils.LOGD(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			LogUtils.LOGD(TAG, "Message data payload: " + remoteMessage.getData());
		}

	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);

		try {
			foregroud = new ForegroundCheckTask().execute(getApplicationContext()).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "handleIntent() called with: intent = [" + intent + "]");
		final Bundle bundle = intent.getExtras();


		if (bundle != null) {
			final String username = bundle.getString("username");
			final String user_id = bundle.getString("user_id");
			final String body = bundle.getString("body");
			final String type = bundle.getString("type");

			Log.d(TAG, "user_id : "+user_id);
			Log.d(TAG, "username : "+username);
			Log.d(TAG, "body : "+body);
			Log.d(TAG, "type : "+type);

			if(type!=null)
			{
				if (type.equalsIgnoreCase("chat")) {
					if(GeneralUtils.isMyServiceRunning(getApplicationContext(),
							XMPPService.class)){
						XMPPService.getRosterIntent(getApplicationContext());}

					if (GeneralUtils.isMyServiceRunning(getApplicationContext(),
							XMPPService.class) && foregroud) {
						getApplicationContext().startService(
								XMPPService.getUserStatusIntent(getApplicationContext(),
										true));
					}

					if(user_id != null && Integer.parseInt(user_id) > 0) {
						new AsyncTask<Void, Void, ModelUser>() {
							@Override
							protected ModelUser doInBackground(Void... voids) {

								ModelUser user =
								DatabaseHelper.getInstance(MyFirebaseMessagingService.this).
										getChatDatabase().getUserDAO().findById(Integer.parseInt(user_id));

								Log.d(TAG, "Find User called: ");

								String msg_type = bundle.getString("msg_type");

								String chat_msg = body;

								if(msg_type.equalsIgnoreCase("video")){
									chat_msg=" | Xmpp_Chat_Video";
								}else if(msg_type.equalsIgnoreCase("image")){
									chat_msg=" | Xmpp_Chat_Photo";
								}else if(msg_type.equalsIgnoreCase("audio")){
									chat_msg=" | Xmpp_Chat_Audio";
								}

								if(user!=null && !TextUtils.isEmpty(body))
									DatabaseHelper.getInstance(getApplicationContext())
											.getChatDatabase()
											.getUserDAO()
											.updateUserReadCount(user.getUserId(), chat_msg,
													Integer.parseInt(user_id),
													System.currentTimeMillis(), 0);

								return user;
							}

							@Override
							protected void onPostExecute(ModelUser user) {
								super.onPostExecute(user);

								Intent intent = new Intent("com.xmpp.chat.android" +
										".USER_NOTIFICATION");
								intent.setComponent(new ComponentName("com.calvitec.android",
										"com.calvitec.android.service.XmppChatNotificationReceiver"));
								getApplicationContext().sendBroadcast(intent);

							}
						}.execute();
					}
				}

				boolean foregroundCheck = false;

				try {

					foregroundCheck = new ForegroundCheckTask().execute(getApplicationContext()).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}

				if (type.equalsIgnoreCase("group")) {
					if (GeneralUtils.isMyServiceRunning(getApplicationContext(),
							XMPPService.class) && foregroundCheck) {
						getApplicationContext().startService(
								XMPPService.getUserStatusIntent(getApplicationContext(),
										true));
					}

					new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... voids) {

							bundle.getString("group_name");
							String group_id = bundle.getString("group_id");

							String msg_type = bundle.getString("msg_type");

							String chat_msg = body;

							if(msg_type.equalsIgnoreCase("video")){
								chat_msg+=" | Xmpp_Chat_Video";
							}else if(msg_type.equalsIgnoreCase("image")){
								chat_msg+=" | Xmpp_Chat_Photo";
							}else if(msg_type.equalsIgnoreCase("audio")){
								chat_msg+=" | Xmpp_Chat_Audio";
							}

							Log.d(TAG, "GROUP-- updateGroupReadCount() message = [" + chat_msg+"]");

							if(!TextUtils.isEmpty(body))
							DatabaseHelper.getInstance(getApplicationContext())
									.getChatDatabase().getGroupDAO()
									.updateGroupReadCount(Integer.parseInt(group_id),
											Integer.parseInt(user_id),
											chat_msg, System.currentTimeMillis(), 0);

							EventBus.getDefault().post(new EventChatRefresh(true));

							return group_id;
						}

						@Override
						protected void onPostExecute(String s) {
							super.onPostExecute(s);

							EventBus.getDefault().post(new EventGroupRefresh(Integer.parseInt(s)));
							EventBus.getDefault().post(new EventChat(false, true));

							Intent intent = new Intent("com.xmpp.chat.android" +
									".GROUP_NOTIFICATION");
							intent.setComponent(new ComponentName("com.calvitec.android",
									"com.calvitec.android" +
											".service.XmppGroupNotificationReceiver"));
							getApplicationContext().sendBroadcast(intent);
						}
					}.execute();
				}

				if (type.equalsIgnoreCase("group_created")) {

					new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... voids) {

							String group_name = bundle.getString("group_name");
							String group_id = bundle.getString("group_id");
							Calendar c=Calendar.getInstance();
							c.add(Calendar.HOUR, -5);
							ModelGroup modelGroup=new ModelGroup();
							modelGroup.setGroupId(Integer.parseInt(group_id));
							modelGroup.setName(group_name);
							modelGroup.setLastMessage("");
							modelGroup.setProfileImage("");
							modelGroup.setLastSyncTime(c.getTimeInMillis());
							modelGroup.setLastTime(System.currentTimeMillis());
							modelGroup.setRead(1);
							DatabaseHelper.getInstance(getApplicationContext())
									.getChatDatabase().getGroupDAO()
									.insertAll(modelGroup);

							return group_id;
						}

						@Override
						protected void onPostExecute(String s) {
							super.onPostExecute(s);
							EventBus.getDefault().post(new EventGroupRefresh(Integer.parseInt(s)));
							EventBus.getDefault().post(new EventChat(false, true));
						}
					}.execute();
				}
			}

		}
	}
}
