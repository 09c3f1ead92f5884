package com.calvitec.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

/**
 * Rules of the API client that every REST job rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** The token header goes out only while a user is logged in, with the token stored at login. */
    @Test
    public void tokenHeaderOnlyWhenLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> tokens = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logout";
            OkHttpClient client = OkClientFactory.provideOkHttpClient(app);
            client.newCall(new Request.Builder().url(url).build()).execute().close();

            UserPreference.getInstance(app).setUserData(new Gson().fromJson(
                    "{\"identity\": 7, \"token\": \"t-7\", \"timezone\": 1}", LoginResponse.Response.class));
            UserPreference.getInstance(app).setUserLogin(true);
            client.newCall(new Request.Builder().url(url + "?again").build()).execute().close();
        } finally {
            server.stop(0);
        }
        assertNull(tokens.get(0));
        assertEquals("t-7", tokens.get(1));
    }

    /** Results and errors reach the callback on the main thread, where the screens touch views. */
    @Test
    public void callbackRunsOnMainThread() throws Exception {
        List<Object> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        RxJava2ApiCallback<String> callback = new RxJava2ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                got.add(result);
                threads.add(Thread.currentThread());
            }

            @Override
            public void onFailed(Throwable error) {
                got.add(error);
                threads.add(Thread.currentThread());
            }
        };
        IOException failure = new IOException("offline");
        RxJava2ApiCallHelper.call(Observable.just("ok"), callback);
        RxJava2ApiCallHelper.call(Observable.<String>error(failure), callback);
        for (int i = 0; i < 100 && got.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, got.size());
        assertTrue(got.contains("ok"));
        assertTrue(got.contains(failure));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }

    /** An upload body sends the whole file and reports its progress up to 100, then finishes. */
    @Test
    public void progressBodyReportsWhileWriting() throws Exception {
        File file = File.createTempFile("upload", ".mp4");
        file.deleteOnExit();
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);
        List<Integer> progress = new ArrayList<>();
        List<String> events = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage, int total) {
                progress.add(percentage);
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, "video/*");
        Buffer sink = new Buffer();
        body.writeTo(sink);

        assertEquals("video/*", body.contentType().toString());
        assertEquals(bytes.length, body.contentLength());
        assertEquals(okio.ByteString.of(bytes), sink.readByteString());
        assertTrue(progress.size() > 1);
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(1, events.size());
        assertEquals("finish", events.get(0));
    }

    /** The video upload with progress bodies builds its request: Retrofit accepts both of its parts. */
    @Test
    public void videoUploadWithProgressBodiesIsAccepted() throws Exception {
        ProgressRequestBody body = new ProgressRequestBody(File.createTempFile("upload", ".mp4"), null, "video/*");
        ApiFactory.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(ApiFactory.fileUploadService().fileVideoUpload(body, body));
    }
}
