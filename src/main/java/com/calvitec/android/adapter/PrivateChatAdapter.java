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
 * Rows of a one-to-one chat (see ChatMessageAdapter); my own messages show their status.
 */
public class PrivateChatAdapter extends ChatMessageAdapter {

    public PrivateChatAdapter(Context context) {
        super(context);
    }

    public void addItem(ModelChat modelChat) {
        mChatList.add(modelChat);
        notifyItemInserted(mChatList.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATE) {
            return new ViewHolderDateTime(inflater.inflate(R.layout.list_item_chat_date, parent, false));
        } else if (viewType == TYPE_SENDER) {
            return new ViewHolderSender(inflater.inflate(R.layout.list_item_chat_sender, parent, false));
        }
        return new ViewHolderReceiver(inflater.inflate(R.layout.list_item_chat_receiver, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelChat modelChat = mChatList.get(position);
        if (holder instanceof ViewHolderDateTime) {
            ((ViewHolderDateTime) holder).tvDateTime.setText(modelChat.getSeparateDate());
        } else if (holder instanceof ViewHolderSender) {
            ViewHolderSender sender = (ViewHolderSender) holder;
            bindMessage(sender, sender.tvSenderMessage, modelChat);
            sender.tvStatus.setText(modelChat.getStatus());
        } else {
            ViewHolderReceiver receiver = (ViewHolderReceiver) holder;
            bindMessage(receiver, receiver.tvReceiverMessage, modelChat);
        }
    }

    public class ViewHolderDateTime extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;

        ViewHolderDateTime(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderSender extends MessageHolder {
        @BindView(R.id.tvSenderMessage)
        TextView tvSenderMessage;
        @BindView(R.id.tvMessageStatus)
        TextView tvStatus;

        ViewHolderSender(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderReceiver extends MessageHolder {
        @BindView(R.id.tvReceiverMessage)
        TextView tvReceiverMessage;

        ViewHolderReceiver(View itemView) {
            super(itemView);
        }
    }
}
