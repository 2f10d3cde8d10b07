/*
 * Uploads a batch of Stat rows as one JSON POST through OkHttp and updates the local DAO from the
 * outcome. Accepted session ids go to markUploaded and then deleteUploaded. Any failure logs the
 * error and calls resetUploading, so a later submit can send those rows again.
 */
package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上传打点：成功的标记为已上传，失败的放回缓存等下次提交
 */
public class StatStore {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final StatConfig config;
    private final OkHttpClient client = new OkHttpClient();

    public StatStore(StatConfig config) {
        this.config = config;
    }

    public void submit(List<Stat> stats) {
        // A null or empty batch returns without any database change.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        // Session ids are collected up front as the fallback for when the reply carries no
        // readable id list.
        final List<String> sessionIds = new ArrayList<>(stats.size());
        for (Stat stat : stats) {
            sessionIds.add(stat.sessionId);
        }
        JSONObject payload = StatHelper.buildUploadPayload(stats, ClockSource.now());
        if (payload == null) {
            onUploadFailed(new IOException("empty payload"));
            return;
        }
        Request request;
        try {
            // A malformed upload URL makes the builder throw IllegalArgumentException, which goes
            // to the failure path instead of escaping.
            request = new Request.Builder().url(config.getUploadUrl())
                    .post(RequestBody.create(payload.toString(), JSON)).build();
        } catch (IllegalArgumentException e) {
            onUploadFailed(e);
            return;
        }
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so the DAO
        // calls below stay off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onUploadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // Any non-2xx status fails with the code as the message; for example, a 503 is
                    // logged as "503".
                    onUploadFailed(new IOException(String.valueOf(response.code())));
                    return;
                }
                List<String> accepted = null;
                try {
                    accepted = StatHelper.parseIdList(new JSONObject(body));
                } catch (Exception ignored) {
                }
                // A 2xx body that is not JSON, or has no parsable list, falls back to every
                // submitted id. For example, sending 10 rows and getting an empty body passes all
                // 10 on as uploaded.
                onUploaded(accepted != null ? accepted : sessionIds);
            }
        });
    }

    private void onUploaded(List<String> sessionIds) {
        StatDatabase.getDao().markUploaded(sessionIds);
        StatDatabase.getDao().deleteUploaded();
    }

    private void onUploadFailed(Exception e) {
        StatHelper.logMessage(String.valueOf(e));
        StatDatabase.getDao().resetUploading();
    }
}
