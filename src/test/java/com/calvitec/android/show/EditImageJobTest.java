package com.calvitec.android.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.calvitec.android.R;
import com.calvitec.android.activity.EditImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import team.uptech.motionviews.widget.MotionView;
import team.uptech.motionviews.widget.entity.TextEntity;

/**
 * A comment photo gets a text sticker, edited on a long press, and is saved back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageJobTest {

    @Before
    @After
    public void resetStatics() throws Exception {
        ShowTestSupport.resetSingletons();
    }

    @Test
    public void textIsAddedEditedAndThePhotoIsSavedBack() throws Exception {
        TestMediaStore.install();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("EXTRA_IMAGE_URI", Uri.fromFile(photo).toString());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().visible().get();
        MotionView motionView = activity.findViewById(R.id.relImageViewMotion);

        activity.findViewById(R.id.tvAddText).performClick();
        assertEquals(1, motionView.getEntities().size());

        float x = motionView.getWidth() / 2f, y = motionView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        motionView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("Great goal!");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Great goal!", ((TextEntity) motionView.getEntities().get(0)).getLayer().getText());

        activity.findViewById(R.id.tvSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri saved = Uri.parse(shadowOf(activity).getResultIntent().getStringExtra(EditImageActivity.EXTRA_EDIT_IMAGE));
        assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(saved)));
    }

    /** A media store that cannot write the image, e.g. storage unavailable. */
    public static class RefusingMediaStore extends TestMediaStore {
        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            throw new java.io.FileNotFoundException("storage unavailable");
        }
    }

    @Test
    public void saveThatTheMediaStoreRefusesKeepsTheEditorOpen() {
        Robolectric.setupContentProvider(RefusingMediaStore.class, android.provider.MediaStore.AUTHORITY);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class).setup().visible().get();
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Unable to save image", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(false, activity.isFinishing());
    }
}
