package com.calvitec.android.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.xmpp.com.libxmpp.database.ModelChat;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.adapter.GalleryListAdapter;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Grid of the photos and videos of a chat; a tap opens the photo or video in a viewer app.
 */
public class GalleryActivity extends BaseAppCompatActivity implements OnItemClickListener<ModelChat> {

    private static final String EXTRA_ITEMS = "gallery_items";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvGallery)
    RecyclerView rvGallery;

    public static Intent getActivityIntent(Context context, ArrayList<ModelChat> items) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_ITEMS, items);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.str_gallery);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ArrayList<ModelChat> items = (ArrayList<ModelChat>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        rvGallery.setLayoutManager(new GridLayoutManager(this, 3));
        rvGallery.setAdapter(new GalleryListAdapter(this, items != null ? items : new ArrayList<ModelChat>(), this));
    }

    @Override
    public void onItemClick(View v, ModelChat data, int pos) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(data.getValue()), data.getType() + "/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
