/*
 * Feeds a RecyclerView with top-level comments. Each row shows the comment text, author, relative
 * time, like/dislike toggles, optional images and a preview of the first reply. The mutators
 * change the single backing list and then notify the adapter, so onBindViewHolder redraws every
 * row from that list. Whether each inline reply box is open is stored as a flag on the model
 * objects; the show/hide methods clear those flags before setting one. Clicks are passed to the
 * listener fields with the row's item and position, toggle changes go through two shared check
 * listeners that read the position from the button tag, and the share icon saves the row as a PNG
 * and opens a share chooser.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.comments.MainCommentResponse;
import com.calvitec.android.api.response.comments.SubComment;
import com.calvitec.android.listener.OnItemCheckedChangeListener;
import com.calvitec.android.listener.OnItemClickCommentListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.UserPreference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterCommentMain extends RecyclerView.Adapter<AdapterCommentMain.ViewHolder> {

    /**
     * Used for Glide loads, preferences, string formatting, the external files directory and
     * starting the share chooser.
     */
    private Context context;
    /**
     * The one list every row is bound from; the mutators edit it in place, and getItems hands out
     * this same reference.
     */
    private ArrayList<MainCommentResponse> mCommentArrayList;
    private OnItemClickListener<MainCommentResponse> onItemClickListener;
    private OnItemCheckedChangeListener<MainCommentResponse> onItemCheckedChangeListener;
    /**
     * Receives the text typed into the main or reply box when its send button is pressed.
     */
    private OnItemClickCommentListener<MainCommentResponse> mCommentListener;

    // The toggle is reverted here; the listener decides the final checked state.
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // With no listener set, the toggle keeps whatever state the user tapped.
            if (onItemCheckedChangeListener != null) {
                compoundButton.setChecked(!b);
                // The tag is the row position written in onBindViewHolder, b is the state the user
                // asked for, and false marks the main comment's toggles.
                onItemCheckedChangeListener.onCheckedChanged(compoundButton, b, mCommentArrayList.get((int) compoundButton.getTag()), (int) compoundButton.getTag(), false);
            }
        }
    };
    /**
     * Same revert-and-forward step for the reply preview's toggles; the item passed is still the
     * parent main comment, because the tag holds the parent row's position, and the last argument
     * is true.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListenerSub = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (onItemCheckedChangeListener != null) {
                compoundButton.setChecked(!b);
                onItemCheckedChangeListener.onCheckedChanged(compoundButton, b, mCommentArrayList.get((int) compoundButton.getTag()), (int) compoundButton.getTag(), true);

            }
        }
    };

    public AdapterCommentMain(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 until items are added.
        mCommentArrayList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<MainCommentResponse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener<MainCommentResponse> onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public void setCommentListener(OnItemClickCommentListener<MainCommentResponse> mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    /**
     * Replaces the contents; addAll copies the elements into the adapter's own list, so later
     * changes to the caller's list do not reach the rows.
     */
    public void setItems(ArrayList<MainCommentResponse> list) {
        mCommentArrayList.clear();
        mCommentArrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Prepending shifts every position by one, so a full rebind is needed to refresh the position
     * tags on all toggles.
     */
    public void addItemAtFirst(MainCommentResponse comment) {
        mCommentArrayList.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * Creates the reply list on first use, then clears both pending reply images so the row shows
     * the camera icons again. subPosition must be between 0 and the current reply count; inserting
     * at 0 makes the new reply the one previewed in the row.
     */
    public void addChildComment(int position, SubComment subComment, int subPosition) {
        if (mCommentArrayList.get(position).getSubComments() == null) {
            mCommentArrayList.get(position).setSubComments(new ArrayList<>());
        }
        mCommentArrayList.get(position).setMainCommentReplyImage(null);
        mCommentArrayList.get(position).setSubCommentReplyImage(null);
        mCommentArrayList.get(position).getSubComments().add(subPosition, subComment);
        notifyDataSetChanged();
    }

    /**
     * Copies only the action and the two counts into the existing reply, keeping its other fields.
     * The reply list must already exist, and only this row is rebound.
     */
    public void updateItem(int position, SubComment subComment, int subPosition) {

        mCommentArrayList.get(position).getSubComments().get(subPosition).setUserAction(subComment.getUserAction());
        mCommentArrayList.get(position).getSubComments().get(subPosition).setCommentLikes(subComment.getCommentLikes());
        mCommentArrayList.get(position).getSubComments().get(subPosition).setCommentDislikes(subComment.getCommentDislikes());
        notifyItemChanged(position);
    }

    /**
     * Replaces the whole list rather than appending, exactly as setItems does.
     */
    public void addItems(List<MainCommentResponse> list) {
        mCommentArrayList.clear();
        mCommentArrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end; earlier positions and their tags are unchanged.
     */
    public void addItem(MainCommentResponse comment) {
        mCommentArrayList.add(comment);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is only
        // used for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_comment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Closes every main and reply box, then opens or closes the one at position. For example,
     * position 2 with isShow true leaves only item 2 open, and isShow false closes all. An
     * out-of-range position changes nothing but still triggers a rebind.
     */
    public void showHideCommentBox(int position, boolean isShow) {
        if (position < mCommentArrayList.size()) {
            for (MainCommentResponse mainCommentResponse : mCommentArrayList) {
                mainCommentResponse.setCommentVisible(false);
                if (mainCommentResponse.getSubComments() != null) {
                    for (SubComment subComment : mainCommentResponse.getSubComments()) {
                        subComment.setCommentVisible(false);
                    }
                }
            }
            mCommentArrayList.get(position).setCommentVisible(isShow);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the open flag on every main comment, but reply flags only within the chosen comment;
     * replies of other comments keep their flags. That comment must have a non-null reply list,
     * and an out-of-range subCommentPosition leaves its replies untouched. Only reply 0 is drawn
     * in a row.
     */
    public void showHideSubCommentBox(int position, int subCommentPosition, boolean isShow) {
        if (position < mCommentArrayList.size()) {
            for (MainCommentResponse mainCommentResponse : mCommentArrayList) {
                mainCommentResponse.setCommentVisible(false);
            }
            MainCommentResponse comment = mCommentArrayList.get(position);
            if (subCommentPosition < comment.getSubComments().size()) {
                for (SubComment subComment1 : comment.getSubComments()) {
                    subComment1.setCommentVisible(false);
                }
                comment.getSubComments().get(subCommentPosition).setCommentVisible(isShow);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every branch below sets visibility or content explicitly, so a recycled holder does not
        // show the previous item's state.
        MainCommentResponse comment = mCommentArrayList.get(position);
        holder.tvUserName.setText(comment.getFullName());
        String timeStamp;

        // Timezone code 0 maps to "EST", any other code to "PST", and with no stored user data
        // "EST" is used. The same label is reused for the reply's time further down.
        if (UserPreference.getInstance(context).getUserData() != null) {
            if (UserPreference.getInstance(context).getUserData().getTimezone() == 0) {
                timeStamp = "EST";
            } else {
                timeStamp = "PST";
            }
        } else {
            timeStamp = "EST";
        }

        // The creation time string is turned into milliseconds and then into relative text
        // measured against the current time.
        long time = DateTimeUtils.formatDateStringToTimeinmilsUTCtoLocal(comment.getCreatedAt(), timeStamp);
        String timesAgo = DateTimeUtils.getTimeAgo(time, System.currentTimeMillis());
        holder.tvTimeStamp.setText(timesAgo);
        holder.tvComment.setText(comment.getCommentDescription() == null ? "" : comment.getCommentDescription());

        holder.tvCommentLikeCount.setText(String.valueOf(comment.getCommentLikes()));
        holder.tvCommentUnLikeCount.setText(String.valueOf(comment.getCommentDislikes()));

        // TextUtils.isEmpty covers both null and "", and either case hides the image container.
        if (!TextUtils.isEmpty(comment.getCommentImage())) {
            holder.rlCommentImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(comment.getCommentImage())
                    .apply(options)
                    .into(holder.ivCommentImage);
        } else {
            holder.rlCommentImage.setVisibility(View.GONE);
        }

        // An image the user has picked for a reply to this comment is shown in place of the camera
        // icon; without one, the camera icon is shown.
        if (comment.getMainCommentReplyImage() != null) {
            holder.ivCommentImageReply.setVisibility(View.VISIBLE);
            holder.ivCommentCameraReply.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(comment.getMainCommentReplyImage())
                    .apply(options)
                    .into(holder.ivCommentImageReply);
        } else {
            holder.ivCommentImageReply.setVisibility(View.GONE);
            holder.ivCommentCameraReply.setVisibility(View.VISIBLE);
        }

        // Same swap for the reply box under the previewed reply.
        if (comment.getSubCommentReplyImage() != null) {
            holder.ivCommentSubReplyImage.setVisibility(View.VISIBLE);
            holder.ivCommentSubReplyCamera.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(comment.getSubCommentReplyImage())
                    .apply(options)
                    .into(holder.ivCommentSubReplyImage);
        } else {
            holder.ivCommentSubReplyImage.setVisibility(View.GONE);
            holder.ivCommentSubReplyCamera.setVisibility(View.VISIBLE);
        }

        // The reply image container is only touched when at least one reply exists, and it shows
        // the first reply's image.
        if (comment.getSubComments() != null) {

            if (comment.getSubComments().size() > 0) {
                if (!TextUtils.isEmpty(comment.getSubComments().get(0).getCommentReplyImage())) {
                    holder.rlCommentReplyImage.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ic_place_holder_profile)
                            .error(R.drawable.ic_place_holder_profile)
                            .priority(Priority.HIGH);

                    Glide.with(context)
                            .load(comment.getSubComments().get(0).getCommentReplyImage())
                            .apply(options)
                            .into(holder.ivCommentReplyImage);
                } else {
                    holder.rlCommentReplyImage.setVisibility(View.GONE);
                }
            }
        }
        // These options are also reused for the reply author's avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder_profile)
                .error(R.drawable.ic_place_holder_profile)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(comment.getProfileImage())
                .apply(options)
                .into(holder.ivUserAvatar);

        // Closing the box also discards any text typed into it.
        if (comment.isCommentVisible()) {
            holder.llComment.setVisibility(View.VISIBLE);
        } else {
            holder.llComment.setVisibility(View.GONE);
            holder.edtComment.setText("");
        }

        // Listeners are removed before setChecked so that restoring state from the model does not
        // fire checkChangeListener and reach the callback.
        holder.tbCommentLike.setOnCheckedChangeListener(null);
        holder.tbCommentUnLike.setOnCheckedChangeListener(null);

        // "like" turns only the like toggle on and "dislike" only the dislike toggle; any other
        // non-empty value leaves both toggles as they were.
        if (!TextUtils.isEmpty(comment.getUserAction())) {
            if (comment.getUserAction().equals("like")) {
                holder.tbCommentLike.setChecked(true);
                holder.tbCommentUnLike.setChecked(false);
            } else if (comment.getUserAction().equals("dislike")) {
                holder.tbCommentUnLike.setChecked(true);
                holder.tbCommentLike.setChecked(false);
            }
        } else {
            holder.tbCommentLike.setChecked(false);
            holder.tbCommentUnLike.setChecked(false);
        }

        // Listeners read this tag to find the item, so it must be refreshed on every bind.
        holder.tbCommentLike.setTag(position);
        holder.tbCommentUnLike.setTag(position);


        // Both toggles share one listener; it tells them apart only by the button it receives.
        holder.tbCommentLike.setOnCheckedChangeListener(checkChangeListener);
        holder.tbCommentUnLike.setOnCheckedChangeListener(checkChangeListener);

        // Only the first reply is rendered in the row; the rest are reached through the view-all
        // link.
        if (comment.getSubComments() != null && comment.getSubComments().size() > 0) {
            holder.llSubCommentDetails.setVisibility(View.VISIBLE);

            holder.tvUserNameSub.setText(comment.getSubComments().get(0).getFullName());
            long timeSub = DateTimeUtils.formatDateStringToTimeinmilsUTCtoLocal(comment.getSubComments().get(0).getCreatedAt(), timeStamp);
            String timesAgoSub = DateTimeUtils.getTimeAgo(timeSub, System.currentTimeMillis());
            holder.tvTimeStampSub.setText(timesAgoSub);
            holder.tvCommentSub.setText(comment.getSubComments().get(0).getCommentDescription() == null ? "" : comment.getSubComments().get(0).getCommentDescription());

            holder.tvCommentLikeCountSub.setText(String.valueOf(comment.getSubComments().get(0).getCommentLikes()));
            holder.tvCommentUnLikeCountSub.setText(String.valueOf(comment.getSubComments().get(0).getCommentDislikes()));

            Glide.with(context)
                    .load(comment.getSubComments().get(0).getProfileImage())
                    .apply(options)
                    .into(holder.ivUserAvatarSub);

            if (comment.getSubComments().get(0).isCommentVisible()) {
                holder.llCommentSub.setVisibility(View.VISIBLE);
            } else {
                holder.llCommentSub.setVisibility(View.GONE);
            }

            // Same detach step as for the main toggles, so that restoring the reply's state does
            // not reach checkChangeListenerSub.
            holder.tbCommentLikeSub.setOnCheckedChangeListener(null);
            holder.tbCommentUnLikeSub.setOnCheckedChangeListener(null);

            if (!TextUtils.isEmpty(comment.getSubComments().get(0).getUserAction())) {
                if (comment.getSubComments().get(0).getUserAction().equals("like")) {
                    holder.tbCommentLikeSub.setChecked(true);
                    holder.tbCommentUnLikeSub.setChecked(false);
                } else if (comment.getSubComments().get(0).getUserAction().equals("dislike")) {
                    holder.tbCommentUnLikeSub.setChecked(true);
                    holder.tbCommentLikeSub.setChecked(false);
                }
            } else {
                holder.tbCommentLikeSub.setChecked(false);
                holder.tbCommentUnLikeSub.setChecked(false);
            }

            // The reply toggles carry the parent row's position, not a reply index.
            holder.tbCommentLikeSub.setTag(position);
            holder.tbCommentUnLikeSub.setTag(position);


            holder.tbCommentLikeSub.setOnCheckedChangeListener(checkChangeListenerSub);
            holder.tbCommentUnLikeSub.setOnCheckedChangeListener(checkChangeListenerSub);

            // Shown only when there are two or more replies. For example, with 3 replies the
            // string is formatted with "3".
            if (comment.getSubComments().size() > 1) {
                holder.tvViewAll.setVisibility(View.VISIBLE);
                holder.tvViewAll.setText(context.getString(R.string.view_all_s_comments, String.valueOf(comment.getSubComments().size())));
            } else {
                holder.tvViewAll.setVisibility(View.GONE);
            }
        } else {
            holder.llSubCommentDetails.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mCommentArrayList.size();
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must notify the adapter itself.
     */
    public ArrayList<MainCommentResponse> getItems() {
        return mCommentArrayList;
    }

    /**
     * Non-static so its click handlers can read the adapter's list and listener fields;
     * ButterKnife fills the annotated views in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserAvatar)
        ImageView ivUserAvatar;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTimeStamp)
        TextView tvTimeStamp;
        @BindView(R.id.tvReplySub)
        TextView tvReplySub;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tbCommentLike)
        ToggleButton tbCommentLike;
        @BindView(R.id.tbCommentUnLike)
        ToggleButton tbCommentUnLike;
        @BindView(R.id.tvCommentLikeCount)
        TextView tvCommentLikeCount;
        @BindView(R.id.tvCommentUnLikeCount)
        TextView tvCommentUnLikeCount;
        @BindView(R.id.tvReply)
        TextView tvReply;
        @BindView(R.id.tvReport)
        TextView tvReport;
        @BindView(R.id.llSubCommentDetails)
        LinearLayout llSubCommentDetails;
        @BindView(R.id.ivUserAvatarSub)
        ImageView ivUserAvatarSub;
        @BindView(R.id.tvUserNameSub)
        TextView tvUserNameSub;
        @BindView(R.id.tvTimeStampSub)
        TextView tvTimeStampSub;
        @BindView(R.id.tvCommentSub)
        TextView tvCommentSub;
        @BindView(R.id.tbCommentLikeSub)
        ToggleButton tbCommentLikeSub;
        @BindView(R.id.tbCommentUnLikeSub)
        ToggleButton tbCommentUnLikeSub;
        @BindView(R.id.tvCommentLikeCountSub)
        TextView tvCommentLikeCountSub;
        @BindView(R.id.tvCommentUnLikeCountSub)
        TextView tvCommentUnLikeCountSub;
        @BindView(R.id.tvReportSub)
        TextView tvReportSub;
        @BindView(R.id.ivShareComment)
        ImageView ivShareComment;
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.ivCommentImage)
        ImageView ivCommentImage;
        @BindView(R.id.llCommentSub)
        LinearLayout llCommentSub;
        @BindView(R.id.llCommentSubReplyImage)
        LinearLayout llCommentSubReplyImage;
        @BindView(R.id.ivCommentSubReplyImage)
        ImageView ivCommentSubReplyImage;
        @BindView(R.id.ivCommentSubReplyCamera)
        ImageView ivCommentSubReplyCamera;
        @BindView(R.id.llCommentImageReply)
        LinearLayout llCommentImageReply;
        @BindView(R.id.ivCommentImageReply)
        ImageView ivCommentImageReply;
        @BindView(R.id.ivCommentCameraReply)
        ImageView ivCommentCameraReply;
        @BindView(R.id.cvCommentReplyImage)
        CardView cvCommentReplyImage;
        @BindView(R.id.rlCommentReplyImage)
        RelativeLayout rlCommentReplyImage;
        @BindView(R.id.ivCommentReplyImage)
        ImageView ivCommentReplyImage;
        @BindView(R.id.tvViewAll)
        TextView tvViewAll;
        @BindView(R.id.btnComment)
        Button btnComment;
        @BindView(R.id.btnCommentSub)
        Button btnCommentSub;
        @BindView(R.id.edtComment)
        EditText edtComment;
        @BindView(R.id.edtCommentSub)
        EditText edtCommentSub;
        @BindView(R.id.rlCommentImage)
        RelativeLayout rlCommentImage;
        @BindView(R.id.llCommentView)
        LinearLayout llCommentView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every listed view is passed to onItemClickListener with the item at the holder's current
         * adapter position. The toggles are in this set too, so a tap on them reaches both this
         * handler and the check-change listeners.
         */
        @OnClick({R.id.ivCommentSubReplyCamera, R.id.ivCommentSubReplyImage, R.id.ivCommentCameraReply, R.id.ivCommentImageReply,
                R.id.llCommentImageReply, R.id.llCommentSubReplyImage, R.id.tvReplySub, R.id.tvReply
                , R.id.tvReport, R.id.tvReportSub, R.id.tbCommentUnLike, R.id.tbCommentUnLikeSub, R.id.tbCommentLike, R.id.tbCommentLikeSub,
                R.id.ivShareComment})
        public void onClick(View v) {
            switch (v.getId()) {
                // Reply links empty their input box before the listener runs, so each reply starts
                // with blank text.
                case R.id.tvReplySub:
                    edtCommentSub.setText("");
                    break;
                case R.id.tvReply:
                    edtComment.setText("");
                    break;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, mCommentArrayList.get(getAdapterPosition()), getAdapterPosition());
            }
        }

        /**
         * Share renders this row; the two send buttons pass the current text of their own input
         * box to mCommentListener.
         */
        @OnClick({R.id.ivShareComment, R.id.btnComment, R.id.btnCommentSub})
        public void viewOnClick(View v) {
            switch (v.getId()) {
                case R.id.ivShareComment:
                    captureScreen(itemView);
                    break;
                case R.id.btnComment:
                    mCommentListener.onItemClick(v, mCommentArrayList.get(getAdapterPosition()), getAdapterPosition(), edtComment.getText().toString());
                    break;
                case R.id.btnCommentSub:
                    mCommentListener.onItemClick(v, mCommentArrayList.get(getAdapterPosition()), getAdapterPosition(), edtCommentSub.getText().toString());
                    break;
            }
        }
    }

    public void loadBitmapFromView(View v, int position, int subPosition) {
        View u = LayoutInflater.from(context).inflate(R.layout.item_layout_comment, null).findViewById(R.id.llCommentView);
        Bitmap b = Bitmap.createBitmap(u.getWidth(), u.getHeight(), Bitmap.Config.ARGB_8888);
        b.setDensity(u.getResources().getDisplayMetrics().densityDpi);
    }


    public void captureScreen(View view) {
        // Captures only the llCommentView part of the row, not the whole item view.
        LinearLayout u = view.findViewById(R.id.llCommentView);

        u.buildDrawingCache();
        // createBitmap copies the drawing cache, so the saved image does not depend on the cache
        // buffer.
        Bitmap b = Bitmap.createBitmap(u.getDrawingCache());

        // Save this bitmap to a file.
        File avatar = new File(context.getExternalFilesDir(null), " SHARE_COMMENT_LAYOUT_" + Calendar.getInstance().getTimeInMillis() + ".png");

        // Writes the PNG into the app-specific external files directory; PNG is lossless, so the
        // quality value 90 has no effect. On either failure the method returns before anything is
        // shared.
        try {
            FileOutputStream out = new FileOutputStream(avatar);
            try {
                b.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                // Runs even if compress or flush throws, so the stream is always closed.
                out.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", avatar);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "www.sample-share.example");
        shareIntent.setType("image/*");
        // The chooser lets the user pick the receiving app for the image plus the text extra.
        context.startActivity(Intent.createChooser(shareIntent, "Share with"));

    }

    public void setUserLikeStatus(int subCommentPosition, SubComment subComment) {
    }
}
