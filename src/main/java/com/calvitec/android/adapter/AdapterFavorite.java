/*
 * Lists favorited shows, each with a title, a category, a channel icon and a toggle that always
 * starts checked. The adapter owns mProgramArrayList: setItems replaces it, addItems and addItem
 * extend it, and removeItemAt shrinks it, each followed by a full notifyDataSetChanged. Unchecking
 * a toggle opens a confirm dialog. Yes hands the show id and the bound position to
 * onCheckedChangeListener, and no re-checks the toggle. Tapping a row reports the item and its
 * position to onItemClickListener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.calvitec.android.R;
import com.calvitec.android.api.response.FavoriteShowListResponse;
import com.calvitec.android.listener.OnCheckedChangeListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterFavorite extends RecyclerView.Adapter<AdapterFavorite.ViewHolder> {
    private ArrayList<FavoriteShowListResponse.Datum> mProgramArrayList;
    private OnItemClickListener<FavoriteShowListResponse.Datum> onItemClickListener;
    private OnCheckedChangeListener<FavoriteShowListResponse.Datum> onCheckedChangeListener;
    private Context context;

    public AdapterFavorite(Context mContext) {
        context = mContext;
        mProgramArrayList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<FavoriteShowListResponse.Datum> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckChangeListener(OnCheckedChangeListener<FavoriteShowListResponse.Datum> onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass
     * notifyDataSetChanged.
     */
    public ArrayList<FavoriteShowListResponse.Datum> getList() {
        return mProgramArrayList;
    }
    /**
     * The list is cleared before copying, so passing getList() itself would leave the list empty.
     */
    public void setItems(List<FavoriteShowListResponse.Datum> items) {
        mProgramArrayList.clear();
        mProgramArrayList.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems(ArrayList<FavoriteShowListResponse.Datum> items) {
        mProgramArrayList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(FavoriteShowListResponse.Datum item){

        mProgramArrayList.add(item);
        notifyDataSetChanged();
    }
    /**
     * pos must lie in 0..size()-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeItemAt(int pos){

        if (mProgramArrayList != null) {
            mProgramArrayList.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_my_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FavoriteShowListResponse.Datum program = mProgramArrayList.get(position);
        holder.tvTitle.setText(program.getTitle());
        holder.tvCategory.setText(program.getCategoryName());
        // This runs before the listener is replaced. A recycled holder's previous listener may
        // fire here, but only with isChecked true, which it ignores.
        holder.tbFavorite.setChecked(true);


        // The listener is replaced on every bind so that the closure refers to this row's program
        // and position.
        holder.tbFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // unchecking asks for confirmation before removing the favorite
                if(!isChecked) {
                    // Yes dismisses the dialog and reports the show id as a string, together with
                    // the position captured at bind time. No dismisses it and re-checks the
                    // toggle, which re-enters this listener with isChecked true and so does
                    // nothing.
                    DialogUtils.showConfirmDialog(context, context.getString(R.string.str_favorite_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            if (onCheckedChangeListener != null) {
                                onCheckedChangeListener.onCheckedChanged(String.valueOf(program.getShowId()), position);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            holder.tbFavorite.setChecked(true);
                        }
                    }, context.getString(R.string.str_yes), context.getString(R.string.str_no));
                }
            }
        });

       // Picasso loads the channel image asynchronously into ivChanelIcon.
       Picasso.with(context).load(program.getChannelImage()).into(holder.ivChanelIcon);

    }

    @Override
    public int getItemCount() {
        return mProgramArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivCoverImage;
        private TextView tvTitle,tvCategory;
        private ToggleButton tbFavorite;
        private ImageView ivChanelIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, and the holder is reused across binds.
            ivCoverImage =  itemView.findViewById(R.id.ivCoverImage);

            tvTitle =  itemView.findViewById(R.id.tvTitle);
            tvCategory =  itemView.findViewById(R.id.tvCategory);
            ivChanelIcon =itemView.findViewById(R.id.ivChanelIcon);
            tbFavorite =  itemView.findViewById(R.id.tbFavorite);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, mProgramArrayList.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }
}
