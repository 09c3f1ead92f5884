package com.calvitec.android.videocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvitec.android.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The trimmer keeps at most ten seconds, from the key frame at or before the chosen start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrimmerActivityTest.ShadowThirtySecondVideo.class)
public class TrimmerActivityTest {

    @Test
    public void keepsTenSecondsFromTheKeyFrameBeforeTheStart() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        Files.write(video.toPath(), new byte[]{1});
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class)
                .putExtra("video_path", video.getAbsolutePath());
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();

        SeekBar start = activity.findViewById(R.id.sbTrimStart);
        assertEquals(20000, start.getMax());
        start.setProgress(5000);
        assertEquals("00:05 - 00:15", ((TextView) activity.findViewById(R.id.tvTrimRange)).getText().toString());
        activity.findViewById(R.id.btnTrimDone).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] trimmed = Files.readAllBytes(new File(shadowOf(activity).getResultIntent().getStringExtra("crop_video_uri")).toPath());
        // samples 8 (4.0 s, the key frame before 5 s) to 27 (13.5 s), 100 bytes each
        assertEquals(2000, trimmed.length);
        assertEquals(8, trimmed[0]);
        assertEquals(27, trimmed[trimmed.length - 1]);
    }

    /** A 30 s video track: a 100-byte sample every 0.5 s holding its number, a key frame every 2 s. */
    @Implements(MediaExtractor.class)
    public static class ShadowThirtySecondVideo {
        private int index;

        @Implementation
        protected void setDataSource(String path) {
        }

        @Implementation
        protected int getTrackCount() {
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int track) {
            return MediaFormat.createVideoFormat("video/avc", 64, 64);
        }

        @Implementation
        protected void selectTrack(int track) {
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            index = (int) (timeUs / 500000) / 4 * 4;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if (index >= 60) {
                return -1;
            }
            for (int i = 0; i < 100; i++) {
                buffer.put(offset + i, (byte) index);
            }
            return 100;
        }

        @Implementation
        protected long getSampleTime() {
            return index * 500000L;
        }

        @Implementation
        protected int getSampleFlags() {
            return index % 4 == 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return 0;
        }

        @Implementation
        protected boolean advance() {
            return ++index < 60;
        }

        @Implementation
        protected void release() {
        }
    }
}
