/*
 * Shows a chat group's details screen. It loads the full group record from the server using the
 * group id passed in the intent, then fills in the picture, the name and the member list, and
 * shows the admin-only actions when the signed-in user is an admin member. Each user action
 * (rename, new picture, add, remove or re-role a member, delete or leave) sends one ChatService
 * request, tracked in a shared CompositeDisposable. Most successful calls either refetch the
 * details or post an EventBus event and finish. A picture change runs permission check, gallery or
 * camera, square crop, then multipart upload, and any result that arrives without permissions is
 * parked and replayed later.
 */
package com.calvitec.android.activity.chat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.adapter.GroupMemberListAdapter;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.ChangeRoleRequest;
import com.calvitec.android.api.request.chat.DeleteGroupRequest;
import com.calvitec.android.api.request.chat.GroupFullDetailsRequest;
import com.calvitec.android.api.request.chat.RemoveGroupMemberRequest;
import com.calvitec.android.api.request.chat.RenameGroupRequest;
import com.calvitec.android.api.request.chat.UpdateGroupImageRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupFullDetails;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.response.chat.RenameGroupResponse;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnGroupDeleteEvent;
import com.calvitec.android.eventbus.OnGroupRenameEvent;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.fragment.chat.AdminInfoDialogFragment;
import com.calvitec.android.model.ModelCombineChat;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing PermissionCallbacks makes EasyPermissions report grants and denials to
 * onPermissionsGranted and onPermissionsDenied below, keyed by the request code passed to
 * requestPermissions.
 */
public class GroupInformationActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivGroupPicInfo)
    ImageView ivGroupPicInfo;
    @BindView(R.id.etGroupTitleInfo)
    EditText etGroupTitleInfo;
    @BindView(R.id.ivEditGroupName)
    ImageView ivEditGroupName;
    @BindView(R.id.ivSaveGroupName)
    ImageView ivSaveGroupName;
    @BindView(R.id.rvGroupMembers)
    RecyclerView rvGroupMembers;
    @BindView(R.id.llAddMember)
    LinearLayout llAddMember;
    @BindView(R.id.llDeleteGroup)
    LinearLayout llDeleteGroup;
    @BindView(R.id.tvPlaceHolder)
    TextView tvPlaceHolder;
    @BindView(R.id.llLeftGroup)
    LinearLayout llLeftGroup;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;
    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;

    /**
     * These are the positions reported by the image option sheet's onSelected. onClick matches
     * them and hands the same value to checkForPermission to choose the gallery or camera branch.
     */
    private static final int FROM_GALLERY = 1;
    private static final int FROM_CAMERA = 2;
    // Activity request codes for picking and capturing an image
    private static final int GALLERY_REQUEST_CODE = 3;
    private static final int CAMERA_REQUEST_CODE = 4;
    // Permission request codes for storage and camera+storage
    private static final int PERMISSION_REQUEST_STORAGE = 5;
    /**
     * Every camera-branch request uses this code, whether it asks for camera, storage or both, so
     * onPermissionsGranted re-checks the full cameraGalleryPermissions set before it goes on.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 2;
    /**
     * This is the parcelable read from the "group_details" extra. Its group id keys the fetch,
     * delete, rename, image, exit and role calls, and its name is the baseline the rename is
     * compared against until a rename succeeds.
     */
    private ModelCombineChat groupDetails;
    // Name last confirmed by a successful rename; null until then.
    private String savedGroupName;
    /**
     * This list is replaced with a fresh copy on every detail load. Adapter long-click positions
     * index into it, which works because setUpMemberList hands this same instance to the adapter.
     */
    private ArrayList<GroupMember> memberList = new ArrayList<>();
    /**
     * Both storage permissions must be held for the gallery path. The camera path checks them
     * together with CAMERA as cameraGalleryPermissions.
     */
    private String[] galleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] cameraGalleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * While the camera runs, this holds the temp capture file. After cropping it is replaced by
     * the cropped file, which callUpdateGroupImageApi uploads when it is non-null.
     */
    public File mImageFile = null;
    /**
     * URI of the cropped image. It is shown locally once the upload reports success.
     */
    private Uri picUri;
    private CompositeDisposable mCompositeDisposable;
    private GroupFullDetailsResponse groupFullDetails;
    private GroupMemberListAdapter adapter;
    private Context mContext;
    private String userId;
    /**
     * Recomputed in setDataForDisplay on every detail load. It decides whether
     * leaving needs the other-admin check and whether member long-clicks open options.
     */
    private boolean isAdmin = false;
    /**
     * Filled by callExitFromGroupApi with the member entry whose id matches userId.
     */
    private GroupMember currentMember;
    /**
     * Filled by checkAdminAvailability with the admins other than the current user. A non-empty
     * list lets an admin leave.
     */
    private ArrayList<GroupMember> adminArray = new ArrayList<>();
    /**
     * A result from onActivityResult is parked in these three fields while permissions are
     * requested. In onPermissionsGranted, mData being non-null is the signal to replay the result
     * rather than restart the pick.
     */
    private int mRequestCode;
    private int mResultCode;
    private Intent mData;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_information;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registers for OnMemberAddedEvent. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Sets up the toolbar, reads the group extra and starts the first details fetch.
        initViews();
    }

    /**
     * Runs on the main thread for OnMemberAddedEvent and refetches the details, so the member list
     * and admin rows are rebuilt from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRename(OnMemberAddedEvent event) {
        getGroupDetailsCall();
    }

    private void initViews() {
        mCompositeDisposable = new CompositeDisposable();
        setSupportActionBar(toolbar);
        if (getIntent() != null) {
            groupDetails = getIntent().getParcelableExtra("group_details");
            getSupportActionBar().setTitle("Group info");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The same progress views are shown again inside getGroupDetailsCall and hidden by either
        // of its callbacks.
        showProgressBar();
        getGroupDetailsCall();
    }


    /**
     * Builds a bottom sheet for a long-pressed member with two actions. Each action starts its
     * request and then dismisses the sheet. The request goes against the passed member, while pos
     * is used only for the label check.
     */
    private void showAvailableOptions(final int pos, final GroupMember member) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_group_member_options, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        LinearLayout llAdminOption;
        LinearLayout llRemovefromGroup;

        llAdminOption = sheetView.findViewById(R.id.llAdminOption);
        llRemovefromGroup = sheetView.findViewById(R.id.llRemovefromGroup);
        // For an admin ("1") the first row's label is switched to demotion; otherwise it keeps the
        // text from the layout. memberList.get(pos) is the same element as member because the
        // adapter shares memberList.
        if (memberList.get(pos).getIsAdmin().equals("1")) {
            TextView textView = llAdminOption.findViewById(R.id.tvAdminOption);
            textView.setText("Remove from admin");

        }

        llAdminOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeRoleOfMemberApi(pos, member);
                mBottomSheetDialog.dismiss();
            }
        });

        llRemovefromGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callRemoveMemberFromGroupApi(member);
                mBottomSheetDialog.dismiss();
            }
        });


    }


    @OnClick({R.id.ivGroupPicInfo, R.id.ivEditGroupName, R.id.ivSaveGroupName, R.id.llAddMember,
            R.id.llDeleteGroup, R.id.llLeftGroup})
    public void onClick(View view) {
        switch (view.getId()) {

            // The option sheet reports FROM_GALLERY or FROM_CAMERA; any other position is ignored.
            // The chosen path starts only after checkForPermission confirms or requests access.
            case R.id.ivGroupPicInfo: {
                final CustomBottomSheetImageOptionDialogFragment fragment = new CustomBottomSheetImageOptionDialogFragment();
                fragment.setOnItemSelectedListener(new CustomBottomSheetImageOptionDialogFragment.onItemSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        switch (position) {
                            case FROM_GALLERY:
                                checkForPermission(FROM_GALLERY);
                                break;
                            case FROM_CAMERA:
                                checkForPermission(FROM_CAMERA);
                                break;

                            default:
                                break;
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);
                break;
            }

            // Enables the title field and swaps the edit icon for the save icon.
            // callUpdateGroupNameApi swaps them back.
            case R.id.ivEditGroupName:
                etGroupTitleInfo.setEnabled(true);
                ivEditGroupName.setVisibility(View.GONE);
                ivSaveGroupName.setVisibility(View.VISIBLE);
                break;

            case R.id.ivSaveGroupName:
                callUpdateGroupNameApi();
                break;
            // groupFullDetails must already be loaded, and only a successful getGroupDetailsCall
            // sets it. Its member list is the same list the adapter shows, because setUpMemberList
            // writes the copy back.
            case R.id.llAddMember: {
                Intent intent = new Intent(this, AddMemberActivity.class);
                intent.putParcelableArrayListExtra("members_list", new ArrayList<Parcelable>(groupFullDetails.getData().getMembers()));
                intent.putExtra("group_details", groupFullDetails);
                intent.putExtra("EXTRA_SCREEN_NAME", getString(R.string.str_update_group));
                startActivity(intent);
                break;
            }
            // Asks for confirmation first. Only the OK button sends the delete request.
            case R.id.llDeleteGroup:
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_delete_group), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        callDeleteGroupApi();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_ok), getString(R.string.str_cancel));
                break;
            // An admin goes through checkAdminAvailability, which blocks leaving when no other
            // admin exists. A regular member leaves directly after confirming.
            case R.id.llLeftGroup:
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_leave_group), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (isAdmin) {
                            checkAdminAvailability();
                        } else {
                            callExitFromGroupApi();

                        }

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_ok), getString(R.string.str_cancel));
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves like back. The method returns true for every menu item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }

        return true;
    }


    /**
     * Shows a network alert and returns when offline. Otherwise it fetches the full group record
     * for groupDetails' id and displays it only when the response status is "1".
     */
    private void getGroupDetailsCall() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        final GroupFullDetailsRequest request = new GroupFullDetailsRequest();
        // Data is a non-static inner class, so it has to be created through the request instance
        // that will own it.
        GroupFullDetailsRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupDetails.getGroupId()));
        request.setData(data);
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class)
                .getGroupDetails(request);
        showProgressBar();
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response1) {
                hideProgressBar();
                // The same JSON is parsed twice: first as GeneralResponse to read status and
                // message, then as GroupFullDetailsResponse once status equals "1". A non-success
                // status shows the server message only when it is non-empty. A failure is only
                // logged.
                GeneralResponse generalResponse = new Gson().fromJson(response1, GeneralResponse.class);
                if (generalResponse.getStatus().equals("1")) {
                    groupFullDetails = new Gson().fromJson(response1, GroupFullDetailsResponse.class);
                    setDataForDisplay(groupFullDetails.getData());
                } else {
                    if (!TextUtils.isEmpty(generalResponse.getMessage()))
                        showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressBar();
                Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
            }
        }));

    }

    /**
     * Loads the group picture with a fallback drawable, shows the name read-only, and works out
     * the current user's role before building the member list.
     */
    private void setDataForDisplay(GroupFullDetails data) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_group_placeholder)
                .error(R.drawable.ic_group_placeholder);

        // The listener shows tvPlaceHolder on a failed load and hides it once an image is ready.
        // Returning false in both lets Glide still set the error drawable or the loaded image on
        // the view.
        Glide.with(mContext).load(data.getGroupImage()).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                tvPlaceHolder.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                tvPlaceHolder.setVisibility(View.GONE);
                return false;
            }
        }).into(ivGroupPicInfo);
        etGroupTitleInfo.setText(data.getGroupName());
        etGroupTitleInfo.setEnabled(false);
        // Ids are compared as strings, so member ids go through String.valueOf before equals.
        userId = SharedPreferenceUtils.getInstance(mContext).getStringValue("user_id", "10");
        memberList = new ArrayList<>(data.getMembers());
        isAdmin = false;
        llAddMember.setVisibility(View.GONE);
        llDeleteGroup.setVisibility(View.GONE);

        // For example, with userId "7" and members {7, "1"} and {9, "0"}, the first entry sets
        // isAdmin and shows the add, delete and leave rows. The leave row is made visible in both
        // branches, so any non-empty list shows it, and an empty list changes nothing.
        for (GroupMember member : memberList) {
            if (member.getIsAdmin().equals("1") && userId.equals(String.valueOf(member.getId()))) {
                isAdmin = true;
                llAddMember.setVisibility(View.VISIBLE);
                llDeleteGroup.setVisibility(View.VISIBLE);
                llLeftGroup.setVisibility(View.VISIBLE);

            } else {
                llLeftGroup.setVisibility(View.VISIBLE);

            }
        }
        // Passes the server list again. setUpMemberList makes its own copy and replaces
        // memberList.
        setUpMemberList(data.getMembers(), data);
    }


    /**
     * Copies the members and writes the copy back into data, which is groupFullDetails' data. The
     * adapter, memberList and the add-member screen therefore all see one list.
     */
    private void setUpMemberList(List<GroupMember> members, GroupFullDetails data) {
        memberList = new ArrayList<GroupMember>(members);
        data.setMembers(memberList);
        adapter = new GroupMemberListAdapter(mContext, memberList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        rvGroupMembers.setLayoutManager(linearLayoutManager);

        // The long-click listener is installed only for admins. A long-click on the user's own row
        // is ignored, so an admin cannot demote or remove themselves here.
        if (isAdmin) {
            adapter.setOnMemberLongClickListner(new GroupMemberListAdapter.OnMemberLongClickListner() {
                @Override
                public void onMemberLongClick(View view, final int pos, GroupMember memberData) {
                    if (!userId.equals(String.valueOf(memberData.getId()))) {
                        final String memberName = memberList.get(pos).getName();
                        showAvailableOptions(pos, memberData);

                    }


                }
            });
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvGroupMembers.getContext(),
                DividerItemDecoration.VERTICAL);
        if (rvGroupMembers.getAdapter() == null) {
            rvGroupMembers.addItemDecoration(dividerItemDecoration);
        }
        // Binding the adapter last means the list shows up with its layout manager and divider
        // already set.
        rvGroupMembers.setAdapter(adapter);
        hideProgressBar();
    }

    /**
     * Removes one member. type is "admin" or "member" from the isAdmin flag, and the members field
     * carries the plain id for an admin or the id with a fixed suffix for anyone else. For
     * example, id 42 with isAdmin "0" is sent as "42" plus the suffix. Any success response
     * triggers a refetch without checking status; a failure shows a toast.
     */
    private void callRemoveMemberFromGroupApi(GroupMember member) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        List<String> members = new ArrayList<>();
        members.add(String.valueOf(member.getId()));
        RemoveGroupMemberRequest request = new RemoveGroupMemberRequest();
        RemoveGroupMemberRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupFullDetails.getData().getGroupId()));
        data.setType(member.getIsAdmin().equals("1") ? "admin" : "member");
        data.setMembers(member.getIsAdmin().equals("1") ? members.get(0) : members.get(0) + "_viewchat");
        request.setData(data);
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class).
                removeMemberFromGroup(request);
        showProgressBar();
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response1) {
                hideProgressBar();
                getGroupDetailsCall();
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressBar();
                showToast("Something went wrong");
            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Disposing cancels the requests still in flight, so their callbacks do not touch views
        // after the activity is gone.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes the group under a progress dialog, unlike the inline loader used by fetches. A
     * success response with status "1" posts OnGroupDeleteEvent and closes the screen, another
     * status shows its message; a failure only hides the dialog.
     */
    private void callDeleteGroupApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        DeleteGroupRequest request = new DeleteGroupRequest();
        DeleteGroupRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupDetails.getGroupId()));
        request.setData(data);
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class).
                deleteGroup(request);
        showProgressDialog();
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response1) {
                hideProgressDialog();
                GeneralResponse response = new Gson().fromJson(response1, GeneralResponse.class);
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

    /**
     * Puts the title back into read-only mode before anything else, so the field is locked even
     * when the name is unchanged or the device is offline. A request goes out only when the text
     * differs from groupDetails' name.
     */
    private void callUpdateGroupNameApi() {
        etGroupTitleInfo.setEnabled(false);
        ivSaveGroupName.setVisibility(View.GONE);
        ivEditGroupName.setVisibility(View.VISIBLE);
        final String groupName = etGroupTitleInfo.getText().toString();
        if (!(savedGroupName != null ? savedGroupName : groupDetails.getName()).equals(groupName)) {
            if (!NetworkUtils.isInternetAvailable(mContext)) {
                NetworkUtils.showNetworkAlert(mContext);
                return;
            }
            RenameGroupRequest request = new RenameGroupRequest();
            RenameGroupRequest.Data data = request.new Data();
            data.setGroupId(String.valueOf(groupDetails.getGroupId()));
            data.setGroupName(groupName);
            request.setData(data);
            Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class).
                    renameGroup(request);
            showProgressDialog();
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response1) {
                    hideProgressDialog();
                    GeneralResponse generalResponse = new Gson().fromJson(response1, GeneralResponse.class);
                    // With status "1", the field shows the name the server returned, and
                    // OnGroupRenameEvent carries that same value to subscribers. Any other status
                    // shows a toast.
                    if (generalResponse.getStatus().equals("1")) {
                        RenameGroupResponse groupResponse = new Gson().fromJson(response1, RenameGroupResponse.class);
                        etGroupTitleInfo.setText(groupResponse.getData().getGroupName());
                        savedGroupName = groupResponse.getData().getGroupName();

                        EventBus.getDefault().post(new OnGroupRenameEvent(groupResponse.getData().getGroupName()));

                    } else {
                        showToast("Something went wrong");
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    hideProgressDialog();
                    etGroupTitleInfo.setText(savedGroupName != null ? savedGroupName : groupDetails.getName());
                    showToast("Something went wrong");
                }
            }));
        }
    }


    /**
     * For the gallery, the storage pair is either held, so the gallery opens, or requested under
     * PERMISSION_REQUEST_STORAGE. For the camera, the chain covers all four combinations: both
     * held, so capture starts; neither held, so all three are requested; otherwise only the
     * missing set is requested. For example, camera granted and storage denied requests just
     * galleryPermissions under PERMISSION_REQUEST_CAMERA.
     */
    private void checkForPermission(int type) {

        if (type == FROM_GALLERY) {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                pickImageFromGallery();

            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), PERMISSION_REQUEST_STORAGE, galleryPermissions);
            }
        } else {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)
                    && EasyPermissions.hasPermissions(this, cameraPermissions)) {
                captureImage();
            } else if (!EasyPermissions.hasPermissions(this, galleryPermissions)
                    && !EasyPermissions.hasPermissions(this, cameraPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera), PERMISSION_REQUEST_CAMERA, cameraGalleryPermissions);
            } else if (!EasyPermissions.hasPermissions(this, galleryPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera), PERMISSION_REQUEST_CAMERA, galleryPermissions);
            } else if (!EasyPermissions.hasPermissions(this, cameraPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera), PERMISSION_REQUEST_CAMERA, cameraPermissions);
            }

        }
    }

    /**
     * Opens a picker over external images, limited to local items. The result returns to
     * onActivityResult as GALLERY_REQUEST_CODE.
     */
    private void pickImageFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        galleryIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Launches only when some app handles image capture. The photo is written to a temp file
     * shared through FileProvider, and its authority, package name plus ".fileprovider", must
     * match the provider the app declares. If the file cannot be created, the stack trace is
     * printed and nothing launches.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * createTempFile adds its own unique part between the timestamp prefix and ".jpg", so two
     * captures in the same second still get separate files. If getExternalFilesDir returns null,
     * createTempFile falls back to the default temp directory. The file is also kept in mImageFile
     * for the crop step.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        mImageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return mImageFile;
    }


    /* Permission Callback Methods start here */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    checkForPermission(FROM_GALLERY);
                }
            }
        } else if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    checkForPermission(FROM_CAMERA);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(PERMISSION_REQUEST_STORAGE)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }
        } else if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(PERMISSION_REQUEST_CAMERA)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage_camera))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }
        }
    }

    /**
     * A successful gallery result crops the picked URI, and a successful camera result crops
     * mImageFile. Both crops are square (5:5), auto-zoomed and without flip or rotate. A crop
     * result is read before its result code is checked, and only RESULT_OK turns the cropped URI
     * into a file and uploads it. Cancelled results fall through to the reset below.
     */
    private void initSelectedImage(int requestCode, int resultCode, Intent data) {
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAspectRatio(5, 5)
                    .setAutoZoomEnabled(true)
                    .start(this);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.activity(Uri.fromFile(mImageFile))
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAutoZoomEnabled(true)
                    .setAspectRatio(5, 5)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                picUri = result.getUri();
                mImageFile = FileUtils.getFile(this, picUri);
                callUpdateGroupImageApi();

            }
        }
        // Clearing mData stops a later permission grant from replaying a result that has already
        // been handled.
        mResultCode = 0;
        mData = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is routed through the permission check, so an image is never processed
        // without the permissions its path needs.
        checkPermissionOnActivityResult(requestCode, resultCode, data);

    }

    /**
     * With the needed permissions held, a gallery or camera result is handled at once. Otherwise
     * the result is parked in the three fields and permissions are requested, to be replayed from
     * onPermissionsGranted. A crop result is always handled directly; it is parked first, then
     * cleared inside initSelectedImage.
     */
    private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GALLERY_REQUEST_CODE) {
            if (EasyPermissions.hasPermissions(this, galleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), PERMISSION_REQUEST_STORAGE, galleryPermissions);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (EasyPermissions.hasPermissions(this, cameraGalleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage), PERMISSION_REQUEST_CAMERA, cameraGalleryPermissions);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            initSelectedImage(requestCode, resultCode, data);
        }
    }


    /**
     * Uploads the picture as two multipart parts: the request serialized to JSON, and the image
     * file under "group_image" when mImageFile is set. If the file is null, a null part is passed.
     * No progress is shown, and a failure is ignored.
     */
    private void callUpdateGroupImageApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }

        UpdateGroupImageRequest request = new UpdateGroupImageRequest();
        UpdateGroupImageRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupDetails.getGroupId()));
        request.setData(data);
        String json = new Gson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), json);
        MultipartBody.Part body = null;
        if (mImageFile != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), mImageFile);
            body = MultipartBody.Part.createFormData("group_image", mImageFile.getName(), requestFile);
        }
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).
                provideService(ChatService.class).updateGroupImage(body, requestBody);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response1) {
                GeneralResponse generalResponse = new Gson().fromJson(response1, GeneralResponse.class);
                if (generalResponse.getStatus().equals("1")) {
                    // With status "1", the server's "group_image" value is stored on groupDetails,
                    // but the view shows the local cropped picUri and does not download that URL.
                    JsonObject jsonObject = response1.getAsJsonObject("data");
                    String profileImage = jsonObject.get("group_image").getAsString();
                    groupDetails.setProfileImage(profileImage);
                    loadImageWithURI(picUri);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        }));


    }

    /**
     * A null URI leaves the current picture unchanged.
     */
    private void loadImageWithURI(Uri uri) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_holder_profile);
        if (uri != null) {
            Glide.with(mContext).
                    load(uri).
                    apply(options).
                    into(ivGroupPicInfo);
        }
    }


    /**
     * Leaves the group. The current user must appear in memberList, because currentMember is read
     * right after the search. The exit reuses DeleteGroupRequest's shape plus a role type, and any
     * success posts the same OnGroupDeleteEvent as a delete before closing.
     */
    private void callExitFromGroupApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        for (GroupMember member : memberList) {
            if (userId.equals(String.valueOf(member.getId()))) {
                currentMember = member;
                break;

            }
        }
        String type = currentMember.getIsAdmin().equals("1") ? "admin" : "member";
        DeleteGroupRequest request = new DeleteGroupRequest();
        DeleteGroupRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupDetails.getGroupId()));
        data.setType(type);
        request.setData(data);
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).provideService(ChatService.class).
                exitFromGroup(request);
        showProgressDialog();
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response1) {
                hideProgressDialog();
                EventBus.getDefault().post(new OnGroupDeleteEvent());
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        }));
    }


    /**
     * For example, with members {me, admin}, {B, admin} and {C, member}, adminArray gets B and the
     * exit proceeds. With only {me, admin} and {C, member} it stays empty, and the info dialog
     * shows instead of leaving.
     */
    private void checkAdminAvailability() {
        adminArray.clear();
        for (GroupMember member : memberList) {
            if (member.getIsAdmin().equals("1") && !userId.equals(String.valueOf(member.getId()))) {
                adminArray.add(member);

            }
        }
        if (adminArray.size() > 0) {
            callExitFromGroupApi();
        } else {
            showInfoDialog();
        }
    }

    private void showInfoDialog() {
        AdminInfoDialogFragment fragment = new AdminInfoDialogFragment();
        fragment.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);

    }


    /**
     * Toggles the role: a current admin ("1") is sent as "member", anyone else as "admin". The
     * member id gets the same suffix rule as removal, so id 15 with isAdmin "0" is sent as "15"
     * plus the suffix with type "admin". A success refetches the details; a failure shows a toast.
     */
    private void changeRoleOfMemberApi(int pos, GroupMember member) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }

        String role = member.getIsAdmin().equalsIgnoreCase("1") ? "member" : "admin";

        ChangeRoleRequest request = new ChangeRoleRequest();
        ChangeRoleRequest.Data data = request.new Data();
        data.setGroupId(String.valueOf(groupDetails.getGroupId()));
        data.setMember(member.getIsAdmin().equals("1") ? String.valueOf(member.getId()) : member.getId() + "_viewchat");
        data.setType(role);
        request.setData(data);
        Observable<JsonObject> observable = ApiFactory.getInstance(mContext).
                provideService(ChatService.class).changeRoleCall(request);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getGroupDetailsCall();
            }

            @Override
            public void onFailed(Throwable throwable) {
                showToast("Something went wrong");
            }
        }));

    }

    /**
     * The message row and the loader are always shown and hidden together. This inline loader is
     * used only by the fetch and removal calls.
     */
    private void showProgressBar() {
        llMessage.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.VISIBLE);

    }

    private void hideProgressBar() {
        llMessage.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }


}
