/*
 * Shows the settings of one chat group, read from the launching intent, and sends the user's
 * changes to the chat API. initView reads the group and the current user id. If the user is an
 * admin member, it reveals the admin-only controls. It sets the closed switch from the group data
 * before it starts listening to it. Clearing history, exiting and ending the group each send a
 * request whose success posts an OnGroupDeleteEvent and finishes the screen, while a failed
 * closed-switch request restores the switch. Every request is added to one CompositeDisposable
 * that onDestroy disposes, and the EventBus registration made in onCreate is undone there as well.
 */
package com.calvitec.android.activity.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.util.XmppConstants;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.ClearHistoryRequest;
import com.calvitec.android.api.request.chat.ClosedRequest;
import com.calvitec.android.api.request.chat.DeleteGroupRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupFullDetails;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnCloseGroupEvent;
import com.calvitec.android.eventbus.OnGroupDeleteEvent;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.SharedPreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Group settings screen: toggles whether the group is closed, opens group editing,
 * clears the chat history, exits the group, and lets an admin end the group.
 */

public class GroupSettingsActivity extends BaseAppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = GroupSettingsActivity.class.getSimpleName();
    /**
     * The activity itself, used as the context for network checks, preferences and the API
     * factory.
     */
    private Context mContext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_edit_group)
    TextView llEditGroup;
    @BindView(R.id.btn_clear_chat_history)
    Button btnClearChatHistory;
    @BindView(R.id.btn_exit_grp)
    Button btnExitGrp;
    /**
     * Drives the group's closed flag rather than muting: checked maps to isClosed "1" and
     * unchecked to "0" in onCheckedChanged.
     */
    @BindView(R.id.sw_nav_grp_mute)
    SwitchCompat swNavGrpMute;
    /**
     * Shown only by checkForAdminSettings when the current user is an admin member of the group.
     */
    @BindView(R.id.ll_closed_container)
    LinearLayout llClosedContainer;
    @BindView(R.id.btn_end_group)
    Button btnEndGroup;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Parcelable group data from the "group_details" extra; its group id goes into every request
     * and into the local database updates.
     */
    private GroupFullDetails groupFullDetails;
    /**
     * Assigned only in callExitFromGroupApi, from the member whose id matches userId.
     */
    private GroupMember currentMember;
    private String userId;
    /**
     * Member list of the group, scanned both for admin rights and for the exiting user's own
     * entry.
     */
    private ArrayList<GroupMember> memberList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_settings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = GroupSettingsActivity.this;
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing, so subscribers hear of every exit through back or the toolbar
        // up arrow, which is routed here.
        EventBus.getDefault().post(new OnCloseGroupEvent());
        finish();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.setting));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent().getExtras() != null) {
            // Group details arrive as the parcelable extra named "group_details".
            groupFullDetails = getIntent().getParcelableExtra("group_details");
        }
        // Reads the logged-in user id from shared preferences, using the given fallback when
        // nothing is stored; it is compared as a string with member ids.
        userId = SharedPreferenceUtils.getInstance(mContext).getStringValue("user_id", "10");
        // The cast requires getMembers to return an ArrayList at runtime; any other List type
        // would throw ClassCastException here.
        memberList = (ArrayList<GroupMember>) groupFullDetails.getMembers();
        mCompositeDisposable = new CompositeDisposable();
        checkForAdminSettings();
        // Only "1", in any letter case, counts as closed; any other value, such as "0", leaves the
        // switch off.
        if (groupFullDetails.getIsClosed().equalsIgnoreCase("1")) {
            swNavGrpMute.setChecked(true);
        } else {
            swNavGrpMute.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so opening the screen does
        // not send a close request.
        swNavGrpMute.setOnCheckedChangeListener(this);
    }

    /**
     * Looks for a member that is both an admin ("1") and the current user. For example, userId
     * "42" matches a member whose id is 42 and whose admin flag is "1", which reveals the closed
     * switch and the end-group button. The loop stops at the first match. For non-admins the two
     * views keep their layout visibility.
     */
    private void checkForAdminSettings() {
        for (GroupMember member : memberList) {
            if (member.getIsAdmin().equals("1")) {
                if (userId.equals(String.valueOf(member.getId()))) {
                    llClosedContainer.setVisibility(View.VISIBLE);
                    btnEndGroup.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so that the OnCloseGroupEvent is still posted;
        // true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @OnClick({R.id.ll_edit_group, R.id.btn_clear_chat_history, R.id.btn_exit_grp, R.id.btn_end_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_group:
                Intent intent = new Intent(this, CreateGroupNewActivity.class);
                // Only the group id is passed on, under the same key name this screen uses for the
                // full parcelable.
                intent.putExtra("group_details", groupFullDetails.getGroupId());
                startActivity(intent);
                break;
            case R.id.btn_clear_chat_history:
                // Clearing history starts at once, with no confirmation step, unlike exit and end
                // group.
                callClearChatHistoryApi();
                break;
            case R.id.btn_exit_grp: {
                // Leaving the group asks for confirmation first; cancel only dismisses the dialog.
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_leave_group), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callExitFromGroupApi();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_ok), getString(R.string.str_cancel));
            }
            break;
            case R.id.btn_end_group: {
                // Ending the group also needs confirmation; only OK sends the delete request.
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_end_group), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callDeleteGroupApi();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_ok), getString(R.string.str_cancel));
            }
            break;
            default:
                break;
        }
    }

    /**
     * With no connection it shows a network alert and sends nothing. Otherwise it shows a blocking
     * progress dialog and posts the group id with the current formatted time as the cleared-at
     * moment.
     */
    private void callClearChatHistoryApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
        } else {
            DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
            ClearHistoryRequest request = new ClearHistoryRequest();
            // Data is an inner class of the request, so it is created through the request
            // instance.
            ClearHistoryRequest.Data data = request.new Data();
            data.setGroupId(String.valueOf(groupFullDetails.getGroupId()));
            data.setClearedAt(DateTimeUtils.getCurrentFormattedDate());
            request.setData(data);
            Observable<JsonObject> observable = ApiFactory.getInstance(mContext)
                    .provideService(ChatService.class).callClearChatHistory(request);

            // Adding the call to the composite lets onDestroy cancel it if the screen closes while
            // it is still running.
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    DialogUtils.dismissProgressDialog();
                    android.util.Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "success: " + jsonObject.toString());
                    GeneralResponse response = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    // Status "1" means success: subscribers are told, local messages are removed
                    // and the screen closes.
                    if (response.getStatus().equals("1")) {
                        showToast(response.getMessage());
                        EventBus.getDefault().post(new OnGroupDeleteEvent());
                        // clearChat runs on a background thread, so finish() follows without
                        // waiting for the database work to end.
                        clearChat();
                        finish();
                    } else {
                        // A failure status with an empty message closes the dialog silently.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            showToast(response.getMessage());
                        }

                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // Network or parse failures only close the dialog and log; the user gets no
                    // toast.
                    DialogUtils.dismissProgressDialog();
                    android.util.Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
                }
            }));
        }
    }

    private void clearChat() {

        // The local conversation id of the group is derived from its group id by XmppConstants,
        // and that id selects the stored messages to delete.
        final String groupConversionId = XmppConstants.getConferenceRoom(String.valueOf(groupFullDetails.getGroupId()));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Database work runs in doInBackground, off the main thread.
                DatabaseHelper.getInstance(GroupSettingsActivity.this).getChatDatabase().getChatDAO().deleteChatByConversationId(groupConversionId);
                android.util.Log.d(TAG, "GROUP-- updateGroup() blank last message");
                // Resets the group row in the group table, passing an empty string for the last
                // message, as the log line above says.
                DatabaseHelper.getInstance(GroupSettingsActivity.this).getChatDatabase().getGroupDAO().updateGroup(groupFullDetails.getGroupId(), "", 0L, 1, 0);
                // Marks the group as synced now, after its history was cleared.
                DatabaseHelper.getInstance(GroupSettingsActivity.this).getChatDatabase().getGroupDAO().updateGroupLastSyncTime(groupFullDetails.getGroupId(), System.currentTimeMillis());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();


    }

    /**
     * With no connection it shows a network alert and stops. Otherwise it finds the user's own
     * member entry and tells the server whether an admin or a plain member is leaving.
     */
    private void callExitFromGroupApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
        } else {
            for (GroupMember member : memberList) {
                if (userId.equals(String.valueOf(member.getId()))) {
                    currentMember = member;
                    break;
                }
            }
            // For example, an admin flag of "1" sends type "admin", and any other value sends
            // "member".
            String type = currentMember.getIsAdmin().equals("1") ? "admin" : "member";
            // Uses the same request class as ending the group, but sets a type and goes to the
            // exitFromGroup endpoint.
            DeleteGroupRequest request = new DeleteGroupRequest();
            DeleteGroupRequest.Data data = request.new Data();
            data.setGroupId(String.valueOf(groupFullDetails.getGroupId()));
            data.setType(type);
            request.setData(data);
            Observable<JsonObject> observable = ApiFactory.getInstance(mContext)
                    .provideService(ChatService.class).exitFromGroup(request);
            // This path uses the base-class progress dialog, closed by hideProgressDialog in both
            // callbacks.
            showProgressDialog();
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideProgressDialog();
                    GeneralResponse response = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    // On success the group is treated as gone for this user: the delete event is
                    // posted and the screen closes.
                    if (response.getStatus().equals("1")) {
                        EventBus.getDefault().post(new OnGroupDeleteEvent());
                        finish();
                    } else {
                        showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    hideProgressDialog();
                }
            }));
        }
    }

    /**
     * Puts the switch back to its state before the change. The listener is removed first so this
     * setChecked does not fire another request. For example, a failed request for isClosed "1"
     * sets the switch back to unchecked.
     */
    private void revertClosedSwitch(String isClosed) {
        swNavGrpMute.setOnCheckedChangeListener(null);
        swNavGrpMute.setChecked(!"1".equals(isClosed));
        swNavGrpMute.setOnCheckedChangeListener(this);
    }

    /**
     * The switch has already moved when this runs, so on a failed status or an error the switch is
     * put back through revertClosedSwitch. With no connection only the network alert is shown.
     */
    private void callCloseGroupApi(final String isClosed) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
        } else {
            DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
            ClosedRequest request = new ClosedRequest();
            ClosedRequest.Data data = request.new Data();
            data.setGroupId(String.valueOf(groupFullDetails.getGroupId()));
            data.setIsClosed(isClosed);
            request.setData(data);
            Observable<JsonObject> observable = ApiFactory.getInstance(mContext)
                    .provideService(ChatService.class).callIsClosedApi(request);

            mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    DialogUtils.dismissProgressDialog();
                    android.util.Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "success: " + jsonObject.toString());
                    GeneralResponse response = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    // Any status other than "1" undoes the switch; the server message is shown
                    // either way.
                    if (!"1".equals(response.getStatus())) {
                        revertClosedSwitch(isClosed);
                    }
                    showToast(response.getMessage());
                }

                @Override
                public void onFailed(Throwable throwable) {
                    DialogUtils.dismissProgressDialog();
                    android.util.Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
                    revertClosedSwitch(isClosed);
                }
            }));
        }
    }

    /**
     * Sends the group id alone, with no type, to the deleteGroup endpoint. On status "1" it posts
     * OnGroupDeleteEvent and finishes, otherwise it shows the server message.
     */
    private void callDeleteGroupApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
        } else {
            DeleteGroupRequest request = new DeleteGroupRequest();
            DeleteGroupRequest.Data data = request.new Data();
            data.setGroupId(String.valueOf(groupFullDetails.getGroupId()));
            request.setData(data);
            Observable<JsonObject> observable = ApiFactory.getInstance(mContext)
                    .provideService(ChatService.class).deleteGroup(request);
            showProgressDialog();
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideProgressDialog();
                    GeneralResponse response = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    if ("1".equals(response.getStatus())) {
                        EventBus.getDefault().post(new OnGroupDeleteEvent());
                        finish();
                    } else {
                        showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    hideProgressDialog();
                }
            }));
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing cancels pending API calls so their callbacks do not touch a destroyed
        // activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRename(OnMemberAddedEvent event) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends "1" (closed) and unchecked sends "0".
        if (isChecked) {
            callCloseGroupApi("1");
        } else {
            callCloseGroupApi("0");
        }
    }
}
