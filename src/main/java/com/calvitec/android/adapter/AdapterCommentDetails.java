/*
 * Shows a list of SubComment replies in a RecyclerView, using one item_layout_comment row per
 * entry, and passes each user action back out through listener interfaces. The backing list
 * mCommentArrayList is filled by setItems and the add methods. onBindViewHolder copies one entry
 * into a row: name, relative time, text, like and dislike counts, Glide-loaded images and the
 * toggle state. Row clicks, toggle changes and the send button each look up the entry by position
 * in that same list and hand it to the matching listener, so list indexes must stay in step with
 * adapter positions. The share click also calls captureScreen, which saves the row as a PNG and
 * opens a share chooser.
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

public class AdapterCommentDetails extends RecyclerView.Adapter<AdapterCommentDetails.ViewHolder> {

    /**
     * Used for Glide loads, UserPreference lookups, the external files directory and
     * startActivity.
     */
    private Context context;
    private OnItemClickListener<SubComment> onItemClickListener;
    private OnItemCheckedChangeListener<SubComment> onItemCheckedChangeListener;
    /**
     * Index in this list equals adapter position; toggle tags and click handlers read entries back
     * by that index.
     */
    private ArrayList<SubComment> mCommentArrayList;
    private OnItemClickCommentListener<SubComment> mCommentListener;

    public AdapterCommentDetails(Context _context) {
        context = _context;
        mCommentArrayList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<SubComment> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener<SubComment> _onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = _onItemCheckedChangeListener;
    }

    /**
     * Replaces the whole contents and redraws every row; data must not be null, since addAll
     * throws on null.
     */
    public void setItems(List<SubComment> data) {
        mCommentArrayList.clear();
        mCommentArrayList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCommentListener(OnItemClickCommentListener<SubComment> commentListener) {
        this.mCommentListener = commentListener;
    }

    /**
     * Appends to the end and triggers a full redraw rather than a ranged insert.
     */
    public void addItems(ArrayList<SubComment> postModelArrayList) {
        mCommentArrayList.addAll(postModelArrayList);
        notifyDataSetChanged();
    }

    public void addItem(SubComment item) {
        mCommentArrayList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later entries down one, so position must lie between 0 and
     * size inclusive. No change notification is sent here, so the caller has to trigger a refresh
     * before the new entry appears.
     */
    public void addChildComment(int parentPosition, SubComment subComment, int position) {
        if (mCommentArrayList == null)
            mCommentArrayList = new ArrayList<>();
        mCommentArrayList.add(position, subComment);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_comment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps at most one reply box open: every entry's flag is cleared, then only the chosen one is
     * set. For example, position 2 with true leaves only entry 2 visible. An out-of-range position
     * changes no flags but still redraws.
     */
    public void showHideCommentBox(int position, boolean isShowComment) {

        if (position < mCommentArrayList.size()) {

            for (SubComment position1 : mCommentArrayList) {
                position1.setCommentVisible(false);
            }

            mCommentArrayList.get(position).setCommentVisible(isShowComment);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SubComment model = mCommentArrayList.get(position);

        holder.tvUserName.setText(model.getFullName());

        // Falls back to EST when no user data is stored; a stored timezone of 0 gives EST and any
        // other value gives PST.
        String timezone = "EST";

        if (UserPreference.getInstance(context).getUserData() != null) {
            if (UserPreference.getInstance(context).getUserData().getTimezone() == 0) {
                timezone = "EST";
            } else {
                timezone = "PST";
            }
        }

        // The creation time is turned into a millisecond value using the chosen zone and then
        // compared with the current time to build the relative text shown in tvTimeStamp.
        final long dateLocalToUTC = DateTimeUtils.formatDateStringToTimeinmilsUTCtoLocal(model.getCreatedAt(), timezone);

        final String timeAgo = DateTimeUtils.getTimeAgo(dateLocalToUTC, System.currentTimeMillis());

        holder.tvTimeStamp.setText(timeAgo);

        // A null or empty description sets an empty string, so a recycled row never keeps the
        // previous entry's text.
        if (!TextUtils.isEmpty(model.getCommentDescription()))
            holder.tvComment.setText(model.getCommentDescription());
        else
            holder.tvComment.setText("");
        holder.tvCommentLikeCount.setText(String.valueOf(model.getCommentLikes()));
        holder.tvCommentUnLikeCount.setText(String.valueOf(model.getCommentDislikes()));

        // Hiding the box also clears edtComment, so a draft typed in a recycled row does not
        // reappear on another entry.
        if (model.isCommentVisible()) {
            holder.llComment.setVisibility(View.VISIBLE);
        } else {
            holder.llComment.setVisibility(View.GONE);
            holder.edtComment.setText("");
        }

        // Sub-comment details are hidden on every bind, whatever the entry holds.
        holder.llSubCommentDetails.setVisibility(View.GONE);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_place_holder_profile);
        requestOptions.error(R.drawable.ic_place_holder_profile);
        requestOptions.priority(Priority.HIGH);

        Glide.with(context).load(model.getProfileImage()).apply(requestOptions).into(holder.ivUserAvatar);

        // The reply image area is shown only for a non-empty URL; otherwise it is hidden.
        if (!TextUtils.isEmpty(model.getCommentReplyImage())) {
            holder.rlCommentImage.setVisibility(View.VISIBLE);

            RequestOptions requestOption = new RequestOptions();
            requestOption.placeholder(R.drawable.ic_place_holder_profile);
            requestOption.error(R.drawable.ic_place_holder_profile);
            requestOption.priority(Priority.HIGH);

            Glide.with(context).load(model.getCommentReplyImage()).apply(requestOption).into(holder.ivCommentImage);
        } else {
            holder.rlCommentImage.setVisibility(View.GONE);
        }

        // Here only null counts as absent, unlike the isEmpty check above, so an empty string
        // still shows ivCommentImageReply and hides the camera icon.
        if ((model.getMainCommentReplyImage() != null)) {
            holder.ivCommentImageReply.setVisibility(View.VISIBLE);
            holder.ivCommentCameraReply.setVisibility(View.GONE);

            RequestOptions requestOptions1 = new RequestOptions();
            requestOptions1.placeholder(R.drawable.ic_place_holder_profile);
            requestOptions1.error(R.drawable.ic_place_holder_profile);
            requestOptions1.priority(Priority.HIGH);

            Glide.with(context).load(model.getMainCommentReplyImage()).apply(requestOptions1).into(holder.ivCommentImageReply);
        } else {
            holder.ivCommentImageReply.setVisibility(View.GONE);
            holder.ivCommentCameraReply.setVisibility(View.VISIBLE);
        }

        // Listeners are detached before setChecked is called, because restoring a recycled row's
        // state would otherwise fire checkChangeListener as if the user had tapped.
        holder.tbCommentLike.setOnCheckedChangeListener(null);
        holder.tbCommentUnLike.setOnCheckedChangeListener(null);

        // "like" checks only the like toggle and "dislike" checks only the dislike toggle; with no
        // action set, both are unchecked.
        if (!TextUtils.isEmpty(model.getUserAction())) {
            if (model.getUserAction().equals("like")) {
                holder.tbCommentLike.setChecked(true);
                holder.tbCommentUnLike.setChecked(false);
            } else if (model.getUserAction().equals("dislike")) {
                holder.tbCommentUnLike.setChecked(true);
                holder.tbCommentLike.setChecked(false);
            }
        } else {
            holder.tbCommentLike.setChecked(false);
            holder.tbCommentUnLike.setChecked(false);
        }

        // The bound position is stored as the tag so the shared listener can find which entry a
        // toggle belongs to.
        holder.tbCommentLike.setTag(position);
        holder.tbCommentUnLike.setTag(position);

        holder.tbCommentLike.setOnCheckedChangeListener(checkChangeListener);
        holder.tbCommentUnLike.setOnCheckedChangeListener(checkChangeListener);

    }

    /**
     * One listener serves every row: it reads the Integer tag to fetch the entry and passes that
     * tag as the position, with false as the last argument. It does nothing when no checked-change
     * listener is set.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (onItemCheckedChangeListener != null)
                onItemCheckedChangeListener.onCheckedChanged(compoundButton, isChecked, mCommentArrayList.get((Integer) compoundButton.getTag()), (Integer) compoundButton.getTag(), false);
        }
    };

    @Override
    public int getItemCount() {
        return mCommentArrayList.size();
    }

    /**
     * Not static, so click handlers can read the adapter's list and listeners directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserAvatar)
        ImageView ivUserAvatar;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTimeStamp)
        TextView tvTimeStamp;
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
        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.edtComment)
        EditText edtComment;
        @BindView(R.id.btnComment)
        Button btnComment;
        @BindView(R.id.llSubCommentDetails)
        LinearLayout llSubCommentDetails;
        @BindView(R.id.cvCommentImage)
        CardView cvCommentImage;
        @BindView(R.id.ivCommentImage)
        ImageView ivCommentImage;
        @BindView(R.id.ivCommentCameraReply)
        ImageView ivCommentCameraReply;
        @BindView(R.id.ivCommentImageReply)
        ImageView ivCommentImageReply;
        @BindView(R.id.rlCommentImage)
        RelativeLayout rlCommentImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Share and reply do their own work first: share snapshots this row and reply clears the
         * draft. After that, every click on these ids is forwarded to onItemClickListener with the
         * entry at getAdapterPosition.
         */
        @OnClick({R.id.tvReply, R.id.tvReport, R.id.ivUserAvatar, R.id.llCommentImageReply, R.id.ivCommentImageDelete, R.id.ivCommentImage, R.id.ivShareComment})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivShareComment:

                    captureScreen(itemView);
                    break;
                case R.id.tvReply:
                    edtComment.setText("");
                    break;
            }

            if (onItemClickListener != null)
                onItemClickListener.onItemClick(view, mCommentArrayList.get(getAdapterPosition()), getAdapterPosition());
        }

        /**
         * Sends the current edit text with the entry. There is no null check here, so
         * setCommentListener must have been called before the send button is tapped.
         */
        @OnClick({R.id.btnComment})
        public void viewOnClick(View view) {
            mCommentListener.onItemClick(view, mCommentArrayList.get(getAdapterPosition()), getAdapterPosition(), edtComment.getText().toString());
        }
    }

    // Saves a snapshot of the comment layout to app storage and opens a share chooser for it.
    public void captureScreen(View v) {
        // llCommentView is looked up inside the row passed in, so only that row is captured.
        LinearLayout llComment = v.findViewById(R.id.llCommentView);
        llComment.buildDrawingCache();
        // The drawing cache is copied into a new Bitmap, so later cache rebuilds do not change the
        // image being saved.
        Bitmap screenShot = Bitmap.createBitmap(llComment.getDrawingCache());

        // The current time in milliseconds is part of the name, so each share writes a separate
        // file in the app's external files directory.
        File mediaFile = new File(context.getExternalFilesDir(null), " SHARE_COMMENT_LAYOUT_" + Calendar.getInstance().getTimeInMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90 for this
                // format.
                screenShot.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                // The finally block closes the stream even if compress or flush throws.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared in the manifest whose paths cover the external files directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mediaFile);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is not an Activity.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // A fixed text extra is sent with the image stream.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "www.comment-share.example");
        sharingIntent.setType("image/*");
        // A chooser is shown on every share, so the user picks the target app each time.
        context.startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

}
