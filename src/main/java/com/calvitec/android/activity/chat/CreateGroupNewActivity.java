package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.GroupFullDetailsRequest;
import com.calvitec.android.api.request.chat.NewGroupRequest;
import com.calvitec.android.api.request.chat.RenameGroupRequest;
import com.calvitec.android.api.request.chat.UpdateGroupImageRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.EditGroupCombinedModel;
import com.calvitec.android.api.response.chat.GroupFullDetails;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnGroupRenameEvent;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The group form. Without an extra it creates a group: title (required), topic, open or closed and a
 * photo go on to AddMemberNewActivity, which picks the members and creates the group. With the group
 * id under "group_details" it edits that group: its name and photo.
 */
public class CreateGroupNewActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_ADD_MEMBERS = 1;
    private static final int REQUEST_GALLERY = 3;
    private static final int REQUEST_CAMERA = 4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivGroupImage)
    ImageView ivGroupImage;
    @BindView(R.id.etGroupTitle)
    EditText etGroupTitle;
    @BindView(R.id.etGroupTopic)
    EditText etGroupTopic;
    @BindView(R.id.llGroupType)
    LinearLayout llGroupType;
    @BindView(R.id.swClosedGroup)
    SwitchCompat swClosedGroup;

    private int groupId;
    private File mImageFile;
    private File mCameraFile;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_create_group_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra("group_details", 0);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(groupId > 0 ? R.string.str_edit_group : R.string.str_new_group);
        }
        if (groupId > 0) {
            etGroupTopic.setVisibility(View.GONE);
            llGroupType.setVisibility(View.GONE);
            getGroupDetailsCall();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuCreate) {
            if (TextUtils.isEmpty(etGroupTitle.getText().toString().trim())) {
                showToast(getString(R.string.error_group_title));
            } else if (groupId > 0) {
                callEditGroupApi();
            } else {
                NewGroupRequest request = new NewGroupRequest();
                NewGroupRequest.Data data = new NewGroupRequest.Data();
                data.setGroupTitle(etGroupTitle.getText().toString().trim());
                data.setGroupTopic(etGroupTopic.getText().toString().trim());
                data.setIsClosed(swClosedGroup.isChecked() ? "1" : "0");
                data.setGroupImage(mImageFile != null ? mImageFile.getAbsolutePath() : null);
                request.setData(data);
                startActivityForResult(AddMemberNewActivity.getIntent(this, getString(R.string.str_create_group), request), REQUEST_ADD_MEMBERS);
            }
        }
        return true;
    }

    @OnClick(R.id.ivGroupImage)
    public void onClick(View view) {
        CustomBottomSheetImageOptionDialogFragment dialog = new CustomBottomSheetImageOptionDialogFragment();
        dialog.setOnItemSelectedListener(new CustomBottomSheetImageOptionDialogFragment.onItemSelectListener() {
            @Override
            public void onSelected(int code) {
                if (code == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                } else if (code == 2 && EasyPermissions.hasPermissions(CreateGroupNewActivity.this, Manifest.permission.CAMERA)) {
                    captureImage();
                } else if (code == 2) {
                    EasyPermissions.requestPermissions(CreateGroupNewActivity.this, getString(R.string.rationale_message_storage_camera), REQUEST_CAMERA, Manifest.permission.CAMERA);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);
    }

    private void captureImage() {
        try {
            mCameraFile = File.createTempFile("GROUP_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_ADD_MEMBERS) {
            finish();
        } else if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) {
            Uri uri = requestCode == REQUEST_GALLERY ? data.getData() : Uri.fromFile(mCameraFile);
            CropImage.activity(uri).setAspectRatio(1, 1).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            mImageFile = FileUtils.getFile(this, CropImage.getActivityResult(data).getUri());
            Glide.with(this).load(mImageFile).apply(new RequestOptions().circleCrop()).into(ivGroupImage);
        }
    }

    private void getGroupDetailsCall() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        GroupFullDetailsRequest request = new GroupFullDetailsRequest();
        GroupFullDetailsRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupId));
        request.setData(data);
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ChatService.class).getGroupDetails(request), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                hideProgressDialog();
                GroupFullDetails details = new Gson().fromJson(response, GroupFullDetailsResponse.class).getData();
                if (details != null) {
                    etGroupTitle.setText(details.getGroupName());
                    Glide.with(CreateGroupNewActivity.this).load(details.getGroupImage())
                            .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_group_placeholder)).into(ivGroupImage);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Renames the group and, when a new photo was picked, uploads it; both replies come back
     * together.
     */
    private void callEditGroupApi() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        final String name = etGroupTitle.getText().toString().trim();
        ChatService service = ApiFactory.getInstance(this).provideService(ChatService.class);
        RenameGroupRequest renameRequest = new RenameGroupRequest();
        RenameGroupRequest.Data renameData = renameRequest.new Data();
        renameData.setGroupId(String.valueOf(groupId));
        renameData.setGroupName(name);
        renameRequest.setData(renameData);

        Observable<JsonObject> imageObservable = Observable.just(new JsonObject());
        final boolean withImage = mImageFile != null;
        if (mImageFile != null) {
            UpdateGroupImageRequest imageRequest = new UpdateGroupImageRequest();
            UpdateGroupImageRequest.Data imageData = imageRequest.new Data();
            imageData.setGroupId(String.valueOf(groupId));
            imageRequest.setData(imageData);
            RequestBody requestJson = RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(imageRequest));
            MultipartBody.Part body = MultipartBody.Part.createFormData("group_image", mImageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), mImageFile));
            imageObservable = service.updateGroupImage(body, requestJson);
        }

        showProgressDialog();
        Observable<EditGroupCombinedModel> observable = Observable.zip(service.renameGroup(renameRequest), imageObservable,
                new BiFunction<JsonObject, JsonObject, EditGroupCombinedModel>() {
                    @Override
                    public EditGroupCombinedModel apply(JsonObject renameJson, JsonObject imageJson) {
                        return new EditGroupCombinedModel(renameJson, imageJson);
                    }
                });
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<EditGroupCombinedModel>() {
            @Override
            public void onSuccess(EditGroupCombinedModel model) {
                hideProgressDialog();
                GeneralResponse response = new Gson().fromJson(model.getRenameJson(), GeneralResponse.class);
                if (response.getStatus().equals("1")) {
                    EventBus.getDefault().post(new OnGroupRenameEvent(name));
                    if (withImage) {
                        GeneralResponse imageResponse = new Gson().fromJson(model.getImageJson(), GeneralResponse.class);
                        if (!"1".equals(imageResponse.getStatus())) {
                            showToast(imageResponse.getMessage());
                            return;
                        }
                    }
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        captureImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
