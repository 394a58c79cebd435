/* Stand-in for Remote Config's ConfigFetchHandler: builds the fetch request from the installation tasks; sends nothing. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigFetchHandler {
    /** When the last fetch request was built; null before the first. */
    public Date lastFetchTime;

    /**
     * Runs once the installation id and token tasks are done: fails with the first failure, else
     * gives the request (custom headers, installation id, token, time) and records the time.
     */
    public static Task<Map<String, Object>> a(ConfigFetchHandler handler, Task<String> idTask, Task<String> tokenTask, Date time, Map<String, String> headers, Task<?> allDone) {
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new Exception("Installation id unavailable for fetch", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new Exception("Installation token unavailable for fetch", tokenTask.getException()));
        }
        Map<String, Object> request = new LinkedHashMap<>(headers);
        request.put("installationId", idTask.getResult());
        request.put("token", tokenTask.getResult());
        request.put("time", time.getTime());
        handler.lastFetchTime = time;
        return Tasks.forResult(request);
    }
}
