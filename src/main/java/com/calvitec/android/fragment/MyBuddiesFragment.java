/*
 * Shows a buddy list in a RecyclerView, loading it from the server when the view is created and
 * again whenever an OnBlockUnblockEvent or EventFriendListRefresh arrives on the EventBus. Tapping
 * a buddy fetches that user's profile and shows it in a dialog. Long-pressing a buddy asks to
 * block them, and a successful block posts OnBlockUnblockEvent, which this same fragment receives
 * and answers by reloading the list. A toolbar item slides a chat option panel in or out, with
 * mIsChatMenuVisible recording which way the next toggle goes. EventBus registration lasts from
 * onStart to onStop, so events posted while the fragment is stopped are not seen here.
 */
package com.calvitec.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.adapter.AdapterBuddyList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.BlockUserRequest;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.response.BlockUserResponse;
import com.calvitec.android.api.response.BuddyListResponse;
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.api.response.userprofile.UserProfileResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.eventbus.EventFriendListRefresh;
import com.calvitec.android.eventbus.OnBlockUnblockEvent;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.listener.OnItemLongClickListener;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBuddiesFragment extends BaseFragment {

    @BindView(R.id.rvBuddyList)
    RecyclerView rvBuddyList;
    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    private Context mContext;
    private AdapterBuddyList mBuddyListAdapter;
    /**
     * Direction of the next chat-panel toggle: false means the panel is hidden and the next tap on
     * action_menu_chat slides it in. setAnimation writes it, and a reload resets it to false.
     */
    private boolean mIsChatMenuVisible = false;

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads arguments.
     */
    public static MyBuddiesFragment newInstance() {
        MyBuddiesFragment myBuddiesFragment = new MyBuddiesFragment();
        Bundle args = new Bundle();
        myBuddiesFragment.setArguments(args);
        return myBuddiesFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so both subscriber methods run only while
        // the fragment is started; EventBus throws if the same subscriber is registered twice
        // without unregistering.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because getBuddyList shows dialogs and changes views; the
     * event's contents are ignored and every block or unblock reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(OnBlockUnblockEvent isBlocked) {
        getBuddyList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStatusRefresh(EventFriendListRefresh friendListRefresh) {
        if (friendListRefresh != null)
            getBuddyList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_buddies;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by the host or an earlier fragment so this screen's menu items are not
        // added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        // Users who skipped login never see the chat item, so only they cannot open the chat
        // panel.
        menu.findItem(R.id.action_menu_chat).setVisible(!UserPreference.getInstance(getContext()).getIsUserSkipLogin());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_reload:
                if (NetworkUtils.isInternetAvailable(getActivity())) {
                    // Detaching and reattaching recreates the view, which runs onViewCreated,
                    // initViews and getBuddyList again, giving a full reload.
                    mIsChatMenuVisible = false;
                    getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                } else {
                    NetworkUtils.showNetworkAlert(getContext());
                }
                break;
            case R.id.action_menu_share:
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity) getActivity()).setInviteMenuSelected();
                }
                break;
            case R.id.action_menu_chat:
                if (!mIsChatMenuVisible) {
                    llOptionMenuChat.setVisibility(View.VISIBLE);
                    // The panel is made visible first, then slid from one panel height above its
                    // place down to its place over 750 ms; with a 200 px panel the translation
                    // runs from -200 to 0.
                    setAnimation(true, -llOptionMenuChat.getHeight(), 0, 750);
                } else {
                    // Reverse slide from 0 to minus the panel height, after which the panel is
                    // taken out of the layout.
                    setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                    llOptionMenuChat.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onClick(View v) {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        switch (v.getId()) {
            case R.id.llStartGroupChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_IS_FROM_CHANNEL", true);
                // Group chat replaces this fragment with ChatListFragment, passing
                // EXTRA_IS_FROM_CHANNEL as true.
                replaceFragment(ChatListFragment.newInstance(bundle), false);
                break;
            case R.id.llStartSingleChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), DirectMessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The flag is updated before the animation starts, so it already holds the target state.
     * setFillAfter keeps the panel at its end translation instead of snapping back when the
     * animation ends.
     */
    private void setAnimation(boolean isChatMenuVisible, float fromYDelta, float toYDelta, long duration) {
        mIsChatMenuVisible = isChatMenuVisible;
        TranslateAnimation anim = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        llOptionMenuChat.startAnimation(anim);
    }

    private void initViews() {
        mContext = getContext();
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(dashboardActivity, dashboardActivity.getToolbar(), dashboardActivity.getDrawerLayout(), getString(R.string.my_buddies));
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        if (rvBuddyList != null) {
            rvBuddyList.setLayoutManager(mLayoutManager);
        }

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(rvBuddyList.getContext(), DividerItemDecoration.VERTICAL);
        rvBuddyList.addItemDecoration(mDividerItemDecoration);
        // The first load runs only after the RecyclerView has a layout manager and divider, since
        // setUpRecyclerView just attaches an adapter.
        getBuddyList();
    }

    private void getBuddyList() {
        // Offline, only the network alert is shown and whatever list is already displayed stays as
        // it is.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        Observable<BuddyListResponse> buddyListResponseObservable = ApiFactory.getInstance(mContext).provideService(UserService.class).getBuddyList();
        // The progress dialog cannot be cancelled by the user (last argument false); both
        // callbacks dismiss it.
        DialogUtils.showProgressDialog(mContext, getString(R.string.please_wait), "Getting buddy list", false);
        RxJava2ApiCallHelper.call(buddyListResponseObservable, new RxJava2ApiCallback<BuddyListResponse>() {
            @Override
            public void onSuccess(BuddyListResponse model) {
                DialogUtils.dismissProgressDialog();
                // Only status 1 fills the list; any other status hides the list and shows the
                // empty-state text. A failed call leaves the views unchanged.
                if (model.getStatus() == 1) {
                    setUpRecyclerView(model.getData());
                } else {
                    rvBuddyList.setVisibility(View.GONE);
                    tvNoEntries.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a new adapter on each load over a copy of buddyList, so later changes to the passed
     * list do not reach the adapter. An empty list hides the RecyclerView and shows tvNoEntries
     * instead.
     */
    private void setUpRecyclerView(final List<Response> buddyList) {
        if (buddyList.size() > 0) {
            mBuddyListAdapter = new AdapterBuddyList(mContext, new ArrayList<>(buddyList));
            mBuddyListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View v, Object item, int pos) {
                    // Captured as final so the dialog's button listener can still use it after
                    // this callback returns.
                    final Response currentBuddy = (Response) item;
                    new AlertDialog.Builder(mContext)
                            .setTitle("Block")
                            .setMessage("Are you sure you want to block this contact?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The block request is sent only once the user confirms; the
                                    // list reload follows from the event posted on success.
                                    callBlockApi(currentBuddy.getIdentity(), buddyList, pos);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
            });

            mBuddyListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    Response currentBuddy = (Response) item;
                    // Only the buddy's identity is passed on; the full profile is fetched again
                    // from the server.
                    callAPIForUserProfile(currentBuddy.getIdentity());
                }
            });

            rvBuddyList.setAdapter(mBuddyListAdapter);
            rvBuddyList.setVisibility(View.VISIBLE);
            tvNoEntries.setVisibility(View.GONE);
        } else {
            rvBuddyList.setVisibility(View.GONE);
            tvNoEntries.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends userId as a string inside UserIdRequest.Data. A response carrying a profile opens the
     * profile dialog; without one, status "2" logs the user out and any other status does nothing.
     * A network failure offers Retry, which calls this method again with the same userId.
     */
    private void callAPIForUserProfile(final int userId) {
        DialogUtils.showProgressDialog(mContext, "", getString(R.string.please_wait), false);
        Observable<UserProfileResponse> userProfileResponseObservable = ApiFactory.getInstance(mContext).provideService(UserService.class).getProfile(new UserIdRequest().withData(new UserIdRequest().new Data().withUserId(String.valueOf(userId))));
        RxJava2ApiCallHelper.call(userProfileResponseObservable, new RxJava2ApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse model) {
                DialogUtils.dismissProgressDialog();
                if (model.getResponse() != null) {
                    openFragmentForUserProfile(model);
                } else {
                    if (model.getStatus().equals("2")) {
                        callLogout();
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                DialogUtils.showConfirmDialog(mContext, getString(R.string.str_error_occurred), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callAPIForUserProfile(userId);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });
    }

    private void openFragmentForUserProfile(UserProfileResponse model) {
        // Shown through the child fragment manager so the dialog is owned by this fragment; its
        // tag is built from the dialog class.
        DialogFragmentUserProfile.getInstance(model).show(getChildFragmentManager(), LogUtils.makeLogTag(DialogFragmentUserProfile.class));
    }

    /**
     * Sends the block request with the id as a string. Both outcomes show the server message, but
     * only status 1 posts OnBlockUnblockEvent, which reaches onBlockEvent here and reloads the
     * list.
     */
    private void callBlockApi(final int blockUserId, final List<Response> buddyList, final int pos) {
        BlockUserRequest blockUserRequest = new BlockUserRequest();
        BlockUserRequest.Data data = blockUserRequest.new Data();
        data.setUserId(String.valueOf(blockUserId));
        blockUserRequest.setData(data);
        Observable<BlockUserResponse> userResponseObservable = ApiFactory.getInstance(mContext).provideService(UserService.class).blockUser(blockUserRequest);
        DialogUtils.showProgressDialog(mContext, getString(R.string.please_wait), getString(R.string.please_wait), false);

        RxJava2ApiCallHelper.call(userResponseObservable, new RxJava2ApiCallback<BlockUserResponse>() {
            @Override
            public void onSuccess(BlockUserResponse model) {
                DialogUtils.dismissProgressDialog();
                if (model.getStatus() == 1) {
                    showToast(model.getMessage());
                    EventBus.getDefault().post(new OnBlockUnblockEvent());
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                DialogUtils.showConfirmDialog(mContext, getString(R.string.str_error_occurred), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callBlockApi(blockUserId, buddyList, pos);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart, so no events reach a stopped fragment.
        EventBus.getDefault().unregister(this);
    }
}
