package com.calvitec.android.adapter;

import android.content.Context;
import android.xmpp.com.libxmpp.database.ModelChat;

import java.util.ArrayList;

/**
 * Chat rows of the older one-to-one screen: the same rows as the private chat, from a given list.
 */
public class AdapterChat extends PrivateChatAdapter {

    public AdapterChat(Context context, ArrayList<ModelChat> chatList) {
        super(context);
        setItems(chatList);
    }
}
