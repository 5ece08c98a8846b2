// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): a push token made on the device and kept until deleted.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseInstanceId {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-iid");
        t.setDaemon(true);
        return t;
    });
    private static final Object LOCK = new Object();
    private final SharedPreferences prefs;

    private FirebaseInstanceId(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences("firebase_iid_stand_in", 0);
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    /** Completes off the main thread with the stored id and token, made (and stored) on first use. */
    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(load());
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Blocking: drops the stored id and token, so the next getInstanceId() makes new ones. */
    public void deleteInstanceId() {
        synchronized (LOCK) {
            prefs.edit().clear().commit();
        }
    }

    private InstanceIdResult load() {
        synchronized (LOCK) {
            String id = prefs.getString("id", null);
            String token = prefs.getString("token", null);
            if (id == null || token == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
                token = id + ":" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).putString("token", token).commit();
            }
            String resultId = id, resultToken = token;
            return new InstanceIdResult() {
                @Override public String getId() { return resultId; }
                @Override public String getToken() { return resultToken; }
            };
        }
    }
}
