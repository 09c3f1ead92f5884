/*
 * Displays an image passed in as encoded bytes. getIntent puts the byte array in the "data" extra,
 * and onCreate decodes it with BitmapFactory into the bound image view.
 */
package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity;

public class ShareCommentActivity extends BaseAppCompatActivity{

    @BindView(R.id.ivPictureForShare)
    ImageView ivPictureForShare;

    /**
     * Raw encoded image bytes as received; kept only so they can be decoded.
     */
    private byte[] bitmap = null;

    public static Intent getIntent(Context context, byte[] byteArrayToBitmap) {
        Intent intent = new Intent(context, ShareCommentActivity.class);
        intent.putExtra("data",byteArrayToBitmap);

        return intent;

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ivPictureForShare is used right after super.onCreate, so the layout and view binding
        // must already be in place by then.
        bitmap = getIntent().getByteArrayExtra("data");
        Bitmap byteArrayToBitmap = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
        ivPictureForShare.setImageBitmap(byteArrayToBitmap);
    }
}
