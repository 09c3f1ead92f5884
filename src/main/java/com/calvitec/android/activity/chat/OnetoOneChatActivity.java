/*
 * Runs a one-to-one chat screen that drives a background XMPP service purely through startService
 * intents and listens for its progress through local broadcasts. On "Connect" it requests
 * authentication, and on "Authenticate" it initialises the chat and sets isChatInitiated, which
 * text sending depends on. Typed text is reported as typing states and sent as a Pending
 * ModelChat. Media goes through the attach dialog, EasyPermissions checks, a gallery or camera
 * intent, onActivityResult, and then either a square crop or a thumbnail plus multipart upload;
 * the upload response becomes the message. mImageFile, CAPTURE_MEDIA_TYPE and chatType carry state
 * across these asynchronous steps.
 */
package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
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
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelChat;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppConstants;
import android.xmpp.com.libxmpp.util.XmppPreference;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterChat;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.ProgressRequestBody;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.response.FileUploadResponse;
import com.calvitec.android.api.service.FileUpload;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.fragment.chat.DialogChatOptionsFragment;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.calvitec.android.view.AnimButton;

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

import org.jivesoftware.smackx.chatstates.ChatState;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OnetoOneChatActivity extends BaseAppCompatActivity
    implements EasyPermissions.PermissionCallbacks {
  private static final String TAG = LogUtils.makeLogTag(OnetoOneChatActivity.class);
  public AdapterChat mAdapterChat;
  public String name;
  /**
   * Null whenever no recording is active; startRecording releases any previous instance and
   * stopRecording releases it and sets it back to null.
   */
  MediaRecorder recorder = null;
  /**
   * Wall-clock start of the current recording in milliseconds; both the tick runnable and
   * stopRecording measure elapsed time against it.
   */
  long startTimer;
  @BindView(R.id.iv_group_chat_send)
  AnimButton imageSend;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.rvMessageList)
  RecyclerView rvMessageList;
  @BindView(R.id.edtSendMessage)
  EditText edtSendMessage;
  /**
   * These values act both as request codes and as CAPTURE_MEDIA_TYPE selectors. The literal codes
   * 3, 5 and 6 used below share the same int space, so 3 equals FROM_AUDIO_RECORDER and is also
   * the code for camera capture results and gallery permission requests.
   */
  private static final int FROM_GALLERY = 1;
  private static final int FROM_CAMERA = 2;
  private static final int FROM_AUDIO_RECORDER = 3;
  private static final int FROM_VIDEO_RECORDER = 4;

  private Context mContext;
  /**
   * Checked for permission request code 6 and for activity results with code 2.
   */
  private String[] audioPermissions =
      { Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE };
  private String[] galleryPermissions = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * All four must be held before camera or video capture opens, because hasPermissions only passes
   * when every entry is granted.
   */
  private String[] cameraGalleryPermissions = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
  };

  private String[] cameraPermissions = { Manifest.permission.CAMERA };

  /**
   * The media file currently being handled. createImageFile sets it before capture, a gallery pick
   * or crop result replaces it, createAudioFile may replace it, and the upload methods read it.
   */
  private File mImageFile = null;
  private String oppositeChatId = "";
  private String myChatId = "";
  private String oppositeUsername = "";
  private String friend_id = "";
  private String oppositeProfilePic = "";
  private IntentFilter intentFilter = null;
  /**
   * Starts as gone, so the first non-empty edit always counts as a change and sends composing.
   */
  private ChatState chatState = ChatState.gone;
  private ModelChat modelChat = null;
  /**
   * FROM_CAMERA selects photo capture and an image-only gallery. 3 selects video capture, and the
   * recorder's info listener sets FROM_VIDEO_RECORDER. createImageFile switches to .mp4 for any
   * value other than FROM_CAMERA.
   */
  private int CAPTURE_MEDIA_TYPE = FROM_CAMERA;
  private String CONVERSATION_TYPE = "chat";
  /**
   * Copied into ModelChat.setType when a message is built: "message" for text, "image" or "video"
   * for uploads.
   */
  private String chatType;
  private ArrayList<ModelChat> mChatArrayList = new ArrayList<>();
  /**
   * Set only after the "Authenticate" broadcast; until then callSendMessage reconnects instead of
   * sending.
   */
  private boolean isChatInitiated = false;
  private boolean isFirstTime = true;
  /**
   * While true, the text watcher leaves the send button's state alone.
   */
  private boolean isForRecording = false;
  private String chatValue;
  private Handler handlerRecord = new Handler();
  /**
   * Reschedules itself every second to show elapsed recording time as mm:ss, so 75 seconds shows
   * "01:15". Once the integer seconds count reaches 11, it stops the recording as a fallback
   * behind the recorder's own 10-second limit.
   */
  Runnable runnableRecord = new Runnable() {
    @Override
    public void run() {
      Log.e("Running", "Audio Record");
      long elapsedSeconds = (System.currentTimeMillis() - startTimer) / 1000;
      int minutes = (int) (elapsedSeconds / 60);
      int seconds = (int) (elapsedSeconds % 60);
      edtSendMessage.startAnimation(animBlink);
      edtSendMessage.setText("Recording: " + String.format("%02d:%02d", minutes, seconds));
      // Reposting before the stop check does no harm, because stopRecording removes pending
      // callbacks of this runnable while a recorder is active.
      handlerRecord.postDelayed(this, 1000);
      if (elapsedSeconds == 11) {
        stopRecording(mImageFile);
      }
    }
  };

  /**
   * Loaded in onCreate and started on the message field on each recording tick.
   */
  private Animation animBlink;
  private LocalBroadcastManager mLocalBroadcastManager;

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_oneto_one_chat;
  }

  /**
   * The other party's id and name must be read before initView, which uses the name as the toolbar
   * title and starts the connection that later needs the id.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    // Own id stored under "user_id", falling back to "10" when absent; it is paired with
    // oppositeChatId to build the conversation id.
    myChatId = SharedPreferenceUtils.getInstance(mContext).getStringValue("user_id", "10");
    oppositeUsername = getIntent().getStringExtra("user_name");
    oppositeChatId = getIntent().getStringExtra("user_id");
    setTextWatcher();
    initView();
    animBlink = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
  }

  @Override
  protected void onDestroy() {
    // Removes the broadcast receiver that initView registered.
    super.onDestroy();
    actionUnRegister();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }

  /*Button click bind by butterknife*/
  @OnClick(R.id.ivAttachMedia)
  public void onClick(View view) {
    // The dialog reports the id of the option tapped; performButtonClick starts that option's
    // permission chain before the dialog is dismissed.
    if (view.getId() == R.id.ivAttachMedia) {
      final DialogChatOptionsFragment fragment = new DialogChatOptionsFragment();
      fragment.show(getSupportFragmentManager(), DialogChatOptionsFragment.class.getSimpleName());
      fragment.setmOnDialogCloseListener(new DialogChatOptionsFragment.OnDialogCloseListener() {
        @Override
        public void onDialogClose(int buttonId) {
          performButtonClick(buttonId);
          fragment.dismiss();
        }
      });
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // EasyPermissions later calls onPermissionsGranted or onPermissionsDenied below with the same
    // request code.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions handles the request result.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == 3 || requestCode == 5) {
      if (EasyPermissions.hasPermissions(mContext, galleryPermissions)) {
        if (null != mData) {
          initSelectedImage(mRequestCode, mResultCode, mData);
        } else {
          checkForPermission(1);
        }
      }
    } else if (requestCode == FROM_CAMERA) {
      // FROM_CAMERA is used both for a fresh capture request and for a capture result waiting on
      // permission, so the saved result is replayed if present.
      if (EasyPermissions.hasPermissions(mContext, cameraGalleryPermissions)) {
        if (null != mData) {
          initSelectedImage(mRequestCode, mResultCode, mData);
        } else {
          checkForPermission(2);
        }
      }
    } else if (requestCode == 6) {
      if (EasyPermissions.hasPermissions(mContext, audioPermissions)) {
        // Granting audio permission only creates the target file; recording is not started here.
        mImageFile = createAudioFile();
      }
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (requestCode == FROM_CAMERA) {
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        new AppSettingsDialog.Builder(this,
            getString(R.string.rationale_message_storage_camera)).setTitle(
            getString(R.string.title_settings_dialog))
            .setPositiveButton(getString(R.string.setting))
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setRequestCode(FROM_CAMERA).build().show();
      }
    } else if (requestCode == 3) {
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        new AppSettingsDialog.Builder(this, getString(R.string.rationale_message_storage)).setTitle(
            getString(R.string.title_settings_dialog))
            .setPositiveButton(getString(R.string.setting))
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setRequestCode(3).build().show();
      }
    } else if (requestCode == 6) {
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        new AppSettingsDialog.Builder(this,
            getString(R.string.rationale_message_audio_permission)).setTitle(
            getString(R.string.title_settings_dialog))
            .setPositiveButton(getString(R.string.setting))
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setRequestCode(6).build().show();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result passes through the permission check first, so media is never read without the
    // needed permissions.
    checkPermissionOnActivityResult(requestCode, resultCode, data);
  }

  private void initView() {
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
    if (oppositeUsername != null) {
      getSupportActionBar().setTitle(oppositeUsername);
    }
    // The adapter shares mChatArrayList, and stackFromEnd keeps the newest messages at the bottom.
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    mAdapterChat = new AdapterChat(this, mChatArrayList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setStackFromEnd(true);
    rvMessageList.setLayoutManager(linearLayoutManager);
    rvMessageList.setAdapter(mAdapterChat);
    // The receiver is registered before the service is started, so its "Connect" broadcast cannot
    // arrive before anything is listening.
    actionRegister();
    startService(XMPPService.getConnectIntent(mContext));
  }

  private BroadcastReceiver xmppConnectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // The chain runs Connect, which requests authentication, then Authenticate, which
      // initialises the chat. Disconnect clears the stored XMPP preferences.
      LogUtils.LOGD(TAG, "onReceive() called with: action = [" + action + "]");
      switch (action) {
        case "Connect":
          // Authenticates with the same stored user_id as myChatId.
          startService(
              XMPPService.getAuthenticationIntent(OnetoOneChatActivity.this,
                  SharedPreferenceUtils.getInstance(mContext).getStringValue("user_id", "10"),
                  "XMPP_PASSWORD_PLACEHOLDER"));
          break;
        case "Disconnect":
          XmppPreference.getInstance(OnetoOneChatActivity.this).clear();
          break;
        case "Authenticate":
          initializeChat();
          break;
        default:
          break;
      }
    }
  };

  private void initializeChat() {
    // The jabber id is built from the other user's id. isChatInitiated is set as soon as the
    // request is made, without waiting for a reply.
    startService(XMPPService.getIntializeChatIntent(mBaseActivity,
        XmppConstants.getJabberId(String.valueOf(oppositeChatId))));
    isChatInitiated = true;
  }

  private void actionRegister() {
    // A fresh filter is built on every call, which is why callSendMessage unregisters first: it
    // avoids a second registration of the same receiver.
    intentFilter = new IntentFilter();
    intentFilter.addAction("Connect");
    intentFilter.addAction("Disconnect");
    intentFilter.addAction("Authenticate");
    mLocalBroadcastManager.registerReceiver(xmppConnectionReceiver, intentFilter);
  }

  private void actionUnRegister() {
    // Uses the manager kept from initView; actionUnregister below fetches the same singleton
    // instead.
    if (xmppConnectionReceiver != null) mLocalBroadcastManager.unregisterReceiver(xmppConnectionReceiver);
  }

  private void setTextWatcher() {
    edtSendMessage.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(final Editable s) {
        final String text = s.toString();

        if (!isForRecording) {
          // Shows button state 1 when the field is empty and 2 otherwise. setText calls from the
          // recording timer and after sending also pass through this watcher.
          imageSend.goToState((text.length() == 0) ? 1 : 2);
        }

        // empty text reports paused (unless inactive), otherwise composing is reported once
        if (edtSendMessage.getText().toString().length() == 0 &&
            chatState != ChatState.inactive) {
          chatState = ChatState.paused;
          mContext.startService(XMPPService.getTypingIntent(mContext, chatState));
        } else if (chatState != ChatState.composing) {
          chatState = ChatState.composing;
          mContext.startService(XMPPService.getTypingIntent(mContext, chatState));
        }
      }
    });

    edtSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so this means an ENTER key event, or the DONE action even with
        // a null event. Returning false keeps the IME's default handling.
        if (event != null &&
            (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
          callSendMessage();
        }
        return false;
      }
    });
  }

  private void callSendMessage() {
    // Blank or whitespace-only input is ignored.
    if (TextUtils.isEmpty(edtSendMessage.getText().toString().trim())) {
      return;
    }
    // Without an initiated chat, the receiver is re-registered and a reconnect is started. The
    // typed text stays in the field and is not queued, so it must be sent again after
    // "Authenticate".
    if (!isChatInitiated) {
      actionUnregister();
      actionRegister();
      startService(XMPPService.getConnectIntent(this));
    } else {
      chatType = "message";
      // Text is trimmed before sending, and the field is cleared only on this path.
      sendMessage(edtSendMessage.getText().toString().trim(), "");
      edtSendMessage.setText("");
    }
  }

  private void actionUnregister() {
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(xmppConnectionReceiver);
  }

  /**
   * Builds an outgoing ModelChat marked as sent by this user with status Pending, then hands it to
   * the service. The second argument fills both latlong and thumb; text messages pass "". Any
   * exception while building it is only printed.
   */
  private void sendMessage(String text, String modelChatName) {
    try {
      modelChat = new ModelChat();
      modelChat.setConversationId(XmppConstants.getConversionId(myChatId, oppositeChatId));
      modelChat.setConversationType(CONVERSATION_TYPE);
      modelChat.setReceiverUser(oppositeChatId);
      modelChat.setSenderUser(myChatId);
      modelChat.setTime(System.currentTimeMillis());
      modelChat.setType(chatType);
      modelChat.setValue(text);
      modelChat.setSender(true);
      modelChat.setLatlong(modelChatName);
      modelChat.setUserName(oppositeUsername);
      modelChat.setThumb(modelChatName);
      modelChat.setStatus("Pending");
      sendToXmpp(modelChat);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void sendToXmpp(ModelChat modelChat) {
    // Delivery happens asynchronously in the service; nothing is reported back to this method.
    mContext.startService(XMPPService.getMessageIntent(mContext, modelChat));
  }

  private void performButtonClick(int buttonId) {
    // Camera sets type image and photo capture. Video sets type "video" and capture type 3, and
    // FROM_VIDEO_RECORDER goes to checkForPermission's non-gallery branch, which opens video
    // capture. The gallery option leaves chatType as it was; the crop result later sets "image".
    switch (buttonId) {
      case R.id.rlCamera:
        chatType = "image";
        CAPTURE_MEDIA_TYPE = FROM_CAMERA;
        checkForPermission(FROM_CAMERA);
        break;

      case R.id.rlVideo:
        chatType = "video";
        CAPTURE_MEDIA_TYPE = 3;
        checkForPermission(FROM_VIDEO_RECORDER);
        break;

      case R.id.rlImage:
        CAPTURE_MEDIA_TYPE = FROM_CAMERA;
        checkForPermission(FROM_GALLERY);
        break;

      default:
        break;
    }
  }

  /**
   * Only FROM_GALLERY takes the gallery path, with request code 3; any other value needs all four
   * camera permissions and uses request code FROM_CAMERA.
   */
  private void checkForPermission(int value) {
    if (value == FROM_GALLERY) {
      if (EasyPermissions.hasPermissions(mContext, galleryPermissions)) {
        pickImageFromGallery();
      } else {
        // Do not have permissions, request them now
        EasyPermissions.requestPermissions(this,
            getString(R.string.rationale_message_storage),
            3, galleryPermissions);
      }
    } else {
      if (EasyPermissions.hasPermissions(mContext, cameraGalleryPermissions)) {
        openCameraForPhotoOrVideo();
      } else {
        // Do not have permissions, request them now
        EasyPermissions.requestPermissions(this,
            getString(R.string.rationale_message_storage_camera),
            FROM_CAMERA, cameraGalleryPermissions);
      }
    }
  }

  private void pickImageFromGallery() {
    Intent pickPhotoIntent;
    // With FROM_CAMERA, which the gallery option sets, only images can be picked; otherwise both
    // images and videos are offered. The result returns under FROM_GALLERY.
    if (CAPTURE_MEDIA_TYPE != FROM_CAMERA) {
      pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
      pickPhotoIntent.setType(getString(R.string.str_type_image_and_video));
      String[] mimeTypes = { "image/*", "video/*" };
      pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
    } else {
      pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
      pickPhotoIntent.setType(getString(R.string.str_type_image));
      String[] mimeTypes = { "image/*" };
      pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
    }
    pickPhotoIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
    pickPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    pickPhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    startActivityForResult(pickPhotoIntent, FROM_GALLERY);
  }

  private void openCameraForPhotoOrVideo() {
    Intent takePictureIntent = null;
    switch (CAPTURE_MEDIA_TYPE) {
      case FROM_CAMERA:
        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        break;
      case 3:
        takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks the capture app for low-quality video, and the duration is capped by
        // Constants.VIDEO_MAX_LENGTH.
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Constants.VIDEO_MAX_LENGTH);
        break;
      default:
        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
    // If no app can handle the intent, nothing happens and no message is shown.
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
      if (photoFile != null) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws. The capture app writes into the temp file, and the result returns with code 3.
        Uri photoURI = FileProvider.getUriForFile(mContext,
            mContext.getPackageName() + ".fileprovider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, 3);
      }
    }
  }

  private File createImageFile() throws IOException {
    // Create an image file name
    String ext = ".jpeg";
    String prefix = "IMAGE_";
    if (CAPTURE_MEDIA_TYPE != FROM_CAMERA) {
      ext = ".mp4";
      prefix = "VIDEO_";
    }
    // Produces names like IMAGE_<yyyyMMdd_HHmmss><random digits>.jpeg, or VIDEO_ with .mp4 when
    // capture type is not FROM_CAMERA.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
        new Date());
    String imageFileName = prefix + timeStamp;
    // If getExternalFilesDir returns null, createTempFile falls back to the default temp
    // directory.
    File image = File.createTempFile(imageFileName, ext,
        mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    // Stored as a side effect because the capture result handler reads mImageFile, not the return
    // value.
    mImageFile = image;
    return image;
  }

  public boolean isVideoFile(String path) {
    // Decided from the file name's extension alone; an unrecognised extension gives null, which
    // counts as not video.
    String mimeType = URLConnection.guessContentTypeFromName(path);
    return mimeType != null && mimeType.startsWith("video");
  }

  private File createAudioFile() {
    // Create an audio file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
        new Date());
    // Uses the public Downloads directory; on IOException the method returns null.
    File storageDir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS);
    File image = null;
    try {
      image = File.createTempFile("audio" + "_" + timeStamp + "_", ".mp3", storageDir);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return image;
  }

  /**
   * Handles three outcomes. A camera result crops a photo or uploads a video with its thumbnail. A
   * gallery pick is cropped only in image-only mode. A crop result is uploaded as an image.
   * Results not marked RESULT_OK are ignored except for the reset at the end.
   */
  private void initSelectedImage(int requestCode, int resultCode, Intent data) {
    MultipartBody.Part requestBodyVideo = null;
    MultipartBody.Part requestBodyImage1 = null;
    if (requestCode == 3 && resultCode == RESULT_OK) {
      if (mImageFile != null && !isVideoFile(mImageFile.getAbsolutePath())) {
        // Forces a square crop without flipping or rotation; the result returns under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.fromFile(mImageFile))
            .setAllowFlipping(false)
            .setAllowRotation(false)
            .setAspectRatio(1, 1)
            .setAutoZoomEnabled(true)
            .start(this);
      } else {
        if (mImageFile != null) {
          // One millisecond string names the cached thumbnail file and both multipart parts, so
          // they upload as <millis>.png and <millis>.mp4.
          String myfile = String.valueOf(System.currentTimeMillis());
          // If no thumbnail can be made, the bitmap is null and createFileFromBitmap writes an
          // empty file.
          Bitmap bitmap =
              ThumbnailUtils.createVideoThumbnail(mImageFile.getAbsolutePath(),
                  MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
          chatType = "video";
          ProgressRequestBody thumbImage =
              new ProgressRequestBody(createFileFromBitmap(bitmap, myfile),
                  new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage, int fileCount) {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFinish() {
                    }
                  }, "image/*");
          requestBodyImage1 =
              MultipartBody.Part.createFormData("thumb", myfile + ".png", thumbImage);

          ProgressRequestBody fileBody =
              new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage, int fileCount) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinish() {
                }
              }, "video/*");
          requestBodyVideo =
              MultipartBody.Part.createFormData("file", myfile + ".mp4", fileBody);
          callMediaUploadFile(requestBodyImage1, requestBodyVideo);
        }
      }
    } else if (requestCode == FROM_GALLERY && resultCode == RESULT_OK) {
      if (CAPTURE_MEDIA_TYPE == FROM_CAMERA) {
        // The picked content URI is resolved to a File so it can be passed to the cropper by file
        // URI.
        mImageFile = FileUtils.getFile(this, data.getData());
        CropImage.activity(Uri.fromFile(mImageFile))
            .setAllowFlipping(false)
            .setAllowRotation(false)
            .setAutoZoomEnabled(true)
            .setAspectRatio(1, 1)
            .start(this);
      }
    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        chatType = "image";
        // The cropped output replaces mImageFile, so the upload sends the cropped image rather
        // than the original.
        mImageFile = FileUtils.getFile(this, result.getUri());
        callMediaUploadFile();
      }
    }
    // Clearing the saved result stops onPermissionsGranted from replaying it. mRequestCode is left
    // set, but replay only happens while mData is non-null.
    mResultCode = 0;
    mData = null;
  }

  /**
   * An activity result that arrived before its permissions were granted is held here until
   * onPermissionsGranted can replay it.
   */
  private int mRequestCode, mResultCode;
  private Intent mData;

  private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {
    // Each branch runs regardless of resultCode, leaving initSelectedImage to check RESULT_OK.
    // Gallery results need gallery permissions, and camera results need all four. A missing
    // permission saves the result and requests under code 5 or FROM_CAMERA.
    if (requestCode == FROM_GALLERY) {
      if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
        initSelectedImage(requestCode, resultCode, data);
      } else {
        this.mRequestCode = requestCode;
        this.mResultCode = resultCode;
        this.mData = data;
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage),
            5, galleryPermissions);
      }
    } else if (requestCode == 3) {
      if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
        initSelectedImage(requestCode, resultCode, data);
      } else {
        this.mRequestCode = requestCode;
        this.mResultCode = resultCode;
        this.mData = data;
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage),
            FROM_CAMERA, cameraGalleryPermissions);
      }
    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      // Crop results need no permission check and are processed at once.
      this.mRequestCode = requestCode;
      this.mResultCode = resultCode;
      this.mData = data;
      initSelectedImage(requestCode, resultCode, data);
    } else if (requestCode == 2) {
      // A result with code 2 only prepares an audio file, asking for audio permissions under code
      // 6 if they are missing.
      if (EasyPermissions.hasPermissions(this, audioPermissions)) {
        mImageFile = createAudioFile();
      } else {
        EasyPermissions.requestPermissions(this,
            getString(R.string.rationale_message_audio_permission), 6,
            audioPermissions);
      }
    }
  }

  private File createFileFromBitmap(Bitmap bitmap, String name) {
    File file = new File(getCacheDir(), name);
    try {
      file.createNewFile();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      if (bitmap != null)
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
      // The whole image is compressed in memory and then written in one go; an IOException is only
      // printed, and the file is still returned.
      byte[] bits = bos.toByteArray();
      FileOutputStream fos = new FileOutputStream(file);
      fos.write(bits);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return file;
  }

  private void callMediaUploadFile() {
    showProgressDialog();
    FileUpload api = ApiFactory.fileUploadService();
    RequestBody fileToUpload = RequestBody.create(MediaType.parse("*/*"), mImageFile);
    if (CAPTURE_MEDIA_TYPE == FROM_VIDEO_RECORDER) {
    }
    ProgressRequestBody fileUploadBody =
        new ProgressRequestBody(mImageFile, new ProgressRequestBody.UploadCallbacks() {
          @Override
          public void onProgressUpdate(int percentage, int fileCount) {
          }

          @Override
          public void onError() {
          }

          @Override
          public void onFinish() {
          }
        }, "image/*");

    MultipartBody.Part requestBodyVideo =
        MultipartBody.Part.createFormData("file", mImageFile.getName().replace(" ", ""),
            fileToUpload);
    RxJava2ApiCallHelper.call(api.fileUpload(requestBodyVideo), new RxJava2ApiCallback<JsonObject>() {
      @Override
      public void onSuccess(JsonObject jsonObject) {
        // Both outcomes hide the progress dialog. Success turns the server response into a chat
        // message, and failure shows the error text.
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

  private void sendMessage(JsonObject jsonObject) {
    // The uploaded file's URL becomes the message value and its thumbnail URL becomes thumb.
    // chatType comes from whichever step last set it. A response without data throws inside the
    // try, and the error is shown as a toast.
    FileUploadResponse fileUploadResponse =
        new Gson().fromJson(jsonObject, FileUploadResponse.class);
    Log.d(TAG, "sendMessage: " + jsonObject.toString());
    try {
      modelChat = new ModelChat();
      modelChat.setConversationId(XmppConstants.getConversionId(myChatId, oppositeChatId));
      modelChat.setConversationType(CONVERSATION_TYPE);
      modelChat.setReceiverUser(oppositeChatId);
      modelChat.setSenderUser(myChatId);
      modelChat.setTime(System.currentTimeMillis());
      modelChat.setType(chatType);
      modelChat.setValue(fileUploadResponse.getData().getChatImage());
      modelChat.setSender(true);
      modelChat.setUserName(oppositeUsername);
      modelChat.setThumb(fileUploadResponse.getData().getChatImageThumb());
      modelChat.setStatus("Pending");
      sendToXmpp(modelChat);
    } catch (Exception e) {
      e.printStackTrace();
      showToast(e.getLocalizedMessage());
    }
  }

  private void callMediaUploadFile(MultipartBody.Part requestBodyImage1,
      MultipartBody.Part requestBodyvideo) {
    showProgressDialog();
    FileUpload api = ApiFactory.fileUploadService();

    RxJava2ApiCallHelper.call(api.fileVideoUpload(requestBodyImage1, requestBodyvideo),
        new RxJava2ApiCallback<JsonObject>() {
          @Override
          public void onSuccess(JsonObject jsonObject) {
            // The local video is deleted only after a successful upload and before the message is
            // sent; the cached thumbnail file is kept.
            try {mImageFile.delete();  }catch (Exception e){e.printStackTrace();}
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

  private MediaRecorder.OnInfoListener onInfoListener =
      new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
          LogUtils.LOGE("RECORD->", String.valueOf(what));
          // Fires when the 10-second limit set in startRecording is reached. CAPTURE_MEDIA_TYPE
          // stays FROM_VIDEO_RECORDER until an attach option resets it.
          if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            edtSendMessage.clearAnimation();
            CAPTURE_MEDIA_TYPE = FROM_VIDEO_RECORDER;
            stopRecording(mImageFile);
          }
        }
      };

  private void startRecording(File file) {
    Log.d(TAG, "startRecording() called with: file = [" + file.getAbsolutePath() + "]");
    // A recorder left from an earlier session is released before a new one replaces it.
    if (recorder != null) {
      recorder.release();
    }
    startTimer = System.currentTimeMillis();
    // The first tick comes one second after start, so the display begins at 00:01.
    handlerRecord.postDelayed(runnableRecord, 1000);

    recorder = new MediaRecorder();
    // MediaRecorder needs this order: audio source, then output format, then encoder and output
    // file, then prepare and start. Calling them out of order throws IllegalStateException.
    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    recorder.setOutputFile(file.getAbsolutePath());
    recorder.setOnInfoListener(onInfoListener);
    try {
      recorder.setMaxDuration(10 * 1000);
      recorder.prepare();
      recorder.start();
    } catch (IOException e) {
      Log.e("giftlist",
          "io problems while preparing [" + file.getAbsolutePath() + "]: " + e.getMessage());
    }
  }

  private void stopRecording(File file) {
    Log.d(TAG, "stopRecording() called");
    if (recorder != null) {
      boolean stopped = false;
      try {
        // stop() throws a RuntimeException when too little data was recorded. stopped then stays
        // false, but the recorder is still released in finally.
        recorder.stop();
        stopped = true;
      } catch (RuntimeException e) {
      } finally {
        recorder.release();
        recorder = null;
      }
      if (handlerRecord != null && runnableRecord != null) {
        handlerRecord.removeCallbacks(runnableRecord);
      }
      edtSendMessage.setText("");
      isForRecording = false;

      // Whole seconds decide the upload: 1.8 s gives 1 and is dropped, while 10.4 s gives 10 and
      // the file is uploaded.
      long millis = System.currentTimeMillis() - startTimer;
      int seconds = (int) (millis / 1000);
      seconds = seconds % 60;
      if (stopped && seconds > 1) {
        callMediaUploadFile();
      }
    }
  }
}
