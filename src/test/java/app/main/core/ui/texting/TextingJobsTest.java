/*
 * Robolectric tests of texting clients against a simulated back end. Before each test, the setup
 * creates a subscribed owner with texting set up, a grant, and the client Ann Lee with a mobile
 * number. The tests drive the screens through AppDriver by view tags. They check the thread's
 * bubbles, the server's stored texts, the fake SMS carrier's sent list, and the results passed
 * between the thread and the client screen. signIn licenses the features and waits until messaging
 * is enabled. The one test that signs in through AppDriver directly runs without that licence.
 */
package app.main.core.ui.texting;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.modules.data.api.ApiClient;
import app.data.realm.AppQueries;
import app.main.core.logic.texting.TextingService;
import app.prefs.App;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.texting.TextMessage;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.home.FragmentContainerActivity;
import com.dsi.v2.ui.home.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextingJobsTest extends BackEndTest {

    /**
     * OWNER is both the login and the key under which every server call stores and reads the
     * account's data.
     */
    private static final String OWNER = "kim@clip.example";

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.setUpTexting(OWNER);
        server.grant(OWNER, 87);
        server.addClients(OWNER, "Ann Lee");
        // Texts received later from this number belong to Ann Lee's thread.
        server.setMobilePhone(OWNER, "Ann Lee", "5550101");
    }

    private MainActivity signIn() {
        // The licence is granted before sign-in, and waitFor then holds the test until the loaded
        // settings report messaging enabled.
        server.licenseFeatures(OWNER);
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        waitFor("the account's settings", () -> App.getInstance().settings.messagingEnabled);
        return main;
    }

    /** The texts of the thread's bubbles, top to bottom. */
    private static List<String> thread(Activity activity) {
        List<String> texts = new ArrayList<>();
        View list = root(activity).findViewWithTag("messages");
        // An empty list is returned while no "messages" view exists, so waitFor can keep polling
        // before the thread is shown.
        if (list != null) {
            // Each child of the list is one bubble, and its MessageText view holds the text.
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
                texts.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(app.mobile.R.id.MessageText)).getText().toString());
        }
        return texts;
    }

    /** Opens the client "Ann Lee" from the clients list of the main screen. */
    private static ClientActivity annLee(MainActivity main) {
        tap(root(main), "clients");
        // Tapping "clients" starts a new activity, and follow returns it so the next tap lands on
        // the list.
        Activity list = AppDriver.follow(main);
        tap(root(list), "client:Ann Lee");
        return (ClientActivity) AppDriver.follow(list);
    }

    @Test
    public void withoutTheFeaturesLicenceTheClientIsTextedFromThePhonesMessagingApp() {
        // Signing in without signIn() skips the features licence, so "text" starts an
        // ACTION_SENDTO intent for another app instead of opening the in-app thread.
        ClientActivity client = annLee(AppDriver.signIn(OWNER, "clip"));
        tap(root(client), "text");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(client).getNextStartedActivity().getAction());
    }

    @Test
    public void aClientTextedFromTheClientScreenGetsTheMessageAndItsAnswerArrivesByPolling() {
        // This text is stored before sign-in, so it is already waiting when the thread first
        // loads.
        server.receiveText(OWNER, "5550101", "Can I book Friday?");
        ClientActivity client = annLee(signIn());
        tap(root(client), "text");
        FragmentContainerActivity texting = (FragmentContainerActivity) AppDriver.awaitNext(client);
        waitFor("the thread", () -> thread(texting).contains("Can I book Friday?"));
        // Opening the thread marks the stored text read on the server.
        waitFor("the thread read", () -> server.items(OWNER, "texts").get(0).get("Read").equals(true));

        type(root(texting), "message", "Yes, 10am works");
        // A text arrives while the reply is half typed. The typed reply still goes out afterwards,
        // so the arriving text did not wipe the field.
        server.receiveText(OWNER, "5550101", "Hello?");
        waitFor("a text that came while the answer was typed", () -> thread(texting).contains("Hello?"));
        tap(root(texting), "send");
        waitFor("the sent message", () -> thread(texting).contains("Yes, 10am works"));
        // The fake carrier records each send as "number: text", and exactly one send happened.
        assertEquals(List.of("5550101: Yes, 10am works"), server.smsCarrier.sent());

        server.receiveText(OWNER, "5550101", "Thanks!");
        waitFor("the answer, by polling", () -> thread(texting).contains("Thanks!"));
        // The final order is received, received, sent, received, with each text shown once.
        assertEquals(List.of("Can I book Friday?", "Hello?", "Yes, 10am works", "Thanks!"), thread(texting));
    }

    @Test
    public void aTextFromTheMobileTypedOnTheClientFormIsInTheClientsConversation() {
        MainActivity main = signIn();
        ClientActivity client = annLee(main);
        tap(root(client), "edit");
        // The number is typed as bare digits. The form stores it formatted, as the later comment
        // and lookup show.
        type(root(client), "mobile_phone", "5557730");
        tap(root(client), "save");
        // The edit fragment disappears once the save has completed.
        waitFor("the saved client", () -> fragment(client, "edit") == null);
        server.receiveText(OWNER, "5557730", "Running late");
        tap(root(client), "text");
        FragmentContainerActivity texting = (FragmentContainerActivity) AppDriver.awaitNext(client);
        waitFor("the thread", () -> thread(texting).contains("Running late"));
        // The conversation is tagged with her name, showing that the new number was matched to Ann
        // Lee.
        waitFor("the conversation under her name", () -> root(texting).findViewWithTag("conversation:Ann Lee") != null);
        // The form stored the number formatted; texts from it match by its digits.
        server.receiveText(OWNER, "5557730", "Parking now");
        waitFor("a text that came while her thread was open", () -> thread(texting).contains("Parking now"));
        // A lookup by the formatted "555-7730" finds the conversation whose phone is stored as
        // bare digits.
        assertEquals("5557730", AppQueries.findConversation("555-7730", 0).getPhone());
    }

    @Test
    public void theThreadKeepsItsNewestTextInViewAcrossPollsAndASentTextLeavesTheFieldWhicheverAnswerComesFirst() throws Exception {
        // Nine texts wait before the thread opens. "Text 10" then arrives through polling while
        // the thread is open.
        for (int i = 1; i <= 9; i++)
            server.receiveText(OWNER, "5550101", "Text " + i);
        ClientActivity client = annLee(signIn());
        tap(root(client), "text");
        FragmentContainerActivity texting = (FragmentContainerActivity) AppDriver.awaitNext(client);
        waitFor("the newest text in view", () -> thread(texting).contains("Text 9"));
        server.receiveText(OWNER, "5550101", "Text 10");
        waitFor("the text that came by polling in view", () -> thread(texting).contains("Text 10"));

        // A poll shows the sent text before the send's own answer comes, as the poll hands it on.
        type(root(texting), "message", "On my way");
        // performClick starts the send, and the loop below polls the fake carrier every 5 ms for
        // up to 10 s until the text reaches it.
        AppDriver.view(root(texting), "send").performClick();
        for (long end = System.currentTimeMillis() + 10000; !server.smsCarrier.sent().contains("5550101: On my way"); Thread.sleep(5))
            assertTrue("Timed out waiting for the text sent", System.currentTimeMillis() < end);
        JsonObject phone = new JsonObject();
        phone.addProperty("Phone", "5550101");
        // The stored conversation is fetched from the back end to get the sent message with its
        // server id.
        List<TextMessage> messages = JsonParcel.GSON.fromJson(ApiClient.post("get_text_conversation", phone, JsonObject.class)
                .getAsJsonObject("Conversation").get("Messages"), new TypeToken<List<TextMessage>>() { }.getType());
        TextMessage sent = messages.get(messages.size() - 1);
        // The private lastMessageId field is set by name through reflection, so renaming that
        // field breaks this test.
        java.lang.reflect.Field lastMessageId = TextingService.class.getDeclaredField("lastMessageId");
        lastMessageId.setAccessible(true);
        // Setting the service's last id to the sent message's id, then delivering that message
        // directly, makes a poll's copy of it arrive before the send's own answer.
        lastMessageId.setInt(TextingService.getInstance(), sent.id);
        texting.onTextMessageReceived(sent);
        waitFor("the field emptied by the send's answer", () -> text(texting, "message").isEmpty());
        // Exactly one bubble holds the sent text, so the poll's copy and the send's answer did not
        // produce a duplicate.
        assertEquals(List.of("On my way"), thread(texting).stream().filter("On my way"::equals).toList());
    }

    @Test
    public void aTextFromANewNumberIsAddedAsAClientWhoIsOpenedEditedAndReturnedThenTheConversationIsArchived() {
        // This text comes from a number that no client has yet.
        server.receiveText(OWNER, "5550199", "Hi, do you take walk-ins?");
        MainActivity main = signIn();
        // Texting is opened from the main screen's marketing entry, found by view id rather than
        // by tag.
        main.findViewById(app.more.ResourceIds.TextMarketingLayout).performClick();
        FragmentContainerActivity texting = (FragmentContainerActivity) AppDriver.awaitNext(main);
        type(root(texting), "search", "ann");
        tap(root(texting), "find");
        tap(root(texting), "client:Ann Lee");
        // The unknown number's conversation is listed under its digits because no client name
        // matches it.
        waitFor("the conversations", () -> root(texting).findViewWithTag("conversation:5550199") != null);
        tap(root(texting), "conversation:5550199");
        waitFor("the new number's thread", () -> thread(texting).contains("Hi, do you take walk-ins?"));

        tap(root(texting), "add_client");
        // The add-client dialog is found by its fragment tag, and its fields are typed through its
        // own view.
        View dialog = fragment(texting, "AddClientFromTextDialog").getView();
        type(dialog, "first_name", "Bo");
        type(dialog, "last_name", "Park");
        tap(dialog, "add");
        waitFor("the client", () -> root(texting).findViewWithTag("open_client") != null);
        // The new client's record on the server has the thread's number as its mobile phone.
        assertEquals("5550199", ((com.google.gson.JsonObject) server.client(OWNER, "Bo Park").get("Address")).get("MobilePhone").getAsString());
        tap(root(texting), "open_client");
        ClientActivity client = (ClientActivity) AppDriver.follow(texting);
        // A client screen opened from a thread carries the "from_message" extra set to true.
        assertTrue(client.getIntent().getBooleanExtra("from_message", false));
        tap(root(client), "edit");
        type(root(client), "last_name", "Kim");
        tap(root(client), "save");
        waitFor("the saved client", () -> fragment(client, "edit") == null);
        // receiveResult hands the client screen's result to the thread, as onActivityResult would
        // after the client screen finishes.
        shadowOf(texting).receiveResult(new Intent(texting, ClientActivity.class), shadowOf(client).getResultCode(), shadowOf(client).getResultIntent());
        // The thread's title shows the edited last name taken from that result.
        waitFor("the client back on the conversation", () -> "Bo Kim".equals(((TextView) root(texting).findViewWithTag("title")).getText().toString()));

        tap(root(texting), "archive");
        // Archiving finishes the thread activity and records the phone number under the server's
        // "archived_texts".
        waitFor("the archived conversation", texting::isFinishing);
        assertTrue(server.items(OWNER, "archived_texts").stream().anyMatch(a -> a.get("Phone").equals("5550199")));
    }

    /** Opens Ann Lee's thread from her client screen and, from the thread, her client screen again. */
    private FragmentContainerActivity clientOpenedFromAnnLeesThread() {
        server.grant(OWNER, 33, 52);
        ClientActivity client = annLee(signIn());
        tap(root(client), "text");
        FragmentContainerActivity texting = (FragmentContainerActivity) AppDriver.awaitNext(client);
        // The "open_client" view appears once the thread has resolved its client.
        waitFor("the thread's client", () -> root(texting).findViewWithTag("open_client") != null);
        tap(root(texting), "open_client");
        return texting;
    }

    @Test
    public void aClientAndPetPickedOnTheClientScreenOpenedFromAThreadAreReturnedToTheThreadsCaller() {
        server.addPets(OWNER, "Rex");
        // The pet is rebuilt from the server's stored record through a Gson round trip.
        Pet rex = JsonParcel.GSON.fromJson(JsonParcel.GSON.toJson(server.items(OWNER, "pets").get(0)), Pet.class);
        FragmentContainerActivity texting = clientOpenedFromAnnLeesThread();
        ClientActivity client = (ClientActivity) AppDriver.follow(texting);
        // As the client screen's pick for a booking (ClientFragmentListener) hands them on.
        client.onTicketClientPetSelected(client.client, rex);
        shadowOf(texting).receiveResult(new Intent(texting, ClientActivity.class), shadowOf(client).getResultCode(), shadowOf(client).getResultIntent());
        // The thread finishes with RESULT_OK and passes the client's picks on to its own caller.
        assertTrue(texting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(texting).getResultCode());
        assertEquals("Ann Lee", shadowOf(texting).getResultIntent().<Client>getParcelableExtra("ticket_client").getName());
        assertEquals("Rex", shadowOf(texting).getResultIntent().<Pet>getParcelableExtra("ticket_pet").getName());
    }

    @Test
    public void aTicketPickedThereIsReturnedInsteadOfAClient() {
        FragmentContainerActivity texting = clientOpenedFromAnnLeesThread();
        ClientActivity client = (ClientActivity) AppDriver.follow(texting);
        client.onTicketIdSelected(42);
        // The test adds "ticket_client" to the client's result itself. The thread's result must
        // still omit it, so a picked ticket id takes precedence over a client.
        shadowOf(texting).receiveResult(new Intent(texting, ClientActivity.class), shadowOf(client).getResultCode(),
                shadowOf(client).getResultIntent().putExtra("ticket_client", client.client));
        assertTrue(texting.isFinishing());
        // A default of -1 would show that the extra was missing.
        assertEquals(42, shadowOf(texting).getResultIntent().getIntExtra("ticket_id", -1));
        assertFalse(shadowOf(texting).getResultIntent().hasExtra("ticket_client"));
    }
}
