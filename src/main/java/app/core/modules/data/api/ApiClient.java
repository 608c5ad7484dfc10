package app.core.modules.data.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.data.realm.AppQueries;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.a.u;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the back end: posts the JSON form of a request body to "<base URL>/<command>" and reads
 * the JSON answer. The base URL follows the server mode (1 Public .. 7 Cal); mode 8, Custom, uses
 * the address and port stored in AppPreferences.
 */
public class ApiClient {

    private static final String[] SERVER_URLS = {
            "https://api.company.example",
            "https://dev-api.company.example",
            "https://stage-api.company.example",
            "https://accept-api.company.example",
            "https://ann-api.company.example",
            "https://ben-api.company.example",
            "https://cal-api.company.example"};

    public static final int CUSTOM_MODE = 8;

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static int serverMode = 1;

    /** Chooses the server; the choice is also saved as the remembered sign-in's mode. */
    public static void setServerMode(int mode, Context context) {
        serverMode = mode;
        AppPreferences.setRemoteAccessMode(mode, context);
    }

    public static String getBaseUrl() {
        if (serverMode == CUSTOM_MODE) {
            return "http://" + AppPreferences.getCustomApiIpAddress() + ":" + AppPreferences.getCustomApiPosApiPort();
        }
        return SERVER_URLS[Math.max(0, Math.min(serverMode, SERVER_URLS.length) - 1)];
    }

    public static String getSessionKey() {
        return AppPreferences.getSessionKey();
    }

    /** Sends one command and decodes its answer; any failure to reach the server throws. */
    public static <T> T post(String command, Object body, Class<T> responseType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + "/" + command).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String sessionKey = getSessionKey();
            if (!AppUtils.isNullOrEmpty(sessionKey)) {
                connection.setRequestProperty("SessionKey", sessionKey);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The server answered " + connection.getResponseCode() + " to " + command);
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(in, responseType);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Whether the account may use the feature: feature 0 needs no licence; any other needs one
     * stored locally. When not, and showMessage is set, the activity (if any) says so.
     */
    public static boolean hasFeatureAccess(int featureId, u realm, Activity activity, boolean showMessage) {
        if (featureId == 0 || AppQueries.isLicensed(featureId, realm)) {
            return true;
        }
        if (showMessage && activity != null) {
            Toast.makeText(activity, "This feature is not included in your subscription.", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
