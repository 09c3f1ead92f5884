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
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Rows of a one-to-one chat: date separators (a ModelChat with only separateDate set), messages
 * sent by this user and messages received. A message is text, or an image, video or audio URL;
 * a tap on a media row opens it in a viewer app.
 */
public class PrivateChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATE = 0;
    private static final int TYPE_SENDER = 1;
    private static final int TYPE_RECEIVER = 2;

    private Context mContext;
    private List<ModelChat> mChatList = new ArrayList<>();

    public PrivateChatAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<ModelChat> list) {
        mChatList.clear();
        mChatList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(ModelChat modelChat) {
        mChatList.add(modelChat);
        notifyItemInserted(mChatList.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        ModelChat modelChat = mChatList.get(position);
        if (modelChat.getSeparateDate() != null) {
            return TYPE_DATE;
        }
        return modelChat.isSender() ? TYPE_SENDER : TYPE_RECEIVER;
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
            bindMessage(modelChat, sender.tvSenderMessage, sender.tvTimestamp, sender.layoutImage,
                    sender.ivImage, sender.ivVideoThumb, sender.layoutAudio);
            sender.tvStatus.setText(modelChat.getStatus());
        } else {
            ViewHolderReceiver receiver = (ViewHolderReceiver) holder;
            bindMessage(modelChat, receiver.tvReceiverMessage, receiver.tvTimestamp, receiver.layoutImage,
                    receiver.ivImage, receiver.ivVideoThumb, receiver.layoutAudio);
        }
    }

    /**
     * Text shows the unescaped value; an image its URL, a video its thumbnail with the play mark,
     * audio the voice-note row.
     */
    private void bindMessage(ModelChat modelChat, TextView tvMessage, TextView tvTimestamp, FrameLayout layoutImage,
                             ImageView ivImage, ImageView ivVideoThumb, LinearLayout layoutAudio) {
        String type = modelChat.getType() != null ? modelChat.getType() : "message";
        tvTimestamp.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(modelChat.getTime())));
        tvMessage.setVisibility(type.equals("message") ? View.VISIBLE : View.GONE);
        layoutImage.setVisibility(type.equals("image") || type.equals("video") ? View.VISIBLE : View.GONE);
        ivVideoThumb.setVisibility(type.equals("video") ? View.VISIBLE : View.GONE);
        layoutAudio.setVisibility(type.equals("audio") ? View.VISIBLE : View.GONE);
        switch (type) {
            case "image":
            case "video":
                String imageUrl = type.equals("video") ? modelChat.getThumb() : modelChat.getValue();
                Glide.with(mContext).load(imageUrl)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo))
                        .into(ivImage);
                break;
            case "audio":
                break;
            default:
                tvMessage.setText(StringEscapeUtils.unescapeJava(modelChat.getValue()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mChatList.size();
    }

    /**
     * Opens the media of the row in a viewer app (image, video or audio).
     */
    private void openMedia(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ModelChat modelChat = mChatList.get(position);
        if (TextUtils.isEmpty(modelChat.getValue())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(modelChat.getValue()), modelChat.getType() + "/*");
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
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

    public class ViewHolderSender extends RecyclerView.ViewHolder {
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
            layoutAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMedia(getAdapterPosition());
                }
            });
        }

        @OnClick(R.id.layoutImage)
        void onClickProfileVid(View view) {
            openMedia(getAdapterPosition());
        }
    }

    public class ViewHolderReceiver extends RecyclerView.ViewHolder {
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

        ViewHolderReceiver(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMedia(getAdapterPosition());
                }
            });
        }

        @OnClick(R.id.layoutImage)
        void onClickProfileVid(View view) {
            openMedia(getAdapterPosition());
        }
    }
}
