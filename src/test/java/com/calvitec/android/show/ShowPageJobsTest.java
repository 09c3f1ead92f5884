package com.calvitec.android.show;

import static com.calvitec.android.show.ShowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvitec.android.R;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.activity.CommentDetailsActivity;
import com.calvitec.android.activity.EditImageActivity;
import com.calvitec.android.activity.ShareCommentActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.request.AddCommentRequest;
import com.calvitec.android.api.request.LikeDisLikeRequest;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.fragment.DialogFragmentPollDetails;
import com.calvitec.android.fragment.DialogFragmentReport;
import com.calvitec.android.fragment.MyFavoritesFragment;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.rest.RestServer;

/**
 * The show page (details, favourites, comments, replies, likes, reports, ratings, poll, share), against the REST replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPageJobsTest {

    private static final int GAME_NIGHT = 5; // admin rating 4, a poll of two options
    private Application app;

    @Before
    public void setUp() throws Exception {
        RestServer server = RestServer.ensureRunning();
        if (server != null) {
            server.reset();
        }
        ShowTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShowTestSupport.login(app, "Ann Lee");
    }

    @After
    public void tearDown() throws Exception {
        ShowTestSupport.resetSingletons();
    }

    private CommentActivity open(int showId, String title) throws Exception {
        ChannelShow show = ReminderJobTest.show(showId, title, System.currentTimeMillis() + 7200000L);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.getIntent(app, show, 3, 1, false, false, "", "Sports One", "7")).setup().visible().get();
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipeComments)).isRefreshing());
        return activity;
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View item(Activity activity, int position, int viewId) {
        return list(activity, R.id.rvComment).getChildAt(position).findViewById(viewId);
    }

    /** The screen's own comment box (the list items hold views of the same ids). */
    private static View composer(Activity activity, int id) {
        return ((View) activity.findViewById(R.id.tv_submit_comment).getParent()).findViewById(id);
    }

    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvComment)).getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Posts a comment (and a photo) as the logged-in user, as another screen would. */
    private void postComment(int showId, String text, File photo) {
        AddCommentRequest request = new AddCommentRequest().withData(new AddCommentRequest().new Data().withShowId(String.valueOf(showId))
                .withComment(text).withIsReply("0").withParentId("").withShareOnfbFlag("0"));
        MultipartBody.Part part = photo == null ? null : MultipartBody.Part.createFormData("comment_image", photo.getName(),
                RequestBody.create(Constants.MEDIA_TYPE_IMAGE, photo));
        ApiFactory.getInstance(app).provideService(ShowService.class).getAddCommentAPI(part, request).blockingFirst();
    }

    private File photo() throws Exception {
        File photo = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** ButterKnife drops a click until the main looper has run since the last one. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void showPageShowsDetailsViewsRatingsPollReminderAndComments() throws Exception {
        postComment(GAME_NIGHT, "What a match!", null);
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");

        assertEquals("Game Night Live", activity.getSupportActionBar().getTitle());
        assertEquals("Sports One", text(activity.findViewById(R.id.tvChannelName)));
        assertTrue(text(activity.findViewById(R.id.tvShowViewCount)).matches("\\d+ views"));
        assertEquals(4f, ((RatingBar) activity.findViewById(R.id.rbShowRatingByAdmin)).getRating(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPollImage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlReminderLayout).getVisibility());
        assertEquals("Add to favourites", menuItem(activity, R.id.action_favourite).getTitle());
        assertEquals(1, count(activity));
        assertEquals("What a match!", text(item(activity, 0, R.id.tvComment)));
        assertEquals("Ann Lee", text(item(activity, 0, R.id.tvUserName)));
    }

    @Test
    public void favouriteListAndUnfavourite() throws Exception {
        CommentActivity activity = open(6, "The Lighthouse Keepers");
        activity.onOptionsItemSelected(menuItem(activity, R.id.action_favourite));
        waitFor(() -> "Remove from favourites".equals(menuItem(activity, R.id.action_favourite).getTitle().toString()));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFavoritesFragment.newInstance()).commitNow();
        RecyclerView favourites = host.findViewById(R.id.rvMyFavorite);
        waitFor(() -> favourites.getAdapter().getItemCount() == 1);
        assertEquals("The Lighthouse Keepers", text(list(host, R.id.rvMyFavorite).getChildAt(0).findViewById(R.id.tvTitle)));

        // the favourite opens its show page, where it is unfavoured: the list drops it
        click(list(host, R.id.rvMyFavorite).getChildAt(0));
        CommentActivity fromList = Robolectric.buildActivity(CommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        assertEquals("Remove from favourites", menuItem(fromList, R.id.action_favourite).getTitle());
        fromList.onOptionsItemSelected(menuItem(fromList, R.id.action_favourite));
        waitFor(() -> favourites.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, host.findViewById(R.id.linerLayoutRefresh).getVisibility());
        assertEquals("Add to favourites", menuItem(fromList, R.id.action_favourite).getTitle());
    }

    @Test
    public void unfavouringTwoShowsAtOnceRemovesBoth() throws Exception {
        for (int show : new int[]{GAME_NIGHT, 6})
            ApiFactory.getInstance(app).provideService(ShowService.class).getLikeShowReqest(new LikeDisLikeRequest()
                    .withData(new LikeDisLikeRequest().new Data().withShowId(String.valueOf(show)))).blockingFirst();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFavoritesFragment.newInstance()).commitNow();
        RecyclerView favourites = host.findViewById(R.id.rvMyFavorite);
        waitFor(() -> favourites.getAdapter().getItemCount() == 2);

        TestScheduler network = new TestScheduler(); // holds both removals until both are sent
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            for (int i = 0; i < 2; i++) {
                ((ToggleButton) list(host, R.id.rvMyFavorite).getChildAt(i).findViewById(R.id.tbFavorite)).setChecked(false);
                confirm();
            }
            network.triggerActions();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        waitFor(() -> favourites.getAdapter().getItemCount() == 0);
    }

    @Test
    public void commentWithTextThenWithAPhotoAndAnEmptyCommentIsRefused() throws Exception {
        CommentActivity activity = open(11, "Evening Edition");
        click(activity.findViewById(R.id.tv_submit_comment));
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());

        ((EditText) composer(activity, R.id.edtComment)).setText("Great show tonight");
        click(activity.findViewById(R.id.tv_submit_comment));
        waitFor(() -> count(activity) == 1);
        assertEquals("Great show tonight", text(item(activity, 0, R.id.tvComment)));
        assertEquals("", text(composer(activity, R.id.edtComment)));

        // photo: gallery pick, then the photo editor, then post
        click(activity.findViewById(R.id.llCommentImage));
        shadowOf(Looper.getMainLooper()).idle();
        click(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CustomBottomSheetImageOptionDialogFragment.TAG))
                .getDialog().findViewById(R.id.tvChooseFromGallery));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(photo());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked.toString(), edit.getStringExtra("EXTRA_IMAGE_URI"));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(EditImageActivity.EXTRA_EDIT_IMAGE, picked.toString()));
        assertEquals(View.VISIBLE, composer(activity, R.id.ivCommentImage).getVisibility());
        click(activity.findViewById(R.id.tv_submit_comment));
        waitFor(() -> count(activity) == 2);
        assertEquals(View.VISIBLE, item(activity, 0, R.id.rlCommentImage).getVisibility());
        assertEquals(View.GONE, composer(activity, R.id.ivCommentImage).getVisibility());

        // a comment's photo opens in the picture viewer
        click(item(activity, 0, R.id.ivCommentImage));
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCommentActivity.class.getName(), picture.getComponent().getClassName());
        byte[] png = picture.getByteArrayExtra("data");
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth() > 0);
    }

    @Test
    public void replyAndViewAllReplies() throws Exception {
        postComment(GAME_NIGHT, "Who will win?", null);
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        for (String reply : new String[]{"Team Red", "Team Blue"}) {
            click(item(activity, 0, R.id.tvReply));
            assertEquals(View.VISIBLE, item(activity, 0, R.id.llComment).getVisibility());
            ((EditText) item(activity, 0, R.id.edtComment)).setText(reply);
            click(item(activity, 0, R.id.btnComment));
            waitFor(() -> item(activity, 0, R.id.llSubCommentDetails).getVisibility() == View.VISIBLE
                    && text(item(activity, 0, R.id.tvCommentSub)).equals(reply));
        }
        assertEquals("View all 2 replies", text(item(activity, 0, R.id.tvViewAll)));

        click(item(activity, 0, R.id.tvViewAll));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup().visible().get();
        RecyclerView replies = details.findViewById(R.id.rvCommentDetails);
        assertEquals(2, replies.getAdapter().getItemCount());
        ((EditText) composer(details, R.id.edtComment)).setText("Red, surely");
        click(details.findViewById(R.id.tv_submit_comment));
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("Red, surely", text(list(details, R.id.rvCommentDetails).getChildAt(0).findViewById(R.id.tvComment)));

        // back on the show page the comment shows the newest reply
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(item(activity, 0, R.id.tvCommentSub)).equals("Red, surely"));

        // a reply from a reply's own box leaves the unsent text of the screen's box
        ((EditText) composer(details, R.id.edtComment)).setText("Draft");
        click(list(details, R.id.rvCommentDetails).getChildAt(0).findViewById(R.id.tvReply));
        ((EditText) list(details, R.id.rvCommentDetails).getChildAt(0).findViewById(R.id.edtComment)).setText("Blue!");
        click(list(details, R.id.rvCommentDetails).getChildAt(0).findViewById(R.id.btnComment));
        waitFor(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("Draft", text(composer(details, R.id.edtComment)));
    }

    @Test
    public void likeThenDislikeAComment() throws Exception {
        postComment(GAME_NIGHT, "Nice!", null);
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        click(item(activity, 0, R.id.tbCommentLike));
        waitFor(() -> text(item(activity, 0, R.id.tvCommentLikeCount)).equals("1"));
        assertTrue(((ToggleButton) item(activity, 0, R.id.tbCommentLike)).isChecked());

        click(item(activity, 0, R.id.tbCommentUnLike));
        waitFor(() -> text(item(activity, 0, R.id.tvCommentUnLikeCount)).equals("1"));
        assertEquals("0", text(item(activity, 0, R.id.tvCommentLikeCount)));
        assertTrue(((ToggleButton) item(activity, 0, R.id.tbCommentUnLike)).isChecked());
        assertFalse(((ToggleButton) item(activity, 0, R.id.tbCommentLike)).isChecked());
    }

    @Test
    public void reportAnothersComment() throws Exception {
        postComment(GAME_NIGHT, "Spam spam spam", null);
        ShowTestSupport.login(app, "Bob Ray");
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        click(item(activity, 0, R.id.tvReport));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentReport.class))).getDialog();
        ((RadioButton) dialog.findViewById(R.id.rbFlagSpam)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edtFlagComment)).setText("Adverts");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "Thank you, the comment has been reported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteMyCommentsPhotoThenTheComment() throws Exception {
        postComment(GAME_NIGHT, "My photo", photo());
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        assertEquals(View.VISIBLE, item(activity, 0, R.id.rlCommentImage).getVisibility());

        click(item(activity, 0, R.id.ivCommentImageDelete));
        confirm();
        waitFor(() -> item(activity, 0, R.id.rlCommentImage).getVisibility() == View.GONE);
        assertEquals("My photo", text(item(activity, 0, R.id.tvComment)));

        click(item(activity, 0, R.id.tvReport)); // on my own comment: delete it
        confirm();
        waitFor(() -> count(activity) == 0);
    }

    @Test
    public void rateTheShow() throws Exception {
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        ((RatingBar) activity.findViewById(R.id.rbShowRatingByYou)).setRating(3f);
        click(activity.findViewById(R.id.btSubmitRating));
        waitFor(() -> "Thank you for rating Game Night Live".equals(ShadowToast.getTextOfLatestToast()));

        CommentActivity again = open(GAME_NIGHT, "Game Night Live");
        assertEquals(3f, ((RatingBar) again.findViewById(R.id.rbShowRatingByYou)).getRating(), 0f);
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rbShowRatingByAdmin)).getRating(), 0f);
    }

    @Test
    public void voteInThePollAndSeeTheResults() throws Exception {
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        click(activity.findViewById(R.id.ivPollImage));
        shadowOf(Looper.getMainLooper()).idle();
        View poll = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentPollDetails.class))).getView();
        assertEquals("Who wins tonight?", text(poll.findViewById(R.id.tvPollQuestion)));
        RadioGroup options = poll.findViewById(R.id.radiogroup);
        assertEquals(2, options.getChildCount());
        Button vote = poll.findViewById(R.id.btSubmitPollVote);
        click(vote); // no option chosen: the server refuses, the progress dialog goes
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        options.check(1); // Team Blue
        click(vote);
        waitFor(() -> vote.getVisibility() == View.GONE);
        assertEquals("Total votes: 1", text(poll.findViewById(R.id.tvTotalVotes)));
        assertFalse(options.getChildAt(1).isEnabled());
        assertTrue(((RadioButton) options.getChildAt(1)).isChecked());

        // the page keeps the voted poll: opened again it shows the vote
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentPollDetails.class))).dismiss();
        click(activity.findViewById(R.id.ivPollImage));
        shadowOf(Looper.getMainLooper()).idle();
        View again = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentPollDetails.class))).getView();
        assertEquals(1, ((RadioGroup) again.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        assertEquals(View.GONE, again.findViewById(R.id.btSubmitPollVote).getVisibility());
    }

    @Test
    public void shareACommentAsAnImage() throws Exception {
        postComment(GAME_NIGHT, "Share me", null);
        CommentActivity activity = open(GAME_NIGHT, "Game Night Live");
        sharesAnImage(activity, item(activity, 0, R.id.ivShareComment));

        // a reply, from the screen of all replies
        click(item(activity, 0, R.id.tvReply));
        ((EditText) item(activity, 0, R.id.edtComment)).setText("Me too");
        click(item(activity, 0, R.id.btnComment));
        waitFor(() -> item(activity, 0, R.id.llSubCommentDetails).getVisibility() == View.VISIBLE);
        click(item(activity, 0, R.id.tvViewAll));
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        sharesAnImage(details, list(details, R.id.rvCommentDetails).getChildAt(0).findViewById(R.id.ivShareComment));
    }

    /** The share icon opens a chooser that lends other apps the comment's image through the app's file provider. */
    private static void sharesAnImage(Activity activity, View share) throws Exception {
        click(share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
        }
    }
}
