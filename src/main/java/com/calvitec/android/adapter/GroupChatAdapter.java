package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelChat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitec.android.R;

/**
 * Rows of a group chat (see ChatMessageAdapter); the messages of the other members show their name.
 */
public class GroupChatAdapter extends ChatMessageAdapter {

    public GroupChatAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_DATE)
            return new ViewHolderDateTime(inflater.inflate(R.layout.list_item_group_chat_date, parent, false));
        if (viewType == TYPE_SENDER)
            return new ViewHolderSender(inflater.inflate(R.layout.list_item_group_chat_sender, parent, false));
        return new ViewHolderReceiver(inflater.inflate(R.layout.list_item_group_chat_receiver, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelChat chat = mChatList.get(position);
        if (holder instanceof ViewHolderDateTime) {
            ((ViewHolderDateTime) holder).tvDateTime.setText(chat.getSeparateDate());
        } else if (holder instanceof ViewHolderSender) {
            ViewHolderSender h = (ViewHolderSender) holder;
            bindMessage(h, h.tvSenderMessage, chat);
            h.tvStatus.setText(chat.getStatus());
        } else {
            ViewHolderReceiver h = (ViewHolderReceiver) holder;
            bindMessage(h, h.tvReceiverMessage, chat);
            h.tvUserName.setText(chat.getSenderName());
        }
    }

    class ViewHolderDateTime extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;

        ViewHolderDateTime(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderSender extends MessageHolder {
        @BindView(R.id.tvSenderMessage)
        TextView tvSenderMessage;
        @BindView(R.id.tvMessageStatus)
        TextView tvStatus;

        ViewHolderSender(View itemView) {
            super(itemView);
        }
    }

    class ViewHolderReceiver extends MessageHolder {
        @BindView(R.id.tvReceiverMessage)
        TextView tvReceiverMessage;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        ViewHolderReceiver(View itemView) {
            super(itemView);
        }
    }
}
