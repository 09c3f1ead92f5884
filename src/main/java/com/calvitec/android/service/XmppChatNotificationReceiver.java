package com.calvitec.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.utils.Constants;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.utils.NotificationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class XmppChatNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = XmppChatNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "onReceive() Local called with: context = [" + context + "], intent = [" + intent + "]");

        DatabaseHelper.getInstance(context).getChatDatabase().getUserDAO().getNotificationUsers()
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelUser>>() {
                    @Override
                    public void accept(List<ModelUser> modelUsers) throws Exception {
                        Log.d(TAG, "Users size db: " + modelUsers.size());
                        Intent notificationIntent = new Intent(context, DashboardActivity.class);
                        notificationIntent.putExtra("DATA", "CHAT_TAG");
                        if (modelUsers.size() <= 1) {
                            for (ModelUser modelUser : modelUsers) {
                                String lastMessageContent = modelUser.getLastMessage();

                                if (lastMessageContent.length() > 0) {
                                    if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Photo")) {
                                        lastMessageContent = "Sent you a image!";
                                    } else if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Video")) {
                                        lastMessageContent = "Sent you a video message!";
                                    }else if(lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Audio")) {
                                        lastMessageContent = "Sent you a audio message!";
                                    }

                                    notificationIntent.putExtra("CHAT_DATA", modelUser);
                                    String notificationTitle;
                                    String notificationDescription;
                                    if (modelUser.getCount() == 1) {
                                        notificationTitle = modelUser.getName();
                                        notificationDescription = StringEscapeUtils.unescapeJava(lastMessageContent);
                                    } else {
                                        notificationTitle = context.getString(R.string.app_name);
                                        notificationDescription = modelUser.getName() + " sent you " + modelUser.getCount() + " new messages!";
                                    }

                                    NotificationHelper.getInstance(context).setDataForExpandLayoutNotification(notificationTitle,
                                            notificationDescription, Constants.CHAT_TAG, Constants.NOTIFICATION_CHAT, notificationIntent);
                                }

                            }
                        } else {
                            ArrayList<String> notificationLines = new ArrayList<>();
                            String notificationTitle = "New Messages";
                            for (ModelUser modelUser : modelUsers) {
                                String lastMessageContent = modelUser.getLastMessage();
                                if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Photo")) {
                                    lastMessageContent = "sent you a image!";
                                } else if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Video")) {
                                    lastMessageContent = "sent you a video message!";
                                }else if(lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Audio")) {
                                    lastMessageContent = "sent you a audio message!";
                                }

                                if(modelUser.getCount()==1){
                                    notificationLines.add(modelUser.getName()+" "+StringEscapeUtils.unescapeJava(lastMessageContent));
                                }else{
                                    notificationLines.add(modelUser.getName() + " sent you " + modelUser.getCount() + " new messages!");
                                }
                            }

                            if (notificationLines.size() > 0) {
                                NotificationHelper.getInstance(context)
                                        .setDataForCombinedNotification(context.getString(R.string.app_name), notificationLines,
                                                notificationTitle, Constants.CHAT_TAG, Constants.NOTIFICATION_CHAT,
                                                notificationIntent);

                            }
                        }
                    }
                });
    }
}
