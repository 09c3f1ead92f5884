package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity;

/**
 * The login screen. It also hosts the forgot-password and sign-up fragments.
 */
public class LoginActivity extends BaseAppCompatActivity {

    private static final String EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH";
    private static final String EXTRA_DATA = "EXTRA_DATA";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private boolean isFromSplash;

    public static Intent getIntent(Context context, boolean isFromSplash, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        if (extras != null) {
            intent.putExtra(EXTRA_DATA, extras);
        }
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
    }

    public Toolbar getLoginToolBar() {
        return toolbar;
    }
}
