/*
 * Runs the group chat screen: it shows a group's stored message history with date separators,
 * sends text and media messages through XMPPService intents, and keeps a side drawer with group
 * details, a mute switch and links to members, gallery and settings. On create it starts the XMPP
 * connection, joins the group room and asks the API for group details. Only after that reply does
 * setupHistory read messages from the local database, because sender names are looked up in the
 * member lists the reply fills. The media flows (camera, gallery, crop, video trimmer, audio
 * recorder) share mImageFile and CAPTURE_MEDIA_TYPE across activity results and EasyPermissions
 * callbacks. Each flow ends in an upload whose returned URL is sent as a chat message.
 */
package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.model.EventChatRefresh;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppConstants;
import com.calvitec.android.utils.Constants;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.adapter.GroupChatAdapter;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.ProgressRequestBody;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.GroupFullDetailsRequest;
import com.calvitec.android.api.request.chat.GroupMuteStatusRequest;
import com.calvitec.android.api.response.FileUploadResponse;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.response.chat.GroupMuteStatusResponse;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.api.service.FileUpload;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnCloseGroupEvent;
import com.calvitec.android.eventbus.OnGroupDeleteEvent;
import com.calvitec.android.fragment.chat.DialogChatOptionsFragment;
import com.calvitec.android.model.ModelCombineChat;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.videocrop.activity.TrimmerActivity;
import com.calvitec.android.view.AnimButton;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.chatstates.ChatState;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class GroupChatActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Extra key read from the members screen's result to get the new member count;
     * GroupMembersActivity must write the count under the same constant.
     */
    public static final String GROUP_MEMBER_DATA = "";
    /**
     * Request code for GroupMembersActivity; onActivityResult handles it before every other code,
     * so it must not clash with the media request codes used below.
     */
    public static final int GROUP_MEMBERS_REQUESTCODE = 1001;
    private static final String TAG = LogUtils.makeLogTag(GroupChatActivity.class);
    /**
     * These codes do two jobs: they are the values of CAPTURE_MEDIA_TYPE and the arguments of
     * checkForPermission, and FROM_GALLERY is also the request code of the picker intent.
     */
    private static final int FROM_GALLERY = 1;
    private static final int FROM_CAMERA = 2;
    private static final int FROM_AUDIO_RECORDER = 3;
    private static final int FROM_VIDEO_RECORDER = 4;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;
    private Context mContext;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tv_grp_members)
    TextView tvGrpMembers;
    @BindView(R.id.iv_nav_grp_icon)
    ImageView ivNavGrpIcon;

    @BindView(R.id.ivGroupAttachMedia)
    ImageView ivGroupAttachMedia;
    @BindView(R.id.tv_nav_group_name)
    TextView tvNavGroupName;
    @BindView(R.id.sw_nav_grp_mute)
    SwitchCompat swNavGrpMute;
    @BindView(R.id.ll_nav_grp_members)
    LinearLayout llNavGrpMembers;
    @BindView(R.id.ll_nav_grp_gallery)
    LinearLayout llNavGrpGallery;
    @BindView(R.id.ll_nav_grp_settings)
    LinearLayout llNavGrpSettings;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Permission sets checked before each media flow: audio needs the microphone, gallery needs
     * storage, and camera capture needs storage, camera and microphone together.
     */
    private String[] audioPermissions;
    private String[] galleryPermissions;
    private String[] cameraGalleryPermissions;
    private ModelGroup mModelGroup;
    @BindView(R.id.iv_group_chat_send)
    AnimButton imageSend;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtSendGroupMessage)
    EditText edtGroupSendMessage;
    private String oppositeChatId = "0";
    private String myChatId = "";
    private String oppositeUsername = "";
    private MenuItem menuItem;
    private IntentFilter intentFilter = null;
    private boolean isChatInitiated = false;
    private boolean isAuthenticated = false;
    /**
     * True from the start of an audio recording until stopRecording; while set, the text watcher
     * leaves the send button's state alone even though the field shows the recording timer.
     */
    private boolean isForRecording = false;
    private ArrayList<ModelChat> mChatArrayList = new ArrayList<>();
    private ArrayList<ModelChat> mGalleryItems;
    private String CONVERSATION_TYPE = "groupchat";
    private ModelCombineChat modelCombineChat;
    private String chatType;
    private String chatValue;
    private String userId;
    /**
     * Last typing state sent to the XMPP service; starting at gone means the first typed character
     * always sends composing.
     */
    private ChatState chatState = ChatState.gone;
    /**
     * Chooses the capture intent and the file extension: FROM_CAMERA gives a still photo (.jpeg),
     * FROM_GALLERY the picker, and 3 (set for the video option) gives video capture (.mp4);
     * stopRecording's callers set FROM_VIDEO_RECORDER.
     */
    private int CAPTURE_MEDIA_TYPE = FROM_CAMERA;
    /**
     * Shared working file for every flow: camera output, recorded audio, picked gallery file,
     * cropped image or trimmed video. Each flow overwrites it, and the upload methods read and
     * then delete it.
     */
    private File mImageFile = null;
    /**
     * Non-null only while a recording is live; stopRecording uses the null check so a second stop
     * call does nothing.
     */
    MediaRecorder recorder = null;
    private Handler handlerRecord = new Handler();
    /**
     * Wall-clock start of the current recording, used by the ticker for the on-screen time and by
     * stopRecording to decide whether the clip is long enough to send.
     */
    long startTimer;
    private String name;
    private GroupChatAdapter mGroupChatAdapter;
    @BindView(R.id.rvGroupMessageList)
    RecyclerView rvGroupMessageList;
    private CompositeDisposable mCompositeDisposable;
    private Disposable mDisposable, mClearReadDisposable, mGalleryDisposable;
    /**
     * Parallel lists filled from the group details reply: the name at index i belongs to the id at
     * index i, and setupHistory uses them to show sender names.
     */
    private List<String> userNames;
    private List<String> userIds;
    private GroupFullDetailsResponse mGroupFullDetailsResponse;
    /**
     * These three hold an activity result that arrived before its permission was granted, so
     * onPermissionsGranted can replay it through initSelectedImage; initSelectedImage resets them.
     */
    private int mRequestCode;
    private int mResultCode;
    private Intent mData;
    private Animation animBlink;

    /**
     * Ticker that runs once a second while recording. It shows the elapsed time in the message
     * field and stops the recording on its own after eleven whole seconds.
     */
    Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            Log.e("Running", "Audio Record");
            // Example: 65,400 ms elapsed gives totalSeconds 65, which is 1 minute 5 seconds and
            // shows as "Recording: 01:05".
            long millis = System.currentTimeMillis() - startTimer;
            long totalSeconds = millis / 1000;
            int minutes = (int) (totalSeconds / 60);
            int seconds = (int) (totalSeconds % 60);
            edtGroupSendMessage.startAnimation(animBlink);
            edtGroupSendMessage.setText("Recording: " + String.format("%02d:%02d", minutes, seconds));
            // The ticker re-posts itself before the time check; stopRecording removes the pending
            // post, which ends the loop.
            handlerRecord.postDelayed(this, 1000);
            // Stops the recording when the ticker reads 11 seconds. MediaRecorder's 10 second max
            // duration is also set, so this is a second stop path.
            if (totalSeconds == 11) {
                stopRecording(mImageFile);
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_chat_navigation;
    }

    @Override
    protected void onStart() {
        super.onStart();
        clearReadMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the EventBus registration and the disposable container come first,
        // initializeComponents attaches the adapter before initViews can trigger the network and
        // history load, and the text watcher is attached last.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        name = getIntent().getStringExtra("group_name");
        EventBus.getDefault().register(this);
        mCompositeDisposable = new CompositeDisposable();
        initializeComponents();
        initViews();
        setTextWatcher();

        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        // Asks XMPPService to connect; initializeChat, called from initViews, sends its own
        // intents to the same service.
        Intent service = XMPPService.getConnectIntent(mContext);
        mContext.startService(service);
    }

    private void initializeChat() {
        // Starts a one-to-one chat session with the jabber id built from "group_viewchat", then
        // asks the service to join this group's room with mModelGroup, which initViews must have
        // set before this call.
        String jabberId = XmppConstants.getJabberId("group_viewchat");
        Intent initChatIntent = XMPPService.getIntializeChatIntent(mContext, jabberId);
        startService(initChatIntent);

        Intent initGroupChatIntent = XMPPService.getIntializeGroupChatIntent(this.mContext, this.mModelGroup);
        startService(initGroupChatIntent);
    }

    /**
     * Another screen deleted this group, so the chat closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGroupDeleteEvent onGroupDeleteEvent) {
        finish();
    }

    /**
     * Reloads the group details when another screen posts OnCloseGroupEvent, which refreshes the
     * drawer and, through setupHistory, the message list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnCloseGroupEvent onCloseGroupEvent) {
        getGroupDetailsCall();
    }

    /**
     * Sticky, so on registration this also receives the last refresh event posted before the
     * screen opened; each event clears the unread state again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChat(EventChatRefresh eventChat) {
        Log.d(TAG, "GroupChat() called with: eventChat = [" + eventChat + "]");
        clearReadMessage();
    }

    private void clearReadMessage() {
        // Runs the DAO update on the io scheduler for mModelGroup's id and ignores the result. The
        // disposable is kept so onDestroy can cancel a pending update.
        mClearReadDisposable = Flowable.just(mModelGroup).map(new Function<ModelGroup, Object>() {
            @Override
            public Object apply(ModelGroup group) throws Exception {
                DatabaseHelper.getInstance(mBaseActivity).getChatDatabase().getGroupDAO().updateGroupRead(group.getGroupId(), 1, 0);
                return group;
            }
        }).subscribeOn(Schedulers.io()).subscribe(o -> { }, e -> Log.e(TAG, "clearReadMessage()", e));
    }

    @OnClick({R.id.ivGroupAttachMedia})
    public void onClick(View view) {
        // Opens the attachment options dialog; when the user picks an option, its view id goes to
        // performButtonClick and the dialog is dismissed.
        switch (view.getId()) {
            case R.id.ivGroupAttachMedia:

                final DialogChatOptionsFragment fragment = new DialogChatOptionsFragment();
                fragment.show(getSupportFragmentManager(), DialogChatOptionsFragment.class.getSimpleName());
                fragment.setmOnDialogCloseListener(new DialogChatOptionsFragment.OnDialogCloseListener() {
                    @Override
                    public void onDialogClose(int dialogId) {
                        performButtonClick(dialogId);
                        fragment.dismiss();
                    }
                });
                break;

            default:
                break;
        }
    }

    private void initViews() {
        // Builds mModelGroup from the "group_details" parcelable only when the support action bar
        // exists. The rest of the screen (room id, read status, group join) depends on
        // modelCombineChat and mModelGroup set here.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            modelCombineChat = getIntent().getParcelableExtra("group_details");
            getSupportActionBar().setTitle(modelCombineChat.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mModelGroup = new ModelGroup();
            mModelGroup.setName(modelCombineChat.getName());
            mModelGroup.setGroupId(modelCombineChat.getGroupId());
            mModelGroup.setProfileImage(modelCombineChat.getProfileImage());
        }
        // The logged-in user's id, used to mark which history messages were sent by this user and
        // as the sender of new ones; "10" is returned when the preference is missing.
        userId = SharedPreferenceUtils.getInstance(mContext).getStringValue("user_id", "10");

        // Only joins the chat when online; getGroupDetailsCall checks the network again, so
        // offline the alert is shown by both calls.
        if (NetworkUtils.isInternetAvailable(this)) {
            initializeChat();
        } else
            NetworkUtils.showNetworkAlert(this);

        getGroupDetailsCall();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_chat, menu);
        // Kept so the details reply can later put the circular group image on this menu item.
        menuItem = menu.findItem(R.id.menuGroupDetails);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuGroupDetails:
                // The group details menu item opens the right-hand drawer instead of starting
                // another screen.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // All pending API calls and database subscriptions are cancelled before the activity goes,
        // so their callbacks no longer touch views that are being destroyed.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mClearReadDisposable != null) {
            mClearReadDisposable.dispose();
        }
        if (mGalleryDisposable != null) {
            mGalleryDisposable.dispose();
        }
        super.onDestroy();
        // Unregistering here stops delete, close and refresh events from reaching a finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The members screen returns the new member count, and only the drawer label is updated;
        // all other request codes belong to the media flows.
        if (requestCode == GROUP_MEMBERS_REQUESTCODE) {
            if (resultCode == RESULT_OK && data != null) {
                // If the extra is missing the count falls back to 0.
                int memberCount = data.getIntExtra(GROUP_MEMBER_DATA, 0);
                tvGrpMembers.setText(memberCount + " " + getString(R.string.members));
            }
        } else {
            // Camera, gallery, crop, trimmer and settings-dialog results all go through this one
            // router.
            checkPermissionOnActivityResult(requestCode, resultCode, data);
        }
    }

    private void getGroupDetailsCall() {
        // Fetches full group details. When the call succeeds it updates the drawer and mute
        // switch, rebuilds the member id and name lists, and then loads the message history.
        // Offline it shows an alert and returns, so no history is loaded.
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }

        // The lists are recreated on every call, so a reload after OnCloseGroupEvent does not keep
        // members from the previous reply.
        userIds = new ArrayList<>();
        userNames = new ArrayList<>();
        GroupFullDetailsRequest groupFullDetailsRequest = new GroupFullDetailsRequest();
        GroupFullDetailsRequest.Data data = groupFullDetailsRequest.new Data();
        data.setGroupId(String.valueOf(modelCombineChat.getGroupId()));
        groupFullDetailsRequest.setData(data);
        Observable<JsonObject> profileResponseObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).getGroupDetails(groupFullDetailsRequest);
        DialogUtils.showProgressDialog(GroupChatActivity.this, "", getString(R.string.please_wait), false);
        // Added to the composite disposable so onDestroy cancels the call if the screen closes
        // while it is in flight.
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(profileResponseObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();
                GeneralResponse mBaseResponse = new Gson().fromJson(response, GeneralResponse.class);
                // The reply is parsed twice: first as GeneralResponse for the status, and only
                // when the status is "1" as the full details type.
                if (mBaseResponse.getStatus().equals("1")) {
                    mGroupFullDetailsResponse = new Gson().fromJson(response, GroupFullDetailsResponse.class);
                    // The switch is set to match the server's isMute value before the listener is
                    // attached, so this first programmatic change does not send a mute update back
                    // to the server.
                    if (mGroupFullDetailsResponse.getData().getIsMute() == 0) {
                        swNavGrpMute.setChecked(false);
                    } else {
                        swNavGrpMute.setChecked(true);
                    }
                    swNavGrpMute.setOnCheckedChangeListener(checkedChangeListener);

                    Log.e(TAG, "groupfull details = " + mGroupFullDetailsResponse.toString());
                    if (mGroupFullDetailsResponse.getData() != null) {
                        getSupportActionBar().setTitle(mGroupFullDetailsResponse.getData().getGroupName());
                        tvNavGroupName.setText(mGroupFullDetailsResponse.getData().getGroupName());
                        // The member count label comes from the size of the members list in the
                        // reply, for example 4 members shows "4 " plus the members string.
                        tvGrpMembers.setText(mGroupFullDetailsResponse.getData().getMembers().size() + " " + getString(R.string.members));

                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.ic_group_placeholder);
                        requestOptions.error(R.drawable.ic_group_placeholder);
                        requestOptions.priority(Priority.HIGH);
                        // The drawer icon is loaded only when an image URL exists; otherwise it
                        // keeps whatever the layout shows.
                        if (!TextUtils.isEmpty(mGroupFullDetailsResponse.getData().getGroupImage())) {
                            Log.e(TAG, "groupfull details = " + mGroupFullDetailsResponse.getData().getGroupImage());
                            Glide.with(GroupChatActivity.this.getApplicationContext()).load(mGroupFullDetailsResponse.getData().getGroupImage()).apply(requestOptions).into(ivNavGrpIcon);
                        }

                        // Loads the same image as a 100 by 100 bitmap and sets it as a circular
                        // icon on the menu item; this uses menuItem, which onCreateOptionsMenu
                        // sets.
                        Glide.with(mContext)
                                .asBitmap()
                                .apply(requestOptions)
                                .load(mGroupFullDetailsResponse.getData().getGroupImage())
                                .into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);

                                        menuItem.setIcon(circularBitmapDrawable);

                                    }
                                });
                    }

                    // Each member's id (as text) and name go in at the same index, which keeps the
                    // two lists aligned for the name lookup in setupHistory.
                    for (GroupMember groupMember : mGroupFullDetailsResponse.getData().getMembers()) {
                        userIds.add(String.valueOf(groupMember.getId()));
                        userNames.add(groupMember.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(mBaseResponse.getMessage()))
                        showToast(mBaseResponse.getMessage());
                }
                // History loads after every successful reply, even when the status is not "1"; in
                // that case the member lists are empty and messages keep their stored sender
                // names.
                setupHistory();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call only dismisses the dialog and logs the error, so the history is
                // not loaded on this path.
                DialogUtils.dismissProgressDialog();
                Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
            }
        }));
    }

    private void setupHistory() {
        // Subscribes to all stored messages for the group's conference room and builds the display
        // list. A date separator item is placed before the first message and wherever the day
        // changes between neighbours. After the list is set, the image and video list for the
        // drawer gallery is queried.
        String roomId = XmppConstants.getConferenceRoom(String.valueOf(modelCombineChat.getGroupId()));
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = DatabaseHelper.getInstance(mBaseActivity).getChatDatabase().getChatDAO().getAll(roomId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelChat>>() {
                    @Override
                    public void accept(List<ModelChat> modelChatList) throws Exception {
                        List<ModelChat> modelChatMessageList = new ArrayList<>();
                        String previousItemDate, newItemDate;
                        // Walks the messages in pairs (previous and current). Example with days A,
                        // A, B: at counter 1 the list gets sepA, m0 and m1 (same day, no
                        // separator); at counter 2 the days differ, so it gets sepB and m2, ending
                        // as [sepA, m0, m1, sepB, m2].
                        if (modelChatList.size() > 1) {
                            for (int counter = 1; counter < modelChatList.size(); counter++) {
                                previousItemDate = DateTimeUtils.parseDate(modelChatList.get(counter - 1).getTime());
                                newItemDate = DateTimeUtils.parseDate(modelChatList.get(counter).getTime());

                                // Only the first pass adds the first message and its leading
                                // separator; later passes add just the current message, so no
                                // message is added twice.
                                if (counter == 1) {
                                    //first item
                                    ModelChat dateItem = new ModelChat();
                                    dateItem.setSeparateDate(previousItemDate);
                                    modelChatMessageList.add(dateItem);
                                    ModelChat modelChat = modelChatList.get(counter - 1);
                                    // The sender name is replaced by the member name when the
                                    // sender's id is in userIds; otherwise the stored name stays.
                                    modelChat.setSenderName(userIds.indexOf(modelChat.getSenderUser()) != -1 ? userNames.get(userIds.indexOf(modelChat.getSenderUser())) : modelChat.getSenderName());
                                    // A message counts as sent by this user when its sender id
                                    // matches userId, ignoring case; the adapter uses this to tell
                                    // own messages from others.
                                    modelChat.setSender(modelChat.getSenderUser().equalsIgnoreCase(userId));
                                    modelChatMessageList.add(modelChat);

                                    if (!previousItemDate.equals(newItemDate)) {
                                        ModelChat dateChatMessage = new ModelChat();
                                        dateChatMessage.setSeparateDate(newItemDate);
                                        modelChatMessageList.add(dateChatMessage);
                                    }
                                    ModelChat modelChat1 = modelChatList.get(counter);
                                    modelChat1.setSenderName(userIds.indexOf(modelChat1.getSenderUser()) != -1 ? userNames.get(userIds.indexOf(modelChat1.getSenderUser())) : modelChat1.getSenderName());
                                    modelChat1.setSender(modelChat1.getSenderUser().equalsIgnoreCase(userId));
                                    modelChatMessageList.add(modelChat1);

                                } else {

                                    if (!previousItemDate.equals(newItemDate)) {
                                        ModelChat dateChatMessage = new ModelChat();
                                        dateChatMessage.setSeparateDate(newItemDate);
                                        modelChatMessageList.add(dateChatMessage);
                                    }
                                    ModelChat modelChat = modelChatList.get(counter);
                                    modelChat.setSenderName(userIds.indexOf(modelChat.getSenderUser()) != -1 ? userNames.get(userIds.indexOf(modelChat.getSenderUser())) : modelChat.getSenderName());
                                    modelChat.setSender(modelChat.getSenderUser().equalsIgnoreCase(userId));
                                    modelChatMessageList.add(modelChat);
                                }
                            }
                        } else if (modelChatList.size() == 1) {
                            // A single message gets one separator for its own day followed by the
                            // message; an empty result leaves the list empty.
                            newItemDate = DateTimeUtils.parseDate(modelChatList.get(0).getTime());
                            ModelChat dateItem = new ModelChat();
                            dateItem.setSeparateDate(newItemDate);
                            modelChatMessageList.add(dateItem);
                            ModelChat modelChat = modelChatList.get(0);
                            modelChat.setSenderName(userIds.indexOf(modelChat.getSenderUser()) != -1 ? userNames.get(userIds.indexOf(modelChat.getSenderUser())) : modelChat.getSenderName());
                            modelChat.setSender(modelChat.getSenderUser().equalsIgnoreCase(userId));
                            modelChatMessageList.add(modelChat);
                        }
                        // The adapter gets a fresh list on each emission, not one added to the old
                        // list.
                        mGroupChatAdapter.setItems(modelChatMessageList);

                        if (modelChatList.size() > 0) {
                            // The scroll is posted so that it runs after the RecyclerView has laid
                            // out the new items, and lands on the last one.
                            rvGroupMessageList.post(new Runnable() {
                                @Override
                                public void run() {
                                    rvGroupMessageList.scrollToPosition(mGroupChatAdapter.getItemCount() - 1);
                                }
                            });
                        }

                        String roomId = XmppConstants.getConferenceRoom(String.valueOf(modelCombineChat.getGroupId()));
                        // The drawer gallery reads its items from this query; the query starts
                        // only after the history has been shown.
                        if (mGalleryDisposable != null) {
                            mGalleryDisposable.dispose();
                        }
                        mGalleryDisposable = DatabaseHelper.getInstance(mBaseActivity).getChatDatabase().getChatDAO().getImageVideoList(roomId, roomId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<ModelChat>>() {
                                    @Override
                                    public void accept(List<ModelChat> modelChatListIV) throws Exception {
                                        // Cast from List to ArrayList, which
                                        // GalleryActivity.getActivityIntent receives.
                                        mGalleryItems = (ArrayList<ModelChat>) modelChatListIV;
                                    }
                                });
                    }
                });
    }

    private void setTextWatcher() {
        //Editext textChange listener
        edtGroupSendMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Switches the send button between state 1 (empty field, which records audio) and
                // state 2 (text present, which sends), unless a recording is in progress.
                String newString = editable.toString();
                if (!isForRecording) {
                    if (newString.length() == 0)
                        imageSend.goToState(1);
                    else
                        imageSend.goToState(2);
                }

                // An empty field sends paused on every change while the state is not inactive; any
                // text sends composing only on the change into that state. Example: typing "h",
                // "hi" sends one composing; deleting back to "" sends paused.
                if (edtGroupSendMessage.getText().toString().length() == 0 && chatState != ChatState.inactive) {
                    chatState = ChatState.paused;
                    mContext.startService(XMPPService.getTypingIntent(mContext, chatState));
                } else {
                    if (chatState != ChatState.composing) {
                        chatState = ChatState.composing;
                        mContext.startService(XMPPService.getTypingIntent(mContext, chatState));
                    }
                }

            }
        });

        // Editext on enter action listener
        edtGroupSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter from a hardware key or the IME Done action sends the current text;
                // returning false lets the default editor handling continue.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
                    callSendMessage();
                return false;

            }
        });

        // Check to send text or record audio
        imageSend.setOnTouchListener(new View.OnTouchListener() {
            // Uses the button's state to decide what a touch does: in state 2, lifting the finger
            // sends the text; in state 1, pressing down starts a recording if the microphone
            // permission is held; any other lift or cancel stops the recording. Push-to-talk:
            // holding the button records and releasing it ends the clip.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //call message send
                if ((imageSend.getButtonImageState() == 2) && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    chatType = "message";
                    callSendMessage();
                    return true;
                }
                //Start recording
                else if (event.getAction() == MotionEvent.ACTION_DOWN && imageSend.getButtonImageState() == 1) {
                    // Without the permission this only asks for it; the user must press again
                    // after granting it to record.
                    chatType = "audio";
                    //recording permissions
                    if (EasyPermissions.hasPermissions(GroupChatActivity.this, audioPermissions)) {
                        // The recording starts only if the audio file could be created.
                        mImageFile = createAudioFile();
                        if (mImageFile != null) {
                            isForRecording = true;
                            startRecording(mImageFile);
                        }
                    } else {
                        EasyPermissions.requestPermissions(GroupChatActivity.this, "Access for MIC", 6, audioPermissions);
                    }
                }

                //End recording
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.e("Recording", "Stop");
                    edtGroupSendMessage.clearAnimation();
                    // CAPTURE_MEDIA_TYPE is set before stopping, and the upload in stopRecording
                    // runs with this value.
                    CAPTURE_MEDIA_TYPE = FROM_VIDEO_RECORDER;
                    stopRecording(mImageFile);
                }
                return true;
            }
        });
    }

    private File createAudioFile() {
        // Builds a prefix such as audio_<yyyyMMdd_HHmmss>_; createTempFile adds a unique suffix
        // and the extension in the app's external Downloads folder. Returns null if creation
        // fails, and the caller then does not record.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String mFileName = "audio_" + timeStamp + "_";
        File mStorageDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File mAudioFile = null;
        try {
            // The file name has an .mp3 extension, while the recorder below writes 3GPP with
            // AMR-NB audio into it.
            mAudioFile = File.createTempFile(mFileName, ".mp3", mStorageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mAudioFile;
    }

    private void startRecording(File file) {
        // Expects a non-null file; the touch handler checks this before calling.
        Log.d(TAG, "startRecording() called with: file = [" + file.getAbsolutePath() + "]");
        // Any earlier recorder is released first so that only one holds the microphone.
        if (recorder != null) {
            recorder.release();
        }
        startTimer = System.currentTimeMillis();
        // The ticker starts before prepare and start; if prepare throws, the ticker still runs
        // until stopRecording removes it.
        handlerRecord.postDelayed(runnableRecord, 1000);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder requires source, then output format, then encoder and file, in this order,
        // before prepare.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                LogUtils.LOGE("RECORD->", String.valueOf(what));
                // Info events with this code stop the recording the same way a finger lift does.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    edtGroupSendMessage.clearAnimation();
                    CAPTURE_MEDIA_TYPE = FROM_VIDEO_RECORDER;
                    stopRecording(mImageFile);
                }
            }
        });
        try {
            // The limit is 10,000 ms, so the recorder itself ends the recording after 10 seconds.
            recorder.setMaxDuration(10000);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e("giftlist", "io problems while preparing [" + file.getAbsolutePath() + "]: " + e.getMessage());
        }
    }

    private void stopRecording(File file) {
        Log.d(TAG, "stopRecording() called");
        // Runs only when a recorder exists, so after the first stop (ticker, info event or finger
        // lift) later calls do nothing and the clip is not uploaded twice.
        if (recorder != null) {
            boolean stopped = false;
            try {
                // MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
                // example after a very short press; the exception is swallowed and the cleanup
                // below still runs.
                recorder.stop();
                stopped = true;
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;

            // Stops the once-a-second ticker so it no longer writes into the field.
            if (handlerRecord != null && runnableRecord != null)
                handlerRecord.removeCallbacks(runnableRecord);

            edtGroupSendMessage.setText("");
            isForRecording = false;

            // Only clips longer than one whole second are uploaded. Example: 800 ms gives 0
            // seconds and is dropped; 5,300 ms gives 5 and is sent. Since recordings stop by 11
            // seconds, the modulo 60 never changes the value in practice.
            long millis = System.currentTimeMillis() - startTimer;
            int seconds = (int) (millis / 1000);
            seconds = seconds % 60;
            if (stopped && seconds > 1)
                callMediaUploadFile();
        }
    }

    /*
    Send the message to the XMPP server
     */
    private void callSendMessage() {
        if (TextUtils.isEmpty(edtGroupSendMessage.getText().toString().trim()))
            return;
        // Text messages always go out with type "message", whatever the last media flow set
        // chatType to.
        chatType = "message";
        //Send message on XMPP
        sendMessage(edtGroupSendMessage.getText().toString().trim(), "");
        // The field is cleared after sending, which also fires the text watcher and puts the
        // button back to state 1.
        edtGroupSendMessage.setText("");
    }

    private void sendMessage(String value, String image_thumb) {
        try {
            // Builds a pending outgoing message addressed to the group's conference room and hands
            // it to XMPPService; the service, not this screen, delivers it. Any exception while
            // building is printed and the message is dropped.
            ModelChat modelChat = new ModelChat();
            modelChat.setConversationId(XmppConstants.getConferenceRoom(String.valueOf(modelCombineChat.getGroupId())));
            modelChat.setConversationType("groupchat");
            modelChat.setReceiverUser(String.valueOf(modelCombineChat.getGroupId()));
            modelChat.setSenderUser(userId);
            modelChat.setTime(System.currentTimeMillis());
            modelChat.setType(chatType);
            modelChat.setValue(value);
            modelChat.setSender(true);
            modelChat.setSenderName(UserPreference.getInstance(this).getUserData().getName());
            // New messages start as "Pending".
            modelChat.setStatus("Pending");
            sendToXmpp(modelChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToXmpp(ModelChat modelChat) {
        // Sending is only a service intent, so this returns at once without waiting for delivery.
        Intent messageIntent = XMPPService.getMessageIntent(mContext, modelChat);
        mContext.startService(messageIntent);
    }

    private void initializeComponents() {
        // The permission arrays are built here before any media flow can check them.
        galleryPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        audioPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        cameraGalleryPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end keeps short histories anchored to the bottom of the list like a
        // chat view.
        mLayoutManager.setStackFromEnd(true);
        rvGroupMessageList.setLayoutManager(mLayoutManager);
        mGroupChatAdapter = new GroupChatAdapter(mContext);
        rvGroupMessageList.setAdapter(mGroupChatAdapter);
        // The loading row starts hidden.
        hideProgressBar();
    }

    private void performButtonClick(int id) {
        // Maps the options dialog's view ids to a chat type and capture mode before checking
        // permissions. The gallery option leaves chatType as it was; initSelectedImage sets the
        // type when the file is known.
        switch (id) {
            case R.id.rlCamera:     //take picture
                chatType = "image";
                CAPTURE_MEDIA_TYPE = FROM_CAMERA;
                checkForPermission(FROM_CAMERA);
                break;
            case R.id.rlVideo:
                chatType = "video";
                // media type 3 opens the video camera
                CAPTURE_MEDIA_TYPE = 3;
                // FROM_VIDEO_RECORDER falls into checkForPermission's final branch, which opens
                // the camera; openCameraForPhotoOrVideo then picks video capture because
                // CAPTURE_MEDIA_TYPE is 3.
                checkForPermission(FROM_VIDEO_RECORDER);
                break;
            case R.id.rlImage:
                CAPTURE_MEDIA_TYPE = FROM_GALLERY;
                checkForPermission(FROM_GALLERY);
                break;
        }
    }

    private void checkForPermission(int requestCode) {
        // The gallery needs only storage permission. The audio code only requests permission, and
        // every other code needs the full camera set before the camera opens. The request codes 3,
        // 6 and 2 tell onPermissionsGranted which flow to resume.
        if (requestCode == FROM_GALLERY) {
            if (EasyPermissions.hasPermissions(mContext, galleryPermissions)) {
                //Already have permission, do the thing
                pickImageFromGallery();
            } else
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), 3, galleryPermissions);
        } else if (requestCode == FROM_AUDIO_RECORDER) {
            if (!EasyPermissions.hasPermissions(mContext, audioPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_audio), 6, audioPermissions);
            }
        } else {
            // When the permission is missing, the camera does not open now; onPermissionsGranted
            // calls checkForPermission(FROM_CAMERA) again after the user grants it.
            if (EasyPermissions.hasPermissions(mContext, cameraGalleryPermissions)) {
                //Already have permission, do the thing
                openCameraForPhotoOrVideo();
            } else
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera), 2, cameraGalleryPermissions);
        }
    }

    private void pickImageFromGallery() {
        Intent intent;
        // The MIME filter depends on the capture mode: images only for FROM_CAMERA, images and
        // videos otherwise.
        switch (CAPTURE_MEDIA_TYPE) {
            case FROM_CAMERA:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image));
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
                break;
            case FROM_GALLERY:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image));
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                break;
            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image_and_video));
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                break;
        }
        // Local-only content, and read/write URI grants, let the picked file be resolved to a real
        // path by FileUtils.getFile afterwards.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The picker's result comes back under FROM_GALLERY (1), which
        // checkPermissionOnActivityResult routes to the gallery branch.
        startActivityForResult(intent, FROM_GALLERY);
    }

    /**
     * Open camera for capturing Image or Video
     */
    private void openCameraForPhotoOrVideo() {
        Intent intent;
        // CAPTURE_MEDIA_TYPE 3 opens the video camera; every other value takes a still photo.
        switch (CAPTURE_MEDIA_TYPE) {
            case FROM_CAMERA:     //take pic chosen so
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case 3:       //take video chosen so
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 0 is MediaStore's low-quality setting, and the duration limit is in
                // seconds.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Constants.VIDEO_MAX_LENGTH); //to set 10 second video upload limit
                break;
            default:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
        }
        // Only continues when some app can handle the capture intent; otherwise nothing happens
        // and the user sees no error.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus ".fileprovider", and it must match the
                // provider declared for the app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes into mImageFile and the result intent may
                // carry no data, which is why initSelectedImage reads mImageFile rather than the
                // intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // request code 3 marks a camera capture result
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * create Image or Video file for saving in our storage
     *
     * @return image file
     * @throws IOException IOException
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String fileExtension;
        // The extension and prefix follow the capture mode: FROM_CAMERA gives
        // IMAGE_<timestamp><digits>.jpeg, and any other value gives VIDEO_<timestamp><digits>.mp4
        // in the app's external Pictures folder.
        if (CAPTURE_MEDIA_TYPE == FROM_CAMERA)
            fileExtension = ".jpeg";
        else
            fileExtension = ".mp4";
        String imageFileName = (CAPTURE_MEDIA_TYPE == FROM_CAMERA ? "IMAGE_" : "VIDEO_");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        imageFileName += timeStamp;
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Also stores the file in mImageFile, because the camera result handler reads it there.
        mImageFile = File.createTempFile(imageFileName, fileExtension, storageDir);
        return mImageFile;
    }

    /**
     * First check the request code and then 'EasyPermissions' manage our selected file
     *
     * @param requestCode - Requested Code
     * @param resultCode  - Result Code
     * @param data        - Data bundle
     */
    private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {
        // For the gallery and camera results, the permission is checked again; if it is missing
        // the result is saved in the fields and permission is requested, and onPermissionsGranted
        // later replays it.
        if (requestCode == FROM_GALLERY) {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), 5, galleryPermissions);
            }
        } else if (requestCode == 3) {
            if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), 2, cameraGalleryPermissions);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop results are handled at once with no permission check; the fields are still
            // saved and then reset by initSelectedImage.
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            initSelectedImage(requestCode, resultCode, data);
        } else if (requestCode == 2) {
            // This branch only prepares an audio file when the permission is held; it does not
            // start a recording.
            if (EasyPermissions.hasPermissions(this, audioPermissions)) {
                mImageFile = createAudioFile();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_audio_permission), 6, audioPermissions);
            }
        } else if (requestCode == Constants.REQUEST_VIDEO_TRIMMER && resultCode == RESULT_OK) {
            // Result of TrimmerActivity (request 105): the trimmed video's path comes back as the
            // "crop_video_uri" string extra and is uploaded with a thumbnail.
            mImageFile = new File(data.getExtras().getString("crop_video_uri"));
            sendVideo();
        }
    }

    private void sendVideo() {
        // The current time in milliseconds names both parts, for example 1700000000000.png and
        // 1700000000000.mp4, so the thumbnail and video pair share a name.
        String uniqueFileName = String.valueOf(System.currentTimeMillis());
        String mFullPathThumb = mImageFile.getAbsolutePath();
        // Takes a full-screen thumbnail from the video file and writes it as a PNG into the cache
        // dir, to upload next to the video.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mFullPathThumb, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        chatType = "video";
        ProgressRequestBody imageBody = new ProgressRequestBody(createFileFromBitmap(thumb, uniqueFileName), new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int max) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        }, "image/*");

        // The server receives two multipart fields: "thumb" for the PNG frame and "file" for the
        // video.
        MultipartBody.Part thumbFileToUpload = MultipartBody.Part.createFormData("thumb", uniqueFileName + ".png", imageBody);

        ProgressRequestBody videoBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int max) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        }, "video/*");

        // The video part uses the same timestamp name with an .mp4 extension.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", uniqueFileName + ".mp4", videoBody);

        callMediaUploadFile(thumbFileToUpload, fileToUpload);
    }

    private void initSelectedImage(int requestCode, int resultCode, Intent data) {
        MediaType videoType = MediaType.parse("video/mp4");
        MediaType imageType = MediaType.parse("image/png");

        // A camera result that is not a video goes to a 1:1 crop, which comes back under
        // CropImage's request code and is uploaded there. A video is uploaded right away with its
        // thumbnail and is not trimmed.
        if (requestCode == 3 && resultCode == RESULT_OK && mImageFile != null) {
            // The choice rests on the file extension set by createImageFile: .jpeg gives crop,
            // .mp4 gives upload.
            if (!isVideoFile(mImageFile.getAbsolutePath())) {
                CropImage.activity(Uri.fromFile(mImageFile))
                        .setAllowFlipping(false)
                        .setAllowRotation(false)
                        .setAspectRatio(1, 1)
                        .setAutoZoomEnabled(true)
                        .start(this);
            } else {
                // Same upload as sendVideo, done inline on the camera's video file.
                if (mImageFile != null) {
                    String uniqueFileName = String.valueOf(System.currentTimeMillis());
                    String mFullPathThumb = mImageFile.getAbsolutePath();
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mFullPathThumb, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    chatType = "video";
                    ProgressRequestBody imageBody = new ProgressRequestBody(createFileFromBitmap(thumb, uniqueFileName), new ProgressRequestBody.UploadCallbacks() {
                        @Override
                        public void onProgressUpdate(int percentage, int max) {

                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    }, "image/*");

                    MultipartBody.Part thumbFileToUpload = MultipartBody.Part.createFormData("thumb", uniqueFileName + ".png", imageBody);

                    ProgressRequestBody videoBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
                        @Override
                        public void onProgressUpdate(int percentage, int max) {

                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    }, "video/*");

                    MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", uniqueFileName + ".mp4", videoBody);

                    callMediaUploadFile(thumbFileToUpload, fileToUpload);
                }
            }
        } else if (requestCode == FROM_GALLERY && resultCode == RESULT_OK) {
            // Gallery picks are handled only while the capture mode is still FROM_GALLERY.
            if (CAPTURE_MEDIA_TYPE == FROM_GALLERY) {
                // Turns the picked content URI into a File, so that the crop, the trimmer and the
                // upload can work on a path.
                mImageFile = FileUtils.getFile(this, data.getData());
                // A video goes to TrimmerActivity, whose result (105) is uploaded by sendVideo; an
                // image goes to the 1:1 crop, whose result is uploaded by the crop branch below.
                if (FileUtils.getMimeTypeFile(mImageFile).toLowerCase().contains("video")) {
                    if (this.mImageFile != null) {
                        startVideoCroppingActivity(mImageFile.getAbsolutePath());
                    }
                } else if (FileUtils.getMimeTypeFile(mImageFile).toLowerCase().contains("image")) {
                    // Return the image from captured intent
                    // Same crop settings as for camera photos: a fixed 1:1 ratio with no flipping
                    // or rotation.
                    CropImage.activity(Uri.fromFile(mImageFile)).setAllowFlipping(false).setAllowRotation(false).setAutoZoomEnabled(true).setAspectRatio(1, 1).start(this);
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Only a successful crop uploads; a cancelled crop ends the flow with nothing sent.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                chatType = "image";
                // The cropped file replaces mImageFile, and the single-file upload then sends it
                // as type "image".
                mImageFile = FileUtils.getFile(this, result.getUri());
                callMediaUploadFile();
            }
        }
        // Clears any saved result so onPermissionsGranted does not replay it a second time.
        mResultCode = 0;
        mRequestCode = 0;
        mData = null;
    }

    /**
     * start video cropping activity
     *
     * @param pickedVideo video file path
     */
    private void startVideoCroppingActivity(String pickedVideo) {
        // The picked video's path goes to the trimmer, and request code 105 routes its result back
        // to sendVideo.
        Intent intent = new Intent(this, TrimmerActivity.class);
        intent.putExtra("video_path", pickedVideo);
        startActivityForResult(intent, Constants.REQUEST_VIDEO_TRIMMER);
    }

    public boolean isVideoFile(String filePath) {
        // The MIME type is guessed only from the file name's extension; unknown extensions give
        // null and count as not video.
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        return mimeType != null && mimeType.startsWith("video");
    }

    private File createFileFromBitmap(Bitmap bitmap, String uniqueFileName) {
        // The file name is the bare unique name with no extension, and it is placed in the app's
        // cache dir.
        File file = new File(GroupChatActivity.this.getCacheDir(), uniqueFileName);
        try {
            file.createNewFile();

//Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
            }
            byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even if writing failed, so the caller may upload an empty or
        // partial thumbnail.
        return file;
    }

    /**
     * Upload mImageFile (image or recorded audio) and send it as a chat message
     */
    private void callMediaUploadFile() {

        // Uploads mImageFile on its own as the multipart field "file". On success the local copy
        // is deleted, and the returned URL is sent as a chat message whose type is the current
        // chatType ("audio" after a recording, "image" after a crop).
        showProgressDialog();
        FileUpload service = ApiFactory.fileUploadService();

        // The upload body is read straight from mImageFile with a generic multipart form-data
        // type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), mImageFile);

        if (CAPTURE_MEDIA_TYPE == FROM_VIDEO_RECORDER) {
        }
        ProgressRequestBody fileBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int max) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        }, "image/*");

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mImageFile.getName().replace(" ", ""), requestFile);

        // Spaces are stripped from the uploaded file name, for example "my pic.jpg" becomes
        // "mypic.jpg".
        Observable<JsonObject> observable = service.fileUpload(body);
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject mBaseResponse) {
                try {
                    // The local file is deleted before the message is sent; the chat message then
                    // points only at the server copy.
                    mImageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
                // Builds the outgoing chat message from the upload reply.
                sendMessage(mBaseResponse);
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(throwable.getLocalizedMessage());
            }
        });
    }

    private void sendMessage(JsonObject mBaseResponse) {
        /**
         * chatType img , vdo , audio
         */
        FileUploadResponse mFileUploadResponse = new Gson().fromJson(mBaseResponse, FileUploadResponse.class);
        if (mFileUploadResponse.getData() == null) {
            GeneralResponse generalResponse = new Gson().fromJson(mBaseResponse, GeneralResponse.class);
            if (!TextUtils.isEmpty(generalResponse.getMessage()))
                showToast(generalResponse.getMessage());
            return;
        }
        // Like the text sendMessage, but the value is the uploaded file's URL and the thumbnail
        // URL comes from the same reply. It also adds the sender's profile image, and its type is
        // whatever chatType the media flow set.
        try {
            ModelChat modelChat = new ModelChat();
            modelChat.setConversationId(XmppConstants.getConferenceRoom(String.valueOf(modelCombineChat.getGroupId())));
            modelChat.setConversationType("groupchat");
            modelChat.setReceiverUser(String.valueOf(modelCombineChat.getGroupId()));
            modelChat.setSenderUser(userId);
            modelChat.setTime(System.currentTimeMillis());
            modelChat.setType(chatType);
            // For every media type, the URL is read from getChatImage, which holds the file URL
            // for video and audio as well.
            modelChat.setValue(mFileUploadResponse.getData().getChatImage());
            modelChat.setSender(true);
            modelChat.setUserName(oppositeUsername);
            modelChat.setSenderName(UserPreference.getInstance(this).getUserData().getName());
            modelChat.setUserImage(UserPreference.getInstance(this).getUserData().getImage());
            modelChat.setThumb(mFileUploadResponse.getData().getChatImageThumb());
            // Media messages also start as "Pending" and are delivered through the same service
            // intent as text.
            modelChat.setStatus("Pending");
            sendToXmpp(modelChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callMediaUploadFile(MultipartBody.Part imageFileToUpload, MultipartBody.Part videoToUpload) {
        showProgressDialog();

        // Sends the thumbnail and video parts in one request, and the reply is handled like the
        // single-file upload.
        Observable<JsonObject> observable = ApiFactory.fileUploadService().fileVideoUpload(imageFileToUpload, videoToUpload);
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject mBaseResponse) {
                try {
                    // Deletes the source video after a successful upload; the cached thumbnail
                    // file is left where it is.
                    mImageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
                sendMessage(mBaseResponse);
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(throwable.getLocalizedMessage());
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 3 and 2 match checkForPermission and checkPermissionOnActivityResult. If a result
        // was saved while waiting for permission it is replayed; otherwise the original picker or
        // camera flow starts again.
        if (requestCode == 3 || requestCode == 5) {    //this mean we are requesting from gallery
            if (EasyPermissions.hasPermissions(mContext, galleryPermissions)) {
                // mData is non-null only when a gallery or camera result was saved because its
                // permission was missing.
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    checkForPermission(FROM_GALLERY);
                }
            }
        } else if (requestCode == 2) {    //this mean we are requesting from camera
            if (EasyPermissions.hasPermissions(mContext, cameraGalleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    // CAPTURE_MEDIA_TYPE still holds the user's choice, so this reopens the video
                    // camera if video was picked and the photo camera otherwise.
                    checkForPermission(FROM_CAMERA);
                }
            }
        } else if (requestCode == 6) {
            // Granting the microphone permission only creates the audio file; the user must press
            // the record button again.
            if (EasyPermissions.hasPermissions(mContext, audioPermissions)) {
                mImageFile = createAudioFile();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user has permanently denied a permission, the request cannot be shown again, so
        // a dialog offers the system settings instead. The dialog carries the same request code,
        // and returning from settings goes through onActivityResult with that code.
        if (requestCode == 2) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, getString(R.string.rationale_message_storage_camera))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setRequestCode(2)
                        .build().show();
            }
        } else if (requestCode == 3) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, getString(R.string.rationale_message_storage))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setRequestCode(3)
                        .build().show();
            }
        } else if (requestCode == 6) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this, getString(R.string.rationale_message_audio_permission))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setRequestCode(6)
                        .build().show();
            }
        }
    }

    private void showProgressBar() {
        // The message row and the loading indicator are shown and hidden together.
        llMessage.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        llMessage.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_nav_grp_members, R.id.ll_nav_grp_gallery, R.id.ll_nav_grp_settings})
    public void onViewClicked(View view) {
        // The drawer closes before any item's screen opens, so returning lands on the chat, not
        // the open drawer.
        drawerLayout.closeDrawer(Gravity.END);
        switch (view.getId()) {
            case R.id.ll_nav_grp_members:
                if (mGroupFullDetailsResponse == null || mGroupFullDetailsResponse.getData() == null)
                    break;
                Intent intent = new Intent(this, GroupMembersActivity.class);
                // Uses the details reply for the group id, so this item needs a successful
                // getGroupDetailsCall first; the member count comes back through
                // GROUP_MEMBERS_REQUESTCODE.
                intent.putExtra("group_details", mGroupFullDetailsResponse.getData().getGroupId());
                startActivityForResult(intent, GROUP_MEMBERS_REQUESTCODE);
                break;
            case R.id.ll_nav_grp_gallery:
                // Passes the media list collected by setupHistory's second query.
                startActivity(GalleryActivity.getActivityIntent(this, mGalleryItems));
                break;
            case R.id.ll_nav_grp_settings:
                if (mGroupFullDetailsResponse == null || mGroupFullDetailsResponse.getData() == null)
                    break;
                Intent i = new Intent(this, GroupSettingsActivity.class);
                i.putExtra("group_details", mGroupFullDetailsResponse.getData());
                startActivity(i);
                break;
        }
    }

    /**
     * Sends the switch's new value to the server: checked sends 1 (muted), unchecked sends 0. Any
     * change fires it once the details reply has attached the listener, whether the user or the
     * code changed it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                callUpdateMuteApi(1);
            } else {
                callUpdateMuteApi(0);
            }
        }
    };

    /**
     * Posts the group id and mute flag to the mute API behind a blocking progress dialog. When
     * offline it shows an alert and returns, leaving the switch in its new position.
     */
    private void callUpdateMuteApi(int isMute) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        GroupMuteStatusRequest request = new GroupMuteStatusRequest();
        GroupMuteStatusRequest.Data data = request.new Data();
        data.setGroup_id(String.valueOf(modelCombineChat.getGroupId()));
        data.setIs_mute(isMute);
        final boolean wasChecked = isMute == 0;
        request.setData(data);
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        Observable apiCall = ApiFactory.getInstance(mContext).provideService(ChatService.class).callIsMuteApi(request);

        mCompositeDisposable.add(RxJava2ApiCallHelper.call(apiCall, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                DialogUtils.dismissProgressDialog();
                handleResponse(jsonObject);
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                // A failed call puts the switch back to its previous position without sending
                // another update.
                swNavGrpMute.setOnCheckedChangeListener(null);
                swNavGrpMute.setChecked(wasChecked);
                swNavGrpMute.setOnCheckedChangeListener(checkedChangeListener);
                Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
            }
        }));
    }

    private void handleResponse(JsonObject mJsonObject) {
        // The server's message is shown in a toast; concatenating with "" turns a null message
        // into the text "null" instead of throwing.
        GroupMuteStatusResponse mResponse = new Gson().fromJson(mJsonObject, GroupMuteStatusResponse.class);
        Toast.makeText(mContext, "" + mResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the right-hand drawer if it is open, and only a second press leaves
        // the chat.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
}
