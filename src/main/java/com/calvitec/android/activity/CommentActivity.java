package com.calvitec.android.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterCommentMain;
import com.calvitec.android.adapter.AdapterReminders;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.AddActionRequest;
import com.calvitec.android.api.request.AddActionRequestData;
import com.calvitec.android.api.request.AddCommentRequest;
import com.calvitec.android.api.request.AddFlagRequest;
import com.calvitec.android.api.request.CommentRequest;
import com.calvitec.android.api.request.DeleteCommentRequest;
import com.calvitec.android.api.request.GiveRatingRequest;
import com.calvitec.android.api.request.LikeDisLikeRequest;
import com.calvitec.android.api.response.AddCommentResponse;
import com.calvitec.android.api.response.CommentListResponseData;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.response.DeleteCommentResponse;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.response.comments.CommentListResponse;
import com.calvitec.android.api.response.comments.MainCommentResponse;
import com.calvitec.android.api.response.comments.SubComment;
import com.calvitec.android.api.response.userprofile.Poll;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.broadcastreceiver.AlarmBroadcastReceiver;
import com.calvitec.android.database.DatabaseHelper;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.database.ReminderDAO;
import com.calvitec.android.eventbus.EventChatMenu;
import com.calvitec.android.eventbus.EventCloseCommentActivity;
import com.calvitec.android.eventbus.EventRefreshChannelList;
import com.calvitec.android.eventbus.FavUnFavEvent;
import com.calvitec.android.eventbus.VoteEvent;
import com.calvitec.android.fragment.CustomBottomSheetImageActionDialogFragment;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.fragment.DialogFragmentPollDetails;
import com.calvitec.android.fragment.DialogFragmentReport;
import com.calvitec.android.listener.OnItemCheckedChangeListener;
import com.calvitec.android.listener.OnItemClickCommentListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The show page: views, admin and own rating, poll, reminder, favourite and the comments with
 * their first reply.
 */
public class CommentActivity extends BaseAppCompatActivity implements OnItemClickListener<MainCommentResponse>,
        OnItemCheckedChangeListener<MainCommentResponse>, OnItemClickCommentListener<MainCommentResponse> {

    private static final String EXTRA_SHOW = "EXTRA_SHOW";
    private static final String EXTRA_SHOW_POSITION = "EXTRA_SHOW_POSITION";
    private static final String EXTRA_CHANNEL_POSITION = "EXTRA_CHANNEL_POSITION";
    private static final String EXTRA_IS_FROM_DASHBOARD = "EXTRA_IS_FROM_DASHBOARD";
    private static final String EXTRA_CHANNEL_NAME = "EXTRA_CHANNEL_NAME";
    private static final String EXTRA_CHANNEL_NUMBER = "EXTRA_CHANNEL_NUMBER";
    static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    private static final String SHOW_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final int IMAGE_FOR_COMMENT = 0, IMAGE_FOR_REPLY = 1, IMAGE_FOR_SUB_REPLY = 2;

    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spnSort)
    Spinner spnSort;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.imageViewNavHeader)
    CircularImageView imageViewNavHeader;
    @BindView(R.id.checkBoxShareFacebook)
    CheckBox checkBoxShareFacebook;
    @BindView(R.id.swipeComments)
    SwipeRefreshLayout swipeComments;
    @BindView(R.id.tvShowViewCount)
    TextView tvShowViewCount;
    @BindView(R.id.rbShowRatingByAdmin)
    RatingBar rbShowRatingByAdmin;
    @BindView(R.id.rbShowRatingByYou)
    RatingBar rbShowRatingByYou;
    @BindView(R.id.btSubmitRating)
    Button btSubmitRating;
    @BindView(R.id.ivPollImage)
    ImageView ivPollImage;
    @BindView(R.id.ivCommentImage)
    ImageView ivCommentImage;
    @BindView(R.id.ivCommentCamera)
    ImageView ivCommentCamera;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelNumber)
    TextView tvChannelNumber;
    @BindView(R.id.tvReminder)
    TextView tvReminder;
    @BindView(R.id.spnReminder)
    Spinner spnReminder;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;

    private ChannelShow mShow;
    private int mShowPosition, mChannelPosition;
    private boolean mIsFromDashboard;
    private AdapterCommentMain mAdapter;
    private Poll mPoll;
    private String mSort;
    private Uri mCommentImageUri;
    private int mImageFor, mImagePosition;

    public static Intent getIntent(Context context, ChannelShow show, int showPosition, int channelPosition, boolean isFromDashboard,
                                   boolean isFromFavourite, String date, String channelName, String channelNumber) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(EXTRA_SHOW, show);
        intent.putExtra(EXTRA_SHOW_POSITION, showPosition);
        intent.putExtra(EXTRA_CHANNEL_POSITION, channelPosition);
        intent.putExtra(EXTRA_IS_FROM_DASHBOARD, isFromDashboard);
        intent.putExtra(EXTRA_CHANNEL_NAME, channelName);
        intent.putExtra(EXTRA_CHANNEL_NUMBER, channelNumber);
        return intent;
    }

    public static Intent getIntent(Context context, ChannelShow show, int showPosition, int channelPosition, boolean isFromDashboard,
                                   boolean isFromFavourite, String channelName, String channelNumber) {
        return getIntent(context, show, showPosition, channelPosition, isFromDashboard, isFromFavourite, null, channelName, channelNumber);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mShow = getIntent().getParcelableExtra(EXTRA_SHOW);
        mShowPosition = getIntent().getIntExtra(EXTRA_SHOW_POSITION, 0);
        mChannelPosition = getIntent().getIntExtra(EXTRA_CHANNEL_POSITION, 0);
        mIsFromDashboard = getIntent().getBooleanExtra(EXTRA_IS_FROM_DASHBOARD, false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mShow.getTitle());
        tvChannelName.setText(getIntent().getStringExtra(EXTRA_CHANNEL_NAME));
        tvChannelNumber.setText(getIntent().getStringExtra(EXTRA_CHANNEL_NUMBER));
        loadUserImage(this, imageViewNavHeader);

        mAdapter = new AdapterCommentMain(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemCheckedChangeListener(this);
        mAdapter.setCommentListener(this);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(mAdapter);
        swipeComments.setOnRefreshListener(this::getCommentList);

        final String[] sortKeys = getResources().getStringArray(R.array.comment_sort_keys);
        mSort = sortKeys[0];
        spnSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!sortKeys[position].equals(mSort)) {
                    mSort = sortKeys[position];
                    getCommentList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (TextUtils.isEmpty(mShow.getStartTime())) {
            findViewById(R.id.rlReminderLayout).setVisibility(View.GONE);
        } else {
            showReminder();
            spnReminder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        setReminder(getResources().getIntArray(R.array.reminder_minutes)[position]);
                        spnReminder.setSelection(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        initAdView(this, adContainer);
        getCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        menu.findItem(R.id.action_favourite).setTitle("1".equals(mShow.getIsFavourite()) ? R.string.str_remove_favourite : R.string.str_add_favourite);
        menu.findItem(R.id.action_menu_chat).setVisible(UserPreference.getInstance(this).isUserLogin());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_favourite:
                if (isUserLoggedIn(Constants.ACTION_USER_FOR_FAVORITE)) {
                    callFavouriteAPI();
                }
                break;
            case R.id.action_menu_chat:
                llOptionMenuChat.setVisibility(llOptionMenuChat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
        return true;
    }

    @OnClick({R.id.tv_temp, R.id.btSubmitRating, R.id.ivPollImage, R.id.llCommentImage, R.id.iv_comment_send, R.id.rlReminderLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_temp:
                edtComment.requestFocus();
                break;
            case R.id.btSubmitRating:
                if (isUserLoggedIn(Constants.ACTION_USER_FOR_COMMENT)) {
                    callRatingAPI();
                }
                break;
            case R.id.ivPollImage:
                if (mPoll != null) {
                    DialogFragmentPollDetails.getInstance(mPoll).show(getSupportFragmentManager(), LogUtils.makeLogTag(DialogFragmentPollDetails.class));
                }
                break;
            case R.id.llCommentImage:
                showImageOptions(IMAGE_FOR_COMMENT, 0, mCommentImageUri != null);
                break;
            case R.id.iv_comment_send:
                onViewClicked();
                break;
            case R.id.rlReminderLayout:
                spnReminder.performClick();
                break;
        }
    }

    @OnClick(R.id.tv_submit_comment)
    public void onViewClicked() {
        if (!isUserLoggedIn(Constants.ACTION_USER_FOR_COMMENT)) {
            return;
        }
        String comment = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment) && mCommentImageUri == null) {
            showToast(getString(R.string.str_empty_comment));
            return;
        }
        callAddCommentAPI(comment, "0", "", mCommentImageUri);
    }

    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onOptionClick(View view) {
        llOptionMenuChat.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventChatMenu(view));
        finish();
    }

    @Override
    public void onItemClick(View v, MainCommentResponse data, int pos) {
        SubComment subComment = data.getSubComments() != null && data.getSubComments().size() > 0 ? data.getSubComments().get(0) : null;
        switch (v.getId()) {
            case R.id.tvReply:
                mAdapter.showHideCommentBox(pos, true);
                break;
            case R.id.tvReplySub:
                mAdapter.showHideSubCommentBox(pos, 0, true);
                break;
            case R.id.tvViewAll:
                startActivityForResult(CommentDetailsActivity.getIntent(this, data, mShow.getId()), Constants.ACTION_USER_FOR_COMMENT);
                break;
            case R.id.tvReport:
                onReportClick(this, data.getId(), data.getUserId());
                break;
            case R.id.tvReportSub:
                onReportClick(this, subComment.getId(), subComment.getUserId());
                break;
            case R.id.llCommentImageReply:
                showImageOptions(IMAGE_FOR_REPLY, pos, data.getMainCommentReplyImage() != null);
                break;
            case R.id.llCommentSubReplyImage:
                showImageOptions(IMAGE_FOR_SUB_REPLY, pos, data.getSubCommentReplyImage() != null);
                break;
            case R.id.ivCommentImage:
            case R.id.ivCommentReplyImage:
                showPicture(this, v);
                break;
            case R.id.ivCommentImageDelete:
                deleteCommentImage(this, data.getId(), data.getUserId());
                break;
            case R.id.ivCommentReplyImageDelete:
                deleteCommentImage(this, subComment.getId(), subComment.getUserId());
                break;
        }
    }

    /**
     * A reply from the reply box of a comment (btnComment) or of its first reply (btnCommentSub);
     * both go to the comment.
     */
    @Override
    public void onItemClick(View v, MainCommentResponse data, int pos, String text) {
        if (!isUserLoggedIn(Constants.ACTION_USER_FOR_COMMENT)) {
            return;
        }
        String image = v.getId() == R.id.btnComment ? data.getMainCommentReplyImage() : data.getSubCommentReplyImage();
        if (TextUtils.isEmpty(text.trim()) && image == null) {
            showToast(getString(R.string.str_empty_comment));
            return;
        }
        callAddCommentAPI(text.trim(), "1", String.valueOf(data.getId()), image == null ? null : Uri.parse(image));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, MainCommentResponse data, int pos, boolean itemType) {
        if (isUserLoggedIn(Constants.ACTION_USER_FOR_LIKE_DISLIKE)) {
            callAddActionAPI(this, itemType ? data.getSubComments().get(0).getId() : data.getId(), compoundButton.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVote(VoteEvent event) {
        mPoll = event.pollDetails;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(EventCloseCommentActivity event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY:
            case Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    Intent edit = getEditImageIntent(this, requestCode, data);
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
                // back from the login or from the replies of a comment
                invalidateOptionsMenu();
                getCommentList();
        }
    }

    public void getCommentList() {
        CommentRequest request = new CommentRequest().withData(new CommentRequest().new Data()
                .withShowId(String.valueOf(mShow.getId())).withSort(mSort));
        ShowService service = ApiFactory.getInstance(this).provideService(ShowService.class);
        swipeComments.setRefreshing(true);
        RxJava2ApiCallHelper.call(UserPreference.getInstance(this).isUserLogin() ? service.getCommentListAPI(request)
                : service.getCommentListGuestAPI(request), new RxJava2ApiCallback<CommentListResponse>() {
            @Override
            public void onSuccess(CommentListResponse response) {
                swipeComments.setRefreshing(false);
                if (Constants.API_SUCCESS.equals(response.getStatus())) {
                    setData(response.getData());
                } else if (Constants.API_TOKEN_EXP.equals(response.getStatus())) {
                    callLogout();
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                swipeComments.setRefreshing(false);
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void setData(CommentListResponseData data) {
        tvShowViewCount.setText(getString(R.string.str_show_views, data.getTotalViews()));
        rbShowRatingByAdmin.setRating(data.getShowRating());
        rbShowRatingByYou.setRating(data.getUserRating());
        mPoll = data.getPoll() != null && data.getPoll().size() > 0 ? data.getPoll().get(0) : null;
        ivPollImage.setVisibility(mPoll == null ? View.GONE : View.VISIBLE);
        mAdapter.setItems(data.getCommentList() == null ? new ArrayList<>() : data.getCommentList());
    }

    private void callAddCommentAPI(String comment, final String isReply, String parentId, Uri image) {
        AddCommentRequest request = new AddCommentRequest().withData(new AddCommentRequest().new Data()
                .withShowId(String.valueOf(mShow.getId())).withComment(comment).withIsReply(isReply).withParentId(parentId)
                .withShareOnfbFlag(checkBoxShareFacebook.isChecked() ? "1" : "0"));
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ShowService.class)
                .getAddCommentAPI(getImagePart(this, image), request), new RxJava2ApiCallback<AddCommentResponse>() {
            @Override
            public void onSuccess(AddCommentResponse response) {
                hideProgressDialog();
                if (Constants.API_TOKEN_EXP.equals(response.getStatus())) {
                    callLogout();
                    return;
                }
                showToast(response.getMessage());
                if (Constants.API_SUCCESS.equals(response.getStatus())) {
                    if ("0".equals(isReply)) {
                        edtComment.setText("");
                        mImageFor = IMAGE_FOR_COMMENT;
                        setPickedImage(null);
                    }
                    hideKeyboard();
                    getCommentList();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void callFavouriteAPI() {
        final boolean isFav = !"1".equals(mShow.getIsFavourite());
        LikeDisLikeRequest request = new LikeDisLikeRequest().withData(new LikeDisLikeRequest().new Data().withShowId(String.valueOf(mShow.getId())));
        ShowService service = ApiFactory.getInstance(this).provideService(ShowService.class);
        showProgressDialog();
        RxJava2ApiCallHelper.call(isFav ? service.getLikeShowReqest(request) : service.getDisLikeShowReqest(request), new RxJava2ApiCallback<CommonStatusResponse>() {
            @Override
            public void onSuccess(CommonStatusResponse response) {
                hideProgressDialog();
                if (Constants.API_TOKEN_EXP.equals(response.getStatus())) {
                    callLogout();
                    return;
                }
                showToast(response.getMessage());
                if (Constants.API_SUCCESS.equals(response.getStatus())) {
                    mShow.setIsFavourite(isFav ? "1" : "0");
                    invalidateOptionsMenu();
                    EventBus.getDefault().post(new FavUnFavEvent().setFav(isFav).setPosition(mShowPosition)
                            .setParentPosition(mChannelPosition).setFromDashBoard(mIsFromDashboard));
                    EventBus.getDefault().post(new EventRefreshChannelList());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void callRatingAPI() {
        GiveRatingRequest request = new GiveRatingRequest().withData(new GiveRatingRequest().new Data()
                .withShowId(String.valueOf(mShow.getId())).withRating(String.valueOf((int) rbShowRatingByYou.getRating())));
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ShowService.class).addRatingForShow(request), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                hideProgressDialog();
                String status = response.get("status").getAsString();
                if (Constants.API_TOKEN_EXP.equals(status)) {
                    callLogout();
                    return;
                }
                showToast(response.get("message").getAsString());
                if (Constants.API_SUCCESS.equals(status)) {
                    getCommentList();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    //region Reminder
    private ReminderDAO getReminderDAO() {
        return DatabaseHelper.getInstance(this).getReminderDatabase().getReminderDAO();
    }

    private long getShowTime(String dateTime) {
        LoginResponse.Response user = UserPreference.getInstance(this).getUserData();
        Date start = DateTimeUtils.parse(dateTime, SHOW_TIME_FORMAT,
                DateTimeUtils.getRegionZone(DateTimeUtils.setTimezoneString(user != null ? user.getTimezone() : 0)));
        return start == null ? 0 : start.getTime();
    }

    private void showReminder() {
        ModelReminder reminder = getReminderDAO().findByShowTime(getShowTime(mShow.getStartTime()), mShow.getId());
        tvReminder.setText(reminder == null ? getString(R.string.str_set_reminder)
                : getString(R.string.str_reminder_at, AdapterReminders.getDate(reminder.getReminderTime(), "hh:mm a")));
    }

    /**
     * Saves the reminder of this show (or moves its time) and sets its alarm; the alarm keeps the
     * reminder's request code, so a moved reminder replaces its old alarm.
     */
    private void setReminder(int minutesBefore) {
        long showTime = getShowTime(mShow.getStartTime());
        long reminderTime = showTime - minutesBefore * 60000L;
        ModelReminder reminder = getReminderDAO().findByShowTime(showTime, mShow.getId());
        if (reminder == null) {
            reminder = new ModelReminder();
            reminder.setReminderId(System.currentTimeMillis());
            reminder.setShowId(mShow.getId());
            reminder.setShowName(mShow.getTitle());
            reminder.setShowTime(showTime);
            reminder.setShowEndTime(getShowTime(mShow.getEndTime()));
            reminder.setTime(AdapterReminders.getDate(showTime, "hh:mm a"));
            reminder.setReminderTime(reminderTime);
            getReminderDAO().insert(reminder);
        } else {
            reminder.setReminderTime(reminderTime);
            getReminderDAO().updateReminder(reminderTime, showTime, mShow.getId());
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) reminder.getReminderId(),
                AlarmBroadcastReceiver.getIntent(this, reminder.getReminderId(), reminder), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent);
        showReminder();
        showToast(getString(R.string.str_reminder_saved));
    }
    //endregion

    //region Comment photos
    private void showImageOptions(final int imageFor, final int position, boolean hasImage) {
        mImageFor = imageFor;
        mImagePosition = position;
        if (hasImage) {
            CustomBottomSheetImageActionDialogFragment dialog = new CustomBottomSheetImageActionDialogFragment();
            dialog.setOnItemSelectedListener(code -> {
                if (code == 1) {
                    setPickedImage(null);
                } else if (code == 2) {
                    showImageOptions(imageFor, position, false);
                }
            });
            dialog.show(getSupportFragmentManager(), CustomBottomSheetImageActionDialogFragment.TAG);
        } else {
            CustomBottomSheetImageOptionDialogFragment dialog = new CustomBottomSheetImageOptionDialogFragment();
            dialog.setOnItemSelectedListener(code -> pickImage(this, code));
            dialog.show(getSupportFragmentManager(), CustomBottomSheetImageOptionDialogFragment.TAG);
        }
    }

    private void setPickedImage(Uri uri) {
        if (mImageFor == IMAGE_FOR_COMMENT) {
            mCommentImageUri = uri;
            ivCommentImage.setVisibility(uri == null ? View.GONE : View.VISIBLE);
            ivCommentCamera.setVisibility(uri == null ? View.VISIBLE : View.GONE);
            Glide.with(this).load(uri).into(ivCommentImage);
        } else {
            MainCommentResponse comment = mAdapter.getItems().get(mImagePosition);
            String image = uri == null ? null : uri.toString();
            if (mImageFor == IMAGE_FOR_REPLY) {
                comment.setMainCommentReplyImage(image);
            } else {
                comment.setSubCommentReplyImage(image);
            }
            mAdapter.notifyItemChanged(mImagePosition);
        }
    }
    //endregion

    //region Shared with CommentDetailsActivity

    /**
     * code 1 = gallery, 2 = camera (as CustomBottomSheetImageOptionDialogFragment reports them)
     */
    static void pickImage(BaseAppCompatActivity activity, int code) {
        if (code == 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY);
        } else if (code == 2) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_CAMERA);
        }
    }

    /**
     * A picked or photographed image goes to EditImageActivity before it is attached.
     */
    static Intent getEditImageIntent(Context context, int requestCode, Intent data) {
        String uri = requestCode == Constants.PERMISSIONS_REQUEST_CODE.REQUEST_CODE_PICK_IMAGE_FROM_GALLERY ? data.getData().toString()
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), (Bitmap) data.getExtras().get("data"), "Title", null);
        if (uri == null) {
            Toast.makeText(context, "Unable to save image", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new Intent(context, EditImageActivity.class).putExtra(EXTRA_IMAGE_URI, uri);
    }

    static MultipartBody.Part getImagePart(Context context, Uri image) {
        if (image == null) {
            return null;
        }
        File file = FileUtils.getFile(context, image);
        return MultipartBody.Part.createFormData("comment_image", file.getName(), RequestBody.create(Constants.MEDIA_TYPE_IMAGE, file));
    }

    static void loadUserImage(Context context, ImageView imageView) {
        LoginResponse.Response user = UserPreference.getInstance(context).getUserData();
        if (user != null) {
            Glide.with(context).load(user.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile)).into(imageView);
        }
    }

    static void initAdView(Context context, LinearLayout adContainer) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Guests are sent to the login first; true when the user is logged in.
     */
    static boolean isUserLoggedIn(BaseAppCompatActivity activity, int requestCode) {
        if (UserPreference.getInstance(activity).isUserLogin()) {
            return true;
        }
        activity.startActivityForResult(LoginActivity.getIntent(activity, false, null), requestCode);
        return false;
    }

    private boolean isUserLoggedIn(int requestCode) {
        return isUserLoggedIn(this, requestCode);
    }

    private static boolean isMine(Context context, Object userId) {
        LoginResponse.Response user = UserPreference.getInstance(context).getUserData();
        return user != null && String.valueOf(user.getIdentity()).equals(String.valueOf(userId));
    }

    private static ShowService getShowService(Context context) {
        return ApiFactory.getInstance(context).provideService(ShowService.class);
    }

    /**
     * The report link of my own comment deletes it; on another's comment it reports it.
     */
    static void onReportClick(final BaseAppCompatActivity activity, Object commentId, Object userId) {
        if (!isUserLoggedIn(activity, Constants.ACTION_USER_FOR_REPORT_FLAG)) {
            return;
        }
        final String id = String.valueOf(commentId);
        if (isMine(activity, userId)) {
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.str_delete_comment_confirm), (dialog, which) -> {
                dialog.dismiss();
                callStatusAPI(activity, getShowService(activity).getDeleteCommentAPI(new DeleteCommentRequest()
                        .withData(new DeleteCommentRequest().new Data().withCommentId(id))));
            }, (dialog, which) -> dialog.dismiss(), activity.getString(R.string.str_yes), activity.getString(R.string.str_no));
        } else {
            DialogFragmentReport dialogFragmentReport = DialogFragmentReport.newInstance();
            dialogFragmentReport.setOnReportListener((flagType, flagComment) -> callStatusAPI(activity, getShowService(activity)
                    .getAddFlagAPI(new AddFlagRequest().withData(new AddFlagRequest().new Data().withCommentId(id)
                            .withFlagType(flagType).withFlagComment(flagComment)))));
            dialogFragmentReport.show(activity.getSupportFragmentManager(), LogUtils.makeLogTag(DialogFragmentReport.class));
        }
    }

    /**
     * Like or dislike by the toggle pressed; the server takes the same action again as undoing it.
     */
    static void callAddActionAPI(BaseAppCompatActivity activity, Object commentId, int buttonId) {
        boolean isLike = buttonId == R.id.tbCommentLike || buttonId == R.id.tbCommentLikeSub;
        callStatusAPI(activity, getShowService(activity).getAddActionAPI(new AddActionRequest().withData(new AddActionRequestData()
                .withCommentId(String.valueOf(commentId)).withAction(isLike ? Constants.LIKE : Constants.DISLIKE))));
    }

    static void deleteCommentImage(final BaseAppCompatActivity activity, Object commentId, Object userId) {
        if (!isMine(activity, userId)) {
            activity.showToast(activity.getString(R.string.str_not_your_comment));
            return;
        }
        final String id = String.valueOf(commentId);
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.str_delete_photo_confirm), (dialog, which) -> {
            dialog.dismiss();
            activity.showProgressDialog();
            RxJava2ApiCallHelper.call(getShowService(activity).deleteCommentImage(new DeleteCommentRequest()
                    .withData(new DeleteCommentRequest().new Data().withCommentId(id))), new RxJava2ApiCallback<DeleteCommentResponse>() {
                @Override
                public void onSuccess(DeleteCommentResponse response) {
                    activity.hideProgressDialog();
                    onStatus(activity, response.getStatus(), response.getMessage());
                }

                @Override
                public void onFailed(Throwable throwable) {
                    activity.hideProgressDialog();
                    activity.showToast(activity.getString(R.string.some_thing_went_wrong));
                }
            });
        }, (dialog, which) -> dialog.dismiss(), activity.getString(R.string.str_yes), activity.getString(R.string.str_no));
    }

    private static void callStatusAPI(final BaseAppCompatActivity activity, Observable<CommonStatusResponse> observable) {
        activity.showProgressDialog();
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<CommonStatusResponse>() {
            @Override
            public void onSuccess(CommonStatusResponse response) {
                activity.hideProgressDialog();
                onStatus(activity, response.getStatus(), response.getMessage());
            }

            @Override
            public void onFailed(Throwable throwable) {
                activity.hideProgressDialog();
                activity.showToast(activity.getString(R.string.some_thing_went_wrong));
            }
        });
    }

    /**
     * After a change to a comment both comment screens load their comments again.
     */
    private static void onStatus(BaseAppCompatActivity activity, String status, String message) {
        if (Constants.API_TOKEN_EXP.equals(status)) {
            activity.callLogout();
            return;
        }
        activity.showToast(message);
        if (Constants.API_SUCCESS.equals(status)) {
            if (activity instanceof CommentActivity) {
                ((CommentActivity) activity).getCommentList();
            } else if (activity instanceof CommentDetailsActivity) {
                ((CommentDetailsActivity) activity).getReplies();
            }
        }
    }

    /**
     * Shows a comment's photo as it is drawn on screen.
     */
    static void showPicture(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
        context.startActivity(ShareCommentActivity.getIntent(context, bytes.toByteArray()));
    }
    //endregion
}
