/*
 * Shows one list of group chats and one-to-one chats, sorted newest first. A refresh starts in
 * callForGroupListApi, which fetches the combined list from the chat service and writes each group
 * into the local group table on a background task. Then addGroupChatDataToCombineList reads the
 * stored groups back by id, setDataInDatabase reads the stored users for every received id, and
 * addSingleChatDataToCombineList appends them after the groups before setDataToRecyclerView sorts
 * the list and hands it to the adapter. mCombineResponseChatList, mGroupList and mCombinedChatList
 * are shared across these steps, so groups must be in mGroupList before users are appended. Event
 * bus events restart the whole refresh, and a group passed in the arguments under "USER" is opened
 * once it is found in the response.
 */
package com.calvitec.android.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.chat.CreateGroupNewActivity;
import com.calvitec.android.activity.chat.GroupChatActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.adapter.AdapterCombinedChatList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.response.chat.CombineChatResponse;
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.eventbus.OnBlockUnblockEvent;
import com.calvitec.android.eventbus.OnCloseGroupEvent;
import com.calvitec.android.eventbus.OnCreateGroupEvent;
import com.calvitec.android.eventbus.OnGroupDeleteEvent;
import com.calvitec.android.model.ModelCombineChat;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's item listener so row taps come back to onItemClick, which picks the
 * group or private chat screen.
 */
public class ChatListFragment extends BaseFragment
        implements AdapterCombinedChatList.OnGroupListItemClickListner {

    private static final String TAG = GroupChatListFragment.class.getSimpleName();
    @BindView(R.id.rvChatList)
    RecyclerView rvChatList;
    @BindView(R.id.fabNewGroup)
    FloatingActionButton fabNewGroup;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;
    private AdapterCombinedChatList mAdapter;
    /**
     * Data from the last response whose status was "1", and null before the first one. Both
     * database lookups, getUserName and the group navigation read it, so it must be set before
     * addGroupChatDataToCombineList runs.
     */
    private ArrayList<CombineChatResponse.CombineChatData> mCombineResponseChatList;
    private Context mContext;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Subscriptions to the group and user queries. They are disposed at the start of every refresh
     * and in onDestroy, so a query from an earlier refresh stops writing into the shared lists.
     */
    private Disposable mDisposableUserDB, mDisposableGroupDB;
    /**
     * The group to open after loading, taken from the "USER" argument; mIsGroupNavigation says
     * whether such a request is pending.
     */
    private ModelGroup mModelGroupNavigation;
    private boolean mIsGroupNavigation = false;
    /**
     * Index of the requested group inside the response data; -1 means it has not been found.
     */
    private int mGroupPosNavigation = -1;
    /**
     * The list handed to the adapter: rebuilt with group entries first, then the user entries are
     * appended.
     */
    private ArrayList<ModelCombineChat> mCombinedChatList;
    /**
     * Group entries alone. The user pass uses them to seed mCombinedChatList again, so a new user
     * result never drops the groups.
     */
    private ArrayList<ModelCombineChat> mGroupList;
    private ArrayList<Integer> mAvailableGroupIds;
    /**
     * Ids of the non-group entries in the last response; rebuilt on each
     * setDataInDatabase call.
     */
    private List<Integer> idList;
    private ArrayList<Response> friendList = new ArrayList<>();
    private ArrayList<ModelUser> userNameList = new ArrayList<>();

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    /**
     * The bundle may carry a serializable ModelGroup under "USER"; onViewCreated then opens that
     * group once the list has loaded.
     */
    public static ChatListFragment newInstance(Bundle args) {
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids registering twice, which EventBus rejects with an exception; the
        // registration lasts from onCreate to onDestroy, not just while the view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Must run before callForGroupListApi, because it creates the lists, the adapter and
        // mCompositeDisposable that the refresh uses.
        initViews();
        if (getArguments() != null && getArguments().containsKey("USER")) {
            mIsGroupNavigation = true;
            mModelGroupNavigation = (ModelGroup) getArguments().getSerializable("USER");
            // Removing the key means a later onViewCreated on the same instance does not open the
            // group again.
            getArguments().remove("USER");
        }

        setFABHideShowEvent();

        callForGroupListApi();
    }

    private void setFABHideShowEvent() {
        rvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hides the new-group button while the list scrolls; onScrollStateChanged shows it
                // again once scrolling stops.
                if (dy > 0 || dy < 0 && fabNewGroup.isShown()) {
                    fabNewGroup.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabNewGroup.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Unboxes the ids into the int array the DAO queries take. An empty list gives an empty array,
     * and a null element throws NullPointerException during unboxing.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = integers.get(i);
        }
        return ret;
    }

    /**
     * Second database step, called only after the group query delivers. It looks up stored users
     * for the non-group response ids, for example private chat ids 4, 7 and 9 give the array {4, 7, 9}, and any
     * matching users are appended after the groups.
     */
    private void setDataInDatabase() {
        idList = new ArrayList<>();

        for (int i = 0; i < mCombineResponseChatList.size(); i++)
            if (!mCombineResponseChatList.get(i).getIsGroup())
                idList.add(mCombineResponseChatList.get(i).getId());

        int[] data = convertIntegers(idList);

        Log.d(TAG, "Friends available: data = [" + idList.size() + "]");

        if (mDisposableUserDB != null)
            mDisposableUserDB.dispose();

        mDisposableUserDB = DatabaseHelper.getInstance(getContext()).getChatDatabase()
                                            .getUserDAO().getAvailableUsers(data)
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<List<ModelUser>>() {
                                                @Override
                                                public void accept(List<ModelUser> modelUsers) throws Exception {
                                                    Log.d(TAG, "DatabaseHelper Users size db: " + modelUsers.size());

                                                    // With no matching users, the groups
                                                    // alone are sorted and shown. If both are empty,
                                                    // setItems gets the empty list and the adapter drops its
                                                    // previous items.
                                                    if (modelUsers.size() > 0) {
                                                        addSingleChatDataToCombineList(modelUsers);
                                                    } else
                                                        setDataToRecyclerView();

                                                    boolean isUpdatedFriendList = true;
                                                    for (ModelUser user : modelUsers) {
                                                        if (user.getRead() == 0) {
                                                            isUpdatedFriendList = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            });

        // Reached only after a successful fetch, so this covers a connection lost since the
        // request: a toast, then the DAO's offline update with "unavailable" runs off the main
        // thread.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkToast(getContext());
            new AsyncTask<Void, Void, ModelUser>() {
                @Override
                protected ModelUser doInBackground(Void... voids) {
                    DatabaseHelper.getInstance(getContext()).getChatDatabase().getUserDAO().updateUserSetOffline("unavailable");
                    return null;
                }
            }.execute();

        }
    }

    private void initViews() {
        // The toolbar is only set up when the host is DashboardActivity; any other host keeps its
        // own toolbar.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity dashActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(dashActivity, dashActivity.getToolbar(), dashActivity.getDrawerLayout(), getString(R.string.str_chat));
        }

        mGroupList = new ArrayList<>();
        mCombinedChatList = new ArrayList<>();

        mContext = getContext();
        mCompositeDisposable = new CompositeDisposable();
        mAvailableGroupIds = new ArrayList<>();

        mAdapter = new AdapterCombinedChatList(mContext);
        mAdapter.setOnGroupListItemClickListner(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvChatList.setLayoutManager(linearLayoutManager);
        rvChatList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_group_chat_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items added by the activity or an earlier inflation from appearing
        // twice; chat and reload are hidden, so share is the only visible item from this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem itemChat = menu.findItem(R.id.action_menu_chat);
        MenuItem actionMenuReload = menu.findItem(R.id.action_menu_reload);
        actionMenuReload.setVisible(false);
        itemChat.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_share:
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity) getActivity()).setInviteMenuSelected();
                }
                break;

            case R.id.action_menu_reload:
                if (!NetworkUtils.isInternetAvailable(getContext()))
                    NetworkUtils.showNetworkAlert(getContext());
                break;
        }

        // Returns true for every item, so selections are consumed here even when no case matches.
        return true;
    }

    @OnClick(R.id.fabNewGroup)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewGroup:
                startActivity(new Intent(getContext(), CreateGroupNewActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the API call, both database subscriptions and event delivery together, because all
        // of them call back into this fragment's views and lists.
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();

        disposeDB();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void disposeDB() {
        if (mDisposableGroupDB != null)
            mDisposableGroupDB.dispose();
        if (mDisposableUserDB != null)
            mDisposableUserDB.dispose();
    }

    /**
     * Every event handler below runs a full refresh on the main thread; EventBus picks the handler
     * by parameter type, so the two OnGroupDelete overloads receive different events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventListRefresh(OnCreateGroupEvent onCreateGroupEvent) {
        if (onCreateGroupEvent != null)
            callForGroupListApi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnCloseGroupEvent onCloseGroupEvent) {
        callForGroupListApi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGroupDelete(OnGroupDeleteEvent onGroupDeleteEvent) {
        if (onGroupDeleteEvent != null)
            callForGroupListApi();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGroupDelete(OnBlockUnblockEvent onBlockUnblockEvent) {
        if (onBlockUnblockEvent != null)
            callForGroupListApi();
    }

    public void callForGroupListApi() {
        // Disposes the previous database subscriptions before anything else, even if the device
        // then turns out to be offline.
        disposeDB();

        // When offline, an alert is shown and the list already on screen stays as it is; no cached
        // data is loaded here.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }

        Observable<JsonObject> groupListObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class)
                .getCombineChatList();
        showProgressBar();

        mCompositeDisposable.add(RxJava2ApiCallHelper.call(groupListObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                final CombineChatResponse combineChatResponse = new Gson().fromJson(result, CombineChatResponse.class);

                // Status "1" fills the list, "0" shows the empty text, and any other status only
                // hides the progress bar.
                if (combineChatResponse.getStatus().equals("1")) {
                    mCombineResponseChatList = combineChatResponse.getData();

                    // The DAO calls block, so the group writes run in doInBackground;
                    // onPostExecute then runs on the main thread, where the database reads and
                    // navigation follow.
                    new AsyncTask<Void, Void, ModelUser>() {
                        @Override
                        protected ModelUser doInBackground(Void... voids) {
                            for (CombineChatResponse.CombineChatData combineChatData : combineChatResponse.getData()) {
                                if (combineChatData.getIsGroup()) {
                                    mAvailableGroupIds.add(combineChatData.getId());

                                    ModelGroup modelGroup = new ModelGroup();
                                    modelGroup.setGroupId(combineChatData.getId());
                                    modelGroup.setName(combineChatData.getName());
                                    modelGroup.setProfileImage(combineChatData.getImage());
                                    // A group's sync time starts from its createdAt value, turned
                                    // into milliseconds.
                                    modelGroup.setLastSyncTime(DateTimeUtils.parseTimestamp(combineChatData.getCreatedAt()).getTime());

                                    ModelGroup existingGroup = DatabaseHelper.getInstance(getActivity())
                                            .getChatDatabase().getGroupDAO().findById(modelGroup.getGroupId());

                                    Log.d(TAG, "Find ModelGroup called: " + (existingGroup != null));

                                    long lastSyncTime = 0;

                                    if (existingGroup != null) {
                                        Log.d(TAG, "Find User Update");
                                        // Keeps the larger of the new and stored sync times:
                                        // stored 1000 and received 800 keep 1000. The update
                                        // passes only name, image and sync time, so the stored
                                        // last message, read flag and count are not overwritten.
                                        lastSyncTime = modelGroup.getLastSyncTime() > existingGroup.getLastSyncTime()
                                                ? modelGroup.getLastSyncTime() : existingGroup.getLastSyncTime();
                                        DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO()
                                                .updateGroupDetail(existingGroup.getGroupId(), modelGroup.getName(), modelGroup.getProfileImage(), lastSyncTime);
                                    } else {
                                        Log.d(TAG, "Find User Insert");

                                        // A newly inserted group starts marked read and stamped
                                        // with the current time, which puts it at the top of the
                                        // newest-first sort.
                                        modelGroup.setRead(1);
                                        modelGroup.setLastTime(System.currentTimeMillis());
                                        DatabaseHelper.getInstance(mContext).getChatDatabase().getGroupDAO()
                                                .insertAll(modelGroup);
                                    }

                                    LogUtils.LOGE(TAG, "Insert/Replace Group: " + modelGroup.getName());

                                    // Matches by id and records the entry's index in the response
                                    // data, which onPostExecute uses to open that group.
                                    if (mIsGroupNavigation && combineChatData.getId() == mModelGroupNavigation.getGroupId())
                                        mGroupPosNavigation = combineChatResponse.getData().indexOf(combineChatData);
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ModelUser jsonObject) {
                            super.onPostExecute(jsonObject);
                            addGroupChatDataToCombineList();

                            if (mIsGroupNavigation) {
                                // The flag is cleared whether or not the group was found, so
                                // navigation is attempted only for the first load after the
                                // arguments were read.
                                mIsGroupNavigation = false;
                                // the requested group may be missing from the received list
                                if (mGroupPosNavigation >= 0)
                                    redirectGroupScreen(mCombineResponseChatList.get(mGroupPosNavigation));
                            }
                        }
                    }.execute();

                } else if (combineChatResponse.getStatus().equals("0")) {
                    // The adapter is not cleared here; the list is only hidden behind the empty
                    // text.
                    rvChatList.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                // Runs as soon as the background task has started, so the progress bar hides
                // before the database writes and reads finish.
                hideProgressBar();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call only hides the progress bar; the list keeps whatever it showed
                // before.
                hideProgressBar();
            }
        }));
    }

    /**
     * First database step: queries stored groups whose ids appear in the response. Each delivery
     * rebuilds the group entries and then starts setDataInDatabase, so users are always merged
     * onto the latest groups.
     */
    private void addGroupChatDataToCombineList() {
        List<Integer> arrayListIDs = new ArrayList<>();

        for (int i = 0; i < mCombineResponseChatList.size(); i++) {
            if (mCombineResponseChatList.get(i).getIsGroup())
                arrayListIDs.add(mCombineResponseChatList.get(i).getId());
        }

        int[] data = convertIntegers(arrayListIDs);

        mDisposableGroupDB = DatabaseHelper.getInstance(getContext()).getChatDatabase()
                .getGroupDAO().getAvailableGroups(data)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelGroup>>() {
                    @Override
                    public void accept(List<ModelGroup> modelGroups) throws Exception {

                        Log.d(TAG, "DatabaseHelper Group size db: " + modelGroups.size());
                        // Both lists are cleared on every delivery, so entries from earlier
                        // deliveries do not build up.
                        mCombinedChatList.clear();
                        mGroupList.clear();

                        if (modelGroups.size() > 0) {
                            for (int i = 0; i < modelGroups.size(); i++) {
                                ModelGroup modelGroup = modelGroups.get(i);
                                // Group entries carry user id 0, empty jabber id and status, block
                                // false and the group flag true. The sender name is looked up from
                                // the members in the response.
                                ModelCombineChat modelCombineChat = new ModelCombineChat(modelGroup.getGroupId(),
                                        modelGroup.getName(),
                                        modelGroup.getLastMessage(),
                                        modelGroup.getLastMessageUserId(),
                                        getUserName(mCombineResponseChatList, modelGroup.getLastMessageUserId()),
                                        modelGroup.getLastTime(),
                                        modelGroup.getLastSyncTime(),
                                        modelGroup.getRead(),
                                        modelGroup.getCount(),
                                        modelGroup.getProfileImage(),
                                        0,
                                        "",
                                        "", false, true);

                                mCombinedChatList.add(modelCombineChat);
                            }

                            // A copy of the group entries, taken before any user entries are
                            // added, for addSingleChatDataToCombineList to start from.
                            mGroupList.addAll(mCombinedChatList);
                        }
                        setDataInDatabase();
                    }
                });

    }

    /**
     * Returns "" when the id is 0 or the fragment is detached, the "you" string for the signed-in
     * user's id, and otherwise the member name found in any group of the response. Only group
     * members are searched, so a sender known only from a private chat gives "". If id 12 appears
     * in two groups, the later group's name wins.
     */
    private String getUserName(ArrayList<CombineChatResponse.CombineChatData> combineChatDataList, int userID) {
        String userName = "";

        if (userID != 0 && getActivity() != null) {
            if (userID == UserPreference.getInstance(getContext()).getUserData().getIdentity())
                userName = getActivity().getResources().getString(R.string.str_you);
            else {
                for (int i = 0; i < combineChatDataList.size(); i++) {
                    if (combineChatDataList.get(i).getIsGroup()) {
                        for (int j = 0; j < combineChatDataList.get(i).getMembers().size(); j++) {
                            if (combineChatDataList.get(i).getMembers().get(j).getId() == userID) {
                                userName = combineChatDataList.get(i).getMembers().get(j).getName();
                            }
                        }
                    }
                }
            }
        }

        return userName;
    }

    private void addSingleChatDataToCombineList(List<ModelUser> userName) {

        // Starting from mGroupList puts all groups ahead of the users before the sort; user
        // entries use 0 for group id, last-message user id and sync time.
        mCombinedChatList.clear();
        mCombinedChatList.addAll(mGroupList);

        for (int i = 0; i < userName.size(); i++) {
            ModelUser modelUser = userName.get(i);
            ModelCombineChat modelCombineChat = new ModelCombineChat(0,
                    modelUser.getName(),
                    modelUser.getLastMessage(),
                    0,
                    getUserName(mCombineResponseChatList, modelUser.getLastMessageUserId()),
                    modelUser.getLastTime(),
                    0, modelUser.getRead(),
                    modelUser.getCount(),
                    modelUser.getProfileImage(),
                    modelUser.getUserId(),
                    modelUser.getJabberId(),
                    modelUser.getStatus(), modelUser.isBlock(), false);

            mCombinedChatList.add(modelCombineChat);
        }

        setDataToRecyclerView();
    }

    private void setDataToRecyclerView() {
        // Sorts by lastTime, descending: an item at 5000 ms comes before one at 3000 ms.
        // Collections.sort is stable, so equal times keep their previous order.
        Collections.sort(mCombinedChatList, new Comparator<ModelCombineChat>() {
            @Override
            public int compare(ModelCombineChat o1, ModelCombineChat o2) {
                final Calendar cal1 = Calendar.getInstance();
                final Calendar cal2 = Calendar.getInstance();
                cal1.setTimeInMillis(o1.getLastTime());
                cal2.setTimeInMillis(o2.getLastTime());
                return cal2.getTime().compareTo(cal1.getTime());
            }
        });

        mAdapter.setItems(mCombinedChatList);
        rvChatList.invalidate();
    }

    /**
     * Uses the same "group_details" key as onItemClick, with a ModelCombineChat made from the
     * response entry.
     */
    private void redirectGroupScreen(CombineChatResponse.CombineChatData modelGroup) {
        Intent groupChatIntent = new Intent(mContext, GroupChatActivity.class);
        groupChatIntent.putExtra("group_details", new ModelCombineChat(modelGroup.getId(), modelGroup.getName(),
                "", 0, "", 0, 0, 0, 0, modelGroup.getImage(), 0, "", "", false, true));
        startActivity(groupChatIntent);
    }

    /**
     * llMessage and progressBarLoading are shown and hidden together as one loading state.
     */
    private void showProgressBar() {
        llMessage.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        llMessage.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, ModelCombineChat modelCombineChat) {
        // The isGroup flag chooses the screen: groups get the list item itself, and private chats
        // get a ModelUser built from it.
        if (modelCombineChat.isGroup()) {
            Intent groupChatIntent = new Intent(mContext, GroupChatActivity.class);
            groupChatIntent.putExtra("group_details", modelCombineChat);
            startActivity(groupChatIntent);
        } else {
            startActivity(PrivateChatActivity.getActivityIntent(mContext, getModelUser(modelCombineChat)));
        }
    }

    /**
     * Copies the fields a private chat needs from the list item. Fields not copied, such as the
     * sync time, keep ModelUser's defaults.
     */
    private ModelUser getModelUser(ModelCombineChat modelCombineChat) {
        ModelUser modelUser = new ModelUser();

        modelUser.setBlock(modelCombineChat.isBlock());
        modelUser.setCount(modelCombineChat.getCount());
        modelUser.setJabberId(modelCombineChat.getJabberId());
        modelUser.setLastMessage(modelCombineChat.getLastMessage());
        modelUser.setLastTime(modelCombineChat.getLastTime());
        modelUser.setName(modelCombineChat.getName());
        modelUser.setProfileImage(modelCombineChat.getProfileImage());
        modelUser.setRead(modelCombineChat.getRead());
        modelUser.setStatus(modelCombineChat.getStatus());
        modelUser.setUserId(modelCombineChat.getUserId());

        return modelUser;
    }
}
