/*
 * Shows one list that mixes one-to-one chats and group chats, built from ModelCombineChat items.
 * Each row has an avatar with a group or person placeholder, an availability dot for one-to-one
 * chats only, and a preview of the last message. Last messages that contain a photo, video or
 * audio marker are shown as a thumbnail or a labelled icon instead of raw text. Because holders
 * are recycled, every visibility and drawable that one branch changes is reset near the start of
 * the matching branch. Clicks hand the whole model item to the listener registered with
 * setOnGroupListItemClickListner.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.model.ModelCombineChat;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class AdapterCombinedChatList extends RecyclerView.Adapter<AdapterCombinedChatList.GroupListViewHolder> {
    /**
     * A private copy that setItems fills. Callers cannot change the displayed rows without going
     * through setItems.
     */
    private ArrayList<ModelCombineChat> mCombineChatList = new ArrayList<>();
    private Context mContext;
    /**
     * Optional. It stays null until setOnGroupListItemClickListner is called, and clicks are
     * ignored while it is null.
     */
    private OnGroupListItemClickListner onGroupListItemClickListner;

    public AdapterCombinedChatList(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as AdapterChatList but inflates with the parent's context
        // instead of the stored one.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chat_list, parent, false);
        return new GroupListViewHolder(view);
    }

    /**
     * Clears and refills the list, then rebinds every row. The argument must be non-null.
     */
    public void setItems(ArrayList<ModelCombineChat> list) {
        mCombineChatList.clear();
        mCombineChatList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupListViewHolder holder, int position) {
        ModelCombineChat holderGroup = mCombineChatList.get(position);
        holder.tvUserName.setText(holderGroup.getName());
        // Groups and individual users get different placeholder drawables. When there is an image
        // URL, the placeholder is shown while it loads or if it fails; otherwise only the
        // placeholder is loaded.
        if (holderGroup.isGroup()) {
            if (!TextUtils.isEmpty(holderGroup.getProfileImage())) {
                setProfilePic(R.drawable.ic_group_placeholder, holderGroup, holder);
            } else {
                setPlaceHolder(R.drawable.ic_group_placeholder, holder);
            }
        } else {
            if (!TextUtils.isEmpty(holderGroup.getProfileImage())) {
                setProfilePic(R.drawable.ic_place_holder_profile, holderGroup, holder);
            } else {
                setPlaceHolder(R.drawable.ic_place_holder_profile, holder);
            }
        }

        /**
         * The availability indicator is shown only for one-to-one chats with an available user
         */
        if (!holderGroup.isGroup() && holderGroup.getStatus().equalsIgnoreCase(mContext.getString(R.string.str_available))) {
            holder.ivChatAvailability.setVisibility(View.VISIBLE);
            holder.ivChatAvailability.setColorFilter(ContextCompat.getColor(mContext, android.R.color.holo_green_dark));
        } else {
            holder.ivChatAvailability.setVisibility(View.GONE);
        }
        // The photo and video branches below hide this text, so it is made visible again first;
        // otherwise a recycled row would keep it hidden.
        holder.tvLastMessage.setVisibility(View.VISIBLE);
        /**
         * For showing user name when group chat
         */
        if (holderGroup.isGroup() && holderGroup.getLastMessageUserName() != null && !TextUtils.isEmpty(holderGroup.getLastMessageUserName())) {
            // The sender prefix is shown only in this branch and in the "you" case below. For
            // example, a sender name "Ann" displays as "Ann : ".
            holder.tvLastMessageUserName.setVisibility(View.VISIBLE);
            holder.tvLastMessageUserName.setText(holderGroup.getLastMessageUserName() + " : ");
            // unescapeJava turns stored escape sequences back into characters, for example the two
            // characters backslash-n become a newline.
            holder.tvLastMessage.setText(StringEscapeUtils.unescapeJava(holderGroup.getLastMessage()));
            // The thumbnail and video badge are hidden by default and shown again only by the
            // photo or video branch.
            holder.ivChatImage.setVisibility(View.GONE);
            holder.ivVideoTag.setVisibility(View.GONE);

            /**
             * Condition for set image in chat start
             */
            if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Photo")) {
                // A photo message hides the text and shows the thumbnail. The markers are tested
                // in the order photo, video, audio, so a message containing several markers takes
                // the first match.
                holder.tvLastMessage.setVisibility(View.GONE);
                holder.ivChatImage.setVisibility(View.VISIBLE);
                // The regex escapes the pipe so it splits on a literal bar. For example, "/p/a.jpg
                // | Xmpp_Chat_Photo" gives "/p/a.jpg " and " Xmpp_Chat_Photo", and trim yields
                // "/p/a.jpg" as the image path.
                String[] image = holderGroup.getLastMessage().split("\\|");
                String imagePath = image[0].trim();
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(imagePath).apply(requestOptions).into(holder.ivChatImage);
                // The label and icon are set even though the text is hidden, so the TextView is
                // consistent if it is shown again.
                holder.tvLastMessage.setText(R.string.str_photo);
                // setCompoundDrawablePadding takes pixels, so this gap does not scale with screen
                // density.
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo, 0, 0, 0);

            } else if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Video")) {
                // Same handling as a photo, with the video badge also made visible over the
                // thumbnail.
                holder.tvLastMessage.setVisibility(View.GONE);
                holder.ivChatImage.setVisibility(View.VISIBLE);
                holder.ivVideoTag.setVisibility(View.VISIBLE);
                String[] image = holderGroup.getLastMessage().split("\\|");
                String imagePath = image[0].trim();
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(imagePath).apply(requestOptions).into(holder.ivChatImage);
                holder.tvLastMessage.setText(R.string.str_video);
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_gray, 0, 0, 0);

            } else if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Audio")) {
                // Audio keeps the text visible and replaces the raw message with a label and a
                // left icon; no thumbnail is loaded.
                holder.tvLastMessage.setText(R.string.str_audio);
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_gray, 0, 0, 0);
            } else {
                // Plain text removes any left icon a recycled row may still carry from a media
                // message.
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // This branch handles one-to-one chats and also group chats with no last sender name.
            // The prefix appears only when the sender equals the localized "you" string, compared
            // case-insensitively.
            if (mContext.getString(R.string.str_you).equalsIgnoreCase(holderGroup.getLastMessageUserName())) {
                holder.tvLastMessageUserName.setVisibility(View.VISIBLE);
                holder.tvLastMessageUserName.setText(holderGroup.getLastMessageUserName() + " : ");
            } else {
                holder.tvLastMessageUserName.setVisibility(View.GONE);
            }

            // The rest of this branch repeats the group branch's media handling: thumbnail for
            // photo and video, label for audio, plain text otherwise.
            holder.tvLastMessage.setText(StringEscapeUtils.unescapeJava(holderGroup.getLastMessage()));
            holder.ivChatImage.setVisibility(View.GONE);
            holder.ivVideoTag.setVisibility(View.GONE);

            /**
             * Condition for set image in chat start
             */
            if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Photo")) {
                holder.tvLastMessage.setVisibility(View.GONE);
                holder.ivChatImage.setVisibility(View.VISIBLE);
                String[] image = holderGroup.getLastMessage().split("\\|");
                String imagePath = image[0].trim();
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(imagePath).apply(requestOptions).into(holder.ivChatImage);
                holder.tvLastMessage.setText(R.string.str_photo);
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo, 0, 0, 0);


            } else if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Video")) {
                holder.tvLastMessage.setVisibility(View.GONE);
                holder.ivChatImage.setVisibility(View.VISIBLE);
                holder.ivVideoTag.setVisibility(View.VISIBLE);
                String[] image = holderGroup.getLastMessage().split("\\|");
                String imagePath = image[0].trim();
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(imagePath).apply(requestOptions).into(holder.ivChatImage);
                holder.tvLastMessage.setText(R.string.str_video);
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_gray, 0, 0, 0);

            } else if (holderGroup.getLastMessage().contains(" | Xmpp_Chat_Audio")) {
                holder.tvLastMessage.setText(R.string.str_audio);
                holder.tvLastMessage.setCompoundDrawablePadding(5);
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_gray, 0, 0, 0);
            } else {
                holder.tvLastMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Loads the profile image, showing the given drawable while loading or on error
     */
    private void setProfilePic(int drawable, ModelCombineChat holderGroup, GroupListViewHolder holder) {
        // centerCrop fills the square first and circleCrop then cuts the circle. The same drawable
        // is used for loading and for a failed load, so a bad URL still shows the placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(drawable)
                .error(drawable);
        Glide.with(mContext).load(holderGroup.getProfileImage()).apply(requestOptions).into(holder.ivProfilePic);
    }

    /**
     * For set placeholder
     */
    private void setPlaceHolder(int drawable, GroupListViewHolder holder) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop();
        // The drawable is loaded through Glide instead of being set directly, so it gets the same
        // circular crop, and any earlier request on this view is replaced.
        Glide.with(mContext).load(drawable).apply(requestOptions).into(holder.ivProfilePic);
    }

    @Override
    public int getItemCount() {
        return mCombineChatList.size();
    }

    public interface OnGroupListItemClickListner {
        /**
         * For item click in recycler view
         *
         * @param view Reference of caller
         * @param item Clicked item
         */
        void onItemClick(View view, ModelCombineChat item);

    }

    public void setOnGroupListItemClickListner(OnGroupListItemClickListner onGroupListItemClickListner) {
        this.onGroupListItemClickListner = onGroupListItemClickListner;
    }

    /**
     * For set the click listner to each item. It will pass parameters to caller
     */
    public class GroupListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfilePic, ivChatAvailability, ivChatImage, ivVideoTag;
        private TextView tvUserName, tvLastMessage, tvLastMessageUserName;

        public GroupListViewHolder(View itemView) {
            super(itemView);
            ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            ivChatAvailability = itemView.findViewById(R.id.ivChatAvailability);
            ivChatImage = itemView.findViewById(R.id.ivImage);
            ivVideoTag = itemView.findViewById(R.id.img_video);
            tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
            tvLastMessageUserName = itemView.findViewById(R.id.tvLastMessageUserName);

            // Wired once per holder. getLayoutPosition is read at click time, so the item passed
            // to the listener is the row currently displayed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGroupListItemClickListner != null) {
                        // The listener receives the model object itself, so it can tell group
                        // chats from one-to-one chats with isGroup.
                        onGroupListItemClickListner.onItemClick(v, mCombineChatList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
