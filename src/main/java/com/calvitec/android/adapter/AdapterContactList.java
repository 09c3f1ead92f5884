/*
 * Shows a RecyclerView list that mixes section headers with contact rows, all taken from the base
 * adapter's item list. getItemViewType passes each item's getType() through, and
 * onCreateViewHolder picks a header or a contact layout from that value. onBindViewHolder repeats
 * the same test to cast both the holder and the item to the matching kind. A contact row shows
 * either a circular Glide photo or a short-name badge, plus an invite area when getViewchatUser()
 * is 0. Row and invite taps go to the base adapter's onItemClickListener with the item and its
 * adapter position.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.base.BaseAdapter;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.model.ItemType;
import com.calvitec.android.model.ModelContactsHeader;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class AdapterContactList extends BaseAdapter<ItemType, RecyclerView.ViewHolder> {

    private static final String TAG = AdapterContactList.class.getSimpleName();
    private Context mContext;
    private ArrayList<ContactData> listContacts;
    private ArrayList<ContactData> contactListFiltered;

    public AdapterContactList(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 2 is the section header
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header_contact, parent, false);
            return new ViewHolderHeader(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This tests the item's type instead of the holder's type. The two agree because
        // getItemViewType returns that same value, so a type-2 item always arrives with a
        // ViewHolderHeader.
        if (getListItem(position).getType() == 2) {
            onBindViewHolderHeader((ViewHolderHeader)holder, position);
        } else {
            onBindViewHolderItem((ViewHolderItem)holder, position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Any value other than 2 gets the contact layout, so every non-header item must be a
        // ContactData, or the cast in onBindViewHolderItem fails.
        return getListItem(position).getType();
    }



    public class ViewHolderHeader extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tvContactHeader)
        TextView tvHeaderLabel;

        public ViewHolderHeader(View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getListItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    private void onBindViewHolderHeader(ViewHolderHeader holder, int position) {

        // A type-2 item must be a ModelContactsHeader for this cast to succeed.
        ModelContactsHeader header = (ModelContactsHeader) getListItem(position);

        holder.tvHeaderLabel.setText(header.getShortName());
    }

    /**
     * Stores the caller's list by reference and does not notify the RecyclerView; rows are still
     * drawn from the base adapter's list.
     */
    public void setContactData(ArrayList<ContactData> listContacts) {
        this.listContacts = listContacts;
    }

    public class ViewHolderItem extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContactShort)
        CustomTextView tvContactShort;
        @BindView(R.id.tvContactName)
        CustomTextView tvContactName;
        @BindView(R.id.llInvite)
        LinearLayout llInvite;
        @BindView(R.id.rlContact)
        RelativeLayout rlContact;
        @BindView(R.id.ivContactProfile)
        ImageView ivContactProfile;
        @BindView(R.id.llContactShortName)
        LinearLayout llContactShortName;

        public ViewHolderItem(View itemView) {
            super(itemView);
            // rlContact is set by AdapterContactList$ViewHolderItem_ViewBinding, so that binding
            // must already have run inside super(itemView) for this line to work.
            rlContact.setOnClickListener(this);
        }

        @OnClick(R.id.llInvite)
        public void onInviteClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getListItem(getAdapterPosition()), getAdapterPosition());
            }
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getListItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    private void onBindViewHolderItem(ViewHolderItem holder, int position) {
        ContactData contact = (ContactData) getListItem(position);

        holder.tvContactName.setText(contact.getName());

        // TextUtils.isEmpty counts both a null and a zero-length image as no photo, so the badge
        // is shown instead.
        if(TextUtils.isEmpty(contact.getImage())) {
            holder.tvContactShort.setText(contact.getShortName());
            // Both branches set the visibility of the badge and of the photo because holders are
            // recycled. A row that last showed a photo would otherwise keep showing it.
            holder.llContactShortName.setVisibility(View.VISIBLE);
            holder.ivContactProfile.setVisibility(View.GONE);
        } else {
            holder.llContactShortName.setVisibility(View.GONE);
            // The placeholder appears while the image loads and again if the load fails.
            RequestOptions requestOptions = new RequestOptions().circleCrop()
                    .placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile);
            Glide.with(mContext).load(contact.getImage())
                    .apply(requestOptions).into(holder.ivContactProfile);

            holder.ivContactProfile.setVisibility(View.VISIBLE);

        }

        // Only 0 shows the invite area; any other value hides it, again so that a recycled row is
        // reset.
        if (contact.getViewchatUser() == 0) {
            holder.llInvite.setVisibility(View.VISIBLE);
        } else {
            holder.llInvite.setVisibility(View.GONE);
        }
    }
}
