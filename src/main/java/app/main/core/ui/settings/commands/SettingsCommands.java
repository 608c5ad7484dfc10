package app.main.core.ui.settings.commands;

import android.content.Intent;
import android.os.Parcelable;

import app.main.core.ui.dialogs.CreditCardDialogs;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.main.core.ui.setup.SetupListener;
import app.prefs.App;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.creditcard.NewCreditCardSettings;
import com.dsi.v2.bll.loyaltypoints.LoyaltyPointSettings;
import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;
import com.dsi.v2.bll.quickbooks.QuickbooksSettings;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.settings.Settings;
import com.dsi.v2.ui.home.FragmentContainerActivity;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The settings screens' work on the back end: a screen's settings are read by their kind and
 * saved whole ("get_settings", "save_settings"); other commands whose answer needs no more than a
 * status run through plain().
 */
public final class SettingsCommands {

    /** The kind of settings that the screen under the tag shows (null: it shows none). */
    static String kindOf(String tag) {
        switch (tag) {
            case "business_hours":
                return "BusinessHours";
            case "loyalty_points":
                return "LoyaltyPointSettings";
            case "messaging_settings":
                return "CloudMessagingSettings";
            case "business_info":
                return "InitiateCloudMessagingResponse";
            case "card_connect_promo":
                return "NewCreditCardSettings";
            case "quickbooks_settings":
                return "QuickbooksSettings";
            case "sales_tax_settings":
                return "Settings";
            default:
                return null;
        }
    }

    private static Class<? extends Parcelable> typeOf(String kind) {
        switch (kind) {
            case "BusinessHours":
                return BusinessHours.class;
            case "LoyaltyPointSettings":
                return LoyaltyPointSettings.class;
            case "CloudMessagingSettings":
                return CloudMessagingSettings.class;
            case "InitiateCloudMessagingResponse":
                return InitiateCloudMessagingResponse.class;
            case "NewCreditCardSettings":
                return NewCreditCardSettings.class;
            case "QuickbooksSettings":
                return QuickbooksSettings.class;
            default:
                return Settings.class;
        }
    }

    private SettingsCommands() {
    }

    /**
     * Opens the screen under the tag in FragmentContainerActivity: a screen that shows settings
     * once they are read from the back end, any other at once.
     */
    public static void open(HostActivity host, String tag) {
        if (kindOf(tag) == null)
            host.startActivity(new Intent(host, FragmentContainerActivity.class).putExtra("fragment_tag", tag));
        else
            host.runCommand(load(tag, value -> host.startActivity(new Intent(host, FragmentContainerActivity.class)
                    .putExtra("fragment_tag", tag).putExtra("parcel", value))));
    }

    /** Reads the settings that the screen under the tag shows and hands them to show. */
    public static HostTask<JsonObject> load(String tag, Consumer<Parcelable> show) {
        JsonObject body = new JsonObject();
        body.addProperty("Kind", kindOf(tag));
        return new HostTask<JsonObject>("get_settings", body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (!ok(host, response))
                    return;
                Parcelable value = JsonParcel.GSON.fromJson(response.get("Value"), typeOf(kindOf(tag)));
                if (value instanceof Settings)
                    App.getInstance().settings = (Settings) value;
                show.accept(value);
            }
        };
    }

    /** Saves the sales tax settings, then tells the screen that they are saved. */
    public static HostTask<JsonObject> create(Settings settings) {
        return save("Settings", settings, host -> ((SetupChecklistFragment.Listener) host).onSettingsSaved(settings));
    }

    public static HostTask<JsonObject> saveLoyaltyPoints(LoyaltyPointSettings settings) {
        return save("LoyaltyPointSettings", settings, host -> ((SetupListener) host).onLoyaltyPointsClosed(settings));
    }

    public static HostTask<JsonObject> saveCreditCard(NewCreditCardSettings settings) {
        return save("NewCreditCardSettings", settings, host -> ((CreditCardDialogs.Listener) host).onCreditCardSettingsSaved(settings));
    }

    public static HostTask<JsonObject> saveQuickbooks(QuickbooksSettings settings) {
        return save("QuickbooksSettings", settings, host -> host.showMessage("QuickBooks settings saved"));
    }

    public static HostTask<JsonObject> saveMessaging(CloudMessagingSettings settings) {
        return save("CloudMessagingSettings", settings, host -> host.runCommand(load("sales_tax_settings",
                value -> host.showMessage(settings.isEnabled() ? "Texting is on" : "Texting is off"))));
    }

    /** Saves the settings of the kind whole, then hands the host to saved. */
    public static HostTask<JsonObject> save(String kind, Object value, Consumer<HostActivity> saved) {
        JsonObject body = new JsonObject();
        body.addProperty("Kind", kind);
        body.add("Value", JsonParcel.GSON.toJsonTree(value));
        return plain("save_settings", body, saved);
    }

    /** A command whose answer is only a status: on success it hands the host to done, else shows the message. */
    public static HostTask<JsonObject> plain(String command, Object body, Consumer<HostActivity> done) {
        return new HostTask<JsonObject>(command, body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (ok(host, response))
                    done.accept(host);
            }
        };
    }

    /** A command whose whole answer is read as the type: on success it goes to done, else the message shows. */
    public static <T> HostTask<JsonObject> answer(String command, Object body, Class<T> type, BiConsumer<HostActivity, T> done) {
        return new HostTask<JsonObject>(command, body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (ok(host, response))
                    done.accept(host, JsonParcel.GSON.fromJson(response, type));
            }
        };
    }

    public static boolean ok(HostActivity host, JsonObject response) {
        if (response.has("Status") && "Success".equals(response.get("Status").getAsString()))
            return true;
        host.showMessage(response.has("Message") ? response.get("Message").getAsString() : "The request failed.");
        return false;
    }
}
