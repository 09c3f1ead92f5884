package com.calvitec.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.calvitec.android.utils.DateTimeUtils;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of a chat, one-to-one or group: date separators (a ModelChat with only separateDate set),
 * messages sent by this user and messages received. A message is text, or an image, video or audio
 * URL; a tap on a media row opens it in a viewer app.
 */
abstract class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_DATE = 0;
    static final int TYPE_SENDER = 1;
    static final int TYPE_RECEIVER = 2;

    Context mContext;
    List<ModelChat> mChatList = new ArrayList<>();

    ChatMessageAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<ModelChat> list) {
        mChatList.clear();
        mChatList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mChatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ModelChat modelChat = mChatList.get(position);
        if (modelChat.getSeparateDate() != null) {
            return TYPE_DATE;
        }
        return modelChat.isSender() ? TYPE_SENDER : TYPE_RECEIVER;
    }

    /**
     * Text shows the unescaped value; an image its URL, a video its thumbnail with the play mark,
     * audio the voice-note row.
     */
    void bindMessage(MessageHolder holder, TextView tvMessage, ModelChat modelChat) {
        String type = modelChat.getType();
        boolean media = "image".equals(type) || "video".equals(type);
        holder.tvTimestamp.setText(DateTimeUtils.getFormattedDate("hh:mm a", new Date(modelChat.getTime())));
        tvMessage.setVisibility("message".equals(type) ? View.VISIBLE : View.GONE);
        holder.layoutImage.setVisibility(media ? View.VISIBLE : View.GONE);
        holder.ivVideoThumb.setVisibility("video".equals(type) ? View.VISIBLE : View.GONE);
        holder.layoutAudio.setVisibility("audio".equals(type) ? View.VISIBLE : View.GONE);
        if ("message".equals(type)) {
            tvMessage.setText(StringEscapeUtils.unescapeJava(modelChat.getValue()));
        } else if (media) {
            Glide.with(mContext).load("video".equals(type) ? modelChat.getThumb() : modelChat.getValue())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo))
                    .into(holder.ivImage);
        }
    }

    /**
     * Opens the media of the row in a viewer app (image, video or audio).
     */
    private void openMedia(int position) {
        if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(mChatList.get(position).getValue())) {
            return;
        }
        ModelChat modelChat = mChatList.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(modelChat.getValue()), modelChat.getType() + "/*");
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * The views of a message row; each adapter's holder (and its ViewBinding) adds the rest.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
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

        MessageHolder(View itemView) {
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
