/*
 * Runs a one-to-one chat screen: it shows the stored conversation with one user, sends typed text,
 * held-to-record audio, photos and videos, and offers clear-history, gallery and block actions
 * from a side drawer. Text goes straight to the XMPP service as a pending ModelChat, while media
 * is first uploaded over HTTP and the returned URLs are then sent as a chat message. The chat list
 * comes from a database stream for both conversation directions, with date separator rows inserted
 * between days. Media picking passes through runtime permission checks, camera or picker intents,
 * cropping or trimming, and onActivityResult routing, with shared fields carrying the file and
 * media type between these steps.
 */
package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.model.EventChatRefresh;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppConstants;
import com.calvitec.android.utils.Constants;
import android.xmpp.com.libxmpp.util.XmppPreference;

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
import com.calvitec.android.adapter.PrivateChatAdapter;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.ProgressRequestBody;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.BlockUserRequest;
import com.calvitec.android.api.response.BlockUserResponse;
import com.calvitec.android.api.response.FileUploadResponse;
import com.calvitec.android.api.service.FileUpload;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnBlockUnblockEvent;
import com.calvitec.android.fragment.chat.DialogChatOptionsFragment;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.videocrop.activity.TrimmerActivity;
import com.calvitec.android.view.AnimButton;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.chatstates.ChatState;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This is private chat activity to handle chat with single user
 */


public class PrivateChatActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = PrivateChatActivity.class.getSimpleName();
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.edtSendMessage)
    EditText editMessage;
    @BindView(R.id.rvMessageList)
    RecyclerView rvPrivateChat;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_nav_block_user)
    Button btnBlockUser;
    @BindView(R.id.btn_nav_clear_chat_history)
    Button btnNavClearChatHistory;
    @BindView(R.id.iv_single_user_icon)
    ImageView ivSingleUserIcon;
    @BindView(R.id.tv_single_user_name)
    TextView tvSingleUserName;
    @BindView(R.id.ll_single_user_gallery)
    LinearLayout llSingleUserGallery;
    @BindView(R.id.iv_group_chat_send)
    AnimButton imageSend;
    /**
     * Blink animation played on the message box every second while audio is being recorded.
     */
    private Animation animBlink;
    /**
     * Message kind placed on outgoing chats ("message", "audio", "image" or "video"); media
     * uploads read it only when the server replies, so it must still hold the right kind at that
     * moment.
     */
    private String chatType;
    /**
     * Escaped body of the last text message sent.
     */
    private String chatValue;

    /**
     * Set in onCreate and read by the toolbar icon callback to build the rounded drawable.
     */
    private Context mContext;

    /**
     * Active audio recorder; non-null only between startRecording and stopRecording.
     */
    MediaRecorder recorder = null;
    /**
     * Wall-clock start of the current recording, used both by the on-screen timer and by the
     * minimum-length check when recording stops.
     */
    long startTimer;
    /**
     * Own user id from XmppPreference, combined with the peer's id to form the conversation ids.
     */
    private String myJabberId;
    private PrivateChatAdapter mPrivateChatAdapter;
    /**
     * Peer user passed in by getActivityIntent; most methods dereference it without a null check,
     * so the activity expects the "DATA" extra to be present.
     */
    private ModelUser mModelUser;
    private Disposable mDisposable;
    private Disposable mClearReadDisposable;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Last typing state sent to the XMPP service; starts as gone so the first edit always sends a
     * state.
     */
    private ChatState chatState = ChatState.gone;
    /**
     * True while the mic is recording, which stops the text watcher from switching the send button
     * between its mic and send looks.
     */
    private boolean isForRecording = false;
    /**
     * Permissions needed before an audio file can be created and recorded.
     */
    private String[] audioPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String[] galleryPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * One set covers both photo and video capture, so the camera path asks for storage, camera and
     * microphone together.
     */
    private String[] cameraGalleryPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    private String[] cameraPermissions = {
            Manifest.permission.CAMERA,
    };
    /**
     * File currently being recorded, captured, cropped or trimmed; every media step reads and
     * overwrites this single field, so only one media flow can be in progress at a time.
     */
    private File mImageFile = null;
    /**
     * Chooses what the next picker or camera intent asks for and which file name and extension
     * createImageFile uses; starts at FROM_CAMERA.
     */
    private int CAPTURE_MEDIA_TYPE = 2;
    private static final int FROM_GALLERY = 1;
    private static final int FROM_CAMERA = 2;
    private static final int FROM_AUDIO_RECORDER = 3;
    private static final int FROM_VIDEO_RECORDER = 4;
    /**
     * Activity result saved while permissions are requested, so onPermissionsGranted can replay it
     * through initSelectedImage.
     */
    private int mRequestCode;
    private int mResultCode;
    private Intent mData;
    /**
     * Image and video messages of this chat, filled by a database query and handed to the gallery
     * screen; null until that query has emitted.
     */
    private ArrayList<ModelChat> mGalleryItems;
    /**
     * Kept so the profile image, which loads after the menu is built, can be set as this item's
     * icon.
     */
    private MenuItem menuItem;


    /**
     * Builds the launch intent; the user travels as a serializable extra under "DATA", the same
     * key onCreate reads back.
     */
    public static Intent getActivityIntent(Context context, ModelUser modelUser) {
        Intent intent = new Intent(context, PrivateChatActivity.class);
        intent.putExtra("DATA", modelUser);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_chat_navigation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mModelUser = (ModelUser) extras.getSerializable("DATA");
        }
        if (!NetworkUtils.isInternetAvailable(mBaseActivity)) {
            NetworkUtils.showNetworkAlert(mBaseActivity);
        } else {
            initializeChat();
        }
        // Assigned before initViews so the Glide callback in onCreateOptionsMenu finds a context.
        mContext=this;
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        clearReadMessage();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menuGroupDetails:
                drawerLayout.openDrawer(Gravity.END);
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_chat, menu);
        menuItem = menu.findItem(R.id.menuGroupDetails);
        if (mModelUser != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(mModelUser.getProfileImage())
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            menuItem.setIcon(circularBitmapDrawable);
                        }
                    });
        }
        return true;
    }

    /**
     * Sets up the toolbar, list, database streams, typing watcher and the press-and-hold send
     * button; it calls mModelUser without a null check, so it needs the peer user to be present.
     */
    private void initViews() {

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        if (mModelUser!=null){
            getSupportActionBar().setTitle(mModelUser.getName());
            setRightMenuData();
        }
        myJabberId = XmppPreference.getInstance(mBaseActivity).getUserId();
        mCompositeDisposable = new CompositeDisposable();
        ArrayList<ModelChat> items = new ArrayList<>();
        mPrivateChatAdapter = new PrivateChatAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPrivateChat.setLayoutManager(layoutManager);
        // Keeps the newest message in view when the list gets shorter, such as when the keyboard
        // opens.
        rvPrivateChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // The fourth argument is the new bottom and the eighth the old bottom, so a new
                // bottom of 900 against an old one of 1600 means the view shrank and triggers the
                // scroll.
                if (i3 < i7) {
                    if (rvPrivateChat.getAdapter().getItemCount() > 0) {
                        // The scroll is delayed by 100 ms so it runs after the resize has settled.
                        rvPrivateChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rvPrivateChat.smoothScrollToPosition(rvPrivateChat.getAdapter().getItemCount() - 1);
                            }
                        }, 100);
                    }
                }
            }
        });

        rvPrivateChat.setAdapter(mPrivateChatAdapter);
        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // handle taps.
        rvPrivateChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        // Messages are stored under a direction-specific conversation id, so both directions are
        // queried to get the full thread.
        String senderToReceiver = XmppConstants.getConversionId(myJabberId, String.valueOf(mModelUser.getUserId()));
        String receiverToSender = XmppConstants.getConversionId(String.valueOf(mModelUser.getUserId()), myJabberId);
        Calendar.getInstance().add(Calendar.HOUR, -48);
        animBlink = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        // Subscribes to the stored messages of both directions on an IO thread and rebuilds the
        // displayed list on the main thread each time the query emits.
        mDisposable = DatabaseHelper.getInstance(mBaseActivity).getChatDatabase().getChatDAO().getAll(senderToReceiver, receiverToSender)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelChat>>() {
                    @Override
                    public void accept(List<ModelChat> chats) throws Exception {
                        // Inserts date separator rows: for messages dated A, A, B the list becomes
                        // separator, message 0, message 1, separator B, message 2.
                        List<ModelChat> list = new ArrayList<>();
                        if (chats.size() > 1) {
                            for (int i = 1; i < chats.size(); i++) {
                                String prevDate = DateTimeUtils.parseDate(chats.get(i - 1).getTime());
                                String currentDate = DateTimeUtils.parseDate(chats.get(i).getTime());
                                // On the first pass a separator built from the date of message 0
                                // goes in first, followed by message 0.
                                if (i == 1) {
                                    ModelChat modelChat = new ModelChat();
                                    modelChat.setSeparateDate(prevDate);
                                    list.add(modelChat);
                                    list.add((chats.get(0)));
                                }
                                // Each message gets a new separator only when its date
                                // differs from the previous message's.
                                if (!prevDate.equals(currentDate)) {
                                    ModelChat modelChat = new ModelChat();
                                    modelChat.setSeparateDate(currentDate);
                                    list.add(modelChat);
                                }
                                list.add(chats.get(i));
                            }
                        } else if (chats.size() == 1) {
                            String date = DateTimeUtils.parseDate(chats.get(0).getTime());
                            ModelChat modelChat = new ModelChat();
                            modelChat.setSeparateDate(date);
                            list.add(modelChat);
                            list.add(chats.get(0));
                        }

                        mPrivateChatAdapter.setItems(list);
                        if (chats.size() > 0) {
                            // Posting the scroll lets the adapter lay out the new items before
                            // jumping to the last one.
                            rvPrivateChat.post(new Runnable() {
                                @Override
                                public void run() {
                                    rvPrivateChat.scrollToPosition(mPrivateChatAdapter.getItemCount() - 1);
                                }
                            });

                        }


                        String senderToReceiver = XmppConstants.getConversionId(myJabberId, String.valueOf(mModelUser.getUserId()));
                        String receiverToSender = XmppConstants.getConversionId(String.valueOf(mModelUser.getUserId()), myJabberId);
                        // After every chat refresh the image and video list is queried again so
                        // the gallery matches the thread; it queries both conversation ids (sent and
                        // received media) and replaces the previous gallery subscription.
                        mCompositeDisposable.clear();
                        mCompositeDisposable.add(DatabaseHelper.getInstance(mBaseActivity).getChatDatabase().getChatDAO()
                                .getImageVideoList(senderToReceiver, receiverToSender)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<ModelChat>>() {
                                    @Override
                                    public void accept(List<ModelChat> chatList) throws Exception {
                                        // The cast requires the DAO to return an ArrayList.
                                        mGalleryItems = (ArrayList<ModelChat>) chatList;
                                    }
                                }));
                    }
                });
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                if (!isForRecording)
                    imageSend.goToState(string.length() == 0 ? 1 : 2);
                // An empty box reports paused on every edit unless the state is inactive; text
                // reports composing once until the state changes, so typing sends no repeated
                // composing intents. The recording timer text also passes through here.
                if (editMessage.getText().toString().length() == 0 && chatState != ChatState.inactive) {
                    chatState = ChatState.paused;
                    startService(XMPPService.getTypingIntent(mBaseActivity, chatState));
                } else if (chatState != ChatState.composing) {
                    chatState = ChatState.composing;
                    startService(XMPPService.getTypingIntent(mBaseActivity, chatState));
                }

            }
        });
        // Drives both sending and recording: in send state a release sends the text, in mic state
        // pressing starts recording and releasing stops it; the touch is always consumed.
        imageSend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (imageSend.getButtonImageState() == 2) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        chatType = "message";
                        sendTextMessage();
                        return true;
                    }
                }
                // Without the microphone and storage permissions the press only requests them, so
                // the user must press again once they are granted.
                if (event.getAction() == MotionEvent.ACTION_DOWN && imageSend.getButtonImageState() == 1) {
                    chatType = "audio";
                    if (EasyPermissions.hasPermissions(mBaseActivity, audioPermissions)) {
                        mImageFile = createAudioFile();
                        if (mImageFile != null) {
                            isForRecording = true;
                            startRecording(mImageFile);
                        }
                    } else {
                        EasyPermissions.requestPermissions(mBaseActivity, "Access for MIC", 6, audioPermissions);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.e("Recording","Stop");
                    editMessage.clearAnimation();
                    (PrivateChatActivity.this).CAPTURE_MEDIA_TYPE = FROM_VIDEO_RECORDER;
                    stopRecording(mImageFile);
                }
                return true;
            }
        });


    }

    /**
     * Fills the drawer header with the peer's name and, when a URL is set, loads the picture with
     * a placeholder for the loading and error cases.
     */
    private void setRightMenuData() {
        tvSingleUserName.setText(mModelUser.getName());

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_group_placeholder)
                .error(R.drawable.ic_group_placeholder)
                .priority(Priority.HIGH);
        if (!TextUtils.isEmpty(mModelUser.getProfileImage())) {
            Log.e(TAG, "user detail = " + mModelUser.toString());
            Glide.with(getApplicationContext()).load(mModelUser.getProfileImage()).
                    apply(requestOptions).into(ivSingleUserIcon);
        }
    }

    @OnClick(R.id.ivAttachMedia)
    public void onClick(View view) {
        if (view.getId() == R.id.ivAttachMedia) {
            DialogChatOptionsFragment fragment = new DialogChatOptionsFragment();
            fragment.show(getSupportFragmentManager(), DialogChatOptionsFragment.class.getSimpleName());
            fragment.setmOnDialogCloseListener(new DialogChatOptionsFragment.OnDialogCloseListener() {
                @Override
                public void onDialogClose(int resId) {
                    performButtonClick(resId);
                    (fragment).dismiss();

                }
            });
        }
    }

    /**
     * Maps the chooser's choice to a media type and permission check: camera and video both go to
     * the camera path, while gallery uses the storage-only path; the gallery case leaves chatType
     * unchanged because the crop step sets it later.
     */
    private void performButtonClick(int resId) {
        switch (resId) {


            case R.id.rlCamera:
                chatType = "image";
                CAPTURE_MEDIA_TYPE = FROM_CAMERA;
                checkForPermission(FROM_CAMERA);
                break;
            case R.id.rlImage:
                CAPTURE_MEDIA_TYPE = FROM_GALLERY;
                checkForPermission(FROM_GALLERY);
                break;
            case R.id.rlVideo:
                chatType = "video";
                // media type 3 opens the video camera
                CAPTURE_MEDIA_TYPE = 3;
                checkForPermission(FROM_VIDEO_RECORDER);
                break;
        }


    }

    /**
     * Ignores blank input; text is trimmed and Java-escaped, so a line break is sent as a
     * backslash followed by n, and the box is cleared before the pending message is sent.
     */
    private void sendTextMessage() {
        if (!NetworkUtils.isInternetAvailable(mBaseActivity)) {
            NetworkUtils.showNetworkToast(mBaseActivity);
        } else {
            if (editMessage.getText().toString().trim().length() == 0) {
                return;
            }
            chatType = "message";
            chatValue = StringEscapeUtils.escapeJava(editMessage.getText().toString().trim());
            editMessage.setText("");
            ModelChat modelChat = new ModelChat();
            modelChat.setConversationId(XmppConstants.getConversionId(myJabberId, String.valueOf(mModelUser.getUserId())));
            modelChat.setConversationType("chat");
            modelChat.setReceiverUser(String.valueOf(mModelUser.getUserId()));
            modelChat.setSenderUser(myJabberId);
            modelChat.setTime(System.currentTimeMillis());
            modelChat.setType(chatType);
            modelChat.setValue(chatValue);
            modelChat.setSender(true);
            modelChat.setSenderName(UserPreference.getInstance(this).getUserData().getUsername());
            modelChat.setStatus("Pending");
            sendMessage(modelChat);
        }
    }

    /**
     * Builds the media message from the upload reply, taking the file URL as the value and the
     * thumbnail URL as the thumb, and sends it to the XMPP service without adding it to the
     * adapter.
     */
    private void sendMessage(JsonObject jsonObject) {
        FileUploadResponse response = new Gson().fromJson(jsonObject, FileUploadResponse.class);
        Log.d(TAG, "sendMessage: " + jsonObject.toString());
        try {
            ModelChat modelChat = new ModelChat();
            modelChat.setConversationId(XmppConstants.getConversionId(myJabberId, String.valueOf(mModelUser.getUserId())));
            modelChat.setConversationType("chat");
            modelChat.setReceiverUser(String.valueOf(mModelUser.getUserId()));
            modelChat.setSenderUser(myJabberId);
            modelChat.setTime(System.currentTimeMillis());
            modelChat.setType(chatType);
            modelChat.setValue(response.getData().getChatImage());
            modelChat.setSender(true);
            modelChat.setSenderName(UserPreference.getInstance(this).getUserData().getUsername());
            modelChat.setStatus("Pending");
            modelChat.setThumb(response.getData().getChatImageThumb());
            sendToXmpp(modelChat);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getLocalizedMessage());
        }
    }

    /**
     * Updates the peer's read flags in the user table on an IO thread; Flowable.just rejects null,
     * so mModelUser must be set. The subscription logs a failed update.
     */
    private void clearReadMessage() {
        mClearReadDisposable = Flowable.just(mModelUser)
                .map(new Function<ModelUser, Object>() {
                    @Override
                    public Object apply(ModelUser modelUser) throws Exception {
                        DatabaseHelper.getInstance(mBaseActivity)
                                .getChatDatabase().getUserDAO()
                                .updateUserRead(mModelUser.getUserId(), 1, 0);
                        return modelUser;
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(o -> { }, e -> Log.e(TAG, "clearReadMessage()", e));
    }

    private void initializeChat() {
        // Asks the XMPP service to set up the chat with the peer's jabber id.
        startService(XMPPService.getIntializeChatIntent(mBaseActivity, XmppConstants.getJabberId(String.valueOf(mModelUser.getUserId()))));
    }

    /**
     * Local send path for text: marks the message read, updates the peer's cached last message and
     * time, shows it at once in the adapter, then passes it to the XMPP service.
     */
    private void sendMessage(final ModelChat modelChat) {
        try {
            modelChat.setRead(1);
            mModelUser.setLastMessage(modelChat.getValue());
            mModelUser.setLastTime(System.currentTimeMillis());
            mPrivateChatAdapter.addItem(modelChat);
            sendToXmpp(modelChat);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All outgoing messages reach the network through the XMPP service, started with an intent
     * carrying the message.
     */
    private void sendToXmpp(ModelChat modelChat) {
        startService(XMPPService.getMessageIntent(mBaseActivity, modelChat));
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mClearReadDisposable != null) {
            mClearReadDisposable.dispose();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a refresh event posted before registration in onStart is still delivered; each
     * refresh marks the conversation read again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChat(EventChatRefresh eventChat) {
        Log.d(TAG, "PrivateChat() called with: eventChat = [" + eventChat + "]");
        clearReadMessage();
    }

    /**
     * Any previous recorder is released first; the timer runnable is scheduled before recording
     * begins.
     */
    private void startRecording(File file) {
        Log.d(TAG, "startRecording() called with: file = [" + file.getAbsolutePath() + "]");
        if (recorder != null)
            recorder.release();

        startTimer = System.currentTimeMillis();
        handlerRecord.postDelayed(runnableRecord, 1000);
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, before prepare and start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                LogUtils.LOGE("RECORD->", String.valueOf(what));
                // Reaching the maximum duration stops recording the same way as releasing the button.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    editMessage.clearAnimation();
                    CAPTURE_MEDIA_TYPE = FROM_VIDEO_RECORDER;
                    stopRecording(mImageFile);
                }
            }
        });
        try {
            // Recording is capped at 10000 ms; a failed prepare is only logged, leaving the
            // recorder unstarted.
            recorder.setMaxDuration(10000);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e("giftlist", "io problems while preparing [" +
                    file.getAbsolutePath() +
                    "]: " + e.getMessage());
        }

    }


    /**
     * Stops and frees the recorder, stops the timer, clears the box and re-enables the button's
     * text states; the clip is uploaded only when it lasted at least two whole seconds.
     */
    private void stopRecording(File file) {
        Log.d(TAG, "stopRecording() called");
        if (recorder != null) {
            boolean stopped = false;
            try {
                recorder.stop();
                stopped = true;
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
            if (handlerRecord != null && runnableRecord != null)
                handlerRecord.removeCallbacks(runnableRecord);
            editMessage.setText("");
            isForRecording = false;
            long timeDifference = System.currentTimeMillis() - startTimer;
            // Elapsed seconds modulo 60: 1900 ms gives 1 and is dropped, 2300 ms gives 2 and is
            // uploaded; the ten-second cap keeps the value below 60.
            long secs = timeDifference / 1000 % 60;
            if (stopped && secs > 1) {
                callMediaUploadFile();
            }
        }
    }

    /**
     * Uploads mImageFile as a single multipart field named "file" with spaces stripped from its
     * name; on success the reply is turned into a chat message, on failure the error text is
     * shown.
     */
    private void callMediaUploadFile() {
        showProgressDialog();
        FileUpload fileUpload = ApiFactory.fileUploadService();
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), mImageFile);
        if (this.CAPTURE_MEDIA_TYPE == FROM_VIDEO_RECORDER) {

        }

        ProgressRequestBody fileBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int total) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        }, "image/*");
        RxJava2ApiCallHelper.call(fileUpload.fileUpload(MultipartBody.Part.createFormData("file", mImageFile.getName().replace(" ", ""), requestBody)), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideProgressDialog();
                sendMessage(jsonObject);
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Uploads a video with its thumbnail; after success the local video file is deleted before the
     * message is sent.
     */
    private void callMediaUploadFile(MultipartBody.Part part, MultipartBody.Part bodyPart) {
        showProgressDialog();
        FileUpload fileUpload = ApiFactory.fileUploadService();
        RxJava2ApiCallHelper.call(fileUpload.fileVideoUpload(part, bodyPart), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                try {
                    mImageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
                sendMessage(jsonObject);
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Created with the activity on the main thread, so the timer runnable runs there and can touch
     * views.
     */
    private Handler handlerRecord = new Handler();

    /**
     * Ticks once a second while recording: for 75 seconds elapsed it shows "Recording: 01:15",
     * replays the blink and reschedules itself.
     */
    Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            Log.e("Running", "Audio Record");
            long timeDifference = System.currentTimeMillis() - startTimer;
            long totalSecs = timeDifference / 1000;
            long minutes = totalSecs / 60;
            long secs = totalSecs % 60;
            int min = (int) minutes;
            int sec = (int) secs;
            editMessage.startAnimation(animBlink);
            editMessage.setText("Recording: " + String.format("%02d:%02d", min, sec));
            // Rescheduling happens before the eleven-second stop, and stopRecording removes
            // pending callbacks, so stopping also cancels this new tick.
            handlerRecord.postDelayed(runnableRecord, 1000);
            if (totalSecs == 11) {
                stopRecording(mImageFile);
            }
        }
    };


    /*Audio recording*/
    private File createAudioFile() {
        // createTempFile adds random characters after this prefix, so two recordings in the same
        // second still get different files.
        String audioFileName = "audio_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File image = null;
        try {
            // Returns null when the file cannot be created; the record button checks for null
            // before recording.
            image = File.createTempFile(audioFileName, ".mp3", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 3 || requestCode == 5) {
            if (EasyPermissions.hasPermissions(mBaseActivity, galleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else
                    checkForPermission(FROM_GALLERY);
            }
        } else if (requestCode == FROM_CAMERA) {
            if (EasyPermissions.hasPermissions(mBaseActivity, cameraGalleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else
                    checkForPermission(FROM_CAMERA);
            }
        } else if (requestCode == 6) {
            if (EasyPermissions.hasPermissions(mBaseActivity, audioPermissions)) {
                mImageFile = createAudioFile();
            }
        }
    }


    /**
     * Handles finished captures, picks and crops: captured videos are uploaded with a thumbnail,
     * images go through a square crop, gallery videos go to the trimmer, and crop results are
     * uploaded as images.
     */
    private void initSelectedImage(int requestCode, int resultCode, Intent data) {
        // request code 3 is the camera capture
        if (requestCode == 3 && resultCode == RESULT_OK && mImageFile != null) {
            // Photo or video is told apart by the capture file's name; createImageFile gives video
            // captures an .mp4 extension, which guesses as a video type.
            if (isVideoFile(mImageFile.getAbsolutePath())) {
                if (mImageFile != null) {
                    String time = String.valueOf(System.currentTimeMillis());
                    Bitmap bitmap = null;
                    bitmap = ThumbnailUtils.createVideoThumbnail(mImageFile.getAbsolutePath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    chatType = "video";
                    ProgressRequestBody fileBody = new ProgressRequestBody(createFileFromBitmap(bitmap, time), new ProgressRequestBody.UploadCallbacks() {
                        @Override
                        public void onProgressUpdate(int percentage, int total) {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    }, "image/*");
                    // The thumbnail is sent as a PNG part named "thumb" and the video as a part
                    // named "file", both named after the same timestamp.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("thumb", time + ".png", fileBody);
                    fileBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
                        @Override
                        public void onProgressUpdate(int percentage, int total) {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    }, "video/*");
                    MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", time + ".mp4", fileBody);
                    callMediaUploadFile(part, bodyPart);
                }
            } else {
                // Photos are cropped to a 1:1 square with rotation and flipping disabled; the
                // result returns under the crop library's request code.
                CropImage.activity(Uri.fromFile(mImageFile))
                        .setAllowFlipping(false)
                        .setAllowRotation(false)
                        .setAspectRatio(1, 1)
                        .setAutoZoomEnabled(true)
                        .start(this);
            }

        } else if (requestCode == FROM_GALLERY && resultCode == RESULT_OK) {
            // Only picks made through the gallery option are handled; the MIME type of the
            // resolved file decides between trimming a video and cropping an image.
            if (CAPTURE_MEDIA_TYPE == FROM_GALLERY) {
                mImageFile = FileUtils.getFile(this, data.getData());
                if (FileUtils.getMimeTypeFile(mImageFile).toLowerCase().contains("video")) {
                    if (mImageFile != null) {
                        startVideoCroppingActivity(mImageFile.getAbsolutePath());
                    }
                } else if (FileUtils.getMimeTypeFile(mImageFile).toLowerCase().contains("image")) {
                    getContentResolver().getType(Uri.fromFile(mImageFile));
                    CropImage.activity(Uri.fromFile(mImageFile))
                            .setAllowFlipping(false)
                            .setAllowRotation(false)
                            .setAspectRatio(1, 1)
                            .setAutoZoomEnabled(true)
                            .start(this);
                }


            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                this.chatType = "image";
                // The cropped file replaces mImageFile, and chatType is set to image before the
                // upload so the reply is sent with that kind.
                mImageFile = FileUtils.getFile(this, resultUri);
                callMediaUploadFile();
            }
        }
        // Clearing the saved result stops onPermissionsGranted from replaying it a second time.
        mResultCode = 0;
        mData = null;
    }

    private boolean checkForLastSelectedVideo(Uri data) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, data);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeInMillisec = Long.parseLong(time);
        retriever.release();
        return timeInMillisec > (10000);
    }

    /**
     * Sends the trimmed video: builds a thumbnail from its first frame area, wraps thumbnail and
     * video as multipart parts and uploads both.
     */
    private void sendVideo() {
        String time = String.valueOf(System.currentTimeMillis());
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(mImageFile.getAbsolutePath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        chatType = "video";
        ProgressRequestBody fileBody = new ProgressRequestBody(createFileFromBitmap(bitmap, time), new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int total) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        }, "image/*");
        MultipartBody.Part part = MultipartBody.Part.createFormData("thumb", time + ".png", fileBody);
        fileBody = new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int total) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        }, "video/*");
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", time + ".mp4", fileBody);
        callMediaUploadFile(part, bodyPart);
    }

    /**
     * Opens the trimmer with the file path; its result comes back under request code 105 and
     * carries the trimmed file path.
     */
    private void startVideoCroppingActivity(String path) {
        Intent intent = new Intent(this, TrimmerActivity.class);
        intent.putExtra("video_path", path);
        startActivityForResult(intent, Constants.REQUEST_VIDEO_TRIMMER);
    }

    /**
     * Writes the bitmap as PNG into the cache directory under the given timestamp name; PNG is
     * lossless so the quality argument has no effect. The file is returned even when writing
     * failed.
     */
    private File createFileFromBitmap(Bitmap bitmap, String time) {
        File file = new File(getCacheDir(), time);
        try {
            file.createNewFile();
            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = null;

            fos = new FileOutputStream(file);


            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The gallery option needs only storage permissions; the camera option, for photo and video
     * alike, needs storage, camera and microphone.
     */
    private void checkForPermission(int resultCode) {
        if (resultCode == FROM_GALLERY) {
            if (EasyPermissions.hasPermissions(mBaseActivity, galleryPermissions)) {
                pickImageFromGallery();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), 3, galleryPermissions);
            }
        } else {
            if (EasyPermissions.hasPermissions(mBaseActivity, cameraGalleryPermissions)) {
                openCameraForPhotoOrVideo();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera), FROM_CAMERA, cameraGalleryPermissions);
            }
        }
    }

    /**
     * Opens the system content picker for local files only; the gallery and default cases accept
     * images and videos, the camera case images only. The result returns under FROM_GALLERY.
     */
    private void pickImageFromGallery() {
        Intent intent;


        switch (CAPTURE_MEDIA_TYPE) {
            case FROM_GALLERY:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image));
                String[] mimeTypes = {"image/*", "video/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                break;

            case FROM_CAMERA:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image));
                mimeTypes = new String[]{"image/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                break;

            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(getString(R.string.str_type_image_and_video));
                mimeTypes = new String[]{"image/*", "video/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

                break;


        }

        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, FROM_GALLERY);
    }

    /**
     * Builds a photo or video capture intent from CAPTURE_MEDIA_TYPE; video is low quality and
     * limited to ten seconds.
     */
    private void openCameraForPhotoOrVideo() {
        Intent takePictureIntent;
        switch (CAPTURE_MEDIA_TYPE) {
            case FROM_CAMERA:
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case 3:
                takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Constants.VIDEO_MAX_LENGTH);
                break;

            default:
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;

        }

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(mBaseActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app writes into the file through a FileProvider URI, whose authority
                // must match the provider declared for this package.
                Uri photoURI = FileProvider.getUriForFile(mBaseActivity,
                        mBaseActivity.getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 3);
            }
        }
    }

    /**
     * Creates the capture file in app-specific external storage, with prefix and extension taken
     * from CAPTURE_MEDIA_TYPE, and stores it in mImageFile so the result handler knows where the
     * capture landed.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = (CAPTURE_MEDIA_TYPE == FROM_CAMERA ? "IMAGE_" : "VIDEO_") + timeStamp;
        String extension = CAPTURE_MEDIA_TYPE == FROM_CAMERA ? ".jpeg" : ".mp4";
        File storageDir = mBaseActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  // prefix
                extension,         // suffix
                storageDir      // directory
        );
        mImageFile = image;
        return image;
    }


    /*image validations*/

    public boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Routes every activity result; when permissions are missing the result is saved in the fields
     * and replayed once permissions arrive.
     */
    private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {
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
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), FROM_CAMERA, cameraGalleryPermissions);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            initSelectedImage(requestCode, resultCode, data);
        } else if (requestCode == FROM_CAMERA) {
            if (EasyPermissions.hasPermissions(this, audioPermissions)) {
                mImageFile = createAudioFile();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_audio_permission), 6, audioPermissions);
            }
        } else if (requestCode == Constants.REQUEST_VIDEO_TRIMMER && resultCode == RESULT_OK) {
            // The trimmer returns the trimmed file's path under "crop_video_uri"; it becomes
            // mImageFile and is uploaded by sendVideo.
            mImageFile = new File(data.getExtras().getString("crop_video_uri"));
            sendVideo();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == FROM_CAMERA) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog
                        .Builder(this, getString(R.string.rationale_message_storage_camera))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(FROM_CAMERA)
                        .build()
                        .show();
            }
        } else if (requestCode == 3) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog
                        .Builder(this, getString(R.string.rationale_message_storage))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(3)
                        .build()
                        .show();
            }
        } else if (requestCode == 6) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog
                        .Builder(this, getString(R.string.rationale_message_audio_permission))
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setPositiveButton(getString(R.string.setting))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setRequestCode(6)
                        .build()
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkPermissionOnActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends a block request for the user; on status 1 it shows the reply, broadcasts
     * OnBlockUnblockEvent and closes the chat, otherwise it only shows the reply message.
     */
    private void callBlockApi(int userId) {

        BlockUserRequest blockUserRequest = new BlockUserRequest();
        BlockUserRequest.Data data = blockUserRequest.new Data();
        data.setUserId(String.valueOf(userId));
        blockUserRequest.setData(data);

        UserService userService = ApiFactory.getInstance(this).provideService(UserService.class);
        Observable observer = userService.blockUser(blockUserRequest);
        DialogUtils.showProgressDialog(this, getString(R.string.please_wait), getString(R.string.please_wait), false);

        RxJava2ApiCallHelper.call(observer, new RxJava2ApiCallback<BlockUserResponse>() {
            @Override
            public void onSuccess(BlockUserResponse response) {
                DialogUtils.dismissProgressDialog();
                if (response.getStatus() == 1) {
                    showToast(response.getMessage());
                    EventBus.getDefault().post(new OnBlockUnblockEvent());
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call dismisses the progress dialog and shows a generic error.
                DialogUtils.dismissProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }


    @OnClick({R.id.btn_nav_block_user, R.id.btn_nav_clear_chat_history, R.id.ll_single_user_gallery})
    public void onViewClicked(View view) {
        drawerLayout.closeDrawer(Gravity.END);
        switch (view.getId()) {


            /* Clear Chat history*/
            case R.id.btn_nav_clear_chat_history:
                clearChat();
                break;

            /* to get all image of current chat*/
            case R.id.ll_single_user_gallery:
                startActivity(GalleryActivity.getActivityIntent(this,mGalleryItems));
                break;

            /*For Block an user*/
            case R.id.btn_nav_block_user:
                // Blocking waits for a yes in the confirm dialog; no just dismisses it.
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_block_contact), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callBlockApi(mModelUser.getUserId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_yes), getString(R.string.str_no));
                break;
        }
    }

    /**
     * Deletes both directions of the conversation on a background thread and updates the user
     * table with the current time; the screen is not refreshed here.
     */
    private void clearChat() {
        String senderToReceiver = XmppConstants.getConversionId(myJabberId, String.valueOf(mModelUser.getUserId()));
        String receiverToSender = XmppConstants.getConversionId(String.valueOf(mModelUser.getUserId()), myJabberId);
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseHelper.getInstance(PrivateChatActivity.this).getChatDatabase()
                        .getChatDAO().deleteChatByConversationId(senderToReceiver, receiverToSender);
                DatabaseHelper.getInstance(getApplicationContext()).getChatDatabase().getUserDAO()
                        .updateUserLastMessage(new Date().getTime(), 1, 0, "", 0);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else
            super.onBackPressed();
    }
}
