package com.calvitec.android.videocrop.activity;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Trims the video at extra "video_path" to at most ten seconds from a start the user picks, and
 * returns the trimmed file's path under "crop_video_uri". The samples are copied as they are
 * (MediaExtractor to MediaMuxer), so the clip starts at the key frame at or before the start.
 */
public class TrimmerActivity extends BaseAppCompatActivity {

    public static final long MAX_DURATION_MS = 10000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vvTrimmer)
    VideoView vvTrimmer;
    @BindView(R.id.tvTrimRange)
    TextView tvTrimRange;
    @BindView(R.id.sbTrimStart)
    SeekBar sbTrimStart;

    private String mVideoPath;
    private long mDurationMs;
    private Disposable mDisposable;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_trimmer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.str_trim_video);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mVideoPath = getIntent().getStringExtra("video_path");
        String duration = getMetadata(mVideoPath, MediaMetadataRetriever.METADATA_KEY_DURATION);
        mDurationMs = duration != null ? Long.parseLong(duration) : 0;

        sbTrimStart.setMax((int) Math.max(0, mDurationMs - MAX_DURATION_MS));
        sbTrimStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange(progress);
                vvTrimmer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        vvTrimmer.setVideoPath(mVideoPath);
        showRange(0);
    }

    private void showRange(long startMs) {
        long endMs = Math.min(mDurationMs, startMs + MAX_DURATION_MS);
        tvTrimRange.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d",
                startMs / 60000, startMs / 1000 % 60, endMs / 60000, endMs / 1000 % 60));
    }

    @OnClick(R.id.btnTrimDone)
    void onTrimClick() {
        final long startUs = sbTrimStart.getProgress() * 1000L;
        final File trimmed = new File(getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
        showProgressDialog();
        mDisposable = Observable.fromCallable(() -> {
            trimVideo(mVideoPath, trimmed.getAbsolutePath(), startUs, MAX_DURATION_MS * 1000);
            return trimmed.getAbsolutePath();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideProgressDialog();
                    setResult(RESULT_OK, new Intent().putExtra("crop_video_uri", path));
                    finish();
                }, throwable -> {
                    hideProgressDialog();
                    showToast(R.string.str_trim_failed);
                });
    }

    /**
     * Copies the samples of every track from the key frame at or before startUs until maxUs after
     * that frame.
     */
    public static void trimVideo(String source, String target, long startUs, long maxUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        try {
            int bufferSize = 1024 * 1024;
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            String rotation = getMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }

            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            muxer.start();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long timeUs = extractor.getSampleTime();
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                if (timeUs - firstUs >= maxUs) {
                    break;
                }
                if (timeUs >= firstUs) {
                    info.offset = 0;
                    info.presentationTimeUs = timeUs - firstUs;
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                }
                if (!extractor.advance()) {
                    break;
                }
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }

    private static String getMetadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
