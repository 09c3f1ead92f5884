package com.calvitec.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.utils.NotificationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class XmppGroupNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = XmppGroupNotificationReceiver.class.getSimpleName();
    private Disposable mDisposable;
    private Intent notificationIntent;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "onReceive() Local called with: context = [" + context + "], intent = [" + intent + "]");
        DatabaseHelper.getInstance(context).getChatDatabase().getGroupDAO().getNotificationGroups()
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelGroup>>() {
                    @Override
                    public void accept(List<ModelGroup> list) throws Exception {
                        Log.d(TAG, "Groups size db: " + list.size());
                        notificationIntent = new Intent(context, DashboardActivity.class);
                        notificationIntent.putExtra("DATA", "GROUP_TAG");
                        for (final ModelGroup group : list) {
                            if (group.getLastMessageUserId() > 0) {
                                DatabaseHelper.getInstance(context).getChatDatabase().getUserDAO().findUserById(group.getLastMessageUserId())
                                        .observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<ModelUser>() {
                                            @Override
                                            public void accept(ModelUser modelUser) throws Exception {
                                                if (modelUser != null) {
                                                    String lastMessageContent = group.getLastMessage();

                                                    if (lastMessageContent.length() > 0) {
                                                        if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Photo")) {
                                                            lastMessageContent = "sent you a image!";
                                                        } else if (lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Video")) {
                                                            lastMessageContent = "sent you a video message!";
                                                        }else if(lastMessageContent.equalsIgnoreCase(" | Xmpp_Chat_Audio")) {
                                                            lastMessageContent = "sent you a audio message!";
                                                        }

                                                        String notificationDescription;
                                                        if (group.getCount() == 1) {
                                                            String temp = modelUser.getName() + ": " + lastMessageContent;
                                                            notificationDescription = StringEscapeUtils.unescapeJava(temp);
                                                        } else {
                                                            String temp = group.getCount() + " new messages!";
                                                            notificationDescription = StringEscapeUtils.unescapeJava(temp);
                                                        }

                                                        notificationIntent.putExtra("CHAT_DATA", group);

                                                        NotificationHelper.getInstance(context).setDataForExpandLayoutNotification(group.getName(),
                                                                notificationDescription, "CHAT_TAG", group.getGroupId(), notificationIntent);
                                                    }

                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable t) throws Exception {
                                                // the sender is no row in my User table (a member I do not follow): no notification
                                                Log.d(TAG, "accept: " + t.getMessage());
                                            }
                                        });
                            }

                        }
                    }
                });
    }
}
