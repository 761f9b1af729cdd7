/*
 * Holds the app's API host list and a log of page-load outcomes in one shared instance.
 * getInstance builds it once from the application context. loadApiList replaces apiList with the
 * hosts CountryUpdateTask saved under "api_list" in the "api_config" preferences, or with
 * spareApiList when nothing is saved. update records each loaded URL, keeping domains free of
 * duplicates while adding every call to pendingEvents.
 */
package app.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import report.PendingEvent;

public final class ApiConfigManager {
    public static ApiConfigManager instance;

    public final Context context;

    public String[] apiList;

    public final String[] spareApiList;

    public final String domainChannel;

    public String[] domains = new String[0];

    public PendingEvent[] pendingEvents = new PendingEvent[0];

    public ApiConfigManager(Context context, String[] apiList, String[] spareApiList, String domainChannel) {
        this.context = context;
        this.apiList = apiList;
        this.spareApiList = spareApiList;
        this.domainChannel = domainChannel;
    }

    /**
     * The first call wins: later calls return the existing instance and ignore their arguments,
     * which is why AppTest clears instance before each test. Storing the application context keeps
     * the singleton from holding on to an Activity.
     */
    public static synchronized ApiConfigManager getInstance(Context context, String[] apiList, String[] spareApiList, String domainChannel) {
        if (instance == null) {
            instance = new ApiConfigManager(context.getApplicationContext(), apiList, spareApiList, domainChannel);
        }
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences("api_config", Context.MODE_PRIVATE);
    }

    // Hosts saved by CountryUpdateTask, else the spare list
    public final void loadApiList() throws JSONException {
        String saved = getPreferences().getString("api_list", "");
        // A missing key reads as the "" default, so a list that was never saved and one saved as
        // "" both fall back to the spare list.
        if (saved.isEmpty()) {
            apiList = spareApiList;
            return;
        }
        // A malformed saved value throws JSONException here, before apiList is touched, so the old
        // list stays.
        JSONArray hosts = new JSONArray(saved);
        String[] list = new String[hosts.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = hosts.getString(i);
        }
        apiList = list;
    }

    /**
     * Synchronized because both arrays are swapped for grown copies. For example, update("u",
     * true) then update("u", false) leaves domains as ["u"] and pendingEvents with two entries.
     */
    public final synchronized void update(String url, boolean loaded) {
        if (!Arrays.asList(domains).contains(url)) {
            domains = Arrays.copyOf(domains, domains.length + 1);
            domains[domains.length - 1] = url;
        }
        pendingEvents = Arrays.copyOf(pendingEvents, pendingEvents.length + 1);
        pendingEvents[pendingEvents.length - 1] = new PendingEvent(url, loaded, System.currentTimeMillis());
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, closes it, then decodes all the
     * bytes at once as UTF-8, so a multi-byte character split across chunks still decodes
     * correctly.
     */
    public static String readResponse(ApiConfigManager manager, InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
