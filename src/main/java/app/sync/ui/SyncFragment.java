/*
 * Downloads the client, service, product and, when pets are enabled, pet lists from the server
 * into the Realm database page by page, and reports progress to the hosting activity. onCreate
 * builds one first-page task per list and starts only the client task. When a first page arrives,
 * its sync item gives the list's total, and the matching queue method appends the remaining pages;
 * the client one also starts the other lists. Every task result goes through
 * createResponseHandler: its success path counts finished tasks and starts batches of up to three,
 * and its failure path calls finishSync. The tasks list, nextTaskIndex and the counters are
 * fragment fields that every task reads and changes.
 */
package app.sync.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiClient;
import app.mobile.core.data.api.RequestBuilder;
import app.mobile.core.data.api.ServiceResponse;
import app.prefs.App;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.SortedTimedItem;
import app.data.realm.AppQueries;
import app.mobile.core.data.pets.PetApi;
import app.mobile.core.data.products.ProductApi;
import app.mobile.core.data.services.ServiceApi;
import app.mobile.core.data.xml.handlers.ClientXmlHandler;
import app.mobile.core.ui.callbacks.ResponseHandler;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.clients.commands.GetClientListCommand;
import com.dsi.v2.ui.pets.commands.GetPetListCommand;
import com.dsi.v2.ui.products.commands.GetProductsListCommand;
import com.dsi.v2.ui.services.commands.GetServiceListCommand;

import io.realm.Realm;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncFragment extends Fragment implements CallbackProvider {
    /**
     * Grows as page tasks are queued; entries before nextTaskIndex have been started, and the rest
     * wait for runNextTask, runNextTasks or queueClientPages.
     */
    public ArrayList<ApiTask> tasks;

    public Realm database;

    /**
     * Successes counted since the last batch start; starting at 2 makes the first success after
     * autoSync turns on start a batch.
     */
    public int successesSinceBatch = 2;
    /**
     * Index of the next unstarted task in tasks; every start advances it by one.
     */
    public int nextTaskIndex;

    /**
     * Last sync times read under keys 1 to 4 and passed to every page command of that list;
     * fullSyncDate (key 5) is null when no full sync is stored, which completeSync and finishSync
     * treat as a first full sync.
     */
    public DsiDateTime clientSyncDate;
    public DsiDateTime serviceSyncDate;
    public DsiDateTime productSyncDate;
    public DsiDateTime petSyncDate;
    public DsiDateTime fullSyncDate;

    public HostActivity host;
    public SyncView view;

    /**
     * Counts successful responses of any task, pages included; createTasks sets it to 1 when pets
     * are off, so the check for 4 in onSuccess is reached one success sooner.
     */
    public int doneCount;
    /**
     * Tasks created but not yet succeeded: set from the first-page tasks, raised by each queued
     * page, lowered on each success; zero triggers completeSync.
     */
    public int pendingCount;
    /**
     * Extra client pages from the last queueClientPages call.
     */
    public int batchCount;
    /**
     * Code of the list whose response is being handled: 1 client, 2 service, 3 product, 4 pet, the
     * same numbers as the sync date keys; onFailure uses it to label the error.
     */
    public int taskType;

    /**
     * Turns true on the fourth success; before that, successes start no further tasks.
     */
    public boolean autoSync;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement both HostActivity and SyncView, or these casts throw
        // ClassCastException.
        host = (HostActivity) context;
        view = (SyncView) context;
    }

    public static SyncFragment newInstance() {
        SyncFragment fragment = new SyncFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so running tasks and counters
        // survive activity re-creation while onAttach rebinds host and view.
        setRetainInstance(true);
        createTasks();
        // Starts only the client first page at index 0; the other lists start from
        // queueClientPages once that page arrives.
        runNextTask();
        // Methods read the database through getDatabase, which fetches its own instance each time.
        database = Realm.getDefaultInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public void cancelTasks() {
        // Tasks are cancelled with interruption allowed; each task's onResult checks isCancelled,
        // so a cancelled task's result is ignored.
        if (!AppUtils.isNullOrEmpty(tasks)) {
            for (ApiTask task : tasks) {
                task.cancel(true);
            }
            tasks.clear();
        }
        pendingCount = 0;
        if (view != null && isAdded()) {
            view.onSyncReset();
        }
    }

    public void createTasks() {
        tasks = new ArrayList<>();
        // Keys 1 to 5 are client, service, product, pet and full sync.
        clientSyncDate = AppQueries.getSyncDateTime(1, getDatabase());
        serviceSyncDate = AppQueries.getSyncDateTime(2, getDatabase());
        productSyncDate = AppQueries.getSyncDateTime(3, getDatabase());
        petSyncDate = AppQueries.getSyncDateTime(4, getDatabase());
        fullSyncDate = AppQueries.getSyncDateTime(5, getDatabase());

        // Each first-page command starts at index 0, and only index 0 pages call the queue
        // methods, so later pages never queue more pages.
        tasks.add(new ClientListTask(this, new GetClientListCommand(0, clientSyncDate)));
        tasks.add(new ServiceListTask(this, new GetServiceListCommand(0, serviceSyncDate)));
        tasks.add(new ProductListTask(this, new GetProductsListCommand(0, productSyncDate)));
        if (AppUtils.isPetsEnabled()) {
            tasks.add(new PetListTask(this, new GetPetListCommand(0, petSyncDate)));
        } else {
            // With no pet task, one success is pre-counted, so the check in onSuccess fires after
            // three successes.
            doneCount = 1;
        }

        pendingCount = tasks.size();
    }

    public void queuePetPages(int totalResults) {
        if (view != null && isAdded()) {
            view.onPetsLoaded();
        }
        // Pages hold 1900 rows and page 0 is already running, so totalResults / 1900 more pages
        // are added at offsets 1900, 3800 and on. For 5000 results that is 2 pages at 1900 and
        // 3800; for 1900 or fewer, none.
        if (totalResults > 1900) {
            int batches = totalResults / 1900;
            for (int i = 1; i < batches + 1; i++) {
                tasks.add(new PetListTask(this, new GetPetListCommand(1900 * i, petSyncDate)));
            }
            // Each queued page is one more task that must succeed before completeSync.
            pendingCount += batches;
        }
    }

    /**
     * Same paging as queuePetPages, for products; the new tasks wait in tasks until a batch start
     * reaches them.
     */
    public void queueProductPages(int totalResults) {
        if (view != null && isAdded()) {
            view.onProductsLoaded();
        }
        if (totalResults > 1900) {
            int batches = totalResults / 1900;
            for (int i = 1; i < batches + 1; i++) {
                tasks.add(new ProductListTask(this, new GetProductsListCommand(1900 * i, productSyncDate)));
            }
            pendingCount += batches;
        }
    }

    /**
     * Same paging as queuePetPages, for services.
     */
    public void queueServicePages(int totalResults) {
        if (view != null && isAdded()) {
            view.onServicesLoaded();
        }
        if (totalResults > 1900) {
            int batches = totalResults / 1900;
            for (int i = 1; i < batches + 1; i++) {
                tasks.add(new ServiceListTask(this, new GetServiceListCommand(1900 * i, serviceSyncDate)));
            }
            pendingCount += batches;
        }
    }

    /**
     * Besides queuing client pages, this starts the other lists' first pages, which sit at indexes
     * 1, 2 and, with pets on, 3, right after the first client task.
     */
    public void queueClientPages(int totalResults) {
        if (view != null && isAdded()) {
            view.onClientsLoaded();
        }
        if (totalResults > 1900) {
            batchCount = totalResults / 1900;
            for (int i = 1; i < batchCount + 1; i++) {
                tasks.add(new ClientListTask(this, new GetClientListCommand(1900 * i, clientSyncDate)));
            }
            pendingCount += batchCount;
        }
        // Start the first tasks of the other lists once the client count is known
        tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        nextTaskIndex++;
        tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        nextTaskIndex++;
        // The pet first page exists only when pets are enabled, as in createTasks.
        if (AppUtils.isPetsEnabled()) {
            tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            nextTaskIndex++;
        }
        // At this point any task past the first pages is an extra client page, so this starts the
        // first one if queued; up to five tasks run before batching begins.
        if (tasks.size() > nextTaskIndex) {
            tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            nextTaskIndex++;
        }
    }

    public void runNextTask() {
        // Starts one task and advances the index; an unstarted task must exist at nextTaskIndex.
        tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        nextTaskIndex++;
    }

    public void runNextTasks() {
        // Start up to three queued tasks
        int start = nextTaskIndex;
        int end = start + 3;
        // tasks.size() - 1 - start counts the tasks after start. When at least three follow,
        // exactly three start; otherwise every remaining task starts, which is also at most three.
        // Example: with 10 tasks and start 7 this gives 2, so the else branch starts 7, 8 and 9.
        if (tasks.size() - 1 - start >= 3) {
            do {
                tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                nextTaskIndex++;
            } while (nextTaskIndex < end);
        } else if (start < tasks.size()) {
            do {
                tasks.get(nextTaskIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                nextTaskIndex++;
            } while (nextTaskIndex < tasks.size());
        }
    }

    public void completeSync() {
        // Clearing the failed time marks this pass as successful.
        AppPreferences.setFailedSyncDateTime(null);
        // A null full sync date means none was stored. On the first complete pass the last sync
        // time is saved under key 5, so later passes skip this block and finishSync no longer
        // clears data.
        boolean updateFull = fullSyncDate == null;
        if (updateFull) {
            DsiDateTime lastCloseout = AppQueries.getLastSyncDateTime(getDatabase());
            if (lastCloseout != null) {
                AppQueries.saveSyncItem(new SortedTimedItem(5, lastCloseout), getDatabase());
                // The compaction date is written only when a full sync item was just saved.
                saveLastSyncTime();
            }
        }
        if (view != null && isAdded()) {
            view.onSyncComplete();
            // The failure day counters reset only when a view is attached and the fragment is
            // added.
            if (updateFull) {
                AppPreferences.setLastFailedFullSyncDateTime(null);
                AppPreferences.setSyncUniqueDaysFailed(0);
            }
        }
    }

    public void finishSync() {
        // Without a stored full sync, the database is cleared through clearData before the reset.
        boolean failedFull = fullSyncDate == null;
        if (failedFull) {
            AppQueries.clearData(getDatabase());
        }
        AppPreferences.setFailedSyncDateTime(new DsiDateTime());
        // cancelTasks stops the remaining tasks, zeroes pendingCount and also calls onSyncReset,
        // so the view is told twice.
        cancelTasks();
        if (view != null && isAdded()) {
            view.onSyncReset();
        }
        if (failedFull) {
            // Failed first syncs are counted per distinct day: the first failure sets 1, a failure
            // on a new day adds 1, and same-day failures add nothing. Example: failures on five
            // different days reach 5, and both counters are reset.
            if (AppPreferences.getLastFailedFullSyncDateTime() == null) {
                AppPreferences.setSyncUniqueDaysFailed(1);
                AppPreferences.setLastFailedFullSyncDateTime(new DsiDateTime());
            } else if (!new DsiDateTime().isSameDay(AppPreferences.getLastFailedFullSyncDateTime())) {
                AppPreferences.setSyncUniqueDaysFailed(AppPreferences.getSyncUniqueDaysFailed() + 1);
                AppPreferences.setLastFailedFullSyncDateTime(new DsiDateTime());
                if (AppPreferences.getSyncUniqueDaysFailed() >= 5) {
                    AppPreferences.setLastFailedFullSyncDateTime(null);
                    AppPreferences.setSyncUniqueDaysFailed(0);
                    try {
                        throw new Exception("Syncing Automatically Turned Off");
                    } catch (Exception e) {
                    }
                }
            }
            // Syncing is disabled after each failed first sync, through the host when attached or
            // the application instance otherwise; onSuccess turns it back on.
            if (host != null) {
                AppPreferences.setSyncingDisabled(host, true);
            } else {
                AppPreferences.setSyncingDisabled(App.getInstance(), true);
            }
        }
    }

    @Override
    public ResponseHandler createResponseHandler() {
        // A new handler is made for each response and works on the fragment's shared counters.
        return new ResponseHandler(this) {
            @Override
            public void onFailure(ServiceResponse response) {
                // Each check throws into the catch below, which only prints the stack trace; the
                // first matching case wins, and finishSync runs in every case.
                try {
                    // taskType was set by the task just before handle, so the label names that
                    // list.
                    String item = taskType == 1 ? "Client"
                            : taskType == 3 ? "Product"
                                    : taskType == 2 ? "Service" : "Pet";
                    // && binds tighter than ||, so this matches a null raw result, or an empty one
                    // whose error is not a timeout.
                    if (response.getRawResult() == null
                            || response.getRawResult().length() == 0
                            && response.getError().getCode() != ServiceResponse.TIMEOUT) {
                        throw new Exception(item + " Empty Response String");
                    }
                    if (response.getError() == null
                            || response.getError().getCode() == ServiceResponse.PARSE_ERROR) {
                        throw new Exception(item + " Parsing Error with Raw Result: "
                                + response.getRawResult());
                    }
                    if (response.getError().getCode() == ServiceResponse.TIMEOUT) {
                        throw new Exception(item + " Timeout Error");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failure of any task ends the whole sync.
                finishSync();
            }

            @Override
            public void onSuccess(ServiceResponse response) {
                // Index 0 is where ClientListTask puts its header items.
                if (!AppUtils.isNullOrEmpty(response.getResults())) {
                    AppQueries.saveHeaderItems((ArrayList) response.getResults().get(0), getDatabase());
                }

                doneCount++;
                pendingCount--;
                // The check is for exactly 4, so it fires once, on the fourth success, or the
                // third with pets off. It turns on batching and re-enables syncing.
                if (doneCount == 4) {
                    autoSync = true;
                    if (host != null) {
                        AppPreferences.setSyncingDisabled(host, false);
                    } else {
                        AppPreferences.setSyncingDisabled(App.getInstance(), false);
                    }
                }

                // successesSinceBatch starts at 2, so the first success here starts a batch of three. After
                // that, a new batch starts on every third success. Once fewer than three tasks are
                // pending, every success starts more.
                if (autoSync) {
                    // Zero pending means every created task, pages included, has succeeded.
                    if (pendingCount == 0) {
                        completeSync();
                    } else if (successesSinceBatch == 2 || pendingCount < 3) {
                        runNextTasks();
                        successesSinceBatch = 0;
                    } else {
                        successesSinceBatch++;
                    }
                }
            }
        };
    }

    /**
     * Fetches one client page of up to 1900 rows from its starting index. performRequest builds
     * and parses the request itself, and onResult saves the sync item and clients, then hands the
     * response to the shared handler.
     */
    public class ClientListTask extends BaseSyncTask {
        public GetClientListCommand command;
        public CallbackProvider listener;

        public ClientListTask(CallbackProvider callback, GetClientListCommand command) {
            super(callback);
            this.listener = callback;
            this.command = command;
        }

        @Override
        public void onResult(ServiceResponse response) {
            if (!isCancelled()) {
                // Results are read by position: 0 header items, 1 sync item, 2 clients, the order
                // performRequest adds them.
                if (!response.hasError()
                        && response.getResults().size() > 1) {
                    SortedTimedItem item = (SortedTimedItem) response.getResult(1);
                    if (item != null) {
                        // The sync item's label is set to the current time before saving; its sort
                        // order is passed on as the total result count that drives paging.
                        item.setLabel(new DsiDateTime().format());
                        AppQueries.saveSyncItem(item, getDatabase());
                        // Only the first page queues the rest; pages at nonzero offsets only save
                        // data.
                        if (command.getStartingIndex() == 0) {
                            queueClientPages(item.getSortOrder());
                        }
                    }
                    if (response.getResults().size() > 2) {
                        ArrayList clients = (ArrayList) response.getResults().get(2);
                        if (!AppUtils.isNullOrEmpty(clients)) {
                            AppQueries.saveClients(clients, getDatabase());
                        }
                    }
                }
                // handle is called whether or not the response has an error.
                ResponseHandler handler = listener.createResponseHandler();
                taskType = 1;
                handler.handle(response);
            }
        }

        @Override
        public ServiceResponse performRequest() throws Exception {
            // Network call
            RequestBuilder request = new RequestBuilder();
            request.setMethod("get_client_search_list");
            request.addParam("session_key", ApiClient.getSessionKey());
            request.addParam("search_value", command.getSearchValue());
            // The server takes an exclude flag, the inverse of the command's include flag.
            request.addParam("exclude_inactive", String.valueOf(!command.isIncludeInactive()));
            // 1900 is the page size that the queue methods' offset arithmetic assumes.
            request.addIntParam("max_results", 1900);
            request.addIntParam("starting_index", command.getStartingIndex());
            // Without a last sync time, the parameter is left out.
            if (command.getLastSyncDateTime() != null) {
                request.addDateParam("client_last_sync_date_time", command.getLastSyncDateTime());
            }
            ServiceResponse response = ApiClient.execute(request);

            if (!response.hasError()) {
                XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                // Resolve no external entities from the server's XML
                xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                ClientXmlHandler xmlParser = new ClientXmlHandler();
                xmlReader.setContentHandler(xmlParser);
                // The whole raw result is parsed in memory through ClientXmlHandler.
                xmlReader.parse(new InputSource(new StringReader(response.getRawResult())));

                // Header defaults are replaced only from the first page.
                if (command.getStartingIndex() == 0) {
                    AppDefaults.setHeaderItems(xmlParser.getHeaderItems());
                }
                // The order of these adds fixes the indexes onResult reads.
                response.addResult(xmlParser.getHeaderItems());
                response.addResult(xmlParser.getSyncItem());
                response.addResult(xmlParser.getClients());
            }
            // On error the response comes back without parsed results, and onResult skips its
            // saving step.
            return response;
        }
    }

    /**
     * Same flow as ClientListTask for services, with the request made through ServiceApi.
     */
    public class ServiceListTask extends BaseSyncTask {
        public GetServiceListCommand command;
        public CallbackProvider listener;

        public ServiceListTask(CallbackProvider callback, GetServiceListCommand command) {
            super(callback);
            this.listener = callback;
            this.command = command;
        }

        @Override
        public void onResult(ServiceResponse response) {
            if (!isCancelled()) {
                if (!response.hasError()) {
                    if (response.getResults().size() > 1) {
                        SortedTimedItem item = (SortedTimedItem) response.getResult(1);
                        if (item != null) {
                            item.setLabel(new DsiDateTime().format());
                            AppQueries.saveSyncItem(item, getDatabase());
                            if (command.getStartingIndex() == 0) {
                                queueServicePages(item.getSortOrder());
                            }
                        }
                    }
                    if (response.getResults().size() > 2) {
                        ArrayList services = (ArrayList) response.getResults().get(2);
                        if (!AppUtils.isNullOrEmpty(services)) {
                            AppQueries.saveServices(services, getDatabase());
                        }
                    }
                }
                ResponseHandler handler = listener.createResponseHandler();
                taskType = 2;
                handler.handle(response);
            }
        }

        /**
         * The page size 1900 must match the offsets used in queueServicePages.
         */
        @Override
        public ServiceResponse performRequest() throws Exception {
            // Network call
            return ServiceApi.getServiceList(command, 1900, null);
        }
    }

    /**
     * Same flow as ClientListTask for products, with the request made through ProductApi.
     */
    public class ProductListTask extends BaseSyncTask {
        public GetProductsListCommand command;
        public CallbackProvider listener;

        public ProductListTask(CallbackProvider callback, GetProductsListCommand command) {
            super(callback);
            this.listener = callback;
            this.command = command;
        }

        @Override
        public void onResult(ServiceResponse response) {
            if (!isCancelled()) {
                if (!response.hasError()) {
                    if (response.getResults().size() > 1) {
                        SortedTimedItem item = (SortedTimedItem) response.getResult(1);
                        if (item != null) {
                            item.setLabel(new DsiDateTime().format());
                            AppQueries.saveSyncItem(item, getDatabase());
                            if (command.getStartingIndex() == 0) {
                                queueProductPages(item.getSortOrder());
                            }
                        }
                    }
                    if (response.getResults().size() > 2) {
                        ArrayList products = (ArrayList) response.getResults().get(2);
                        if (!AppUtils.isNullOrEmpty(products)) {
                            AppQueries.saveProducts(products, getDatabase());
                        }
                    }
                }
                ResponseHandler handler = listener.createResponseHandler();
                taskType = 3;
                handler.handle(response);
            }
        }

        /**
         * The page size 1900 must match the offsets used in queueProductPages.
         */
        @Override
        public ServiceResponse performRequest() throws Exception {
            // Network call
            return ProductApi.getProductList(command, 1900, null);
        }
    }

    /**
     * Same flow as ClientListTask for pets; these tasks exist only when pets are enabled.
     */
    public class PetListTask extends BaseSyncTask {
        public GetPetListCommand command;
        public CallbackProvider listener;

        public PetListTask(CallbackProvider callback, GetPetListCommand command) {
            super(callback);
            this.listener = callback;
            this.command = command;
        }

        @Override
        public void onResult(ServiceResponse response) {
            if (!isCancelled()) {
                if (!response.hasError()
                        && response.getResults().size() > 1) {
                    SortedTimedItem item = (SortedTimedItem) response.getResult(1);
                    if (item != null) {
                        item.setLabel(new DsiDateTime().format());
                        AppQueries.saveSyncItem(item, getDatabase());
                        // Pet pages are queued only from the first pet page.
                        if (command.getStartingIndex() == 0) {
                            queuePetPages(item.getSortOrder());
                        }
                    }
                    if (response.getResults().size() > 2) {
                        ArrayList pets = (ArrayList) response.getResults().get(2);
                        if (!AppUtils.isNullOrEmpty(pets)) {
                            AppQueries.savePets(pets, getDatabase());
                        }
                    }
                }
                ResponseHandler handler = listener.createResponseHandler();
                taskType = 4;
                handler.handle(response);
            }
        }

        /**
         * The page size 1900 must match the offsets used in queuePetPages.
         */
        @Override
        public ServiceResponse performRequest() throws Exception {
            // Network call
            return PetApi.getPetList(command, 1900, null);
        }
    }

    /**
     * Stores a date four days before now as the last database compaction date.
     */
    public void saveLastSyncTime() {
        DsiDateTime now = new DsiDateTime();
        now.addDays(-4);
        AppPreferences.setLastDatabaseCompactDateTime(now);
    }

    public Realm getDatabase() {
        // The default instance is fetched on every call and kept in the field; when it is null or
        // closed, Realm is initialized with the activity and fetched again.
        database = Realm.getDefaultInstance();
        if (database == null || database.isClosed()) {
            Realm.init(getActivity());
            database = Realm.getDefaultInstance();
        }
        return database;
    }

    /**
     * Callbacks the hosting activity implements: one per list when its first page arrives, plus
     * completion and reset.
     */
    public interface SyncView {
        void onSyncComplete();
        void onSyncReset();
        void onClientsLoaded();
        void onServicesLoaded();
        void onProductsLoaded();
        void onPetsLoaded();
    }
}
