/*
 * Shows one contact taken from the launch intent, with the name in the toolbar and a circular
 * photo, and offers three actions: open a private chat, pick a group, or block. Opening a chat
 * depends on friendship. A friend goes straight to a local database lookup of the matching chat
 * user, while a non-friend is first followed through the server, and only a successful follow
 * leads to the same lookup. Blocking asks for confirmation, checks connectivity, then posts the
 * block request and reports the server's message. Every action reads contactData, which initView
 * fills during onCreate.
 */
package com.calvitec.android.activity.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.util.XmppConstants;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.GroupListActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.BlockUserRequest;
import com.calvitec.android.api.request.FollowMemberRequest;
import com.calvitec.android.api.response.BlockUserResponse;
import com.calvitec.android.api.response.FollowMemberResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.view.CustomAppCompatButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ContactDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivContactProfile)
    ImageView ivContactProfile;
    @BindView(R.id.btnDirectMessage)
    CustomAppCompatButton btnDirectMessage;
    @BindView(R.id.btnAddToGroup)
    CustomAppCompatButton btnAddToGroup;
    @BindView(R.id.btnBlock)
    CustomAppCompatButton btnBlock;
    /**
     * Parcelable contact read from the "DATA" extra; it is null when the extra is absent, and
     * initView then skips all screen setup.
     */
    private ContactData contactData;

    /**
     * The contact travels as a parcelable under the "DATA" key, the same key initView reads back.
     */
    public static Intent getActivityIntent(Context context, ContactData contactData) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("DATA", contactData);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound toolbar and image view, so it runs after the base onCreate.
        initView();
    }

    private void initView() {
        contactData = getIntent().getParcelableExtra("DATA");
        if (contactData != null) {
            // The toolbar becomes the action bar so the up arrow and contact name appear there;
            // up-arrow taps arrive in onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(contactData.getName());
            }
            // The photo is circle-cropped, and the same placeholder is shown while it loads and if
            // the load fails.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile);
            Glide.with(this).load(contactData.getImage()).apply(options).into(ivContactProfile);
        }
    }

    @OnClick({R.id.btnDirectMessage, R.id.btnAddToGroup, R.id.btnBlock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDirectMessage:
                // Only an isFriend value of exactly 1 counts as a friend. For example, 0 sends the
                // user through callFollowUserApi, whose success then leads to the same
                // getModelUser call.
                if (contactData.getIsFriend() == 1) {
                    getModelUser();
                } else {
                    callFollowUserApi();
                }
                break;
            case R.id.btnAddToGroup:
                // Group selection is handed to another screen, with this contact under "DATA".
                startActivity(GroupListActivity.getActivityIntent(this).putExtra("DATA", contactData));
                break;
            case R.id.btnBlock:
                // The block call runs only from the positive button; each button dismisses the
                // dialog itself.
                DialogUtils.showConfirmDialog(this, getString(R.string.alert_message_block_contact), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        callBlockApi();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.str_yes), getString(R.string.str_no));
                break;
        }
    }

    //========================================================APIS' CALLS==========================================
    private void callBlockApi() {
        // Returns before the request is built or the progress dialog is shown, so an offline tap
        // only shows the network toast.
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkToast(this);
            return;
        }
        BlockUserRequest request = new BlockUserRequest();
        // Data is an inner class, so it is created through the request instance.
        BlockUserRequest.Data data = request.new Data();
        data.setUserId(contactData.getIdentity());
        request.setData(data);
        Observable<BlockUserResponse> observable = ApiFactory.getInstance(this).provideService(UserService.class).blockUser(request);
        // The progress dialog is shown just before the call, and each callback hides it first.
        showProgressDialog();
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<BlockUserResponse>() {
            @Override
            public void onSuccess(BlockUserResponse blockUserResponse) {
                hideProgressDialog();

                // Whatever the status, the server's message is shown; a failed call closes the
                // dialog and shows a generic error.
                if (blockUserResponse.getStatus() == 1) {
                    showToast(blockUserResponse.getMessage());
                } else {
                    showToast(blockUserResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button, and the event is still passed to the
                // superclass afterward.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callFollowUserApi() {
        // The inner Data is created from a second request instance. Only the outer instance is
        // sent, carrying the contact's identity as userId.
        FollowMemberRequest followMemberRequest = new FollowMemberRequest().withData(new FollowMemberRequest().new Data()
                .withUserId(contactData.getIdentity()));
        Observable<FollowMemberResponse> observable = ApiFactory.getInstance(ContactDetailActivity.this).provideService
                (UserService.class)
                .followOtherMember(followMemberRequest);
        // This uses DialogUtils' progress dialog rather than the base class's, so both callbacks
        // dismiss it through DialogUtils.
        DialogUtils.showProgressDialog(ContactDetailActivity.this, "", getString(R.string.please_wait), false);
        RxJava2ApiCallHelper.call(observable, new RxJava2ApiCallback<FollowMemberResponse>() {
            @Override
            public void onSuccess(FollowMemberResponse followMemberResponse) {
                DialogUtils.dismissProgressDialog();
                // Only status 1 counts as a successful follow and continues to the chat lookup;
                // any other status shows the server's message and leaves the user on this screen.
                if (followMemberResponse.getStatus() == 1) {
                    getModelUser();
                } else {
                    showToast(followMemberResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                DialogUtils.dismissProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void getModelUser() {
        // Identity is a string holding a numeric user id; null, or a value of 0 or less, shows the
        // error toast instead of querying. For example, "42" looks up user 42, while "0" only
        // shows the toast.
        if (contactData.getIdentity() != null && Integer.parseInt(contactData.getIdentity()) > 0) {
            try {
                // The lookup runs on the io scheduler and its result is delivered on the main
                // thread, where startActivity and showToast are called.
                DatabaseHelper.getInstance(ContactDetailActivity.this)
                        .getChatDatabase().getUserDAO().findUserById(Integer.parseInt(contactData.getIdentity()))
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Function<Throwable, ModelUser>() {
                            @Override
                            public ModelUser apply(Throwable throwable) throws Exception {
                                // Only the roster fills the table, so a contact not there yet is
                                // made from the contact's data; the jabber id also sets the user id.
                                ModelUser modelUser = new ModelUser();
                                modelUser.setJabberId(XmppConstants.getJabberId(contactData.getIdentity() + "_chatapp"));
                                modelUser.setName(contactData.getName());
                                modelUser.setProfileImage(contactData.getImage());
                                return modelUser;
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(getResources().getString(R.string.some_thing_went_wrong));
                            }
                        })
                        .subscribe(new Consumer<ModelUser>() {
                            @Override
                            public void accept(ModelUser modelUser) throws Exception {
                                if (modelUser != null) {
                                    startActivity(PrivateChatActivity.getActivityIntent(ContactDetailActivity.this,
                                            modelUser));
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(getResources().getString(R.string.some_thing_went_wrong));
        }
    }
}
