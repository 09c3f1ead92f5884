package com.calvitec.android.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports the percentage written while it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    private final String mContentType;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage, int total);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener, String contentType) {
        mFile = file;
        mListener = listener;
        mContentType = contentType;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                mListener.onProgressUpdate((int) (100 * uploaded / fileLength), 100);
            }
        } catch (IOException e) {
            mListener.onError();
            throw e;
        }
        mListener.onFinish();
    }
}
