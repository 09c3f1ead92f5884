package com.calvitec.android.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelChat;

import com.calvitec.android.ChatPair;
import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.fragment.chat.DialogChatOptionsFragment;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.videocrop.activity.TrimmerActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jivesoftware.smackx.chatstates.ChatState;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * One-to-one chat, between two people on the REST replacement and the local prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    private ChatPair pair;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatPair.startServers();
    }

    @After
    public void tearDown() {
        if (pair != null) {
            pair.close();
        }
    }

    /** Text goes out and comes in; a blank message is not sent; typing reports composing, then paused. */
    @Test
    public void sendsAndReceivesText() throws Exception {
        PrivateChatActivity activity = openChat();
        EditText edit = activity.findViewById(R.id.edtSendMessage);
        View send = activity.findViewById(R.id.iv_group_chat_send);

        edit.setText("   ");
        touch(send, MotionEvent.ACTION_UP);
        edit.setText("Hello Bob");
        touch(send, MotionEvent.ACTION_UP);
        List<Object> states = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getSerializableExtra("Data") instanceof ChatState) {
                states.add(intent.getSerializableExtra("Data"));
            }
        }
        assertEquals(ChatState.composing, states.get(0));
        assertEquals(ChatState.paused, states.get(states.size() - 1));

        pair.await(() -> pair.received.size() > 0);
        assertEquals("Hello Bob", pair.received.get(0).getString("value"));
        assertEquals("message", pair.received.get(0).getString("type"));
        assertEquals(1, pair.received.size());

        pair.otherSends("message", "Hi Ann");
        pair.await(() -> texts(activity.findViewById(R.id.rvMessageList)).contains("Hi Ann"));
        assertTrue(texts(activity.findViewById(R.id.rvMessageList)).contains("Hello Bob"));
    }

    /**
     * A photo (gallery, then the square crop), a video (gallery, then the trimmer) and a voice note
     * (hold the mic) are uploaded and sent as their URLs; the chat's gallery lists the photo and the video.
     */
    @Test
    public void sendsPhotoVideoAndVoiceNoteAsUploadedUrls() throws Exception {
        PrivateChatActivity activity = openChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        File photo = file("photo.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent crop = pick(activity, photo);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject image = awaitReceived(1);
        assertEquals("image", image.getString("type"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(image.getString("value")));

        File video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getAbsolutePath()),
                MediaFormat.createVideoFormat("video/avc", 64, 64), new byte[]{7, 7, 7, 7});
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Intent trim = pick(activity, video);
        assertEquals(TrimmerActivity.class.getName(), trim.getComponent().getClassName());
        TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class, trim).setup().get();
        trimmer.findViewById(R.id.btnTrimDone).performClick();
        pair.await(trimmer::isFinishing);
        String trimmed = shadowOf(trimmer).getResultIntent().getStringExtra("crop_video_uri");
        // the thumbnail: the frame in the middle of the trimmed clip
        ShadowMediaMetadataRetriever.addMetadata(trimmed, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(trimmed, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(trimmed, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(trimmed, 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        JSONObject clip = awaitReceived(2);
        assertEquals("video", clip.getString("type"));
        assertArrayEquals(new byte[]{7, 7, 7, 7}, download(clip.getString("value")));
        assertTrue(clip.getString("thumb").startsWith("http://localhost:8380/media/"));

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        View send = activity.findViewById(R.id.iv_group_chat_send);
        touch(send, MotionEvent.ACTION_DOWN);
        Thread.sleep(2100);
        touch(send, MotionEvent.ACTION_UP);
        JSONObject voice = awaitReceived(3);
        assertEquals("audio", voice.getString("type"));
        assertTrue(voice.getString("value").startsWith("http://localhost:8380/media/"));

        pair.await(() -> texts(activity.findViewById(R.id.rvMessageList)).size() > 0);
        click(activity, activity.findViewById(R.id.ll_single_user_gallery));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        List<ModelChat> items = (List<ModelChat>) gallery.getSerializableExtra("gallery_items");
        assertEquals(2, items.size());
        assertEquals("image", items.get(0).getType());
        assertEquals("video", items.get(1).getType());
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals(2, ((RecyclerView) galleryActivity.findViewById(R.id.rvGallery)).getAdapter().getItemCount());
    }

    /** A photo that the other person sends is listed in the chat's gallery. */
    @Test
    public void galleryListsReceivedPhoto() throws Exception {
        PrivateChatActivity activity = openChat();
        pair.otherSends("image", "http://localhost:8380/media/received.png");
        pair.await(() -> {
            click(activity, activity.findViewById(R.id.ll_single_user_gallery));
            List<ModelChat> items = (List<ModelChat>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("gallery_items");
            return items != null && items.size() == 1 && "http://localhost:8380/media/received.png".equals(items.get(0).getValue());
        });
    }

    /** Clear history empties the conversation; block (confirmed) tells the server and closes the chat. */
    @Test
    public void clearsHistoryAndBlocks() throws Exception {
        PrivateChatActivity activity = openChat();
        pair.otherSends("message", "Hi Ann");
        View list = activity.findViewById(R.id.rvMessageList);
        pair.await(() -> texts(list).contains("Hi Ann"));

        click(activity, activity.findViewById(R.id.btn_nav_clear_chat_history));
        pair.await(() -> texts(list).isEmpty());
        String me = String.valueOf(pair.me.getIdentity()), other = String.valueOf(pair.other.getIdentity());
        assertTrue(ChatPair.db(() -> ChatPair.database().getChatDAO().getAll(other + "_" + me, me + "_" + other).blockingFirst()).isEmpty());

        click(activity, activity.findViewById(R.id.btn_nav_block_user));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pair.await(activity::isFinishing);
        assertEquals("0", ChatPair.get("user-chat-list", pair.me.getToken()).get("status").getAsString());
    }

    /** A gallery pick that returns before storage permission is granted goes on to the crop once it is granted. */
    @Test
    public void cropsGalleryPickOnceStorageIsGranted() throws Exception {
        PrivateChatActivity activity = openChat();
        click(activity, activity.findViewById(R.id.ivAttachMedia));
        DialogChatOptionsFragment options = (DialogChatOptionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogChatOptionsFragment.class.getSimpleName());
        click(activity, options.getView().findViewById(R.id.rlImage));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("photo.png", new byte[]{1}))));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(5, storage, new int[]{0, 0});
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /** Two messages from different days each show under their own day's separator. */
    @Test
    public void separatesMessagesOfDifferentDays() throws Exception {
        PrivateChatActivity activity = openChat();
        String me = String.valueOf(pair.me.getIdentity()), other = String.valueOf(pair.other.getIdentity());
        long day = 24 * 60 * 60 * 1000L, first = System.currentTimeMillis() - 2 * day;
        ChatPair.db(() -> {
            ChatPair.database().getChatDAO().insertAll(message(other, me, first, "first"), message(other, me, first + day, "second"));
            return null;
        });
        View list = activity.findViewById(R.id.rvMessageList);
        pair.await(() -> texts(list).contains("second"));
        List<String> expected = Arrays.asList(DateTimeUtils.parseDate(first), "first", DateTimeUtils.parseDate(first + day), "second");
        assertEquals(expected, texts(list).stream().filter(expected::contains).collect(Collectors.toList()));
    }

    private static ModelChat message(String from, String to, long time, String value) {
        ModelChat chat = new ModelChat();
        chat.setConversationId(from + "_" + to);
        chat.setSenderUser(from);
        chat.setReceiverUser(to);
        chat.setType("message");
        chat.setValue(value);
        chat.setTime(time);
        return chat;
    }

    /** Chooses "from gallery" in the attach dialog and hands the file back as the pick; returns what it opened next. */
    private Intent pick(PrivateChatActivity activity, File file) throws Exception {
        click(activity, activity.findViewById(R.id.ivAttachMedia));
        DialogChatOptionsFragment options = (DialogChatOptionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogChatOptionsFragment.class.getSimpleName());
        click(activity, options.getView().findViewById(R.id.rlImage));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    private JSONObject awaitReceived(int count) throws Exception {
        pair.await(() -> pair.received.size() >= count);
        return pair.received.get(count - 1);
    }

    private static void click(PrivateChatActivity activity, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(pair.context.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private PrivateChatActivity openChat() throws Exception {
        pair = new ChatPair(true);
        pair.connectOther();
        pair.await(() -> pair.user(pair.other.getIdentity()) != null);
        // the screens before the chat (login, chat list) have made the API factory that uploads use
        ApiFactory.getInstance(pair.context);
        Intent intent = PrivateChatActivity.getActivityIntent(pair.context, pair.user(pair.other.getIdentity()));
        return Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
