// Replacement back end for tests and the start command: an in-memory HTTP server on 127.0.0.1 that answers the app's commands.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;

public class BackEnd {

    private enum Subscription { EXPIRED, NOT_EXPIRED, ACTIVE }

    private static final class Account {
        final int customerId;
        final String email;
        final String password;
        final String businessName;
        final List<Employee> employees = new ArrayList<>();
        boolean active = true;
        boolean petsEnabled;
        boolean featuresLicensed;
        Subscription subscription = Subscription.EXPIRED;
        final Map<String, List<Item>> lists = new HashMap<>();
        /** The settings screens' values, each kind stored whole as the app last saved it. */
        final Map<String, JsonObject> settings = new HashMap<>();

        Account(int customerId, String email, String password, String businessName) {
            this.customerId = customerId;
            this.email = email;
            this.password = password;
            this.businessName = businessName;
        }
    }

    private record Employee(int id, String name, String email, java.util.Set<Integer> permissions) {
        Employee(int id, String name, String email) {
            this(id, name, email, new java.util.TreeSet<>());
        }
    }

    /** One stored client, service, product or pet: its id, fields and when it last changed. */
    private record Item(int id, Map<String, Object> fields, String modified) {}

    private record Session(Account account, Employee employee) {}

    private final HttpServer server;
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> commands = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> signUpCodes = new HashMap<>();
    private final Random random = new Random();
    private final java.util.Set<String> failing = new java.util.HashSet<>();
    private final Map<Integer, JsonObject> employeeDetails = new HashMap<>();
    /** The card processor's stand-in, which tests set up and read. */
    public final CardConnect cardConnect = new CardConnect();
    public final QuickBooks quickBooks = new QuickBooks();
    public final CloudMessaging cloudMessaging = new CloudMessaging();
    private final List<Integer> salesContacts = new ArrayList<>();
    private int nextItemId = 1;
    private int nextCustomerId = 1;
    private int nextEmployeeId = 1;
    private String lastResetEmail;

    private BackEnd() throws IOException {
        commands.put("login", this::login);
        commands.put("session_login", this::sessionLogin);
        commands.put("logout", this::logout);
        commands.put("reset_password", this::resetPassword);
        commands.put("sign_up", this::signUp);
        commands.put("resend_sign_up_code", this::resendSignUpCode);
        commands.put("create_account", this::createAccount);
        commands.put("get_service_list", (body, key) -> list(body, key, "services", "ServiceID"));
        commands.put("get_product_list", (body, key) -> list(body, key, "products", "ProductID"));
        commands.put("get_pet_list", (body, key) -> list(body, key, "pets", "PetID"));
        staffCommands();
        ticketCommands();
        checkoutCommands();
        textingCommands();
        commands.put("get_client", (body, key) -> inSession(key, account -> clientAnswer(account, body.get("ID").getAsInt())));
        commands.put("save_client", (body, key) -> inSession(key, account -> saveClient(account, body.getAsJsonObject("Client"))));
        commands.put("get_client_prepaids", (body, key) -> inSession(key, account -> prepaids(account, body.getAsJsonObject("Client"))));
        commands.put("get_client_appointment_list", (body, key) -> inSession(key, account -> appointments(account, body)));
        commands.put("get_visit_history", (body, key) -> inSession(key, account -> visits(account, body.get("ClientID").getAsInt())));
        commands.put("cancel_appointment", (body, key) -> inSession(key, account -> cancel(account, body, true)));
        commands.put("cancel_ticket", (body, key) -> inSession(key, account -> cancel(account, body, false)));
        commands.put("get_ticket", (body, key) -> inSession(key, account -> ticket(account, body.get("TicketID").getAsInt())));
        commands.put("get_pet", (body, key) -> inSession(key, account -> pet(account, body)));
        commands.put("get_pet_for_adding", (body, key) -> inSession(key, account -> petForAdding(account, body.get("ClientID").getAsInt())));
        commands.put("save_pet", (body, key) -> inSession(key, account -> savePet(account, body)));
        commands.put("get_photo_list", (body, key) -> inSession(key, account -> photos(account, body.get("ClientID").getAsInt())));
        commands.put("get_photo_for_adding", (body, key) -> inSession(key, account -> photoForAdding(account, body.get("ClientID").getAsInt())));
        commands.put("merge_clients", (body, key) -> inSession(key, account -> mergeClients(account, body.get("ClientID").getAsInt(), body.get("IntoClientID").getAsInt())));
        commands.put("get_client_notes", (body, key) -> inSession(key, account -> notes(account, body.get("ClientID").getAsInt())));
        commands.put("save_client_note", (body, key) -> inSession(key, account -> saveNote(account, body)));
        commands.put("save_photo", (body, key) -> inSession(key, account -> savePhoto(account, body)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackEnd start() {
        try {
            return new BackEnd();
        } catch (IOException e) {
            throw new IllegalStateException("The back end could not start", e);
        }
    }

    public static void main(String[] args) {
        BackEnd backEnd = start();
        System.out.println("Back end listening on http://127.0.0.1:" + backEnd.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // Java methods for tests

    public synchronized void addAccount(String email, String password, String businessName, String... employeeNames) {
        Account account = new Account(nextCustomerId++, email, password, businessName);
        String domain = email.substring(email.indexOf('@') + 1);
        for (String name : employeeNames) {
            String employeeEmail = account.employees.isEmpty()
                    ? email : name.split(" ")[0].toLowerCase() + "@" + domain;
            account.employees.add(new Employee(nextEmployeeId++, name, employeeEmail));
        }
        accounts.add(account);
    }

    public synchronized void markSubscribed(String email) {
        knownAccount(email).subscription = Subscription.ACTIVE;
    }

    public synchronized void setActive(String email, boolean active) {
        knownAccount(email).active = active;
    }

    public synchronized String signUpCode(String email) {
        return signUpCodes.get(email);
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    public synchronized String lastResetEmail() {
        return lastResetEmail;
    }

    /** The settings of that kind as the account last saved them (empty if never). */
    public synchronized JsonObject settings(String email, String kind) {
        return knownAccount(email).settings.getOrDefault(kind, new JsonObject()).deepCopy();
    }

    /** The features the app asked the sales team to get in touch about, in order. */
    public synchronized List<Integer> salesContacts() {
        return new ArrayList<>(salesContacts);
    }

    /** Switches the pet lists of the account on or off (a setting of the business, not a licence). */
    public synchronized void setPetsEnabled(String email, boolean enabled) {
        knownAccount(email).petsEnabled = enabled;
    }

    /** Grants the account the licence of the optional features. */
    public synchronized void licenseFeatures(String email) {
        knownAccount(email).featuresLicensed = true;
    }

    /** Stores clients given as "First Last". */
    public synchronized void addClients(String email, String... names) {
        for (String name : names) {
            int space = name.indexOf(' ');
            add(email, "clients", Map.of("FirstName", space < 0 ? name : name.substring(0, space),
                    "LastName", space < 0 ? "" : name.substring(space + 1)));
        }
    }

    public synchronized void addServices(String email, String... names) {
        for (String name : names) {
            add(email, "services", Map.of("Name", name, "Price", 25.0));
        }
    }

    public synchronized void addProducts(String email, String... names) {
        for (String name : names) {
            add(email, "products", Map.of("Name", name, "Price", 12.5));
        }
    }

    /** Stores a loyalty reward (a line at no price) that costs the points given. */
    public synchronized void addReward(String email, String name, int pointsCost) {
        add(email, "rewards", Map.of("Name", name, "Price", 0.0, "PointsCost", pointsCost));
    }

    /** Gives the client with that name the loyalty points. */
    public synchronized void setLoyaltyPoints(String email, String clientName, int points) {
        Account account = knownAccount(email);
        int id = clientId(email, clientName);
        Map<String, Object> fields = new HashMap<>(find(account, "clients", id).fields());
        fields.put("LoyaltyPoints", points);
        replace(account, "clients", id, fields);
    }

    /** Stores pets, each belonging to the account's first client. */
    public synchronized void addPets(String email, String... names) {
        int owner = knownAccount(email).lists.getOrDefault("clients", List.of()).stream().mapToInt(Item::id).min().orElse(0);
        for (String name : names) {
            add(email, "pets", Map.of("Name", name, "ClientID", owner));
        }
    }

    /** Grants the employee with that e-mail the access codes (permissions) the sign-in hands on. */
    public synchronized void grant(String employeeEmail, Integer... codes) {
        knownAccount(employeeEmail).employees.stream().filter(e -> e.email().equalsIgnoreCase(employeeEmail))
                .forEach(e -> e.permissions().addAll(List.of(codes)));
    }

    /**
     * Saves a ticket of the client with that name as save_ticket does, at the time given ("yyyy-MM-ddTHH:mm:ss"), with a
     * status number; it holds the stored service that the description names (none when empty), which describes it.
     */
    public synchronized int addTicket(String email, String clientName, String dateScheduled, String description, int status) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ClientID", clientId(email, clientName));
        ticket.addProperty("DateScheduled", dateScheduled);
        ticket.addProperty("Status", status);
        JsonArray items = new JsonArray();
        if (!description.isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("ItemID", idOf(email, "services", description));
            item.addProperty("ItemType", "Service");
            items.add(item);
        }
        ticket.add("Items", items);
        return saveTicket(knownAccount(email), with(new JsonObject(), "Ticket", ticket)).getAsJsonObject("Ticket").get("TicketID").getAsInt();
    }

    /** Stores a prepaid service of the client with that name. */
    public synchronized void addPrepaid(String email, String clientName, String name, int remaining) {
        add(email, "prepaids", Map.of("ClientID", clientId(email, clientName), "Name", name, "Remaining", remaining));
    }

    /** The stored fields of the client with that name ("First Last"), or null. */
    public synchronized Map<String, Object> client(String email, String name) {
        return knownAccount(email).lists.getOrDefault("clients", List.of()).stream()
                .filter(item -> name.equals((item.fields().get("FirstName") + " " + item.fields().get("LastName")).trim()))
                .map(Item::fields).findFirst().orElse(null);
    }

    /** The stored fields of the list's items (a copy). */
    public synchronized List<Map<String, Object>> items(String email, String list) {
        return knownAccount(email).lists.getOrDefault(list, List.of()).stream().map(item -> Map.copyOf(item.fields())).toList();
    }

    /** From now on the command is answered with a server error (HTTP 500). */
    public synchronized void failCommand(String command) {
        failing.add(command);
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (name.startsWith("photos/")) {
                servePicture(exchange, name);
                return;
            }
            BiFunction<JsonObject, String, JsonObject> command = commands.get(name);
            boolean xml = name.equals("get_client_search_list");
            if (command == null && !xml) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            synchronized (this) {
                if (failing.contains(name)) {
                    exchange.sendResponseHeaders(500, -1);
                    return;
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            synchronized (this) {
                if (xml) {
                    answer = clientSearchList(form(text));
                } else {
                    JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    answer = command.apply(body, exchange.getRequestHeaders().getFirst("SessionKey")).toString();
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (xml ? "text/xml" : "application/json") + "; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    // Commands: each takes the request body and the SessionKey header, and returns the answer

    private JsonObject login(JsonObject body, String sessionKey) {
        String email = string(body, "Email");
        Account account = account(email);
        if (account == null || !account.password.equals(string(body, "Password"))) {
            return status("InvalidCredentials", "The e-mail or password is incorrect");
        }
        Employee employee = account.employees.stream()
                .filter(e -> e.email().equalsIgnoreCase(email))
                .findFirst().orElse(owner(account));
        return loginAnswer(account, employee, null);
    }

    private JsonObject sessionLogin(JsonObject body, String sessionKey) {
        String key = string(body, "Value");
        Session session = key == null ? null : sessions.get(key);
        if (session == null) {
            return status("SessionExpired", null);
        }
        return loginAnswer(session.account(), session.employee(), key);
    }

    private JsonObject logout(JsonObject body, String sessionKey) {
        if (sessionKey != null) {
            sessions.remove(sessionKey);
        }
        return status("Success", null);
    }

    private JsonObject resetPassword(JsonObject body, String sessionKey) {
        String email = string(body, "Email");
        if (account(email) == null) {
            return status("UnknownEmail", "No account uses that e-mail address");
        }
        lastResetEmail = email;
        return status("Success", null);
    }

    private JsonObject signUp(JsonObject body, String sessionKey) {
        String email = string(body, "Value");
        if (account(email) != null) {
            return status("AccountExists", null);
        }
        signUpCodes.put(email, newCode(null));
        return status("CodeSent", null);
    }

    private JsonObject resendSignUpCode(JsonObject body, String sessionKey) {
        String email = string(body, "Value");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return status("Invalid", "Please enter a valid e-mail address");
        }
        signUpCodes.put(email, newCode(signUpCodes.get(email)));
        return status("CodeSent", null);
    }

    private JsonObject createAccount(JsonObject body, String sessionKey) {
        JsonObject fields = body.has("Account") && body.get("Account").isJsonObject()
                ? body.getAsJsonObject("Account") : new JsonObject();
        String email = string(fields, "Email");
        String password = string(fields, "Password");
        if (email == null || email.isBlank()) {
            return status("Invalid", "Please enter an e-mail address");
        }
        if (password == null || password.isEmpty()) {
            return status("Invalid", "Please enter a password");
        }
        if (account(email) != null) {
            return status("AccountExists", "An account already uses that e-mail address");
        }
        Account account = new Account(nextCustomerId++, email, password, string(fields, "BusinessName"));
        account.subscription = Subscription.NOT_EXPIRED;
        String name = (orEmpty(string(fields, "FirstName")) + " " + orEmpty(string(fields, "LastName"))).trim();
        account.employees.add(new Employee(nextEmployeeId++, name, email));
        accounts.add(account);
        return status("Success", null);
    }

    /** A page of the session's service, product or pet list, changed since the given time. */
    private JsonObject list(JsonObject body, String sessionKey, String list, String idName) {
        Session session = sessionKey == null ? null : sessions.get(sessionKey);
        if (session == null) {
            return status("SessionExpired", "Please sign in again");
        }
        List<Item> items = changedSince(session.account(), list, string(body, "LastSyncDateTime"));
        int start = body.has("StartingIndex") ? body.get("StartingIndex").getAsInt() : 0;
        int max = body.has("MaxResults") ? body.get("MaxResults").getAsInt() : items.size();
        JsonObject answer = status("Success", null);
        answer.addProperty("TotalResults", items.size());
        answer.addProperty("SyncDateTime", now());
        JsonArray page = new JsonArray();
        for (Item item : items.subList(Math.min(start, items.size()), Math.min(start + max, items.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty(idName, item.id());
            item.fields().forEach((field, value) -> row.add(field, new com.google.gson.Gson().toJsonTree(value)));
            page.add(row);
        }
        answer.add("Items", page);
        return answer;
    }

    // The client screens' commands: each works on the session account's stored lists.

    private JsonObject inSession(String sessionKey, java.util.function.Function<Account, JsonObject> command) {
        Session session = sessionKey == null ? null : sessions.get(sessionKey);
        return session == null ? status("SessionExpired", "Please sign in again") : command.apply(session.account());
    }

    private static Item find(Account account, String list, int id) {
        return account.lists.getOrDefault(list, List.of()).stream().filter(item -> item.id() == id).findFirst().orElse(null);
    }

    private static List<Item> ofClient(Account account, String list, int clientId) {
        return account.lists.getOrDefault(list, List.of()).stream()
                .filter(item -> Integer.valueOf(clientId).equals(((Number) item.fields().get("ClientID")).intValue())).toList();
    }

    /** Replaces the stored item with the same id (or adds it) with these fields. */
    private static Item store(Account account, String list, int id, Map<String, Object> fields) {
        List<Item> items = account.lists.computeIfAbsent(list, name -> new ArrayList<>());
        items.removeIf(item -> item.id() == id);
        Item item = new Item(id, fields, now());
        items.add(item);
        return item;
    }

    private int clientId(String email, String name) {
        return knownAccount(email).lists.getOrDefault("clients", List.of()).stream()
                .filter(item -> name.equals((item.fields().get("FirstName") + " " + item.fields().get("LastName")).trim()))
                .mapToInt(Item::id).findFirst().orElseThrow();
    }

    private static JsonObject json(Item item, String idName) {
        JsonObject row = new com.google.gson.Gson().toJsonTree(item.fields()).getAsJsonObject();
        row.addProperty(idName, item.id());
        return row;
    }

    private static JsonArray jsonList(List<Item> items, String idName) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(json(item, idName)));
        return array;
    }

    /** The client with its pets (id 0: the walk-in client of a ticket without one), or a NotFound status. */
    private JsonObject clientAnswer(Account account, int id) {
        if (id == 0) {
            JsonObject walkIn = new JsonObject();
            walkIn.addProperty("ClientID", 0);
            walkIn.addProperty("FirstName", "Walk In");
            return with(status("Success", null), "Client", walkIn);
        }
        Item client = find(account, "clients", id);
        if (client == null) {
            return status("NotFound", "The client was not found");
        }
        JsonObject answer = status("Success", null);
        JsonObject row = json(client, "ClientID");
        row.add("Pets", jsonList(ofClient(account, "pets", id), "PetID"));
        answer.add("Client", row);
        return answer;
    }

    /** Stores a client: one without an id (below 0) gets a new one; a name is required; what it does not send is kept. */
    private JsonObject saveClient(Account account, JsonObject client) {
        String first = orEmpty(string(client, "FirstName")).trim();
        String last = orEmpty(string(client, "LastName")).trim();
        if (first.isEmpty() && last.isEmpty()) {
            return status("Invalid", "Please enter the client's name");
        }
        int id = client.get("ClientID").getAsInt();
        Item stored = id < 0 ? null : find(account, "clients", id);
        if (id < 0) {
            id = nextItemId++;
        } else if (stored == null) {
            return status("NotFound", "The client was not found");
        }
        Map<String, Object> fields = new HashMap<>(stored == null ? Map.of() : stored.fields());
        fields.putAll(Map.of("FirstName", first, "LastName", last));
        if (client.has("Address")) {
            fields.put("Address", client.get("Address"));
        }
        store(account, "clients", id, fields);
        return clientAnswer(account, id);
    }

    private JsonObject prepaids(Account account, JsonObject client) {
        JsonObject answer = status("Success", null);
        answer.add("Prepaids", jsonList(ofClient(account, "prepaids", client.get("ClientID").getAsInt()), "PrepaidID"));
        return answer;
    }

    /** The client's tickets with one of the statuses, from StartDate on, by date. */
    private JsonObject appointments(Account account, JsonObject body) {
        int clientId = body.getAsJsonArray("ClientIDs").get(0).getAsInt();
        List<Integer> statuses = new ArrayList<>();
        body.getAsJsonArray("TicketStatuses").forEach(status -> statuses.add(status.getAsInt()));
        String start = string(body, "StartDate");
        JsonObject answer = status("Success", null);
        answer.add("Appointments", jsonList(ofClient(account, "tickets", clientId).stream()
                .filter(item -> statuses.contains(((Number) item.fields().get("Status")).intValue()))
                .filter(item -> start == null || item.fields().get("DateScheduled").toString().compareTo(start) >= 0)
                .sorted(java.util.Comparator.comparing(item -> item.fields().get("DateScheduled").toString())).toList(), "TicketID"));
        return answer;
    }

    /** The client's tickets up to now, newest first. */
    private JsonObject visits(Account account, int clientId) {
        JsonObject answer = status("Success", null);
        answer.add("Appointments", jsonList(ofClient(account, "tickets", clientId).stream()
                .filter(item -> item.fields().get("DateScheduled").toString().compareTo(now()) <= 0)
                .sorted(java.util.Comparator.comparing((Item item) -> item.fields().get("DateScheduled").toString()).reversed()).toList(), "TicketID"));
        return answer;
    }

    /** Marks the ticket canceled (status 5); answers the client's open appointments to come, or its visits. */
    private JsonObject cancel(Account account, JsonObject body, boolean upcoming) {
        Item ticket = find(account, "tickets", body.get("TicketID").getAsInt());
        if (ticket == null) {
            return status("NotFound", "The ticket was not found");
        }
        Map<String, Object> fields = new HashMap<>(ticket.fields());
        fields.put("Status", 5);
        store(account, "tickets", ticket.id(), fields);
        int clientId = ((Number) fields.get("ClientID")).intValue();
        if (!upcoming) {
            return visits(account, clientId);
        }
        JsonObject open = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(clientId);
        open.add("ClientIDs", ids);
        JsonArray statuses = new JsonArray();
        statuses.add(0);
        open.add("TicketStatuses", statuses);
        open.addProperty("StartDate", now());
        return appointments(account, open);
    }

    private JsonObject ticket(Account account, int id) {
        Item ticket = find(account, "tickets", id);
        if (ticket == null) {
            return status("NotFound", "The ticket was not found");
        }
        JsonObject answer = status("Success", null);
        answer.add("Ticket", json(ticket, "TicketID"));
        Item client = find(account, "clients", ((Number) ticket.fields().getOrDefault("ClientID", 0)).intValue());
        if (client != null && client.fields().containsKey("LoyaltyPoints")) {
            answer.getAsJsonObject("Ticket").addProperty("LoyaltyPoints", ((Number) client.fields().get("LoyaltyPoints")).intValue());
        }
        return answer;
    }

    /** The pet (by "PetID", or "ID") with its client. */
    private JsonObject pet(Account account, JsonObject body) {
        Item pet = find(account, "pets", (body.has("PetID") ? body.get("PetID") : body.get("ID")).getAsInt());
        if (pet == null) {
            return status("NotFound", "The pet was not found");
        }
        return withPet(account, json(pet, "PetID"));
    }

    private JsonObject withPet(Account account, JsonObject pet) {
        JsonObject answer = clientAnswer(account, pet.get("ClientID").getAsInt());
        answer.add("Pet", pet);
        return answer;
    }

    private JsonObject petForAdding(Account account, int clientId) {
        JsonObject pet = new JsonObject();
        pet.addProperty("PetID", 0);
        pet.addProperty("ClientID", clientId);
        pet.addProperty("Status", 0);
        return withPet(account, pet);
    }

    /** Stores a pet: one with id 0 gets a new one; a name and a stored client are required. */
    private JsonObject savePet(Account account, JsonObject pet) {
        String name = orEmpty(string(pet, "Name")).trim();
        int clientId = pet.get("ClientID").getAsInt();
        if (name.isEmpty()) {
            return status("Invalid", "Please enter the pet's name");
        }
        if (find(account, "clients", clientId) == null) {
            return status("NotFound", "The client was not found");
        }
        int id = pet.get("PetID").getAsInt() == 0 ? nextItemId++ : pet.get("PetID").getAsInt();
        Item stored = store(account, "pets", id, new HashMap<>(Map.of("Name", name, "ClientID", clientId,
                "Status", pet.has("Status") ? pet.get("Status").getAsInt() : 0)));
        return withPet(account, json(stored, "PetID"));
    }

    private JsonObject photos(Account account, int clientId) {
        JsonObject answer = status("Success", null);
        answer.add("Photos", jsonList(ofClient(account, "photos", clientId), "PhotoID"));
        return answer;
    }

    /** A new photo entry for the client, stored with its own address. */
    private JsonObject photoForAdding(Account account, int clientId) {
        if (find(account, "clients", clientId) == null) {
            return status("NotFound", "The client was not found");
        }
        int id = nextItemId++;
        Item photo = store(account, "photos", id, Map.of("ClientID", clientId, "Url", "http://127.0.0.1:" + port() + "/photos/" + id + ".jpg"));
        JsonObject answer = status("Success", null);
        answer.add("Photo", json(photo, "PhotoID"));
        return answer;
    }

    /** The pictures sent for the photos, by photo id, served at the photos' URLs. */
    private final Map<Integer, byte[]> pictures = new HashMap<>();

    /** Keeps the picture (base64 "Picture") of a stored photo; the answer is the photo. */
    private JsonObject savePhoto(Account account, JsonObject body) {
        Item photo = find(account, "photos", body.get("PhotoID").getAsInt());
        if (photo == null) {
            return status("NotFound", "The photo was not found");
        }
        pictures.put(photo.id(), java.util.Base64.getDecoder().decode(string(body, "Picture")));
        return with(status("Success", null), "Photo", json(photo, "PhotoID"));
    }

    /** Sends the picture kept for the photo whose URL was asked for ("photos/<id>.jpg"), or 404. */
    private void servePicture(HttpExchange exchange, String name) throws IOException {
        byte[] picture;
        synchronized (this) {
            picture = pictures.get(Integer.parseInt(name.replaceAll("\\D", "")));
        }
        if (picture == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture);
        }
    }

    /** The client's notes, oldest first. */
    private static JsonObject notes(Account account, int clientId) {
        JsonArray notes = new JsonArray();
        ofClient(account, "notes", clientId).forEach(note -> notes.add((String) note.fields().get("Text")));
        return with(status("Success", null), "Notes", notes);
    }

    /** Keeps a note of a stored client; a note needs text. The answer is the client's notes. */
    private JsonObject saveNote(Account account, JsonObject body) {
        int clientId = body.get("ClientID").getAsInt();
        if (find(account, "clients", clientId) == null) {
            return status("NotFound", "The client was not found");
        }
        if (orEmpty(string(body, "Text")).isBlank()) {
            return status("Invalid", "Please enter the note");
        }
        store(account, "notes", nextItemId++, Map.of("ClientID", clientId, "Text", string(body, "Text")));
        return notes(account, clientId);
    }

    /** The XML page of clients that get_client_search_list answers with. */
    private String clientSearchList(Map<String, String> params) {
        Session session = sessions.get(params.get("session_key"));
        if (session == null) {
            return "<error code=\"5\">Please sign in again</error>";
        }
        List<Item> items = changedSince(session.account(), "clients", params.get("client_last_sync_date_time"));
        if ("true".equals(params.get("exclude_inactive"))) {
            items.removeIf(item -> Boolean.FALSE.equals(item.fields().get("Active")));
        }
        String search = params.getOrDefault("search_value", "").toLowerCase();
        items.removeIf(item -> !(item.fields().get("FirstName") + " " + item.fields().get("LastName")).toLowerCase().contains(search));
        int start = Integer.parseInt(params.getOrDefault("starting_index", "0"));
        int max = Integer.parseInt(params.getOrDefault("max_results", String.valueOf(items.size())));
        List<Item> page = items.subList(Math.min(start, items.size()), Math.min(start + max, items.size()));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><client_search_list><header_items>");
        page.stream().map(item -> String.valueOf(item.fields().get("LastName")))
                .map(last -> last.isEmpty() ? "#" : last.substring(0, 1).toUpperCase()).distinct()
                .forEach(letter -> xml.append("<header_item>").append(escape(letter)).append("</header_item>"));
        xml.append("</header_items><sync_item date_time=\"").append(now()).append("\" total_results=\"")
                .append(items.size()).append("\"/><clients>");
        for (Item item : page) {
            xml.append("<client id=\"").append(item.id()).append("\" first_name=\"").append(escape(item.fields().get("FirstName")))
                    .append("\" last_name=\"").append(escape(item.fields().get("LastName"))).append("\"/>");
        }
        return xml.append("</clients></client_search_list>").toString();
    }

    // Helpers

    private void add(String email, String list, Map<String, Object> fields) {
        knownAccount(email).lists.computeIfAbsent(list, name -> new ArrayList<>()).add(new Item(nextItemId++, fields, now()));
    }

    /** The list's items changed after the given time (all of them without one), sorted by id. */
    private static List<Item> changedSince(Account account, String list, String since) {
        List<Item> items = new ArrayList<>(account.lists.getOrDefault(list, List.of()));
        if (since != null && !since.isEmpty()) {
            items.removeIf(item -> item.modified().compareTo(since) <= 0);
        }
        return items;
    }

    private static String now() {
        // Always with seconds (LocalDateTime.toString() leaves ":00" out), as the app parses it.
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(java.net.URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The account whose e-mail, or one of whose employees' e-mails, is the given one; null if none. */
    private Account account(String email) {
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email)
                    || account.employees.stream().anyMatch(e -> e.email().equalsIgnoreCase(email))) {
                return account;
            }
        }
        return null;
    }

    private Account knownAccount(String email) {
        Account account = account(email);
        if (account == null) {
            throw new IllegalArgumentException("No account uses " + email);
        }
        return account;
    }

    private static Employee owner(Account account) {
        return account.employees.isEmpty() ? null : account.employees.get(0);
    }

    /** The LoginResponse for the account; a Success opens a new session unless the key of one is given. */
    private JsonObject loginAnswer(Account account, Employee employee, String sessionKey) {
        if (!account.active) {
            return status("NotActive", null);
        }
        if (account.subscription == Subscription.EXPIRED) {
            return status("SubscriptionExpired", null);
        }
        if (account.subscription == Subscription.NOT_EXPIRED) {
            return status("SubscriptionNotExpired", null);
        }
        if (sessionKey == null) {
            sessionKey = UUID.randomUUID().toString();
            sessions.put(sessionKey, new Session(account, employee));
        }
        JsonObject answer = status("Success", null);
        answer.addProperty("SessionKey", sessionKey);
        answer.addProperty("SkipSetup", true);
        JsonObject details = new JsonObject();
        details.addProperty("CustomerId", account.customerId);
        details.addProperty("AccountType", account.petsEnabled ? "Pet Grooming" : "Salon");
        details.addProperty("BusinessName", account.businessName);
        details.addProperty("PetsEnabled", account.petsEnabled);
        details.addProperty("FeatureEnabled", account.featuresLicensed);
        answer.add("Account", details);
        JsonArray employees = new JsonArray();
        for (Employee e : account.employees) {
            JsonObject item = new JsonObject();
            item.addProperty("EmployeeID", e.id());
            item.addProperty("Name", e.name());
            item.addProperty("EmailAddress", e.email());
            item.addProperty("AvatarID", 0);
            employees.add(item);
        }
        answer.add("Employees", employees);
        JsonArray permissions = new JsonArray();
        for (Employee e : account.employees) {
            for (int code : e.permissions()) {
                JsonObject item = new JsonObject();
                item.addProperty("EmployeeID", e.id());
                item.addProperty("Code", code);
                permissions.add(item);
            }
        }
        answer.add("Permissions", permissions);
        if (employee != null) {
            answer.addProperty("CurrentEmployeeID", employee.id());
        }
        return answer;
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        if (message != null) {
            answer.addProperty("Message", message);
        }
        return answer;
    }

    /** A random 6-digit code that differs from the previous one. */
    private String newCode(String previous) {
        String code;
        do {
            code = String.format("%06d", random.nextInt(1_000_000));
        } while (code.equals(previous));
        return code;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // Employees, schedules, services, suppliers and reports (stored per account in its lists)

    private void staffCommands() {
        commands.put("get_employee", (body, key) -> signedIn(key, account -> getEmployee(account, body)));
        commands.put("edit_employee", (body, key) -> signedIn(key, account -> editEmployee(account, body.getAsJsonObject("Employee"))));
        commands.put("test_card_connect_settings", (body, key) -> signedIn(key, account -> cardConnect.test(string(body, "MerchantID"))
                ? status("Success", "CardConnect accepted the Merchant ID.")
                : status("Declined", "CardConnect did not accept the Merchant ID.")));
        commands.put("save_employee_schedule", (body, key) -> signedIn(key, account -> saveSchedule(account, body)));
        commands.put("delete_employee_schedule", (body, key) -> signedIn(key, account -> deleteScheduleDay(account, body)));
        commands.put("get_service", (body, key) -> signedIn(key, account -> getService(account, body.get("ServiceID").getAsInt())));
        commands.put("add_service", (body, key) -> signedIn(key, account -> saveService(account, body.getAsJsonObject("Service"), false)));
        commands.put("edit_service", (body, key) -> signedIn(key, account -> saveService(account, body.getAsJsonObject("Service"), true)));
        commands.put("delete_service", (body, key) -> signedIn(key, account -> deleteItem(account, "services", body.get("ServiceID").getAsInt(), "Service", "ServiceID")));
        commands.put("get_settings", (body, key) -> signedIn(key, account -> with(status("Success", null), "Value",
                settings(account, body.get("Kind").getAsString()))));
        commands.put("save_settings", (body, key) -> signedIn(key, account -> saveSettings(account, body.get("Kind").getAsString(), body.getAsJsonObject("Value"))));
        commands.put("save_cloud_messaging_account", (body, key) -> signedIn(key, account -> {
            JsonObject messaging = body.getAsJsonObject("Account").deepCopy();
            cloudMessaging.open(messaging);
            messaging.addProperty("Enabled", true);
            account.settings.put("CloudMessagingSettings", messaging);
            JsonObject business = settings(account, "Settings");
            business.addProperty("MessagingEnabled", true);
            business.add("BusinessName", messaging.get("BusinessName"));
            business.add("Phone", messaging.get("Phone"));
            return status("Success", null);
        }));
        commands.put("quickbooks_import", (body, key) -> signedIn(key, account -> {
            if (!quickBooks.importFor(account.email)) {
                return status("NotConnected", "QuickBooks is not connected.");
            }
            JsonObject quickbooks = settings(account, "QuickbooksSettings");
            quickbooks.addProperty("Connected", true);
            quickbooks.addProperty("LastImport", java.time.LocalDateTime.now().withNano(0).toString());
            return status("Success", null);
        }));
        commands.put("get_card_connect_devices", (body, key) -> signedIn(key, account -> with(status("Success", null), "Devices",
                devices(account).deepCopy())));
        commands.put("save_card_connect_device", (body, key) -> signedIn(key, account -> {
            JsonArray devices = devices(account);
            int id = body.has("Id") ? body.get("Id").getAsInt() : 0;
            JsonObject device = body.deepCopy();
            if (id == 0) {
                device.addProperty("Id", devices.size() + 1);
                devices.add(device);
            } else {
                devices.set(id - 1, device);
            }
            return status("Success", null);
        }));
        commands.put("get_card_connect_device_status", (body, key) -> signedIn(key, account -> {
            JsonObject device = new JsonObject();
            device.add("Name", body.get("Name"));
            device.addProperty("Status", cardConnect.status(string(body, "Name")));
            return with(status("Success", null), "Device", device);
        }));
        commands.put("request_sales_contact", (body, key) -> signedIn(key, account -> {
            salesContacts.add(body.get("Feature").getAsInt());
            return status("Success", null);
        }));
        commands.put("get_employee_levels", (body, key) -> signedIn(key, account -> {
            JsonArray levels = new JsonArray();
            account.lists.getOrDefault("levels", List.of()).forEach(level -> levels.add(idAndName(level, "LevelID")));
            return with(status("Success", null), "Levels", levels);
        }));
        commands.put("save_employee_level", (body, key) -> signedIn(key, account -> {
            JsonObject level = body.getAsJsonObject("Level");
            Map<String, Object> fields = new HashMap<>();
            fields.put("Name", string(level, "Name"));
            int id = replace(account, "levels", level.get("LevelID").getAsInt(), fields);
            return with(status("Success", null), "Level", idAndName(find(account, "levels", id), "LevelID"));
        }));
        commands.put("clock_in", (body, key) -> signedIn(key, account -> {
            JsonObject entry = body.getAsJsonObject("Entry");
            Map<String, Object> fields = new HashMap<>();
            fields.put("Name", string(entry, "EmployeeName"));
            fields.put("ClockIn", string(entry, "ClockIn"));
            replace(account, "time_clock", 0, fields);
            return with(status("Success", null), "Entry", entry);
        }));
        commands.put("clock_out", (body, key) -> signedIn(key, account -> {
            JsonObject entry = body.getAsJsonObject("Entry");
            Item open = account.lists.getOrDefault("time_clock", List.of()).stream().filter(item -> item.fields().get("ClockOut") == null
                    && item.fields().get("Name").equals(string(entry, "EmployeeName"))).findFirst().orElse(null);
            if (open == null) {
                return status("NotFound", string(entry, "EmployeeName") + " is not clocked in.");
            }
            open.fields().put("ClockOut", string(entry, "ClockOut"));
            entry.addProperty("ClockIn", (String) open.fields().get("ClockIn"));
            return with(status("Success", null), "Entry", entry);
        }));
        commands.put("save_expense", (body, key) -> signedIn(key, account -> {
            JsonObject expense = body.getAsJsonObject("Expense");
            Map<String, Object> fields = new HashMap<>();
            fields.put("Name", string(expense, "Payee"));
            fields.put("Amount", expense.get("Amount").getAsDouble());
            fields.put("Category", orEmpty(string(expense, "Category")));
            fields.put("PaymentMethod", orEmpty(string(expense, "PaymentMethod")));
            return string(expense, "Payee") == null ? status("Invalid", "Please pick the payee.")
                    : with(status("Success", null), "ExpenseID", new com.google.gson.JsonPrimitive(replace(account, "expenses", expense.get("Id").getAsInt(), fields)));
        }));
        commands.put("save_gift_card", (body, key) -> signedIn(key, account -> {
            JsonObject card = body.getAsJsonObject("GiftCard");
            if (orEmpty(string(card, "Number")).isEmpty()) {
                return status("Invalid", "Please enter the gift card's number.");
            }
            Item old = giftCard(account, string(card, "Number"));
            replace(account, "gift_cards", old == null ? 0 : old.id(), new HashMap<>(Map.of("Name", string(card, "Number"), "Balance", card.get("Balance").getAsDouble())));
            return status("Success", null);
        }));
        commands.put("save_package", (body, key) -> signedIn(key, account -> {
            JsonObject pack = body.getAsJsonObject("Package");
            double total = 0;
            for (JsonElement element : pack.getAsJsonArray("Items")) {
                JsonObject item = element.getAsJsonObject();
                Item service = find(account, "services", item.get("ItemId").getAsInt());
                double price = service == null ? item.get("Price").getAsDouble() : ((Number) service.fields().get("Price")).doubleValue();
                item.addProperty("Price", price);
                total += price * item.get("Quantity").getAsInt();
            }
            pack.addProperty("Total", Math.round(total * 100) / 100.0);
            Map<String, Object> fields = new HashMap<>();
            fields.put("Name", string(pack, "Name"));
            fields.put("Items", pack.get("Items"));
            fields.put("Total", pack.get("Total").getAsDouble());
            pack.addProperty("Id", replace(account, "packages", pack.get("Id").getAsInt(), fields));
            return with(status("Success", null), "Package", pack);
        }));
        commands.put("update_resource", (body, key) -> signedIn(key, account -> {
            JsonObject resource = body.getAsJsonObject("Resource");
            if (orEmpty(string(resource, "Name")).isEmpty()) {
                return status("Invalid", "Please enter the resource's name.");
            }
            replace(account, "resources", resource.get("ResourceID").getAsInt(), new HashMap<>(Map.of("Name", string(resource, "Name"))));
            return status("Success", null);
        }));
        commands.put("get_cash_drawer_balance", (body, key) -> signedIn(key, account -> {
            double cash = account.lists.getOrDefault("payments", List.of()).stream().filter(payment -> "Cash".equals(payment.fields().get("Type")))
                    .mapToDouble(payment -> ((Number) payment.fields().get("Amount")).doubleValue()).sum();
            JsonObject report = status("Success", null);
            report.addProperty("Balance", Math.round(cash * 100) / 100.0);
            return report;
        }));
        commands.put("get_supplier_list", (body, key) -> signedIn(key, this::supplierList));
        commands.put("save_supplier", (body, key) -> signedIn(key, account -> saveSupplier(account, body)));
        commands.put("delete_supplier", (body, key) -> signedIn(key, account -> deleteItem(account, "suppliers", body.get("SupplierID").getAsInt(), "Supplier", "SupplierID")));
        commands.put("get_report_list", (body, key) -> signedIn(key, account -> {
            JsonArray reports = new JsonArray();
            REPORTS.forEach((id, name) -> reports.add(report(account, id, false)));
            return with(status("Success", null), "Reports", reports);
        }));
        commands.put("get_report", (body, key) -> signedIn(key, account -> REPORTS.containsKey(string(body, "ReportID"))
                ? with(status("Success", null), "Report", report(account, string(body, "ReportID"), true))
                : status("NotFound", "There is no such report")));
        commands.put("get_dashboard", (body, key) -> signedIn(key, account -> {
            JsonArray widgets = new JsonArray();
            REPORTS.forEach((id, name) -> widgets.add(report(account, id, true)));
            return with(status("Success", null), "Dashboard", with(new JsonObject(), "Widgets", widgets));
        }));
        moneyCommands();
    }

    private static final Map<String, String> REPORTS = new java.util.LinkedHashMap<>();

    static {
        REPORTS.put("sales_by_employee", "Sales by Employee");
        REPORTS.put("payments_by_type", "Payments by Type");
    }

    /** The employee record as get_employee answers it, by e-mail. */
    public synchronized JsonObject employee(String employeeEmail) {
        Account account = knownAccount(employeeEmail);
        return employeeJson(account.employees.stream().filter(e -> e.email().equalsIgnoreCase(employeeEmail)).findFirst().orElseThrow());
    }

    public synchronized void addLevels(String email, String... names) {
        for (String name : names) {
            add(email, "levels", Map.of("Name", name));
        }
    }

    public synchronized void addSuppliers(String email, String... names) {
        for (String name : names) {
            add(email, "suppliers", Map.of("Name", name));
        }
    }

    /** A ticket closed today by the employee (by name) for the total. */
    public synchronized void addTicket(String email, String employeeName, double total) {
        addTicket(email, employeeName, total, java.time.LocalDate.now().toString());
    }

    public synchronized void addPayment(String email, String type, double amount) {
        add(email, "payments", Map.of("Type", type, "Amount", amount));
    }

    // Payroll, marketing, the card reader offer and turning card payments on.

    /** The e-mail service's stand-in, which records what the marketing campaigns would send. */
    public final EmailSender emailSender = new EmailSender();
    /** Each employee's hourly rate and commission percent, by account e-mail and employee name. */
    private final Map<String, double[]> payRates = new HashMap<>();

    public synchronized void setPayRates(String email, String employeeName, double hourly, double commissionPercent) {
        payRates.put(email + "/" + employeeName, new double[] {hourly, commissionPercent});
    }

    /** A ticket of the employee (by name) on the day ("yyyy-MM-dd"), saved as save_ticket saves it, then closed paid in full for the total. */
    public synchronized void addTicket(String email, String employeeName, double total, String day) {
        Account account = knownAccount(email);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("EmployeeID", account.employees.stream().filter(e -> e.name().equals(employeeName)).findFirst().orElseThrow().id());
        ticket.addProperty("DateScheduled", day + "T09:00:00");
        int id = saveTicket(account, with(new JsonObject(), "Ticket", ticket)).getAsJsonObject("Ticket").get("TicketID").getAsInt();
        changeTicket(account, id, fields -> fields.putAll(Map.of("Total", total, "AmountPaid", total, "AmountDue", 0.0, "Status", 2)));
    }

    /** A time-clock entry of the employee ("yyyy-MM-ddTHH:mm:ss" times). */
    public synchronized void addClockEntry(String email, String employeeName, String clockIn, String clockOut) {
        add(email, "time_clock", new HashMap<>(Map.of("Name", employeeName, "ClockIn", clockIn, "ClockOut", clockOut)));
    }

    public synchronized void addCampaign(String email, String name, String subject) {
        add(email, "campaigns", Map.of("Name", name, "Subject", subject));
    }

    private void moneyCommands() {
        commands.put("get_next_payroll_dates", (body, key) -> signedIn(key, account -> {
            List<Item> runs = account.lists.getOrDefault("payrolls", List.of());
            java.time.LocalDate start = runs.isEmpty() ? java.time.LocalDate.now().minusDays(13)
                    : java.time.LocalDate.parse((String) runs.get(runs.size() - 1).fields().get("End")).plusDays(1);
            JsonObject answer = status("Success", null);
            answer.addProperty("StartDate", start + "T00:00:00");
            answer.addProperty("EndDate", start.plusDays(13) + "T00:00:00");
            answer.addProperty("FirstPayroll", runs.isEmpty());
            return answer;
        }));
        commands.put("run_payroll", (body, key) -> signedIn(key, account -> runPayroll(account, body)));
        commands.put("get_payroll", (body, key) -> signedIn(key, account -> {
            Item run = find(account, "payrolls", Integer.parseInt(string(body, "ID")));
            return run == null ? status("NotFound", "There is no such payroll") : payrollAnswer(run);
        }));
        commands.put("get_payroll_list", (body, key) -> signedIn(key, account -> {
            JsonArray reports = new JsonArray();
            account.lists.getOrDefault("payrolls", List.of()).forEach(run -> reports.add(payrollAnswer(run).get("Report")));
            return with(status("Success", null), "Reports", reports);
        }));
        commands.put("get_commission_details", (body, key) -> signedIn(key, account -> {
            Item run = find(account, "payrolls", body.get("ID").getAsInt());
            if (run == null) {
                return status("NotFound", "There is no such payroll");
            }
            String name = string(body, "EmployeeName");
            double percent = payRates.getOrDefault(account.email + "/" + name, new double[2])[1];
            JsonArray lines = new JsonArray();
            double total = 0;
            for (Item ticket : sales(account, name, (String) run.fields().get("Start"), (String) run.fields().get("End"))) {
                JsonObject line = new JsonObject();
                double sales = ((Number) ticket.fields().get("Total")).doubleValue();
                line.addProperty("TicketID", ticket.id());
                line.addProperty("Sales", sales);
                line.addProperty("Commission", cents(sales * percent / 100));
                total += cents(sales * percent / 100);
                lines.add(line);
            }
            JsonObject answer = with(status("Success", null), "Lines", lines);
            answer.addProperty("EmployeeName", name);
            answer.addProperty("Total", cents(total));
            return answer;
        }));
        commands.put("export_payroll", (body, key) -> signedIn(key, account -> {
            Item run = find(account, "payrolls", Integer.parseInt(string(body, "ID")));
            if (run == null) {
                return status("NotFound", "There is no such payroll");
            }
            StringBuilder csv = new StringBuilder("Employee,Hours,Sales,Commission,Pay\n");
            for (JsonElement row : (JsonArray) run.fields().get("Rows")) {
                JsonObject r = row.getAsJsonObject();
                csv.append(string(r, "EmployeeName")).append(',').append(r.get("Hours")).append(',').append(r.get("Sales"))
                        .append(',').append(r.get("Commission")).append(',').append(r.get("Pay")).append('\n');
            }
            JsonObject answer = status("Success", null);
            answer.addProperty("FileName", "payroll-" + run.fields().get("Start") + "-" + run.fields().get("End") + ".csv");
            answer.addProperty("Content", csv.toString());
            return answer;
        }));
        commands.put("get_marketing_campaigns", (body, key) -> signedIn(key, account -> {
            JsonArray campaigns = new JsonArray();
            account.lists.getOrDefault("campaigns", List.of()).forEach(campaign -> {
                JsonObject json = idAndName(campaign, "Id");
                json.addProperty("Subject", (String) campaign.fields().get("Subject"));
                campaigns.add(json);
            });
            return with(status("Success", null), "Campaigns", campaigns);
        }));
        commands.put("send_marketing_campaign", (body, key) -> signedIn(key, account -> {
            Item campaign = find(account, "campaigns", body.get("Id").getAsInt());
            // Each client with an e-mail address gets it there.
            List<String> addresses = account.lists.getOrDefault("clients", List.of()).stream()
                    .map(client -> client.fields().get("Address") instanceof JsonObject address ? orEmpty(string(address, "Email")) : "")
                    .filter(address -> !address.isEmpty()).toList();
            if (campaign == null || addresses.isEmpty()) {
                return status("Invalid", campaign == null ? "There is no such campaign" : "There are no clients to send it to.");
            }
            for (String to : addresses) {
                emailSender.send(account.email, to, (String) campaign.fields().get("Subject"));
                store(account, "sent_emails", nextItemId++, Map.of("To", to, "Subject", campaign.fields().get("Subject"), "Campaign", campaign.fields().get("Name")));
            }
            return status("Success", null);
        }));
        commands.put("get_sent_emails", (body, key) -> signedIn(key, account -> {
            JsonArray emails = new JsonArray();
            account.lists.getOrDefault("sent_emails", List.of()).forEach(email -> emails.add(new com.google.gson.Gson().toJsonTree(email.fields())));
            return with(status("Success", null), "Emails", emails);
        }));
        commands.put("get_card_reader_promo", (body, key) -> signedIn(key, account -> status("Success", cardProcessing(account)
                ? "Order a card reader for " + account.businessName + ": it takes cards through your CardConnect account."
                : "Card readers take cards through CardConnect: set up card processing first.")));
        commands.put("start_payment", (body, key) -> signedIn(key, account -> {
            if (!cardProcessing(account)) {
                return status("NotSetUp", "Card payments need card processing: set it up first.");
            }
            settings(account, "Settings").addProperty("PaymentEnabled", true);
            return status("Success", "Card payments are on.");
        }));
    }

    private static boolean cardProcessing(Account account) {
        JsonObject card = settings(account, "NewCreditCardSettings");
        return card.has("Configured") && card.get("Configured").getAsBoolean();
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The employee's closed tickets scheduled from start to end ("yyyy-MM-dd", both days included). */
    private static List<Item> sales(Account account, String employeeName, String start, String end) {
        return account.lists.getOrDefault("tickets", List.of()).stream().filter(ticket -> employeeName.equals(employeeName(account, ticket))
                && ticket.fields().get("DateScheduled") instanceof String date && date.substring(0, 10).compareTo(start) >= 0 && date.substring(0, 10).compareTo(end) <= 0).toList();
    }

    /** The name of the employee of the closed ticket (its EmployeeID); null while it is not closed or without an employee. */
    private static String employeeName(Account account, Item ticket) {
        return account.employees.stream().filter(e -> Integer.valueOf(2).equals(ticket.fields().get("Status")) && Integer.valueOf(e.id()).equals(ticket.fields().get("EmployeeID")))
                .map(Employee::name).findFirst().orElse(null);
    }

    /** Pays each employee for the clocked hours and the commission on the sales from start to end; a period may be paid once. */
    private JsonObject runPayroll(Account account, JsonObject body) {
        String start = orEmpty(string(body, "StartDate"));
        String end = orEmpty(string(body, "EndDate"));
        if (!start.matches("\\d{4}-\\d{2}-\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2}") || end.compareTo(start) < 0) {
            return status("Invalid", "Please enter a start date and an end date after it (yyyy-mm-dd).");
        }
        for (Item run : account.lists.getOrDefault("payrolls", List.of())) {
            if (start.compareTo((String) run.fields().get("End")) <= 0 && end.compareTo((String) run.fields().get("Start")) >= 0) {
                return status("Invalid", "A payroll already covers " + run.fields().get("Name") + ".");
            }
        }
        JsonArray rows = new JsonArray();
        double total = 0;
        for (Employee employee : account.employees) {
            double[] rates = payRates.getOrDefault(account.email + "/" + employee.name(), new double[2]);
            double minutes = 0;
            for (Item entry : account.lists.getOrDefault("time_clock", List.of())) {
                String in = (String) entry.fields().get("ClockIn");
                String out = (String) entry.fields().get("ClockOut");
                if (employee.name().equals(entry.fields().get("Name")) && out != null && in.substring(0, 10).compareTo(start) >= 0 && in.substring(0, 10).compareTo(end) <= 0) {
                    minutes += java.time.Duration.between(java.time.LocalDateTime.parse(in), java.time.LocalDateTime.parse(out)).toMinutes();
                }
            }
            double sales = sales(account, employee.name(), start, end).stream().mapToDouble(ticket -> ((Number) ticket.fields().get("Total")).doubleValue()).sum();
            JsonObject row = new JsonObject();
            row.addProperty("EmployeeName", employee.name());
            row.addProperty("Hours", cents(minutes / 60));
            row.addProperty("Sales", cents(sales));
            row.addProperty("Commission", cents(sales * rates[1] / 100));
            row.addProperty("Pay", cents(minutes / 60 * rates[0] + sales * rates[1] / 100));
            total += row.get("Pay").getAsDouble();
            rows.add(row);
        }
        Map<String, Object> fields = new HashMap<>(Map.of("Name", start + " - " + end, "Start", start, "End", end, "Total", cents(total), "Rows", rows));
        return payrollAnswer(find(account, "payrolls", replace(account, "payrolls", 0, fields)));
    }

    private static JsonObject payrollAnswer(Item run) {
        JsonObject report = new JsonObject();
        report.addProperty("Id", run.id());
        report.addProperty("Total", (Double) run.fields().get("Total"));
        report.addProperty("Period", (String) run.fields().get("Name"));
        report.add("Rows", (JsonArray) run.fields().get("Rows"));
        JsonObject answer = with(status("Success", null), "Report", report);
        answer.addProperty("Period", (String) run.fields().get("Name"));
        return answer;
    }

    /** The stored fields of an item of one of the account's lists, by its "Name"; null if none. */
    public synchronized Map<String, Object> item(String email, String list, String name) {
        return knownAccount(email).lists.getOrDefault(list, List.of()).stream()
                .filter(item -> name.equals(item.fields().get("Name"))).findFirst().map(Item::fields).orElse(null);
    }

    /** The schedule entry's hours and days, e.g. "09:00-17:00 [2026-01-05]"; null if none. */
    public synchronized String schedule(String email, int entryId) {
        Item entry = find(knownAccount(email), "schedules", entryId);
        return entry == null ? null : entry.fields().get("StartTime") + "-" + entry.fields().get("EndTime") + " " + entry.fields().get("Dates");
    }

    /** The settings of the kind as stored (made the first time they are read); the messaging setup also offers its choices. */
    private static JsonObject settings(Account account, String kind) {
        if (kind.equals("InitiateCloudMessagingResponse")) {
            JsonObject setup = new JsonObject();
            setup.add("Account", settings(account, "CloudMessagingSettings").deepCopy());
            setup.add("TimeZones", strings("America/New_York", "America/Chicago", "America/Denver", "America/Los_Angeles"));
            setup.add("Countries", strings("United States", "Canada", "United Kingdom", "Australia"));
            return setup;
        }
        return account.settings.computeIfAbsent(kind, k -> {
            JsonObject value = new JsonObject();
            if (k.equals("Settings") || k.equals("CloudMessagingSettings")) {
                value.addProperty("BusinessName", account.businessName);
            }
            return value;
        });
    }

    /** The account's card terminals, numbered from 1 in the order they were added. */
    private static JsonArray devices(Account account) {
        JsonObject stored = settings(account, "CardConnectDevices");
        if (!stored.has("Devices")) {
            stored.add("Devices", new JsonArray());
        }
        return stored.getAsJsonArray("Devices");
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /** Stores the settings whole; a card processor's merchant id is kept only once CardConnect accepts it; texting turned on or off turns the account's messaging on or off. */
    private JsonObject saveSettings(Account account, String kind, JsonObject value) {
        if (kind.equals("NewCreditCardSettings")) {
            if (!cardConnect.test(string(value, "MerchantId"))) {
                return status("Declined", "CardConnect did not accept the Merchant ID.");
            }
            value.addProperty("Configured", true);
        }
        if (kind.equals("CloudMessagingSettings")) {
            settings(account, "Settings").add("MessagingEnabled", value.get("Enabled"));
        }
        account.settings.put(kind, value.deepCopy());
        return status("Success", null);
    }

    private JsonObject signedIn(String sessionKey, java.util.function.Function<Account, JsonObject> command) {
        Session session = sessionKey == null ? null : sessions.get(sessionKey);
        return session == null ? status("SessionExpired", "Please sign in again") : command.apply(session.account());
    }

    private JsonObject getEmployee(Account account, JsonObject body) {
        int id = body.get("EmployeeID").getAsInt();
        Employee employee = account.employees.stream().filter(e -> e.id() == id).findFirst().orElse(null);
        if (employee == null) {
            return status("NotFound", "There is no such employee");
        }
        JsonArray levels = new JsonArray();
        for (Item level : account.lists.getOrDefault("levels", List.of())) {
            JsonObject row = new JsonObject();
            row.addProperty("LevelID", level.id());
            row.addProperty("Name", (String) level.fields().get("Name"));
            levels.add(row);
        }
        return with(with(status("Success", null), "Employee", employeeJson(employee)), "Levels", levels);
    }

    private JsonObject employeeJson(Employee employee) {
        JsonObject json = employeeDetails.containsKey(employee.id()) ? employeeDetails.get(employee.id()).deepCopy() : new JsonObject();
        if (!json.has("FirstName")) {
            int space = employee.name().indexOf(' ');
            json.addProperty("FirstName", space < 0 ? employee.name() : employee.name().substring(0, space));
            json.addProperty("LastName", space < 0 ? "" : employee.name().substring(space + 1));
        }
        json.addProperty("EmployeeID", employee.id());
        json.addProperty("Name", employee.name());
        json.addProperty("EmailAddress", employee.email());
        return json;
    }

    /** Stores the employee's names, contact and level; both names are required. */
    private JsonObject editEmployee(Account account, JsonObject fields) {
        int id = fields.get("EmployeeID").getAsInt();
        int index = -1;
        for (int i = 0; i < account.employees.size(); i++) {
            if (account.employees.get(i).id() == id) {
                index = i;
            }
        }
        String first = orEmpty(string(fields, "FirstName")).trim();
        String last = orEmpty(string(fields, "LastName")).trim();
        if (index < 0) {
            return status("NotFound", "There is no such employee");
        }
        if (first.isEmpty() || last.isEmpty()) {
            return status("Invalid", "A first and last name are required");
        }
        String email = orEmpty(string(fields, "EmailAddress"));
        account.employees.set(index, new Employee(id, first + " " + last, email.isEmpty() ? account.employees.get(index).email() : email,
                account.employees.get(index).permissions()));
        JsonObject details = new JsonObject();
        details.addProperty("FirstName", first);
        details.addProperty("LastName", last);
        details.addProperty("MobilePhone", string(fields, "MobilePhone"));
        details.addProperty("LevelID", fields.has("LevelID") ? fields.get("LevelID").getAsInt() : 0);
        employeeDetails.put(id, details);
        return with(status("Success", null), "Employee", employeeJson(account.employees.get(index)));
    }

    /** Stores the entry's hours ("H:mm", start before end) on its days; a new entry gets an id. */
    private JsonObject saveSchedule(Account account, JsonObject body) {
        JsonObject entry = body.getAsJsonObject("Entry");
        java.time.LocalTime start;
        java.time.LocalTime end;
        try {
            start = java.time.LocalTime.parse(String.format("%5s", string(entry, "StartTime")).replace(' ', '0'));
            end = java.time.LocalTime.parse(String.format("%5s", string(entry, "EndTime")).replace(' ', '0'));
        } catch (RuntimeException e) {
            return status("Invalid", "Please enter the hours as HH:mm");
        }
        if (!start.isBefore(end)) {
            return status("Invalid", "The start must be before the end");
        }
        List<String> dates = new ArrayList<>();
        body.getAsJsonObject("DateList").getAsJsonArray("Dates").forEach(date -> dates.add(date.getAsString()));
        Map<String, Object> fields = new HashMap<>(Map.of("EmployeeID", entry.get("EmployeeID").getAsInt(),
                "StartTime", start.toString(), "EndTime", end.toString(), "Dates", dates));
        int id = entry.has("EntryID") ? entry.get("EntryID").getAsInt() : 0;
        id = replace(account, "schedules", id, fields);
        JsonObject answer = status("Success", null);
        answer.addProperty("EntryID", id);
        return with(answer, "DateList", dateList(dates));
    }

    @SuppressWarnings("unchecked")
    private JsonObject deleteScheduleDay(Account account, JsonObject body) {
        Item entry = find(account, "schedules", body.get("EntryID").getAsInt());
        if (entry == null) {
            return status("NotFound", "The schedule entry is not saved");
        }
        List<String> dates = (List<String>) entry.fields().get("Dates");
        dates.remove(string(body, "Date"));
        return with(status("Success", null), "DateList", dateList(dates));
    }

    private static JsonObject dateList(List<String> dates) {
        JsonArray array = new JsonArray();
        dates.forEach(array::add);
        return with(new JsonObject(), "Dates", array);
    }

    /** The service with its exceptions and its price at every level (the service's price where none is set). */
    private JsonObject getService(Account account, int id) {
        Item service = find(account, "services", id);
        if (service == null) {
            return status("NotFound", "There is no such service");
        }
        JsonObject json = serviceJson(service);
        Map<Integer, Double> levelPrices = new HashMap<>();
        if (service.fields().get("PriceLevels") instanceof JsonArray stored) {
            stored.forEach(level -> levelPrices.put(level.getAsJsonObject().get("LevelID").getAsInt(), level.getAsJsonObject().get("Price").getAsDouble()));
        }
        JsonArray levels = new JsonArray();
        for (Item level : account.lists.getOrDefault("levels", List.of())) {
            JsonObject row = new JsonObject();
            row.addProperty("LevelID", level.id());
            row.addProperty("LevelName", (String) level.fields().get("Name"));
            row.addProperty("Price", levelPrices.getOrDefault(level.id(), ((Number) service.fields().get("Price")).doubleValue()));
            levels.add(row);
        }
        json.add("PriceLevels", levels);
        return with(status("Success", null), "Service", json);
    }

    private JsonObject saveService(Account account, JsonObject fields, boolean existing) {
        String name = orEmpty(string(fields, "Name")).trim();
        if (name.isEmpty()) {
            return status("Invalid", "Please enter the service's name");
        }
        int id = existing ? fields.get("ServiceID").getAsInt() : 0;
        if (existing && find(account, "services", id) == null) {
            return status("NotFound", "There is no such service");
        }
        Map<String, Object> stored = new HashMap<>();
        stored.put("Name", name);
        stored.put("Price", fields.has("Price") ? fields.get("Price").getAsDouble() : 0.0);
        stored.put("ColorCode", orEmpty(string(fields, "ColorCode")));
        stored.put("Exceptions", fields.has("Exceptions") ? fields.get("Exceptions") : new JsonArray());
        stored.put("PriceLevels", fields.has("PriceLevels") ? fields.get("PriceLevels") : new JsonArray());
        id = replace(account, "services", id, stored);
        return with(status("Success", null), "Service", serviceJson(find(account, "services", id)));
    }

    private static JsonObject serviceJson(Item service) {
        JsonObject json = new com.google.gson.Gson().toJsonTree(service.fields()).getAsJsonObject();
        json.addProperty("ServiceID", service.id());
        return json;
    }

    private JsonObject supplierList(Account account) {
        JsonArray suppliers = new JsonArray();
        account.lists.getOrDefault("suppliers", List.of()).stream()
                .sorted(java.util.Comparator.comparing(item -> ((String) item.fields().get("Name")).toLowerCase()))
                .forEach(item -> suppliers.add(idAndName(item, "SupplierID")));
        return with(status("Success", null), "Suppliers", suppliers);
    }

    private JsonObject saveSupplier(Account account, JsonObject fields) {
        String name = orEmpty(string(fields, "Name")).trim();
        if (name.isEmpty()) {
            return status("Invalid", "Please enter the supplier's name");
        }
        int id = replace(account, "suppliers", fields.get("SupplierID").getAsInt(), new HashMap<>(Map.of("Name", name)));
        return with(status("Success", null), "Supplier", idAndName(find(account, "suppliers", id), "SupplierID"));
    }

    /** Removes the item; the answer names what was removed. */
    private JsonObject deleteItem(Account account, String list, int id, String answerName, String idName) {
        Item item = find(account, list, id);
        if (item == null) {
            return status("NotFound", "It was already deleted");
        }
        account.lists.get(list).remove(item);
        return with(status("Success", null), answerName, idAndName(item, idName));
    }

    /** The report, with its rows (totals of the closed tickets by employee, or of the payments by type) when run. */
    private static JsonObject report(Account account, String id, boolean run) {
        JsonObject report = new JsonObject();
        report.addProperty("ReportID", id);
        report.addProperty("Name", REPORTS.get(id));
        JsonArray rows = new JsonArray();
        if (run) {
            boolean sales = id.equals("sales_by_employee");
            Map<String, Double> totals = new java.util.TreeMap<>();
            for (Item item : account.lists.getOrDefault(sales ? "tickets" : "payments", List.of())) {
                String label = sales ? employeeName(account, item) : (String) item.fields().get("Type");
                if (label != null) {
                    totals.merge(label, ((Number) item.fields().get(sales ? "Total" : "Amount")).doubleValue(), Double::sum);
                }
            }
            totals.forEach((label, amount) -> {
                JsonObject row = new JsonObject();
                row.addProperty("Label", label);
                row.addProperty("Amount", amount);
                rows.add(row);
            });
        }
        report.add("Rows", rows);
        return report;
    }

    /** Stores the fields as the item with that id (a new item when the id is 0 or unknown); returns its id. */
    private int replace(Account account, String list, int id, Map<String, Object> fields) {
        List<Item> items = account.lists.computeIfAbsent(list, name -> new ArrayList<>());
        Item old = find(account, list, id);
        Item item = new Item(old == null ? nextItemId++ : id, fields, now());
        if (old == null) {
            items.add(item);
        } else {
            items.set(items.indexOf(old), item);
        }
        return item.id();
    }

    private static JsonObject idAndName(Item item, String idName) {
        JsonObject json = new JsonObject();
        json.addProperty(idName, item.id());
        json.addProperty("Name", (String) item.fields().get("Name"));
        return json;
    }

    private static JsonObject with(JsonObject object, String name, JsonElement value) {
        object.add(name, value);
        return object;
    }

    // Tickets: saved with new ids and numbers, items priced from the stored services and products,
    // moved in time, requests answered, online forms asked for and sent.

    /** Stores an online form that the account's clients fill in; returns its id. */
    public synchronized int addForm(String email, String name) {
        add(email, "forms", Map.of("Name", name));
        return nextItemId - 1;
    }

    /** The id of the list's item with that name (a service, product or form). */
    public synchronized int idOf(String email, String list, String name) {
        return knownAccount(email).lists.getOrDefault(list, List.of()).stream()
                .filter(item -> name.equals(item.fields().get("Name"))).mapToInt(Item::id).findFirst().orElseThrow();
    }

    /** The stored fields of the list's item with that id (a copy), or null. */
    public synchronized Map<String, Object> item(String email, String list, int id) {
        Item item = find(knownAccount(email), list, id);
        return item == null ? null : new HashMap<>(item.fields());
    }

    private void ticketCommands() {
        commands.put("save_ticket", (body, key) -> inSession(key, account -> saveTicket(account, body)));
        commands.put("update_ticket_client", (body, key) -> inSession(key, account -> changeTicket(account, body.getAsJsonObject("Ticket").get("TicketID").getAsInt(), fields -> {
            fields.put("ClientID", body.get("ClientID").getAsInt());
            fields.put("PetID", body.get("PetID").getAsInt());
            fields.put("ClientName", clientName(account, body.get("ClientID").getAsInt()));
        })));
        commands.put("update_ticket_start_time", (body, key) -> inSession(key, account -> changeTicket(account, body.get("TicketID").getAsInt(), fields -> {
            fields.put("StartTime", string(body, "StartTime"));
            fields.put("DateScheduled", string(body, "StartTime"));
        })));
        commands.put("update_date_scheduled", (body, key) -> inSession(key, account -> changeTicket(account, body.get("TicketID").getAsInt(), fields -> {
            String time = String.valueOf(fields.getOrDefault("StartTime", fields.get("DateScheduled"))).substring(10);
            fields.put("DateScheduled", string(body, "DateScheduled").substring(0, 10) + time);
            fields.put("StartTime", fields.get("DateScheduled"));
        })));
        commands.put("answer_ticket_request", (body, key) -> inSession(key, account -> changeTicket(account, body.get("TicketID").getAsInt(),
                fields -> fields.put("Status", body.get("Approve").getAsBoolean() ? 0 : 5))));
        commands.put("get_required_forms", (body, key) -> inSession(key, account -> forms(account, body.get("ClientID").getAsInt(), body.get("TicketID").getAsInt())));
        commands.put("send_required_forms", (body, key) -> inSession(key, account -> sendForms(account, body)));
        commands.put("get_client_purchased_service_list", (body, key) -> inSession(key, account -> purchased(account, body.get("ClientID").getAsInt())));
        commands.put("get_client_product_purchase_history", (body, key) -> inSession(key, account -> purchased(account, body.get("ClientID").getAsInt())));
        commands.put("add_item_to_ticket", (body, key) -> inSession(key, account -> addItemToTicket(account, body)));
        commands.put("redeem_loyalty_points_reward", (body, key) -> inSession(key, account -> redeemReward(account, body)));
        commands.put("save_tip", (body, key) -> inSession(key, account -> saveTip(account, body)));
        commands.put("get_loyalty_rewards", (body, key) -> inSession(key, account -> listAnswer(account, "rewards", "Rewards", "RewardID")));
        commands.put("get_memberships_for_purchase", (body, key) -> inSession(key, account -> listAnswer(account, "memberships", "Memberships", "MembershipID")));
        commands.put("get_package_list", (body, key) -> inSession(key, account -> listAnswer(account, "packages", "Packages", "PackageID")));
        commands.put("save_product", (body, key) -> inSession(key, account -> saveProduct(account, body)));
        commands.put("get_available_resources", (body, key) -> inSession(key, account -> listAnswer(account, "resources", "Resources", "ResourceID")));
    }

    /** A new ticket gets the next id and number; its items take the stored prices and the totals follow. */
    private JsonObject saveTicket(Account account, JsonObject body) {
        JsonObject ticket = body.getAsJsonObject("Ticket");
        int id = ticket.has("TicketID") ? ticket.get("TicketID").getAsInt() : 0;
        Item old = find(account, "tickets", id);
        Map<String, Object> fields = old == null ? new HashMap<>() : new HashMap<>(old.fields());
        if (old == null) {
            fields.put("TicketNumber", account.lists.getOrDefault("tickets", List.of()).size() + 1);
            fields.put("AmountPaid", 0.0);
        }
        int clientId = ticket.has("ClientID") ? ticket.get("ClientID").getAsInt() : 0;
        fields.put("ClientID", clientId);
        if (clientName(account, clientId) != null) {
            fields.put("ClientName", clientName(account, clientId));
        }
        for (String name : new String[] {"DateScheduled", "StartTime", "Notes", "WalkInName"}) {
            if (string(ticket, name) != null) {
                fields.put(name, string(ticket, name));
            }
        }
        for (String name : new String[] {"EmployeeID", "PetID"}) {
            fields.put(name, ticket.has(name) ? ticket.get(name).getAsInt() : 0);
        }
        fields.put("Status", ticket.has("Status") && string(ticket, "Status").matches("\\d+") ? ticket.get("Status").getAsInt() : 0);
        JsonArray items = new JsonArray();
        List<String> names = new ArrayList<>();
        double total = 0;
        for (JsonElement element : ticket.has("Items") ? ticket.getAsJsonArray("Items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            Item stored = null;
            for (String list : new String[] {"services", "products", "memberships", "rewards", "packages", "gift_cards"}) {
                stored = stored != null ? stored : find(account, list, item.get("ItemID").getAsInt());
            }
            if (stored == null) {
                return status("NotFound", "An item of the ticket was not found");
            }
            // A package sells at its total.
            double price = ((Number) stored.fields().getOrDefault("Price", stored.fields().get("Total"))).doubleValue();
            // A returned product ("R"), one refunded as a discount ("D") or a refunded service ("V") takes its price off the ticket.
            String adjustment = string(item, "AdjustmentType");
            if ("R".equals(adjustment) || "D".equals(adjustment) || "V".equals(adjustment)) {
                price = -price;
            }
            int quantity = item.has("Quantity") ? item.get("Quantity").getAsInt() : 1;
            double discount = item.has("Discount") ? item.get("Discount").getAsDouble() : 0;
            item.addProperty("Name", (String) stored.fields().get("Name"));
            item.addProperty("Price", price);
            item.addProperty("Quantity", quantity);
            items.add(item);
            names.add((String) stored.fields().get("Name"));
            total += price * quantity - discount;
        }
        fields.put("Items", items);
        fields.put("Description", String.join(", ", names));
        fields.put("Total", Math.round(total * 100) / 100.0);
        fields.put("AmountDue", Math.round((total - ((Number) fields.getOrDefault("AmountPaid", 0.0)).doubleValue()) * 100) / 100.0);
        return ticket(account, replace(account, "tickets", id, fields));
    }

    /** Adds the item to the ticket (with its adjustment, "R" return, "D" discount) and saves it as save_ticket does. */
    private JsonObject addItemToTicket(Account account, JsonObject body) {
        JsonObject ticket = body.getAsJsonObject("Ticket").deepCopy();
        JsonObject item = body.getAsJsonObject("Item").deepCopy();
        if (string(body, "AdjustmentType") != null) {
            item.addProperty("AdjustmentType", string(body, "AdjustmentType"));
        }
        JsonArray items = ticket.has("Items") ? ticket.getAsJsonArray("Items") : new JsonArray();
        items.add(item);
        ticket.add("Items", items);
        JsonObject save = new JsonObject();
        save.add("Ticket", ticket);
        return saveTicket(account, save);
    }

    /** Spends the client's loyalty points on the reward, whose line joins the ticket; too few points are refused. */
    private JsonObject redeemReward(Account account, JsonObject body) {
        Item reward = find(account, "rewards", body.getAsJsonObject("Reward").get("RewardID").getAsInt());
        Item client = find(account, "clients", body.get("ClientID").getAsInt());
        if (reward == null || client == null) {
            return status("NotFound", "The reward or the client was not found");
        }
        int points = ((Number) client.fields().getOrDefault("LoyaltyPoints", 0)).intValue();
        int cost = ((Number) reward.fields().get("PointsCost")).intValue();
        if (points < cost) {
            return status("Invalid", "This client does not have enough points to redeem this reward.");
        }
        Map<String, Object> fields = new HashMap<>(client.fields());
        fields.put("LoyaltyPoints", points - cost);
        replace(account, "clients", client.id(), fields);
        JsonObject add = new JsonObject();
        add.add("Ticket", body.get("Ticket"));
        JsonObject item = new JsonObject();
        item.addProperty("ItemID", reward.id());
        item.addProperty("ClientID", client.id());
        add.add("Item", item);
        return addItemToTicket(account, add);
    }

    /** Stores the tip on the stored ticket: a tip with id 0 gets a new one, another replaces the tip of that id. */
    private JsonObject saveTip(Account account, JsonObject body) {
        JsonObject tip = body.getAsJsonObject("Tip").deepCopy();
        return changeTicket(account, body.get("TicketID").getAsInt(), fields -> {
            JsonArray tips = fields.containsKey("Tips") ? ((JsonArray) fields.get("Tips")).deepCopy() : new JsonArray();
            if (tip.get("TipID").getAsInt() == 0) {
                tip.addProperty("TipID", nextItemId++);
                tips.add(tip);
            }
            for (int i = 0; i < tips.size(); i++) {
                if (tips.get(i).getAsJsonObject().get("TipID").equals(tip.get("TipID"))) {
                    tips.set(i, tip);
                }
            }
            fields.put("Tips", tips);
        });
    }

    private JsonObject listAnswer(Account account, String list, String key, String idName) {
        JsonObject answer = status("Success", null);
        answer.add(key, jsonList(account.lists.getOrDefault(list, List.of()), idName));
        return answer;
    }

    /** Changes the stored ticket's fields; answers the ticket. */
    private JsonObject changeTicket(Account account, int id, java.util.function.Consumer<Map<String, Object>> change) {
        Item ticket = find(account, "tickets", id);
        if (ticket == null) {
            return status("NotFound", "The ticket was not found");
        }
        Map<String, Object> fields = new HashMap<>(ticket.fields());
        change.accept(fields);
        return ticket(account, replace(account, "tickets", id, fields));
    }

    private static String clientName(Account account, int clientId) {
        Item client = find(account, "clients", clientId);
        return client == null ? null : (client.fields().get("FirstName") + " " + client.fields().get("LastName")).trim();
    }

    /** The account's forms that the client has not been sent yet. */
    private JsonObject forms(Account account, int clientId, int ticketId) {
        JsonObject form = new JsonObject();
        form.addProperty("TicketID", ticketId);
        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        List<Item> sent = ofClient(account, "sent_forms", clientId);
        for (Item item : account.lists.getOrDefault("forms", List.of())) {
            if (sent.stream().noneMatch(s -> ((Number) s.fields().get("FormID")).intValue() == item.id())) {
                ids.add(item.id());
                names.add((String) item.fields().get("Name"));
            }
        }
        form.add("FormIDs", ids);
        form.add("FormNames", names);
        return with(status("Success", null), "RequiredForm", form);
    }

    /** Records each form as sent to the client at the address; answers the forms sent. */
    private JsonObject sendForms(Account account, JsonObject body) {
        int clientId = body.get("ClientID").getAsInt();
        for (JsonElement formId : body.getAsJsonArray("FormIDs")) {
            store(account, "sent_forms", nextItemId++, Map.of("ClientID", clientId, "FormID", formId.getAsInt(), "Email", orEmpty(string(body, "Email"))));
        }
        JsonObject form = new JsonObject();
        form.add("FormIDs", body.getAsJsonArray("FormIDs"));
        return with(status("Success", null), "RequiredForm", form);
    }

    /** What the client bought on its tickets, as suggestions from the history (the app shows the latest answer whole), and as the services and products sold (returns and refunds aside). */
    private JsonObject purchased(Account account, int clientId) {
        JsonArray suggestions = new JsonArray();
        JsonObject answer = status("Success", null);
        answer.add("Services", new JsonArray());
        answer.add("Products", new JsonArray());
        for (Item ticket : ofClient(account, "tickets", clientId)) {
            if (ticket.fields().get("Items") instanceof JsonArray items) {
                items.forEach(item -> {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("Name", item.getAsJsonObject().get("Name").getAsString());
                    suggestion.addProperty("SuggestionType", 2);
                    suggestions.add(suggestion);
                    String type = string(item.getAsJsonObject(), "ItemType");
                    if (("Service".equals(type) || "Product".equals(type)) && string(item.getAsJsonObject(), "AdjustmentType") == null) {
                        JsonObject sold = new JsonObject();
                        sold.add(type + "ID", item.getAsJsonObject().get("ItemID"));
                        sold.add("Name", item.getAsJsonObject().get("Name"));
                        JsonArray list = answer.getAsJsonArray(type + "s");
                        if (!list.contains(sold)) {
                            list.add(sold);
                        }
                    }
                });
            }
        }
        return with(answer, "Suggestions", suggestions);
    }

    /** Stores a membership for sale at the price. */
    public synchronized void addMembership(String email, String name, double price) {
        add(email, "memberships", Map.of("Name", name, "Price", price));
    }

    public synchronized void addResources(String email, String... names) {
        for (String name : names) {
            add(email, "resources", Map.of("Name", name));
        }
    }

    /** Saves a ticket of the client with that name that sells the named services and products as save_ticket does, and pays it in cash. */
    public synchronized void addSale(String email, String clientName, String... itemNames) {
        JsonArray items = new JsonArray();
        for (String name : itemNames) {
            for (String list : new String[] {"services", "products"}) {
                Map<String, Object> fields = item(email, list, name);
                if (fields != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ItemID", idOf(email, list, name));
                    item.addProperty("ItemType", list.equals("services") ? "Service" : "Product");
                    items.add(item);
                }
            }
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ClientID", clientId(email, clientName));
        ticket.add("Items", items);
        Account account = knownAccount(email);
        JsonObject saved = saveTicket(account, with(new JsonObject(), "Ticket", ticket)).getAsJsonObject("Ticket");
        pay(account, with(new JsonObject(), "TicketID", saved.get("TicketID")), saved.get("Total").getAsDouble(), "Cash");
    }

    /** Stores the product (a new one without ProductID) with its name and price; refused without a name. */
    private JsonObject saveProduct(Account account, JsonObject body) {
        JsonObject product = body.getAsJsonObject("Product");
        if (orEmpty(string(product, "Name")).isEmpty()) {
            return status("Invalid", "Please enter the product's name.");
        }
        int id = product.has("ProductID") ? product.get("ProductID").getAsInt() : 0;
        product.addProperty("ProductID", replace(account, "products", id, new HashMap<>(Map.of("Name", string(product, "Name"), "Price", product.get("Price").getAsDouble()))));
        return with(status("Success", null), "Product", product);
    }

    // Checkout: payments applied to the stored ticket (closed once nothing is due), void, gift cards
    // with balances, memberships sold, receipts recorded as sent, card payments through the
    // CardConnect stand-in (approved only when a test presents a card).

    /** Stores a gift card (as the gift card screen does) with its balance. */
    public synchronized void addGiftCard(String email, String number, double balance) {
        add(email, "gift_cards", new HashMap<>(Map.of("Name", number, "Balance", balance)));
    }

    /** Registers a card terminal of that name for the account and connects it. */
    public synchronized void addCardTerminal(String email, String name) {
        JsonArray devices = devices(knownAccount(email));
        JsonObject device = new JsonObject();
        device.addProperty("Id", devices.size() + 1);
        device.addProperty("Name", name);
        devices.add(device);
        cardConnect.connectTerminal(name, false);
    }

    private void checkoutCommands() {
        // The standalone checkout's new ticket is saved with the client it gets.
        BiFunction<JsonObject, String, JsonObject> storedTicketClient = commands.get("update_ticket_client");
        commands.put("update_ticket_client", (body, key) -> body.getAsJsonObject("Ticket").get("TicketID").getAsInt() != 0 ? storedTicketClient.apply(body, key)
                : inSession(key, account -> saveTicket(account, with(new JsonObject(), "Ticket", with(with(body.getAsJsonObject("Ticket").deepCopy(), "ClientID", body.get("ClientID")), "PetID", body.get("PetID"))))));
        commands.put("save_ticket_payment", (body, key) -> inSession(key, account -> {
            JsonObject payment = body.getAsJsonObject("Payment");
            return pay(account, body.getAsJsonObject("Ticket"), payment.get("Amount").getAsDouble(), payment.get("TenderType").getAsInt() == 0 ? "Cash" : "Other");
        }));
        commands.put("void_ticket", (body, key) -> inSession(key, account -> {
            if (!account.password.equals(string(body, "Password"))) {
                return status("Invalid", "The password is not correct.");
            }
            return changeTicket(account, body.get("TicketID").getAsInt(), fields -> fields.put("Status", body.get("CancelType").getAsInt() == 1 ? 3 : 5));
        }));
        commands.put("redeem_gift_card", (body, key) -> inSession(key, account -> {
            Item card = giftCard(account, string(body, "CardNumber"));
            if (card == null) {
                return status("NotFound", "A gift card with ID #" + string(body, "CardNumber") + " could not be found");
            }
            double balance = ((Number) card.fields().get("Balance")).doubleValue();
            if (balance <= 0) {
                return status("Invalid", "The gift card has no balance left.");
            }
            double used = Math.min(balance, body.get("Amount").getAsDouble());
            Map<String, Object> fields = new HashMap<>(card.fields());
            fields.put("Balance", Math.round((balance - used) * 100) / 100.0);
            JsonObject answer = pay(account, body.getAsJsonObject("Ticket"), used, "Gift card");
            if (answer.get("Status").getAsString().equals("Success")) {
                replace(account, "gift_cards", card.id(), fields);
            }
            return answer;
        }));
        commands.put("get_gift_card_list", (body, key) -> inSession(key, account -> {
            JsonArray cards = jsonList(account.lists.getOrDefault("gift_cards", List.of()), "GiftCardID");
            cards.forEach(card -> card.getAsJsonObject().add("Number", card.getAsJsonObject().get("Name")));
            return with(status("Success", null), "GiftCards", cards);
        }));
        commands.put("purchase_gift_card", (body, key) -> inSession(key, account -> {
            JsonObject card = body.getAsJsonObject("GiftCard");
            if (orEmpty(string(card, "Number")).isEmpty() || card.get("Balance").getAsDouble() <= 0) {
                return status("Invalid", "Please enter the gift card's number and amount.");
            }
            if (giftCard(account, string(card, "Number")) != null) {
                return status("Invalid", "A gift card with that number already exists.");
            }
            Item sold = find(account, "tickets", body.getAsJsonObject("Ticket").get("TicketID").getAsInt());
            if (sold != null && ((Number) sold.fields().getOrDefault("Status", 0)).intValue() != 0) {
                return status("Invalid", "Only an open ticket sells gift cards.");
            }
            // The card is worth nothing until the ticket that sells it is paid (see pay).
            int id = replace(account, "gift_cards", 0, new HashMap<>(Map.of("Name", string(card, "Number"), "Balance", 0.0, "Price", card.get("Balance").getAsDouble())));
            JsonObject item = new JsonObject();
            item.addProperty("ItemID", id);
            return addItemToTicket(account, with(with(new JsonObject(), "Ticket", body.get("Ticket")), "Item", item));
        }));
        commands.put("edit_client_membership", (body, key) -> inSession(key, account -> {
            JsonObject membership = body.getAsJsonObject("ClientMembership");
            Item stored = find(account, "client_memberships", membership.get("ClientMembershipID").getAsInt());
            if (stored == null) {
                return status("NotFound", "The membership was not found");
            }
            Map<String, Object> fields = new HashMap<>(stored.fields());
            fields.put("Name", string(membership, "Name"));
            replace(account, "client_memberships", stored.id(), fields);
            return ticket(account, ((Number) stored.fields().get("TicketID")).intValue());
        }));
        commands.put("send_receipt", (body, key) -> inSession(key, account -> {
            if (orEmpty(string(body, "Email")).isEmpty()) {
                return status("Invalid", "Please enter an e-mail address.");
            }
            JsonObject ticket = body.getAsJsonObject("Ticket");
            replace(account, "receipts", 0, new HashMap<>(Map.of("Email", string(body, "Email"), "Heading", orEmpty(string(body, "Heading")),
                    "TicketID", ticket.get("TicketID").getAsInt(), "Total", ticket.get("Total").getAsDouble())));
            return status("Success", null);
        }));
        commands.put("initialize_credit_card_transaction", (body, key) -> inSession(key, account -> {
            JsonObject device = null;
            for (JsonElement each : devices(account)) {
                device = each.getAsJsonObject().get("Id").getAsInt() == body.get("DeviceID").getAsInt() ? each.getAsJsonObject() : device;
            }
            if (device == null || !cardConnect.status(string(device, "Name")).equals("CONNECTED")) {
                return status("Invalid", "The card terminal is not ready.");
            }
            JsonObject ticket = storedTicket(account, body.getAsJsonObject("Ticket"));
            if (!ticket.get("Status").getAsString().equals("Success")) {
                return ticket;
            }
            JsonObject transaction = new JsonObject();
            transaction.addProperty("TransactionID", cardConnect.start(ticket.getAsJsonObject("Ticket").get("TicketID").getAsInt(), body.get("Amount").getAsDouble(),
                    body.has("TipAmount") ? body.get("TipAmount").getAsDouble() : 0).id);
            return with(status("Success", null), "Transaction", transaction);
        }));
        commands.put("get_card_connect_transaction_status", (body, key) -> inSession(key, account -> {
            CardConnect.Transaction transaction = cardConnect.transaction(string(body, "TransactionID"));
            if (transaction == null) {
                return status("NotFound", "The transaction was not found");
            }
            JsonObject state = new JsonObject();
            state.addProperty("TicketID", transaction.ticketId);
            if (transaction.state.equals("APPROVED")) {
                if (!transaction.recorded) {
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("TicketID", transaction.ticketId);
                    pay(account, ticket, transaction.amount, "Card", transaction.tip);
                    transaction.recorded = true;
                }
                state.addProperty("Approved", true);
            } else if (!transaction.state.equals("WAITING")) {
                state.addProperty("HasError", true);
                state.addProperty("Message", transaction.state.equals("DECLINED") ? "The card was declined." : "The transaction was cancelled.");
            }
            return with(status("Success", null), "TransactionStatus", state);
        }));
        commands.put("cancel_card_connect_transaction", (body, key) -> inSession(key, account -> cardConnect.cancel(string(body, "StatusToken"))
                ? status("Success", null) : status("Invalid", "The transaction can no longer be cancelled.")));
        commands.put("authorize_card_connect_transaction", (body, key) -> inSession(key, account -> {
            JsonObject charge = body.getAsJsonObject("Authorization");
            JsonObject ticket = charge.getAsJsonObject("Ticket");
            return cardConnect.charge(ticket.get("ClientID").getAsInt(), string(charge, "ProfileID"))
                    ? pay(account, ticket, charge.getAsJsonObject("Payment").get("Amount").getAsDouble(), "Card", charge.getAsJsonObject("Payment").get("Tip").getAsDouble())
                    : status("Invalid", "The card was declined.");
        }));
        commands.put("get_cards_on_file", (body, key) -> inSession(key, account -> cardsOnFile(body.get("ClientID").getAsInt())));
        commands.put("delete_card_on_file", (body, key) -> inSession(key, account -> cardConnect.deleteCard(body.get("ClientID").getAsInt(),
                string(body.getAsJsonObject("Profile"), "LastFour")) ? cardsOnFile(body.get("ClientID").getAsInt()) : status("NotFound", "The card was not found")));
    }

    private JsonObject cardsOnFile(int clientId) {
        JsonArray profiles = new JsonArray();
        for (String lastFour : cardConnect.cardsOnFile(clientId)) {
            JsonObject profile = new JsonObject();
            profile.addProperty("ProfileID", lastFour);
            profile.addProperty("LastFour", lastFour);
            profiles.add(profile);
        }
        return with(status("Success", null), "Profiles", profiles);
    }

    private static Item giftCard(Account account, String number) {
        return account.lists.getOrDefault("gift_cards", List.of()).stream().filter(item -> item.fields().get("Name").equals(number)).findFirst().orElse(null);
    }

    /** The answer with the stored ticket; an open ticket sent whole (as the checkout shows it) is saved first, a closed or void one stays as stored. */
    private JsonObject storedTicket(Account account, JsonObject ticket) {
        Item stored = find(account, "tickets", ticket.has("TicketID") ? ticket.get("TicketID").getAsInt() : 0);
        boolean open = stored == null || ((Number) stored.fields().getOrDefault("Status", 0)).intValue() == 0;
        return ticket.has("Items") && open ? saveTicket(account, with(new JsonObject(), "Ticket", ticket)) : ticket(account, ticket.get("TicketID").getAsInt());
    }

    /**
     * Pays up to what the open ticket still owes (recorded in the payments, with the tip charged on top); a ticket that owes
     * nothing more is closed, which makes the gift cards it sold worth their price and gives its
     * client the memberships it sold (the answer names the first).
     */
    private JsonObject pay(Account account, JsonObject ticketJson, double amount, String type) {
        return pay(account, ticketJson, amount, type, 0);
    }

    private JsonObject pay(Account account, JsonObject ticketJson, double amount, String type, double tip) {
        JsonObject answer = storedTicket(account, ticketJson);
        if (!answer.get("Status").getAsString().equals("Success")) {
            return answer;
        }
        JsonObject ticket = answer.getAsJsonObject("Ticket");
        if (ticket.get("Status").getAsInt() != 0) {
            return status("Invalid", "Only an open ticket takes payments.");
        }
        double due = ticket.get("AmountDue").getAsDouble();
        double paid = Math.min(amount, due);
        if (paid <= 0) {
            return status("Invalid", "Please enter an amount to pay.");
        }
        int id = ticket.get("TicketID").getAsInt();
        replace(account, "payments", 0, new HashMap<>(Map.of("Type", type, "Amount", paid, "TicketID", id, "Tip", tip)));
        JsonObject sold = new JsonObject();
        JsonObject changed = changeTicket(account, id, fields -> {
            fields.put("AmountPaid", Math.round((((Number) fields.getOrDefault("AmountPaid", 0.0)).doubleValue() + paid) * 100) / 100.0);
            fields.put("AmountDue", Math.round((due - paid) * 100) / 100.0);
            if (due - paid > 0.005) {
                return;
            }
            fields.put("Status", 2);
            for (JsonElement element : (JsonArray) fields.getOrDefault("Items", new JsonArray())) {
                int itemId = element.getAsJsonObject().get("ItemID").getAsInt();
                Item card = find(account, "gift_cards", itemId);
                if (card != null) {
                    Map<String, Object> worth = new HashMap<>(card.fields());
                    worth.put("Balance", worth.get("Price"));
                    replace(account, "gift_cards", itemId, worth);
                }
                Item membership = find(account, "memberships", itemId);
                if (membership != null) {
                    int membershipId = replace(account, "client_memberships", 0, new HashMap<>(Map.of("ClientID", fields.get("ClientID"),
                            "MembershipID", itemId, "Name", membership.fields().get("Name"), "TicketID", id)));
                    sold.addProperty("ClientMembershipID", membershipId);
                    sold.addProperty("Name", (String) membership.fields().get("Name"));
                }
            }
        });
        return sold.size() == 0 ? changed : with(changed, "ClientMembership", sold);
    }

    // Texting: the account's text messages ("texts": Phone, Text, Direction 0 from the client or 1
    // sent, EmployeeID, DateSent, Read) and its archived conversations ("archived_texts": Phone, and
    // UpTo, the last message then). SmsCarrier stands in for the carrier that delivers them.

    public final SmsCarrier smsCarrier = new SmsCarrier();

    private void textingCommands() {
        commands.put("get_text_conversations", (body, key) -> inSession(key, account -> with(status("Success", null), "Conversations", conversations(account))));
        commands.put("get_text_conversation", (body, key) -> inSession(key, account -> conversation(account, body)));
        commands.put("mark_text_conversation_read", (body, key) -> inSession(key, account -> {
            texts(account, string(body, "Phone")).forEach(item -> item.fields().put("Read", true));
            return status("Success", null);
        }));
        commands.put("archive_text_conversation", (body, key) -> inSession(key, account -> {
            List<Item> texts = texts(account, string(body, "Phone"));
            store(account, "archived_texts", nextItemId++, Map.of("Phone", string(body, "Phone"), "UpTo", texts.isEmpty() ? 0 : texts.get(texts.size() - 1).id()));
            return status("Success", null);
        }));
        commands.put("send_text_message", (body, key) -> inSession(key, account -> {
            String phone = string(body, "Phone");
            String text = orEmpty(string(body, "Message")).trim();
            if (phone == null || text.isEmpty()) {
                return status("Invalid", "Please enter a message");
            }
            smsCarrier.send(phone, text);
            Item message = store(account, "texts", nextItemId++, new HashMap<>(Map.of("Phone", phone, "Text", text, "Direction", 1,
                    "EmployeeID", sessions.get(key).employee().id(), "DateSent", now(), "Read", true)));
            return with(status("Success", null), "Message", textJson(account, message));
        }));
    }

    /** Sets up the account's texting as save_cloud_messaging_account does (a test's own call). */
    public synchronized void setUpTexting(String email) {
        settings(knownAccount(email), "Settings").addProperty("MessagingEnabled", true);
    }

    /** The carrier delivers a text from the number to the account (a test's own call). */
    public synchronized void receiveText(String email, String phone, String text) {
        add(email, "texts", new HashMap<>(Map.of("Phone", phone, "Text", text, "Direction", 0, "DateSent", now(), "Read", false)));
    }

    /** Gives the client with that name ("First Last") the mobile phone number. */
    public synchronized void setMobilePhone(String email, String clientName, String phone) {
        Account account = knownAccount(email);
        int id = clientId(email, clientName);
        Map<String, Object> fields = new HashMap<>(find(account, "clients", id).fields());
        JsonObject address = new JsonObject();
        address.addProperty("MobilePhone", phone);
        fields.put("Address", address);
        replace(account, "clients", id, fields);
    }

    private static List<Item> texts(Account account, String phone) {
        return account.lists.getOrDefault("texts", List.of()).stream().filter(item -> digits(item.fields().get("Phone")).equals(digits(phone))).toList();
    }

    /** The number's digits, by which phone numbers match ("555-7730" is 5557730). */
    private static String digits(Object phone) {
        return String.valueOf(phone).replaceAll("\\D", "");
    }

    /** The client whose mobile phone is the number, or null. */
    private static Item clientWithPhone(Account account, String phone) {
        return account.lists.getOrDefault("clients", List.of()).stream()
                .filter(item -> item.fields().get("Address") instanceof JsonObject address && address.has("MobilePhone")
                        && digits(address.get("MobilePhone").getAsString()).equals(digits(phone))).findFirst().orElse(null);
    }

    private static String clientName(Item client) {
        return client == null ? "" : (client.fields().get("FirstName") + " " + client.fields().get("LastName")).trim();
    }

    private static JsonObject textJson(Account account, Item message) {
        JsonObject row = json(message, "MessageID");
        Item client = clientWithPhone(account, (String) message.fields().get("Phone"));
        row.addProperty("ClientName", client == null ? (String) message.fields().get("Phone") : clientName(client));
        return row;
    }

    /** The conversations not archived since their last message, the latest first, with their client and unread count. */
    private static JsonArray conversations(Account account) {
        Map<String, List<Item>> byPhone = new java.util.LinkedHashMap<>();
        account.lists.getOrDefault("texts", List.of()).forEach(item -> byPhone.computeIfAbsent(digits(item.fields().get("Phone")), p -> new ArrayList<>()).add(item));
        JsonArray answer = new JsonArray();
        byPhone.forEach((phone, texts) -> {
            Item last = texts.get(texts.size() - 1);
            boolean archived = account.lists.getOrDefault("archived_texts", List.of()).stream()
                    .anyMatch(a -> digits(a.fields().get("Phone")).equals(phone) && ((Number) a.fields().get("UpTo")).intValue() >= last.id());
            if (archived) {
                return;
            }
            Item client = clientWithPhone(account, phone);
            JsonObject row = new JsonObject();
            row.addProperty("Phone", phone);
            row.addProperty("ClientID", client == null ? 0 : client.id());
            row.addProperty("ClientName", clientName(client));
            row.addProperty("LastText", (String) last.fields().get("Text"));
            row.addProperty("Unread", texts.stream().filter(t -> Boolean.FALSE.equals(t.fields().get("Read"))).count());
            answer.add(row);
        });
        return answer;
    }

    /** The conversation with the number, or with the client's mobile phone when no number is given. */
    private static JsonObject conversation(Account account, JsonObject body) {
        String phone = string(body, "Phone");
        if (phone == null && body.has("ClientID") && find(account, "clients", body.get("ClientID").getAsInt()) != null
                && find(account, "clients", body.get("ClientID").getAsInt()).fields().get("Address") instanceof JsonObject address
                && address.has("MobilePhone")) {
            phone = address.get("MobilePhone").getAsString();
        }
        if (phone == null) {
            return status("NotFound", "The client has no mobile phone");
        }
        Item client = clientWithPhone(account, phone);
        JsonObject conversation = new JsonObject();
        conversation.addProperty("Phone", phone);
        conversation.addProperty("ClientID", client == null ? 0 : client.id());
        conversation.addProperty("ClientName", client == null ? phone : clientName(client));
        JsonArray messages = new JsonArray();
        texts(account, phone).forEach(item -> messages.add(textJson(account, item)));
        conversation.add("Messages", messages);
        return with(status("Success", null), "Conversation", conversation);
    }

    /** Moves every item of the client (tickets, pets, prepaids...) to the other client and removes the client. */
    private static JsonObject mergeClients(Account account, int clientId, int intoClientId) {
        if (find(account, "clients", clientId) == null || find(account, "clients", intoClientId) == null) {
            return status("NotFound", "The client was not found");
        }
        account.lists.values().forEach(items -> items.replaceAll(item -> {
            if (!(item.fields().get("ClientID") instanceof Number id) || id.intValue() != clientId) {
                return item;
            }
            Map<String, Object> fields = new HashMap<>(item.fields());
            fields.put("ClientID", intoClientId);
            return new Item(item.id(), fields, now());
        }));
        account.lists.get("clients").removeIf(item -> item.id() == clientId);
        return status("Success", null);
    }
}
