package com.calvitec.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelChat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvitec.android.R;
import com.calvitec.android.utils.DateTimeUtils;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of a group chat: a date separator (a ModelChat with only separateDate set), my own messages and
 * the messages of the other members (with their name). A message is text, or an image, video or
 * audio URL; tapping a media row opens it.
 */
public class GroupChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATE = 0;
    private static final int TYPE_SENDER = 1;
    private static final int TYPE_RECEIVER = 2;

    private Context mContext;
    private List<ModelChat> mItems = new ArrayList<>();

    public GroupChatAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<ModelChat> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        ModelChat chat = mItems.get(position);
        if (chat.getSeparateDate() != null)
            return TYPE_DATE;
        return chat.isSender() ? TYPE_SENDER : TYPE_RECEIVER;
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
        ModelChat chat = mItems.get(position);
        if (holder instanceof ViewHolderDateTime) {
            ((ViewHolderDateTime) holder).tvDateTime.setText(chat.getSeparateDate());
        } else if (holder instanceof ViewHolderSender) {
            ViewHolderSender h = (ViewHolderSender) holder;
            bindMessage(chat, h.tvSenderMessage, h.tvTimestamp, h.layoutImage, h.ivImage, h.ivVideoThumb, h.mProgressBar, h.layoutAudio);
            h.tvStatus.setText(chat.getStatus());
        } else {
            ViewHolderReceiver h = (ViewHolderReceiver) holder;
            bindMessage(chat, h.tvReceiverMessage, h.tvTimestamp, h.layoutImage, h.ivImage, h.ivVideoThumb, h.mProgressBar, h.layoutAudio);
            h.tvUserName.setText(chat.getSenderName());
        }
    }

    private void bindMessage(final ModelChat chat, TextView tvMessage, TextView tvTimestamp, FrameLayout layoutImage,
                             ImageView ivImage, ImageView ivVideoThumb, ProgressBar progressBar, LinearLayout layoutAudio) {
        String type = chat.getType();
        tvTimestamp.setText(DateTimeUtils.getFormattedDate("hh:mm a", new Date(chat.getTime())));
        progressBar.setVisibility(View.GONE);
        tvMessage.setVisibility("message".equals(type) ? View.VISIBLE : View.GONE);
        layoutImage.setVisibility("image".equals(type) || "video".equals(type) ? View.VISIBLE : View.GONE);
        layoutAudio.setVisibility("audio".equals(type) ? View.VISIBLE : View.GONE);
        ivVideoThumb.setVisibility("video".equals(type) ? View.VISIBLE : View.GONE);
        if ("message".equals(type)) {
            tvMessage.setText(StringEscapeUtils.unescapeJava(chat.getValue()));
        } else if ("image".equals(type) || "video".equals(type)) {
            Glide.with(mContext).load("video".equals(type) ? chat.getThumb() : chat.getValue()).into(ivImage);
        } else if ("audio".equals(type)) {
            layoutAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMedia(chat);
                }
            });
        }
    }

    private void openMedia(ModelChat chat) {
        if (TextUtils.isEmpty(chat.getValue()))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(chat.getValue()), chat.getType() + "/*");
        mContext.startActivity(intent);
    }

    private ModelChat itemAt(RecyclerView.ViewHolder holder) {
        return mItems.get(holder.getAdapterPosition());
    }

    class ViewHolderDateTime extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;

        ViewHolderDateTime(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderSender extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSenderMessage)
        TextView tvSenderMessage;
        @BindView(R.id.tvTimestamp)
        TextView tvTimestamp;
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;
        @BindView(R.id.layoutImage)
        FrameLayout layoutImage;
        @BindView(R.id.tvMessageStatus)
        TextView tvStatus;
        @BindView(R.id.mProgressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.layout_audio)
        LinearLayout layoutAudio;

        ViewHolderSender(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layoutImage)
        void onClickProfileVid(View view) {
            openMedia(itemAt(this));
        }
    }

    class ViewHolderReceiver extends RecyclerView.ViewHolder {
        @BindView(R.id.tvReceiverMessage)
        TextView tvReceiverMessage;
        @BindView(R.id.tvTimestamp)
        TextView tvTimestamp;
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;
        @BindView(R.id.layoutImage)
        FrameLayout layoutImage;
        @BindView(R.id.mProgressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.layout_audio)
        LinearLayout layoutAudio;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        ViewHolderReceiver(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layoutImage)
        void onClickProfileVid(View view) {
            openMedia(itemAt(this));
        }
    }
}
