package com.calvitec.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterBlockedList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.BlockUserRequest;
import com.calvitec.android.api.response.BlockListResponse;
import com.calvitec.android.api.response.BlockUserResponse;
import com.calvitec.android.api.response.BlockedUserDetails;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnBlockUnblockEvent;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the users blocked by the logged in user; tapping one asks to unblock them
 * (block-user toggles the block) and reloads the list.
 */
public class BlockedContactsActivity extends BaseAppCompatActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvBlockedList)
    RecyclerView rvBlockedList;
    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;

    public static Intent getIntent(Context context, String title) {
        Intent intent = new Intent(context, BlockedContactsActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_blocked_contacts;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        rvBlockedList.setLayoutManager(new LinearLayoutManager(this));
        rvBlockedList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        getBlockedList();
    }

    private void getBlockedList() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(UserService.class).getBlockedUserList(),
                new RxJava2ApiCallback<BlockListResponse>() {
                    @Override
                    public void onSuccess(BlockListResponse response) {
                        DialogUtils.dismissProgressDialog();
                        if ("1".equals(response.getStatus()) && response.getData() != null && response.getData().size() > 0) {
                            setUpRecyclerView(new ArrayList<>(response.getData()));
                        } else {
                            rvBlockedList.setVisibility(View.GONE);
                            tvNoEntries.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        DialogUtils.dismissProgressDialog();
                        showToast(getString(R.string.some_thing_went_wrong));
                    }
                });
    }

    private void setUpRecyclerView(ArrayList<BlockedUserDetails> blockedList) {
        rvBlockedList.setVisibility(View.VISIBLE);
        tvNoEntries.setVisibility(View.GONE);
        AdapterBlockedList adapter = new AdapterBlockedList(this, blockedList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int pos) {
                final BlockedUserDetails user = (BlockedUserDetails) item;
                DialogUtils.showConfirmDialog(BlockedContactsActivity.this, getString(R.string.str_unblock_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callUnblockApi(user);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.str_yes), getString(R.string.str_no));
            }
        });
        rvBlockedList.setAdapter(adapter);
    }

    private void callUnblockApi(BlockedUserDetails user) {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        BlockUserRequest request = new BlockUserRequest();
        BlockUserRequest.Data data = request.new Data();
        data.setUserId(String.valueOf(user.getIdentity()));
        request.setData(data);
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(UserService.class).blockUser(request),
                new RxJava2ApiCallback<BlockUserResponse>() {
                    @Override
                    public void onSuccess(BlockUserResponse response) {
                        DialogUtils.dismissProgressDialog();
                        showToast(response.getMessage());
                        if (response.getStatus() == 1) {
                            EventBus.getDefault().post(new OnBlockUnblockEvent());
                            getBlockedList();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        DialogUtils.dismissProgressDialog();
                        showToast(getString(R.string.some_thing_went_wrong));
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
