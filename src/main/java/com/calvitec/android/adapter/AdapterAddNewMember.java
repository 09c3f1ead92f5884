/*
 * Shows a sectioned contact list in which members can be picked for a group. Header rows and
 * contact rows share one item list in BaseAdapter. Each item's getType value picks the layout, and
 * type 2 means a header. Tapping a contact row flips that contact's selected flag and reports the
 * new state through OnContactItemClickListener. The check mark that onBindViewHolderItem draws
 * comes from the same flag.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class AdapterAddNewMember extends BaseAdapter<ItemType, RecyclerView.ViewHolder> {
    private static final String TAG = AdapterAddNewMember.class.getSimpleName();
    private Context mContext;
    private ArrayList<ContactData> listContacts;
    private ArrayList<ContactData> contactListFiltered;
    private OnContactItemClickListener onContactItemClickListener;
    /**
     * Keeps the context so Glide can load profile images while rows are bound.
     */
    public AdapterAddNewMember(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The viewType is the value from getItemViewType, which is the item's own getType. Type 2
     * inflates the header layout, and every other value inflates a contact row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is a section header
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_header_contact, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_add_member_contact, parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the type again in the same way as onCreateViewHolder, so the casts below hold
        // only while each item's getType agrees with its class. That means 2 for
        // ModelContactsHeader, and any other value for ContactData.
        if (getListItem(position).getType() == 2) {
            onBindViewHolderHeader((ViewHolderHeader) holder, position);
        } else {
            onBindViewHolderItem((ViewHolderItem) holder, position);
        }
    }

    private void onBindViewHolderHeader(ViewHolderHeader baseViewHolder, int pos) {
        ModelContactsHeader itemModel = (ModelContactsHeader) getListItem(pos);
        baseViewHolder.tvHeaderLabel.setText(itemModel.getShortName());
    }

    /**
     * Update contact list data
     * @param listContacts list of contact data
     */
    public void setContactData(ArrayList<ContactData> listContacts) {
        this.listContacts = listContacts;
        // Rebinds every visible row rather than animating the change.
        notifyDataSetChanged();
    }

    private void onBindViewHolderItem(ViewHolderItem baseViewHolder, int position) {
        ContactData itemModel = (ContactData) getListItem(position);
        baseViewHolder.tvContactName.setText(itemModel.getName());
        // A null or empty image URL shows the initials badge and hides the photo. Both views are
        // set in both branches because holders are recycled: a row that showed a photo before must
        // have it hidden here.
        if(TextUtils.isEmpty(itemModel.getImage())){
            baseViewHolder.tvContactShort.setText(itemModel.getShortName());
            baseViewHolder.llContactShortName.setVisibility(View.VISIBLE);
            baseViewHolder.ivContactProfile.setVisibility(View.GONE);
        }else {
            baseViewHolder.llContactShortName.setVisibility(View.GONE);
            // Crops the photo to a circle. The profile placeholder is shown while the image loads
            // and also when loading fails.
            RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile);
            Glide.with(mContext).load(itemModel.getImage()).apply(requestOptions).into(baseViewHolder.ivContactProfile);
            baseViewHolder.ivContactProfile.setVisibility(View.VISIBLE);
        }
        // Sets the check mark from the model's selected flag on every bind, so a tap shows up once
        // the row is bound again.
        if (itemModel.isSelected()) {
            baseViewHolder.ivNewGroupMember.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.ivNewGroupMember.setVisibility(View.GONE);
        }
    }

    public class ViewHolderHeader extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContactHeader)
        TextView tvHeaderLabel;

        public ViewHolderHeader(@NonNull View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getListItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public class ViewHolderItem extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContactShort)
        CustomTextView tvContactShort;
        @BindView(R.id.tvContactName)
        CustomTextView tvContactName;
        @BindView(R.id.rlContact)
        RelativeLayout rlContact;
        @BindView(R.id.ivContactProfile)
        ImageView ivContactProfile;
        @BindView(R.id.llContactShortName)
        LinearLayout llContactShortName;
        @BindView(R.id.ivNewGroupMember)
        ImageView ivNewGroupMember;

        public ViewHolderItem(@NonNull View view) {
            super(view);
            // Only the rlContact area takes taps. This relies on super(view) having already bound
            // rlContact.
            rlContact.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Returns when the row has no adapter position, for example while it is being removed
            // or the data has just been reset.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            ContactData mContactsData = (ContactData) getListItem(getAdapterPosition());
            boolean isGroupMember = mContactsData.isSelected();
            // The selected flag changes only when a listener is set. If the contact was not
            // selected, it becomes selected and the listener gets true. A second tap sets it back
            // and sends false.
            if (onContactItemClickListener != null) {
                mContactsData.setSelected(!isGroupMember);
                onContactItemClickListener.onContactItemClick(mContactsData, !isGroupMember);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the item's own type through unchanged, and onCreateViewHolder turns it into a
        // layout choice.
        return getListItem(position).getType();
    }

    public interface OnContactItemClickListener {
        public void onContactItemClick(ContactData contactData, boolean isPositive);
    }

    public void setOnContactItemClickListener(OnContactItemClickListener onContactItemClickListener) {
        this.onContactItemClickListener = onContactItemClickListener;
    }
}
