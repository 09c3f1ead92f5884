/*
 * Lists the one-to-one chat contacts stored in the local chat database and opens a private chat
 * when one is tapped. A database subscription redraws the list whenever the user table emits,
 * while a buddy-list request fetches display names from the server. Both paths write names onto
 * the same ModelUser objects, so whichever finishes second still leaves the server names applied.
 * With a connection the fragment also starts the XMPP roster service; without one it marks stored
 * users offline on a background thread.
 */
package com.calvitec.android.fragment.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.xmpp.RosterEntryItem;
import android.xmpp.com.libxmpp.xmpp.XmppConnection;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.adapter.AdapterChatList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.response.BuddyListResponse;
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SingleChatListFragment extends BaseFragment {

    private static final String TAG = LogUtils.makeLogTag(SingleChatListFragment.class);
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    private IntentFilter xmppConnectionFilter = null;
    @BindView(R.id.rvSingleChatList)
    RecyclerView rvSingleChatList;
    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;
    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;
    private Context mContext;
    private AdapterChatList adapterChatList;
    /**
     * Holds the users the adapter shows. A tap's position is used as an index into this list, so
     * it must stay in the adapter's order.
     */
    private ArrayList<ModelUser> userNameList = new ArrayList<>();
    /**
     * Stays empty until the buddy request succeeds. Until then, database emissions keep the names
     * stored locally.
     */
    private ArrayList<Response> friendList = new ArrayList<>();
    private ArrayList<RosterEntryItem> rosterEntryItems;
    private boolean isListAvailable = false;
    private XmppConnection xmppConnection;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Disposable usersDisposable;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_single_chat;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (rvSingleChatList != null) {
            rvSingleChatList.setLayoutManager(layoutManager);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvSingleChatList.getContext(),
                DividerItemDecoration.VERTICAL);
        rvSingleChatList.addItemDecoration(dividerItemDecoration);
        adapterChatList = new AdapterChatList(mContext);
        adapterChatList.setOnSingleChatListItemClick(new AdapterChatList.OnSingleChatListItemClick() {
            @Override
            public void onClick(View view, int pos, String emailID) {
                // The adapter position is used directly as an index into userNameList; the emailID
                // argument is not used.
                ModelUser user = userNameList.get(pos);
                startActivity(PrivateChatActivity.getActivityIntent(mContext, user));
            }
        });
        rvSingleChatList.setAdapter(adapterChatList);
        // This runs after the adapter is attached, because the database callback calls setItems
        // and notifyDataSetChanged on it.
        initView();
    }

    private void initView() {
        callApiToGetNameOfUsers();

        // Each emission carries the whole user list, which replaces what is shown. Only the last
        // observeOn decides where the consumer runs, so it always runs on the main thread.
        usersDisposable = DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO()
                .getAll()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ModelUser>>() {
            @Override
            public void accept(List<ModelUser> dbUsers) throws Exception {
                Log.d(TAG, "Users size db: " + dbUsers.size());
                // getContext() is null once the fragment is detached, and in that case no views
                // are touched.
                if (getContext() != null) {
                    if (dbUsers.size() > 0) {
                        tvNoEntries.setVisibility(View.GONE);
                        rvSingleChatList.setVisibility(View.VISIBLE);
                        // The list is cleared and refilled rather than replaced, so it stays the
                        // same object that the adapter and the click handler use.
                        userNameList.clear();
                        for (ModelUser user : dbUsers) {
                            for (Response response : friendList) {
                                // A stored user with no matching buddy keeps the name it has in
                                // the database.
                                if (response.getIdentity() == user.getUserId()) {
                                    user.setName(response.getName());
                                }
                            }
                        }
                        userNameList.addAll(dbUsers);
                        adapterChatList.setItems(userNameList);
                        adapterChatList.notifyDataSetChanged();
                    } else {
                        // With no users, the adapter is emptied as well, so its rows cannot
                        // outlive the data.
                        if (adapterChatList != null) {
                            if (adapterChatList.getItemCount() > 0) {
                                adapterChatList.clear();
                            }
                        }
                        tvNoEntries.setVisibility(View.VISIBLE);
                        rvSingleChatList.setVisibility(View.GONE);
                    }


                    for (ModelUser user : dbUsers) {
                        if (user.getRead() == 0) {
                            break;
                        }
                    }

                }
            }
        });

        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            // With no connection, the offline update runs on a background thread and the method
            // returns before the roster service is started.
            new AsyncTask<Void, Void, ModelUser>() {

                @Override
                protected ModelUser doInBackground(Void... params) {
                    DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().updateUserSetOffline(mContext.getString(R.string.str_unavailable));
                    return null;
                }
            }.execute();

            return;
        } else {
            mContext.startService(XMPPService.getRosterIntent(mContext));
        }


    }

    /**
     * Fetches buddy names from the server and applies them to the users already listed, showing a
     * blocking progress dialog while it runs.
     */
    private void callApiToGetNameOfUsers() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        Observable<BuddyListResponse> observable = ApiFactory.getInstance(mContext).provideService(UserService.class).getBuddyList();
        DialogUtils.showProgressDialog(mContext, getString(R.string.please_wait), "Getting buddy list", false);
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<BuddyListResponse>() {
            @Override
            public void onSuccess(BuddyListResponse buddyListResponse) {
                DialogUtils.dismissProgressDialog();
                // Here the status is compared as the integer 1.
                if (buddyListResponse.getStatus() == 1) {
                    // This list is kept so that later database emissions can reapply the server
                    // names.
                    friendList = new ArrayList<>(buddyListResponse.getData());
                    for (ModelUser user : userNameList) {
                        for (Response response : friendList) {
                            if (response.getIdentity() == user.getUserId()) {
                                user.setName(response.getName());
                            }
                        }
                    }
                    // Only the names change, so a full notify redraws every row with its new name.
                    adapterChatList.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // On failure the dialog is closed and the names stay as stored in the database.
                DialogUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Database updates stop once the view is gone, because the consumer writes to view fields.
        if (usersDisposable != null) {
            usersDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The message container and the loading indicator are always shown and hidden together.
     */
    private void showProgressBar() {
        llMessage.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        llMessage.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }

}
