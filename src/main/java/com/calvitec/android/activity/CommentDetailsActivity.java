package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterCommentDetails;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.AddCommentRequest;
import com.calvitec.android.api.request.CommentRequest;
import com.calvitec.android.api.response.AddCommentResponse;
import com.calvitec.android.api.response.comments.CommentListResponse;
import com.calvitec.android.api.response.comments.MainCommentResponse;
import com.calvitec.android.api.response.comments.SubComment;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.EventChatMenu;
import com.calvitec.android.eventbus.EventCloseCommentActivity;
import com.calvitec.android.fragment.CustomBottomSheetImageActionDialogFragment;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.listener.OnItemCheckedChangeListener;
import com.calvitec.android.listener.OnItemClickCommentListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * All replies of one comment, with a reply box of its own.
 */
public class CommentDetailsActivity extends BaseAppCompatActivity implements OnItemClickListener<SubComment>,
        OnItemCheckedChangeListener<SubComment>, OnItemClickCommentListener<SubComment> {

    private static final String EXTRA_COMMENT = "EXTRA_COMMENT";
    private static final String EXTRA_SHOW_ID = "EXTRA_SHOW_ID";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvCommentDetails)
    RecyclerView rvCommentDetails;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.imageViewNavHeader)
    CircularImageView imageViewNavHeader;
    @BindView(R.id.swipeComments)
    SwipeRefreshLayout swipeComments;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.checkBoxShareFacebook)
    CheckBox checkBoxShareFacebook;
    @BindView(R.id.ivCommentDetailCamera)
    ImageView ivCommentDetailCamera;
    @BindView(R.id.ivCommentDetailImage)
    ImageView ivCommentDetailImage;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;

    private MainCommentResponse mComment;
    private int mShowId;
    private AdapterCommentDetails mAdapter;
    private Uri mImageUri;
    // -1: the reply box of the screen, else the reply box of that reply
    private int mImagePosition = -1;

    public static Intent getIntent(Context context, MainCommentResponse comment, int showId) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra(EXTRA_COMMENT, comment);
        intent.putExtra(EXTRA_SHOW_ID, showId);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mComment = (MainCommentResponse) getIntent().getSerializableExtra(EXTRA_COMMENT);
        mShowId = getIntent().getIntExtra(EXTRA_SHOW_ID, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_replies_of, mComment.getFullName()));
        CommentActivity.loadUserImage(this, imageViewNavHeader);

        mAdapter = new AdapterCommentDetails(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCheckedChangeListener(this);
        mAdapter.setCommentListener(this);
        rvCommentDetails.setLayoutManager(new LinearLayoutManager(this));
        rvCommentDetails.setAdapter(mAdapter);
        mAdapter.setItems(mComment.getSubComments() == null ? new ArrayList<>() : mComment.getSubComments());
        swipeComments.setOnRefreshListener(this::getReplies);
        CommentActivity.initAdView(this, adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        menu.findItem(R.id.action_favourite).setVisible(false);
        menu.findItem(R.id.action_menu_chat).setVisible(UserPreference.getInstance(this).isUserLogin());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_menu_chat) {
            llOptionMenuChat.setVisibility(llOptionMenuChat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        return true;
    }

    @OnClick(R.id.tv_submit_comment)
    public void onViewClicked() {
        if (!CommentActivity.isUserLoggedIn(this, Constants.ACTION_USER_FOR_COMMENT)) {
            return;
        }
        String comment = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment) && mImageUri == null) {
            showToast(getString(R.string.str_empty_comment));
            return;
        }
        callAddReplyAPI(comment, mImageUri);
    }

    @OnClick(R.id.llCommentDetailImage)
    public void onClick() {
        showImageOptions(-1, mImageUri != null);
    }

    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat, R.id.iv_comment_send})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_comment_send) {
            onViewClicked();
            return;
        }
        EventBus.getDefault().post(new EventChatMenu(view));
        EventBus.getDefault().post(new EventCloseCommentActivity());
        finish();
    }

    @Override
    public void onItemClick(View v, SubComment data, int pos) {
        switch (v.getId()) {
            case R.id.tvReply:
                mAdapter.showHideCommentBox(pos, true);
                break;
            case R.id.tvReport:
                CommentActivity.onReportClick(this, data.getId(), data.getUserId());
                break;
            case R.id.llCommentImageReply:
                showImageOptions(pos, data.getMainCommentReplyImage() != null);
                break;
            case R.id.ivCommentImage:
                CommentActivity.showPicture(this, v);
                break;
            case R.id.ivCommentImageDelete:
                CommentActivity.deleteCommentImage(this, data.getId(), data.getUserId());
                break;
        }
    }

    /**
     * A reply from the reply box of a reply also goes to the comment.
     */
    @Override
    public void onItemClick(View v, SubComment data, int pos, String text) {
        if (!CommentActivity.isUserLoggedIn(this, Constants.ACTION_USER_FOR_COMMENT)) {
            return;
        }
        if (TextUtils.isEmpty(text.trim()) && data.getMainCommentReplyImage() == null) {
            showToast(getString(R.string.str_empty_comment));
            return;
        }
        callAddReplyAPI(text.trim(), data.getMainCommentReplyImage() == null ? null : Uri.parse(data.getMainCommentReplyImage()));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, SubComment data, int pos, boolean itemType) {
        if (CommentActivity.isUserLoggedIn(this, Constants.ACTION_USER_FOR_LIKE_DISLIKE)) {
            CommentActivity.callAddActionAPI(this, data.getId(), compoundButton.getId());
        } else {
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY:
            case Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    Intent edit = CommentActivity.getEditImageIntent(this, requestCode, data);
                    if (edit != null)
                        startActivityForResult(edit, Constants.REQUEST_CODE_EDIT_IMAGE);
                }
                break;
            case Constants.REQUEST_CODE_EDIT_IMAGE:
                if (resultCode == RESULT_OK) {
                    setPickedImage(Uri.parse(data.getStringExtra(EditImageActivity.EXTRA_EDIT_IMAGE)));
                }
                break;
            default:
                invalidateOptionsMenu();
                getReplies();
        }
    }

    /**
     * Loads the show's comments again and shows the replies of this comment.
     */
    public void getReplies() {
        CommentRequest request = new CommentRequest().withData(new CommentRequest().new Data().withShowId(String.valueOf(mShowId)));
        ShowService service = ApiFactory.getInstance(this).provideService(ShowService.class);
        swipeComments.setRefreshing(true);
        RxJava2ApiCallHelper.call(UserPreference.getInstance(this).isUserLogin() ? service.getCommentListAPI(request)
                : service.getCommentListGuestAPI(request), new RxJava2ApiCallback<CommentListResponse>() {
            @Override
            public void onSuccess(CommentListResponse response) {
                swipeComments.setRefreshing(false);
                if (Constants.API_TOKEN_EXP.equals(response.getStatus())) {
                    callLogout();
                } else if (Constants.API_SUCCESS.equals(response.getStatus()) && response.getData().getCommentList() != null) {
                    for (MainCommentResponse comment : response.getData().getCommentList()) {
                        if (String.valueOf(comment.getId()).equals(String.valueOf(mComment.getId()))) {
                            mComment = comment;
                            mAdapter.setItems(comment.getSubComments() == null ? new ArrayList<>() : comment.getSubComments());
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                swipeComments.setRefreshing(false);
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void callAddReplyAPI(String comment, Uri image) {
        AddCommentRequest request = new AddCommentRequest().withData(new AddCommentRequest().new Data()
                .withShowId(String.valueOf(mShowId)).withComment(comment).withIsReply("1").withParentId(String.valueOf(mComment.getId()))
                .withShareOnfbFlag(checkBoxShareFacebook.isChecked() ? "1" : "0"));
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ShowService.class)
                .getAddCommentAPI(CommentActivity.getImagePart(this, image), request), new RxJava2ApiCallback<AddCommentResponse>() {
            @Override
            public void onSuccess(AddCommentResponse response) {
                hideProgressDialog();
                if (Constants.API_TOKEN_EXP.equals(response.getStatus())) {
                    callLogout();
                    return;
                }
                showToast(response.getMessage());
                if (Constants.API_SUCCESS.equals(response.getStatus())) {
                    mImagePosition = -1;
                    if (image == mImageUri && comment.equals(edtComment.getText().toString().trim())) {
                        edtComment.setText("");
                        setPickedImage(null);
                    }
                    hideKeyboard();
                    getReplies();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void showImageOptions(final int position, boolean hasImage) {
        mImagePosition = position;
        if (hasImage) {
            CustomBottomSheetImageActionDialogFragment dialog = new CustomBottomSheetImageActionDialogFragment();
            dialog.setOnItemSelectedListener(code -> {
                if (code == 1) {
                    setPickedImage(null);
                } else if (code == 2) {
                    showImageOptions(position, false);
                }
            });
            dialog.show(getSupportFragmentManager(), CustomBottomSheetImageActionDialogFragment.TAG);
        } else {
            CustomBottomSheetImageOptionDialogFragment dialog = new CustomBottomSheetImageOptionDialogFragment();
            dialog.setOnItemSelectedListener(code -> CommentActivity.pickImage(this, code));
            dialog.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);
        }
    }

    private void setPickedImage(Uri uri) {
        if (mImagePosition == -1) {
            mImageUri = uri;
            ivCommentDetailImage.setVisibility(uri == null ? View.GONE : View.VISIBLE);
            ivCommentDetailCamera.setVisibility(uri == null ? View.VISIBLE : View.GONE);
            Glide.with(this).load(uri).into(ivCommentDetailImage);
        } else {
            // the adapter keeps no public list: the reply is found through the comment's replies
            mComment.getSubComments().get(mImagePosition).setMainCommentReplyImage(uri == null ? null : uri.toString());
            mAdapter.notifyItemChanged(mImagePosition);
        }
    }
}
