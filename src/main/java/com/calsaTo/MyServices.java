/*
 * On each start command the service POSTs a JSON request for all items, then walks the "videos"
 * array in the reply. For each entry it either starts a DownloadVideo task or counts an already
 * stored "<video_name>.mp4" file. Progress is kept in size and totalSize and shown as
 * "size/totalSize" on HomeScreen whenever Utils.act is one, and the text is hidden once size
 * reaches totalSize. Volley delivers responses on the main thread, and AsyncTask runs
 * onPostExecute there too, so every change to size and to the HomeScreen text happens on that
 * thread.
 */
package com.calsaTo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServices extends Service {
    /**
     * size counts videos found on disk or downloaded; totalSize is the length of the latest
     * "videos" array.
     */
    int size, totalSize;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only used through
        // startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        request();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a new Volley queue per call and sends one POST; all the handling happens later, in
     * the response callback.
     */
    void request() {
        RequestQueue queue = Volley.newRequestQueue(this);
        final StringRequest putRequest = new StringRequest(com.android.volley.Request.Method.POST, "http://www.appserver.example/app/handler.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.e("Response", response + "--------------------------------------------------");
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("videos");
                            // totalSize is reset for every response, but size is only ever
                            // incremented here and in DownloadVideo.
                            totalSize = jsonArray.length();
                            Log.e("Response Size", totalSize + "--------------------------------------------------");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);
                                ContentDTO dto = new ContentDTO();
                                dto.setContent_id(jsob.getString("video_id"));
                                dto.setContent_name(jsob.getString("video_name"));
                                dto.setContent_category(jsob.getString("video_category"));
                                dto.setUrl(jsob.getString("video_url"));
                                dto.setType("video");

                                File file = new File(getApplicationContext().getFileStreamPath(jsob.getString("video_name").trim() + ".mp4").getPath());
                                // A file under 1 KB rounds to 0 here and is deleted, so the exists
                                // check below treats it as missing and downloads it again.
                                if (file.length() / 1024 <= 0) {
                                    Log.d("Delete File---", file.getName());
                                    file.delete();
                                }

                                if (!file.exists()) {
                                    // By De Morgan this downloads every missing entry except the
                                    // one whose name is "ladybug" and whose category is
                                    // "Transportation".
                                    if (!jsob.getString("video_name").equals("ladybug") || !jsob.getString("video_category").equals("Transportation")) {
                                        new DownloadVideo(dto).execute();
                                    }
                                } else {
                                    // An existing file counts as done; the counter never goes past
                                    // totalSize, and reaching it hides the progress text instead.
                                    if (size < totalSize) {
                                        size++;
                                        if (Utils.act instanceof HomeScreen) {
                                            HomeScreen ac = (HomeScreen) Utils.act;
                                            ac.setText(size + "/" + totalSize);
                                        }
                                    } else if (size == totalSize) {
                                        if (Utils.act instanceof HomeScreen) {
                                            HomeScreen ac = (HomeScreen) Utils.act;
                                            ac.txt.setVisibility(View.GONE);
                                        }
                                    }
                                    Log.w("name----", jsob.getString("video_name") + "  Exist...");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("Error.Response", error.getMessage() + "------------------");
                    }
                }
        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try {
                    body = "{\"request_type\":\"get_all_items\"}".getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return body;
            }
        };
        queue.add(putRequest);

    }

    /**
     * Copies in 1 KB chunks and returns true without copying when both paths are the same, so it
     * never returns false.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            InputStream is = new FileInputStream(src);
            OutputStream os = new FileOutputStream(dst);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
            is.close();
            os.close();
            return true;
        } else {
            return true;
        }
    }

    /**
     * Downloads one video on a background thread into "<content_name>.mp4" in the app's files
     * directory, then updates the shared counters on the main thread.
     */
    public class DownloadVideo extends AsyncTask<Void, Void, Void> {
        String name;
        ContentDTO dto;
        String url;
        com.squareup.okhttp.Response response = null;
        Byte[] bytes;

        public DownloadVideo(ContentDTO dto) {
            this.dto = dto;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Rewrites the server URL, so ".../videos+and+sounds/x.mov" becomes
            // ".../android/x.mp4".
            url = dto.getUrl().replace("videos+and+sounds", "android").replace(".mov", ".mp4");
            Log.e("Url", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    FileOutputStream outputStream = getApplicationContext().openFileOutput(dto.getContent_name() + ".mp4", Context.MODE_WORLD_READABLE);
                    // Reads the whole response body into memory before writing it, so memory use
                    // grows with the video's size.
                    outputStream.write(response.body().bytes());
                    outputStream.close();
                } else {
                    response.body().close();
                }
            } catch (IOException e) {
                // Deletes any partial file so that onPostExecute sees no file and does not count a
                // failed download.
                getApplicationContext().deleteFile(dto.getContent_name() + ".mp4");
                Log.e("Message--", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Success is judged by the file existing, so a file already stored under the same name
            // also counts.
            if (getApplicationContext().getFileStreamPath(dto.getContent_name() + ".mp4").exists()) {
                Log.w("name----", dto.getContent_name() + " downloadcomplete");
                // Example: with totalSize 3 and size 2, size becomes 3, the text reads "3/3", and
                // the check below hides it.
                if (size < totalSize) {
                    size++;
                } else {

                    if (Utils.act instanceof HomeScreen) {
                        HomeScreen ac = (HomeScreen) Utils.act;
                        ac.txt.setVisibility(View.GONE);
                    }

                }

                if (Utils.act instanceof HomeScreen) {
                    HomeScreen ac = (HomeScreen) Utils.act;
                    ac.setText(size + "/" + totalSize);
                }
            } else {
                Log.w("name----", dto.getContent_name() + "  not Downloading...");
            }
            if (size == totalSize) {
                if (Utils.act instanceof HomeScreen) {
                    HomeScreen ac = (HomeScreen) Utils.act;
                    ac.txt.setVisibility(View.GONE);
                }
            }
        }
    }
}
