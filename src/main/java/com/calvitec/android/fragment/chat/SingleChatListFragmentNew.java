/*
 * Shows the stored chat users in a vertical list and keeps that list in step with the database.
 * onViewCreated attaches an AdapterChatList to the RecyclerView and only then calls initView.
 * initView subscribes to the user DAO's getAll and copies each emitted list into the adapter. It
 * also checks connectivity: offline it shows an alert and marks the stored users unavailable in a
 * background task, and online it starts XMPPService with the roster intent. The subscription is
 * kept in mDisposable and disposed in onDestroyView.
 */
package com.calvitec.android.fragment.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.service.XMPPService;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterChatList;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SingleChatListFragmentNew extends BaseFragment {

    @BindView(R.id.rvSingleChatList)
    RecyclerView rvSingleChatList;

    private Context mContext;
    private static final String TAG = LogUtils.makeLogTag(SingleChatListFragmentNew.class);
    /**
     * Holds the last non-empty user list handed to the adapter; an empty emission clears the
     * adapter but leaves this list as it was.
     */
    private ArrayList<ModelUser> userNameList = new ArrayList<>();
    private AdapterChatList adapterChatList;
    private Disposable mDisposable;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The application context, unlike getContext(), stays valid after the fragment detaches,
        // and it is what the adapter, the DAO lookups and the service start use.
        mContext = getContext().getApplicationContext();

        // use a linear layout manager
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getContext());
        rvSingleChatList.setLayoutManager(rvLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvSingleChatList.getContext(), DividerItemDecoration.VERTICAL);
        rvSingleChatList.addItemDecoration(dividerItemDecoration);


        adapterChatList=new AdapterChatList(mContext);

        rvSingleChatList.setAdapter(adapterChatList);

        // Must run after setAdapter, because the subscription callback writes straight into
        // adapterChatList.
        initView();
    }

    private void initView() {
        // The last observeOn delivers results on the main thread, which the adapter updates and
        // notifyDataSetChanged need.
        mDisposable = DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().getAll().observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ModelUser>>() {
            @Override
            public void accept(List<ModelUser> modelUsers) throws Exception {
                Log.d(TAG, "Users size db: " + modelUsers.size());
                // For example, an emission of 3 users replaces the list contents and refreshes
                // every row, while an emission of 0 users goes to clear instead.
                if (modelUsers.size() > 0) {
                    userNameList.clear();
                    userNameList.addAll(modelUsers);
                    adapterChatList.setItems(userNameList);
                    adapterChatList.notifyDataSetChanged();
                } else {
                    adapterChatList.clear();
                }

                // stops at the first unread user
                Iterator<ModelUser> iterator = modelUsers.iterator();
                while (iterator.hasNext()) {
                    ModelUser modelUser = iterator.next();
                    if (modelUser.getRead() == 0) {
                        break;
                    }
                }

            }
        });

        // Offline, the DAO update runs in doInBackground, off the main thread, and the task
        // returns null because no result is used; online, the service is started with the roster
        // intent instead.
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);

            new AsyncTask<Void, Void, ModelUser>() {
                @Override
                protected ModelUser doInBackground(Void... modelUsers) {

                    DatabaseHelper.getInstance(mContext).getChatDatabase().getUserDAO().updateUserSetOffline
                            (mContext.getString(R.string.str_unavailable));
                    return null;
                }
            }.execute();

        }else{
            mContext.startService(XMPPService.getRosterIntent(mContext));
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is torn down so that no later emission reaches the adapter of a
        // destroyed view; setting it to null makes a repeated call skip this block.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_single_chat;
    }
}
