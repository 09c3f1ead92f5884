/*
 * Shows the current user's group chats. It fetches the group list from the chat service, copies
 * each group into the local chat database on an IO thread, and fills a RecyclerView or shows an
 * empty-state message. callForGroupListApi is the only refresh path: it runs once when the view is
 * created, and again each time EventBus delivers a group delete, rename, create or close event.
 * When the fragment is opened with a ModelGroup under the USER argument, the first refresh that
 * lists that group also opens that group's chat screen, once.
 */
package com.calvitec.android.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.CreateGroupActivity;
import com.calvitec.android.activity.chat.GroupChatActivity;
import com.calvitec.android.adapter.GroupListAdapter;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupDetails;
import com.calvitec.android.api.response.chat.GroupListResponse;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.eventbus.OnCloseGroupEvent;
import com.calvitec.android.eventbus.OnCreateGroupEvent;
import com.calvitec.android.eventbus.OnGroupDeleteEvent;
import com.calvitec.android.eventbus.OnGroupRenameEvent;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatListFragment extends BaseFragment {
    private static final String TAG = "GroupChatListFragment";
    @BindView(R.id.rvChatList)
    RecyclerView rvGroupChat;

    @BindView(R.id.fabNewGroup)
    FloatingActionButton fabNewGroup;
    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;

    @BindView(R.id.llMessage)
    LinearLayout llMessage;

    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;

    /**
     * Each successful refresh replaces this with a fresh copy of the server list, and a new
     * adapter is built over it.
     */
    private ArrayList<GroupDetails> mGroupArrayList;
    private GroupListAdapter mAdapter;

    private Context mContext;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Each successful refresh appends the id of every group it receives.
     */
    private ArrayList<Integer> mAvailableGroupIds;
    /**
     * Set together with mModelGroupNavigation from the arguments. It is cleared as soon as the
     * matching group is found, so the redirect happens at most once.
     */
    private boolean mIsGroupNavigation = false;
    private ModelGroup mModelGroupNavigation;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGroupDeleteEvent deleteEvent) {
        callForGroupListApi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRename(OnGroupRenameEvent groupRenameEvent) {
        callForGroupListApi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroup(OnCreateGroupEvent groupCreateEvent) {
        callForGroupListApi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Until then, each of the four @Subscribe
        // handlers triggers a full reload of the list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_group_chat_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mCompositeDisposable = new CompositeDisposable();
        mAvailableGroupIds = new ArrayList<>();

        // The USER entry is removed after it is read, so recreating the view from the same
        // arguments does not redirect again.
        if (getArguments() != null && getArguments().containsKey("USER")) {
            mIsGroupNavigation = true;
            mModelGroupNavigation = (ModelGroup) getArguments().getSerializable("USER");
            getArguments().remove("USER");
        }

        // The list stays hidden until setUpRecyclerView chooses between the list and the
        // empty-state text.
        rvGroupChat.setVisibility(View.GONE);
        // The request starts before the layout manager below is set. setUpRecyclerView sets a
        // layout manager again when results arrive.
        callForGroupListApi();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvGroupChat.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvGroupChat.getContext(),
                DividerItemDecoration.VERTICAL);
        rvGroupChat.addItemDecoration(dividerItemDecoration);
    }

    @OnClick({R.id.fabNewGroup})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewGroup:
                startActivity(new Intent(getContext(), CreateGroupActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any group-list request still running, so its callback is not delivered
        // after the fragment is destroyed.
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnCloseGroupEvent onCloseGroupEvent) {
        callForGroupListApi();
    }

    public void callForGroupListApi() {
        // With no connection this only shows the alert. The list and the database keep their
        // previous contents.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class).getGroupList(getRequest());
        showProgressBar();
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideProgressBar();

                // The body is parsed twice: first as GeneralResponse to read the status and
                // message, then, only when the status is "1", as GroupListResponse to get the
                // data.
                GeneralResponse generalResponse = new Gson().fromJson(jsonObject, GeneralResponse.class);
                // The status is compared as a string, so any value other than exactly "1" takes
                // the error branch.
                if (generalResponse.getStatus().equals("1")) {
                    GroupListResponse groupListResponse = new Gson().fromJson(jsonObject, GroupListResponse.class);

                    mGroupArrayList = new ArrayList<>(groupListResponse.getData());

                    for (GroupDetails groupDetails : mGroupArrayList) {
                        mAvailableGroupIds.add(groupDetails.getGroupChatMasterId());

                        final ModelGroup myModel = new ModelGroup();
                        myModel.setGroupId(groupDetails.getGroupChatMasterId());
                        myModel.setName(groupDetails.getGroupName());
                        myModel.setProfileImage(groupDetails.getGroupPhoto());
                        // The group's creation time becomes the candidate sync time. For a group
                        // already in the database, the later of this and the stored value is kept
                        // below.
                        myModel.setLastSyncTime(DateTimeUtils.parseTimestamp(groupDetails.getCreatedAt()).getTime());

                        // Each group is saved through its own one-item Flowable on an IO thread.
                        // Database writes therefore happen off the main thread, in no fixed order
                        // relative to each other or to the list shown below.
                        Flowable.just(myModel).map(new Function<ModelGroup, Object>() {
                            @Override
                            public Object apply(ModelGroup groupDetails) throws Exception {
                                ModelGroup existingGroup;
                                existingGroup = DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO()
                                        .findById(groupDetails.getGroupId());
                                Log.d(TAG, "Find ModelGroup called: " + (existingGroup != null));
                                if (existingGroup != null) {
                                    Log.d(TAG, "Find User Update");
                                    // The newer time wins. For example, a server time of 1000
                                    // against a stored 5000 keeps 5000, so a refresh never moves a
                                    // group's sync time backwards.
                                    long lastSyncTime = groupDetails.getLastSyncTime() > existingGroup.getLastSyncTime() ? groupDetails.getLastSyncTime() : existingGroup.getLastSyncTime();
                                    DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().
                                            updateGroupDetail(existingGroup.getGroupId(), groupDetails.getName(), groupDetails.getProfileImage(), lastSyncTime);
                                } else {
                                    Log.d(TAG, "Find User Insert");
                                    // New rows are stored with read set to 1. Existing rows keep
                                    // their read value, because updateGroupDetail is only given
                                    // the name, image and sync time.
                                    groupDetails.setRead(1);
                                    DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO().insertAll(groupDetails);
                                }
                                LogUtils.LOGE(TAG, "Insert/Replace Group: " + groupDetails.getName());
                                return groupDetails;
                            }
                        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e(TAG, "Group save failed", throwable);
                            }
                        });

                        // This runs on the calling thread straight after the save is scheduled, so
                        // the chat screen can open before that group's row has been written.
                        if (mIsGroupNavigation) {
                            if (groupDetails.getGroupChatMasterId() == mModelGroupNavigation.getGroupId()) {
                                mIsGroupNavigation = false;
                                redirectGroupScreen(groupDetails);
                            }
                        }
                    }
                    // This is called even for an empty list, which then shows the empty-state
                    // text.
                    setUpRecyclerView(mGroupArrayList);
                } else {
                    // An error status with an empty message changes neither the list nor the
                    // empty-state view.
                    if (!TextUtils.isEmpty(generalResponse.getMessage())) {
                        showToast(generalResponse.getMessage());
                        rvGroupChat.setVisibility(View.GONE);
                        tvNoEntries.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // On failure only the loading indicator is hidden. No message is shown and the
                // previous list stays on screen.
                hideProgressBar();
            }
        }));
    }

    /**
     * Wraps the stored user's identity, converted to a string, in the request's Data object.
     */
    private UserIdRequest getRequest() {
        UserIdRequest userIdRequest = new UserIdRequest();
        // Data is an inner class, so it needs an enclosing UserIdRequest instance to be created.
        // The Data is then attached to userIdRequest.
        UserIdRequest.Data data = new UserIdRequest().new Data();
        data.setUserId(String.valueOf(UserPreference.getInstance(getContext()).getUserData().getIdentity()));
        userIdRequest.setData(data);
        return userIdRequest;
    }

    /**
     * Opens the group's chat with the same "group_details" extra that a tap on a list row uses.
     */
    private void redirectGroupScreen(GroupDetails groupDetails) {
        Intent intent = new Intent(mContext, GroupChatActivity.class);
        intent.putExtra("group_details", groupDetails);
        startActivity(intent);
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

    /**
     * A new adapter and layout manager are built on every refresh; the previous adapter is not
     * updated.
     */
    private void setUpRecyclerView(ArrayList<GroupDetails> groupArrayList) {
        if (groupArrayList.size() > 0) {
            rvGroupChat.setVisibility(View.VISIBLE);
            tvNoEntries.setVisibility(View.GONE);
            mAdapter = new GroupListAdapter(mContext);
            mAdapter.setItems(groupArrayList);
            mAdapter.setOnGroupListItemClickListner(new GroupListAdapter.OnGroupListItemClickListner() {
                @Override
                public void onItemClick(View view, GroupDetails groupDetails) {
                    Intent intent = new Intent(mContext, GroupChatActivity.class);
                    intent.putExtra("group_details", groupDetails);
                    startActivity(intent);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rvGroupChat.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    rvGroupChat.getContext(),
                    DividerItemDecoration.VERTICAL);
            // onViewCreated has already added a divider, so this check stops another divider being
            // stacked on each refresh.
            if (rvGroupChat.getItemDecorationCount() == 0) {
                rvGroupChat.addItemDecoration(dividerItemDecoration);
            }
            rvGroupChat.setAdapter(mAdapter);
        } else {
            rvGroupChat.setVisibility(View.GONE);
            tvNoEntries.setVisibility(View.VISIBLE);
        }
    }
}
