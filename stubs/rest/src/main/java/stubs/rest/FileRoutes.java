// REST replacement of the app's server (stubs/rest): the route of FileUpload (chat media stored and served by URL).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import java.util.Map;

import stubs.rest.RestServer.Route;

final class FileRoutes {
    private FileRoutes() {
    }

    /** Part "file" (photo, audio or video) and, for a video, "thumb"; no token needed. */
    static void register(Map<String, Route> r) {
        r.put("POST chat/send-media", q -> {
            if (!q.files.containsKey("file")) return fail("No file received");
            String thumb = q.files.containsKey("thumb") ? q.st.saveMedia("thumb", q.files.get("thumb")) : "";
            return ok("File uploaded").with("data", j("chat_image", q.st.saveMedia("chat", q.files.get("file")),
                    "chat_image_thumb", thumb));
        });
    }
}
