/*
 * Builds a new chat group. The screen fetches the user's buddy list from the server and shows it
 * as a selectable list. The user can pick a group picture from the gallery or the camera, and the
 * create action posts the chosen members, the title and the optional image as one multipart
 * request. Picking an image passes through runtime-permission checks and then a square crop, and
 * the cropped file ends up in mImageFile for the create call to attach. When an activity result
 * arrives without the permissions it needs, its codes and intent are parked in fields and replayed
 * once the permissions are granted.
 */
package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.xmpp.RosterEntryItem;
import android.xmpp.com.libxmpp.xmpp.XmppConnection;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterNewGroupMember;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.NewGroupRequest;
import com.calvitec.android.api.response.BuddyListResponse;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.NewGroupResponse;
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnCreateGroupEvent;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.model.ModelNewGroupMember;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks, so grants and denials for request code 5 (storage) and
 * request code 2 (camera plus storage) come back to onPermissionsGranted and onPermissionsDenied.
 */
public class CreateGroupActivity extends BaseAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    private static final String TAG = LogUtils.makeLogTag(CreateGroupActivity.class);
    private ArrayList<RosterEntryItem> rosterEntryItems;
    private Context mContext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvNewGroupContacts)
    RecyclerView rvNewGroupContacts;
    @BindView(R.id.etGroupTitle)
    EditText etGroupTitle;
    @BindView(R.id.ivChangeGroupPic)
    ImageView ivChangeGroupPic;
    /**
     * Holds the camera's target file while a capture runs and, after a successful crop, the
     * cropped image. createGroupApiCall uploads it as group_image whenever it is non-null.
     */
    public File mImageFile = null;
    private AdapterNewGroupMember mAdapterNewGroup;
    /**
     * One row per buddy from the server. Each row starts unselected, and the adapter reports the
     * ticked ones through getSelectedContacts.
     */
    private ArrayList<ModelNewGroupMember> userNameList = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private LocalBroadcastManager mLocalBroadcastManager;
    private XmppConnection xmppConnection;
    private IntentFilter xmppConnectionFilter = null;
    private boolean isListAvailable = false;
    /**
     * Storage permissions needed before reading a gallery pick; request code 5 uses this set.
     */
    private String[] galleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The union of the storage and camera sets, requested under code 2 when both are missing or
     * when a camera result needs replaying.
     */
    private String[] cameraGalleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Action codes for checkForPermission only. They are distinct from the activity request codes
     * 3 (gallery) and 4 (camera) used with startActivityForResult.
     */
    private static final int FROM_GALLERY = 1, FROM_CAMERA = 2;
    /**
     * A parked activity result, kept while permissions are requested so that onPermissionsGranted
     * can replay it through initSelectedImage.
     */
    private int mRequestCode, mResultCode;
    private Intent mData;

    /**
     * Guards against double submission from the menu. Every exit path of createGroupApiCall,
     * including validation failures and both callbacks, sets it back to false.
     */
    private boolean boolCreateGroup = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuCreate) {

            // A second tap while a request is in flight is ignored until the flag is reset.
            if (!boolCreateGroup) {
                boolCreateGroup = true;
                showProgressDialog();
                createGroupApiCall();
            }
        }
        // Returns true for every item, so the menu event counts as consumed even for ids not
        // matched above.
        return true;
    }

    @OnClick({R.id.ivChangeGroupPic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivChangeGroupPic:
                CustomBottomSheetImageOptionDialogFragment customBottomSheetImageOptionDialogFragment = new CustomBottomSheetImageOptionDialogFragment();
                customBottomSheetImageOptionDialogFragment.setOnItemSelectedListener(new CustomBottomSheetImageOptionDialogFragment.onItemSelectListener() {

                    @Override
                    public void onSelected(int id) {
                        // The bottom sheet reports 1 for gallery and 2 for camera; any other id
                        // does nothing.
                        switch (id) {
                            // gallery
                            case 1:
                                checkForPermission(FROM_GALLERY);
                                break;
                            case 2:
                                checkForPermission(FROM_CAMERA);
                                break;
                        }

                    }
                });

                customBottomSheetImageOptionDialogFragment.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);

                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, gallery, camera or crop, goes through the permission-aware router below.
        checkPermissionOnActivityResult(requestCode, resultCode, data);
    }


    private void initViews() {
        mContext = this;
        xmppConnection = new XmppConnection(mContext);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Create group");
        }

        GeneralUtils.hideSoftKeyboard(CreateGroupActivity.this);
        // Loads the selectable members as soon as the screen starts.
        getUsersList();
    }


    /**
     * When offline it only shows the network alert. The adapter then stays null, so a later create
     * tap ends in "Please select members".
     */
    private void getUsersList() {
        if (!NetworkUtils.isInternetAvailable(CreateGroupActivity.this)) {
            NetworkUtils.showNetworkAlert(CreateGroupActivity.this);
            return;
        }


        Observable<BuddyListResponse> call = ApiFactory.getInstance(mContext)
                .provideService(UserService.class)
                .getBuddyList();

        // The dialog is dismissed in both callbacks, so it never outlives the request.
        DialogUtils.showProgressDialog(mContext, getString(R.string.please_wait), "Getting buddy list", false);

        RxJava2ApiCallHelper.call(call, new RxJava2ApiCallback<BuddyListResponse>() {
            @Override
            public void onSuccess(BuddyListResponse buddyListResponse) {
                DialogUtils.dismissProgressDialog();

                    // Only status 1 fills the list. Any other status just dismisses the dialog and
                    // leaves the list empty without a message.
                    if (buddyListResponse.getStatus() == 1)
                    {
                        setUpRecyclerView(buddyListResponse.getData());

                    }

            }

            @Override
            public void onFailed(Throwable t) {
                DialogUtils.dismissProgressDialog();
                showToast("Unable to get buddy list");
            }
        });


    }

    /**
     * Maps each server profile to a ModelNewGroupMember with its identity turned into a string
     * (for example 42 becomes "42") and selection false, then installs a fresh adapter holding
     * those rows.
     */
    private void setUpRecyclerView(List<Response> data) {

        // Replaced rather than cleared, so the list handed to an earlier adapter is left
        // untouched.
        userNameList = new ArrayList<>();

        for(int i=0;i<data.size();i++)
        {
            ModelNewGroupMember model = new ModelNewGroupMember(
                    data.get(i).getName(),
                    data.get(i).getUsername(),
                    String.valueOf(data.get(i).getIdentity()),
                    data.get(i).getImage(),
                    false
            );

            userNameList.add(model);
        }


        mAdapterNewGroup = new AdapterNewGroupMember(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (rvNewGroupContacts != null) {
            rvNewGroupContacts.setLayoutManager(layoutManager);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvNewGroupContacts.getContext(),
                DividerItemDecoration.VERTICAL
        );
        rvNewGroupContacts.addItemDecoration(dividerItemDecoration);
        rvNewGroupContacts.setAdapter(mAdapterNewGroup);
        mAdapterNewGroup.setItems(userNameList);
    }


    /**
     * Asks XMPPService for the roster by starting it with the service's own roster intent.
     */
    private void getRosterEntries() {
        startService(XMPPService.getRosterIntent(mContext));
    }


    /**
     * Puts a new adapter over userNameList, which is emptied first, inside a RecyclerView whose
     * layout manager turns off scrolling in both directions.
     */
    private void setUpRecycler(ArrayList<RosterEntryItem> arrayList) {
        userNameList.clear();
        if (userNameList.size() > 0) {
            isListAvailable = true;
        }

        mAdapterNewGroup = new AdapterNewGroupMember(mContext);
        if (rvNewGroupContacts != null) {
            // Both scroll checks return false, so the RecyclerView itself never scrolls its rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rvNewGroupContacts.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    rvNewGroupContacts.getContext(),
                    DividerItemDecoration.VERTICAL);
            rvNewGroupContacts.addItemDecoration(dividerItemDecoration);
            rvNewGroupContacts.setAdapter(mAdapterNewGroup);
        }
        mAdapterNewGroup.setItems(userNameList);
    }


    /**
     * Validates in a fixed order: network, then at least one selected member, then a non-empty
     * title. Each failure hides the progress dialog, clears boolCreateGroup and shows its own
     * message before any request is built.
     */
    private void createGroupApiCall() {

        if (!NetworkUtils.isInternetAvailable(CreateGroupActivity.this)) {
            hideProgressDialog();
            boolCreateGroup = false;
            NetworkUtils.showNetworkAlert(CreateGroupActivity.this);
            return;
        }

        showProgressDialog();


        NewGroupRequest request = new NewGroupRequest();
        NewGroupRequest.Data data = new NewGroupRequest.Data();

        if (mAdapterNewGroup != null && mAdapterNewGroup.getSelectedContacts().size() > 0) {
            data.setMembers(mAdapterNewGroup.getSelectedContacts());

            // TextUtils.isEmpty only rejects null or zero-length text, so a title made only of
            // spaces passes.
            if (!TextUtils.isEmpty(etGroupTitle.getText())) {
                data.setGroupTitle(etGroupTitle.getText().toString());

                request.setData(data);

                Gson gson = new Gson();
                // The whole request object is serialized to JSON and sent as a single text part
                // alongside the optional image part.
                String dataString = gson.toJson(request);

                RequestBody dataPart = RequestBody.create(MediaType.parse("multipart/form-data"), dataString);
                MultipartBody.Part file = null;
                // The image is optional. Without one, a null part is passed to createNewGroup.
                if (mImageFile != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), mImageFile);

                    file = MultipartBody.Part.createFormData("group_image", mImageFile.getName(), requestFile);
                }

                RxJava2ApiCallHelper.call(
                        ApiFactory.getInstance(CreateGroupActivity.this)
                                .provideService(ChatService.class)
                                .createNewGroup(file, dataPart)
                        ,
                        new RxJava2ApiCallback<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject groupResponse) {
                                hideProgressDialog();
                                boolCreateGroup = false;
                                // The raw JSON is read first as a GeneralResponse. Here the status
                                // is compared as the string "1", whereas the buddy-list call
                                // compares an int.
                                GeneralResponse response = new Gson().fromJson(groupResponse.toString(), GeneralResponse.class);
                                if (response.getStatus().equals("1")) {
                                    NewGroupResponse groupResponse1 = new Gson().fromJson(groupResponse.toString(), NewGroupResponse.class);

                                    // Subscribers to OnCreateGroupEvent on the default EventBus
                                    // are notified before the screen closes.
                                    EventBus.getDefault().post(new OnCreateGroupEvent());
                                    finish();
                                } else {
                                    showToast(response.getMessage());
                                }
                            }

                            @Override
                            public void onFailed(Throwable t) {
                                boolCreateGroup = false;
                                hideProgressDialog();
                                showToast("Unable to create group");
                            }
                        });
            } else {
                hideProgressDialog();
                boolCreateGroup = false;
                showToast("Please provide group title");
            }

        } else {
            hideProgressDialog();
            boolCreateGroup = false;
            showToast("Please select members");
        }
    }


    /**
     * Starts the pick or capture right away when its permissions are held. Otherwise it requests
     * them, and onPermissionsGranted calls back into this method once they arrive.
     */
    private void checkForPermission(int action) {
        switch (action) {
            case FROM_GALLERY:
                if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                    pickImageFromGallery();

                } else {
                    EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.rationale_message_storage),
                            5,
                            galleryPermissions);
                }
                break;

            // Any action other than gallery falls through to the camera path.
            case FROM_CAMERA:
            default:
                // There are four cases. With both sets held it captures. With neither held it asks
                // for all three permissions. Otherwise it asks only for the missing set. All of
                // these requests use code 2.
                if (EasyPermissions.hasPermissions(this, galleryPermissions) &&
                        EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    captureImage();

                } else if (!EasyPermissions.hasPermissions(this, galleryPermissions) &&
                        !EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.rationale_message_storage_camera),
                            2,
                            cameraGalleryPermissions
                    );
                } else if (!EasyPermissions.hasPermissions(this, galleryPermissions)) {
                    EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.rationale_message_storage_camera),
                            2,
                            galleryPermissions
                    );
                } else if (!EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    EasyPermissions.requestPermissions(
                            this,
                            getString(R.string.rationale_message_storage_camera),
                            2,
                            cameraPermissions
                    );
                }
                break;
        }
    }

    private void pickImageFromGallery() {
        // Picks from the shared external images collection, restricted to local content. The
        // result comes back with request code 3.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 3: gallery pick request
        startActivityForResult(intent, 3);
    }

    /**
     * Does nothing when no app handles the capture intent. If the target file cannot be created,
     * the IOException is printed and the camera is not launched.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {

            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                // The camera app writes to a content URI from the FileProvider whose authority is
                // the package name plus ".fileprovider", rather than being given the raw path.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 4: camera capture request
                startActivityForResult(intent, 4);
            }
        }
    }

    /**
     * Creates an empty file in the app's external Pictures directory, named "JPEG_" plus a
     * yyyyMMdd_HHmmss stamp and "_", plus the random part and ".jpg" that createTempFile adds. It
     * stores that file in mImageFile so the camera result can crop it later.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        mImageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return mImageFile;
    }

    /**
     * If a result was parked, it is replayed. Otherwise the original pick or capture is started
     * again. Code 2 needs the full camera-plus-storage set, so a grant that leaves any of the
     * three missing does nothing yet.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 5) {

            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    checkForPermission(FROM_GALLERY);
                }

            }
        } else if (requestCode == 2) {
            if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);

                } else {
                    checkForPermission(FROM_CAMERA);
                }
            }
        }

    }

    /**
     * Only a permanent denial gets a response: a settings dialog under the same request code. An
     * ordinary denial is silently dropped.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {


        if (requestCode == 5) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(5)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }

        } else if (requestCode == 2) {

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(2)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage_camera))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }


        }
    }

    /**
     * Routes by request code. A gallery result (3) needs the storage set and a camera result (4)
     * needs camera plus storage; without them the result is parked and the permissions are
     * requested. A crop result is handled at once.
     */
    private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 3) {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.rationale_message_storage),
                        5,
                        galleryPermissions);
            }
        } else if (requestCode == 4) {


            if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.rationale_message_storage),
                        2,
                        cameraGalleryPermissions);
            }


        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is stored as well, but initSelectedImage clears mResultCode and
            // mData straight away, so it is never replayed.
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            initSelectedImage(requestCode, resultCode, data);
        }


    }

    /**
     * A successful gallery pick or camera capture starts a square crop, since an aspect ratio of
     * 5:5 is the same as 1:1. A successful crop replaces mImageFile with the cropped file. A
     * cancelled gallery pick changes nothing.
     */
    private void initSelectedImage(int requestCode, int resultCode, Intent data) {



        if (requestCode == 3 && resultCode == RESULT_OK) {

            final Uri contentUri = data.getData();

            CropImage.activity(contentUri)
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAspectRatio(5, 5)
                    .setAutoZoomEnabled(true)
                    .start(CreateGroupActivity.this);


        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            CropImage.activity(Uri.fromFile(mImageFile))
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAutoZoomEnabled(true)
                    .setAspectRatio(5, 5)
                    .start(CreateGroupActivity.this);
        } else if (requestCode == 4) {
            // A cancelled or failed capture drops the temp file reference, so no image is
            // uploaded.
            mImageFile = null;
        }  else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The crop library's result URI is turned into a File for the multipart upload.
                mImageFile = FileUtils.getFile(CreateGroupActivity.this, result.getUri());
            }
        }


        // Clearing mData stops a later permission grant from replaying a result that has already
        // been handled. mRequestCode is left as it is.
        mResultCode = 0;
        mData = null;
    }


}
