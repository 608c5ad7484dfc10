package app.core.modules.data.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.data.realm.AppQueries;
import app.mobile.core.data.api.RequestBuilder;
import app.mobile.core.data.api.ServiceResponse;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.SortedTimedItem;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.Employee;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Talks to the back end: posts the JSON form of a request body to "<base URL>/<command>" and reads
 * the JSON answer, or, for the XML interface, posts a method's parameters as a form and hands back
 * the answer's text. The base URL follows the server mode (1 Public .. 7 Cal); mode 8, Custom, uses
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
        return GSON.fromJson(send(command, "application/json", GSON.toJson(body)), responseType);
    }

    /** Calls a method of the XML interface with its parameters as a form; the answer's text or the error comes back. */
    public static ServiceResponse execute(RequestBuilder request) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        try {
            return new ServiceResponse(send(request.getMethod(), "application/x-www-form-urlencoded", form.toString()));
        } catch (IOException e) {
            return failure(e);
        }
    }

    /**
     * Fetches a page of a list through the JSON interface. The results are, in order: the header
     * items (none: only the client list has sections), the list's sync item (its key, the server's time and, as sort order, the total
     * count) and the page's items.
     */
    public static <T> ServiceResponse executeList(String command, Object body, int listKey, Class<T[]> itemsType) {
        String text;
        try {
            text = send(command, "application/json", GSON.toJson(body));
        } catch (IOException e) {
            return failure(e);
        }
        try {
            JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
            ApiResponse status = GSON.fromJson(answer, ApiResponse.class);
            if (!status.is("Success")) {
                return new ServiceResponse(text, new ServiceResponse.Error(ServiceResponse.SERVER_ERROR, status.message));
            }
            ServiceResponse response = new ServiceResponse(text);
            response.addResult(new ArrayList<>());
            SortedTimedItem syncItem = new SortedTimedItem(listKey, new DsiDateTime(answer.get("SyncDateTime").getAsString()));
            syncItem.setSortOrder(answer.get("TotalResults").getAsInt());
            response.addResult(syncItem);
            response.addResult(new ArrayList<>(Arrays.asList(GSON.fromJson(answer.get("Items"), itemsType))));
            return response;
        } catch (RuntimeException e) {
            return new ServiceResponse(text, new ServiceResponse.Error(ServiceResponse.PARSE_ERROR, e.getMessage()));
        }
    }

    private static ServiceResponse failure(IOException e) {
        return ServiceResponse.failure(e instanceof ServerError ? ServiceResponse.SERVER_ERROR : ServiceResponse.TIMEOUT, e.getMessage());
    }

    /** Posts the body to the command and returns the answer's text. */
    private static String send(String command, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + "/" + command).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            String sessionKey = getSessionKey();
            if (!AppUtils.isNullOrEmpty(sessionKey)) {
                connection.setRequestProperty("SessionKey", sessionKey);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ServerError("The server answered " + connection.getResponseCode() + " to " + command);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The server was reached but answered with an error status. */
    private static class ServerError extends IOException {
        ServerError(String message) {
            super(message);
        }
    }

    /**
     * Whether the signed-in employee holds the access code (a permission the sign-in stored). When
     * not, and showMessage is set, the activity says so.
     */
    public static boolean checkAccess(int code, Realm realm, Activity activity, boolean showMessage) {
        if (AppQueries.hasAccess(code, realm)) {
            return true;
        }
        if (showMessage && activity != null) {
            Toast.makeText(activity, "You do not have permission to do this.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /** checkAccess for the employee that the screen passes (the signed-in one). */
    public static boolean checkAccess(int code, Employee employee, Activity activity, boolean showMessage) {
        return employee != null && checkAccess(code, ((HostActivity) activity).getDatabase(), activity, showMessage);
    }

    public static boolean checkPermission(int code, Employee employee, Activity activity, boolean showMessage) {
        return checkAccess(code, employee, activity, showMessage);
    }

    /**
     * Whether the account may use the feature: feature 0 needs no licence; any other needs one
     * stored locally. When not, and showMessage is set, the activity (if any) says so.
     */
    public static boolean hasFeatureAccess(int featureId, Realm realm, Activity activity, boolean showMessage) {
        if (featureId == 0 || AppQueries.isLicensed(featureId, realm)) {
            return true;
        }
        if (showMessage && activity != null) {
            Toast.makeText(activity, "This feature is not included in your subscription.", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
