/*
 * Holds the views of one chat message row in a RecyclerView. These are text views for the message,
 * time, status and sender name; image views for file, audio and video; a progress bar and a seek
 * bar; and the image, audio and message containers. ButterKnife.bind in the constructor assigns
 * each annotated field from itemView, so adapters can use all of them once the holder exists.
 */
package com.calvitec.android.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitec.android.R;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View
        .OnClickListener {

    @BindView(R.id.tvChatUserMessage)
    public TextView tvChatUserMessage;
    @BindView(R.id.tvChatMessageTime)
    public TextView tvChatMessageTime;
    @BindView(R.id.tvChatMessageStatus)
    public TextView tvChatMessageStatus;
    @BindView(R.id.tvChatUserName)
    public TextView tvChatUserName;
    @BindView(R.id.img_file)
    public AppCompatImageView imgFile;
    @BindView(R.id.img_audio)
    public AppCompatImageView imgAudio;
    @BindView(R.id.img_video)
    public AppCompatImageView imgVideo;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.layout_image)
    public RelativeLayout layoutImage;
    @BindView(R.id.layout_audio)
    public LinearLayout layoutAudio;
    @BindView(R.id.rlChatUserMessage)
    public RelativeLayout rlChatUserMessage;

    private Context mContext;

    public RecyclerViewHolders(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mContext = context;
    }

    /**
     * The constructor never registers this holder as a click listener, and the body is empty, so
     * row clicks do nothing here.
     */
    @Override
    public void onClick(View view) {
    }
}
