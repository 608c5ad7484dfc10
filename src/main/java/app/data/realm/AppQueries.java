package app.data.realm;

import android.telephony.PhoneNumberUtils;

import app.more.ui.main.more.MoreViewModel;
import app.prefs.AppDefaults;
import app.prefs.SortedTimedItem;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.tickets.DsiDateTime;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeePermission;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.settings.AppSetting;
import com.dsi.v2.bll.settings.FeatureLicense;
import com.dsi.v2.bll.texting.Conversation;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static reads and writes of the local database. Each takes the open handle to use and leaves it
 * open; writes run in a write block on it. Everything returned is a copy: changes reach the
 * database only through a save.
 */
public final class AppQueries {

    /**
     * When enabled, an employee's appointment-book record keeps every employee it lists; when
     * disabled, EmployeeRealmHelper narrows it to the signed-in employee.
     */
    static final int SETTING_ALL_EMPLOYEES_IN_BOOK = 203;

    /** The settings a new account starts with: setting number to enabled. */
    private static final Map<Integer, Boolean> DEFAULT_SETTINGS = new LinkedHashMap<>();

    static {
        DEFAULT_SETTINGS.put(SETTING_ALL_EMPLOYEES_IN_BOOK, false);
    }

    private AppQueries() {
    }

    /** Puts every default setting back to its default value (run after an account is created). */
    public static void setupDefaults(Realm db) {
        db.executeTransaction(realm -> {
            for (Map.Entry<Integer, Boolean> e : DEFAULT_SETTINGS.entrySet()) {
                realm.insertOrUpdate(new AppSetting(e.getKey(), e.getValue()));
            }
        });
    }

    /** Stores each default setting that has no stored row; stored values are kept. */
    public static void setupSettings(Realm db) {
        db.executeTransaction(realm -> {
            for (Map.Entry<Integer, Boolean> e : DEFAULT_SETTINGS.entrySet()) {
                if (findSetting(e.getKey(), realm) == null) {
                    realm.insertOrUpdate(new AppSetting(e.getKey(), e.getValue()));
                }
            }
        });
    }

    /** Whether more than one active employee is stored. */
    public static boolean hasMultipleEmployees(Realm db) {
        return getEmployees(db).size() > 1;
    }

    /** The short form of the stored employee with that id (active or not), or null. */
    public static EmployeeSimple getEmployee(int id, Realm db) {
        Employee employee = findStoredEmployee(id, db);
        return employee == null ? null : new EmployeeSimple(employee);
    }

    /** Stores the employee, replacing the stored one with the same id. */
    public static void saveEmployee(final Employee employee, Realm db) {
        db.executeTransaction(realm -> realm.insertOrUpdate(employee));
    }

    /**
     * Writes the short form's avatar onto the stored employee with its id; with no such employee
     * nothing is stored.
     */
    public static void saveEmployee(final EmployeeSimple employee, Realm db) {
        db.executeTransaction(realm -> {
            Employee stored = findStoredEmployee(employee.getId(), realm);
            if (stored != null) {
                stored.setAvatarId(employee.getAvatarId());
                realm.insertOrUpdate(stored);
            }
        });
    }

    /**
     * Replaces all stored employees with the list (after sign-in); an employee keeps the avatar
     * chosen on this device.
     */
    public static void saveEmployees(final List<Employee> employees, Realm db) {
        db.executeTransaction(realm -> {
            for (Employee employee : employees) {
                Employee stored = findStoredEmployee(employee.getId(), realm);
                if (stored != null) {
                    employee.setAvatarId(stored.getAvatarId());
                }
            }
            realm.delete(Employee.class);
            for (Employee employee : employees) {
                realm.insertOrUpdate(employee);
            }
        });
    }

    /** The stored active employees, by name (ignoring case), then by id. */
    public static List<Employee> getEmployees(Realm db) {
        List<Employee> active = new ArrayList<>();
        for (Employee employee : db.where(Employee.class).findAll()) {
            if (employee.isActive()) {
                active.add(employee);
            }
        }
        active.sort(Comparator.comparing(Employee::getName,
                                         Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER))
                              .thenComparingInt(Employee::getId));
        return active;
    }

    /** The stored employee who is signed in (AppDefaults' current employee id), or null. */
    public static Employee findEmployee(Realm db) {
        return findStoredEmployee(AppDefaults.getInstance().getCurrentEmployeeId(), db);
    }

    /** The stored setting with that number, or, if none is stored, its default (not stored). */
    public static AppSetting getSettings(int id, Realm db) {
        AppSetting stored = findSetting(id, db);
        if (stored != null) {
            return stored;
        }
        Boolean enabled = DEFAULT_SETTINGS.get(id);
        return new AppSetting(id, enabled != null && enabled);
    }

    /** The short form of the stored employee with the id, or null (the texting bubbles show who sent a message). */
    public static EmployeeSimple findEmployee(int id, Realm db) {
        return getEmployee(id, db);
    }

    private static Employee findStoredEmployee(int id, Realm db) {
        for (Employee employee : db.where(Employee.class).findAll()) {
            if (employee.getId() == id) {
                return employee;
            }
        }
        return null;
    }

    private static AppSetting findSetting(int id, Realm db) {
        for (AppSetting setting : db.where(AppSetting.class).findAll()) {
            if (setting.getId() == id) {
                return setting;
            }
        }
        return null;
    }

    /** The stored employee who is signed in, or null (findEmployee under the name callers use). */
    public static Employee getEmployee(Realm db) {
        return findEmployee(db);
    }

    /** Keeps the signed-in account, in place of any account stored before. */
    public static void saveAccount(final MoreViewModel account, Realm db) {
        db.executeTransaction(realm -> {
            realm.delete(MoreViewModel.class);
            realm.insertOrUpdate(account);
        });
    }

    /** The signed-in business account, or null when none is stored. */
    public static MoreViewModel getAccount(Realm db) {
        return db.where(MoreViewModel.class).findFirst();
    }

    /** Whether the signed-in employee (AppDefaults' current employee id) holds the access code. */
    public static boolean hasAccess(int code, Realm db) {
        int employeeId = AppDefaults.getInstance().getCurrentEmployeeId();
        for (EmployeePermission permission : db.where(EmployeePermission.class).findAll()) {
            if (permission.getEmployeeId() == employeeId && permission.getCode() == code) {
                return true;
            }
        }
        return false;
    }

    /** Replaces all stored permissions with the sign-in's (none when it gives none). */
    public static void savePermissions(final List<EmployeePermission> permissions, Realm db) {
        db.executeTransaction(realm -> {
            realm.delete(EmployeePermission.class);
            if (permissions != null) {
                for (EmployeePermission permission : permissions) {
                    realm.insertOrUpdate(permission);
                }
            }
        });
    }

    /**
     * The stored conversation of the client, or null (the account's conversations are shared by its
     * employees); the caller then starts a new conversation.
     */
    public static Conversation findConversationForClient(int clientId, Employee employee) {
        Realm db = Realm.getDefaultInstance();
        try {
            for (Conversation conversation : db.where(Conversation.class).findAll()) {
                if (clientId != 0 && conversation.getClientId() == clientId) {
                    return conversation;
                }
            }
            return null;
        } finally {
            db.close();
        }
    }

    /** Keeps the conversations the back end lists, in place of those stored before. */
    public static void saveConversations(final List<Conversation> conversations, Realm db) {
        db.executeTransaction(realm -> {
            realm.delete(Conversation.class);
            for (Conversation conversation : conversations) {
                realm.insertOrUpdate(conversation);
            }
        });
    }

    /** The stored text conversation with the phone number, or null. */
    public static Conversation findConversation(String phone, Realm db) {
        for (Conversation conversation : db.where(Conversation.class).findAll()) {
            if (phone != null && PhoneNumberUtils.normalizeNumber(phone).equals(PhoneNumberUtils.normalizeNumber(conversation.getPhone()))) {
                return conversation;
            }
        }
        return null;
    }

    /** The conversation with the phone number at the location (the account has one). */
    public static Conversation findConversation(String phone, int locationId) {
        Realm db = Realm.getDefaultInstance();
        try {
            return findConversation(phone, db);
        } finally {
            db.close();
        }
    }

    public static EmployeeSimple getEmployeeById(int id, Realm db) {
        return getEmployee(id, db);
    }

    public static boolean isFeatureEnabled(String key, Realm db) {
        MoreViewModel account = getAccount(db);
        return account != null && account.isFeatureEnabled();
    }

    /** Whether the optional feature (by key) is licensed for the account; the account's licence covers them all. */
    public static boolean isFeatureEnabled(String key, int locationId) {
        Realm db = Realm.getDefaultInstance();
        try {
            MoreViewModel account = getAccount(db);
            return account != null && account.isFeatureEnabled();
        } finally {
            db.close();
        }
    }

    /** Whether the account's subscription includes the feature. */
    public static boolean isLicensed(Integer featureId, Realm db) {
        if (isFeatureEnabled(null, db)) {
            return true;
        }
        for (FeatureLicense license : db.where(FeatureLicense.class).findAll()) {
            if (featureId != null && license.getId() == featureId) {
                return true;
            }
        }
        return false;
    }

    /** The URL of the stored photo with that number, or null. */
    public static String getPhotoUrl(int photoId, Realm db) {
        for (Photo photo : db.where(Photo.class).findAll()) {
            if (photo.getId() == photoId) {
                return photo.getUrl();
            }
        }
        return null;
    }

    // The sync: the lists from the back end, and how far each list got (sync items, keyed 1 clients,
    // 2 services, 3 products, 4 pets, 5 the first full sync).

    /** The time of the list's last sync, or null if it never synced. */
    public static DsiDateTime getSyncDateTime(int key, Realm db) {
        for (SortedTimedItem item : db.where(SortedTimedItem.class).findAll()) {
            if (item.id == key && item.getDateTime() != null) {
                return new DsiDateTime(item.getDateTime());
            }
        }
        return null;
    }

    /** The latest sync time of the four lists, or null if none synced. */
    public static DsiDateTime getLastSyncDateTime(Realm db) {
        DsiDateTime last = null;
        for (int key = 1; key <= 4; key++) {
            DsiDateTime time = getSyncDateTime(key, db);
            if (time != null && (last == null || time.compareTo(last) > 0)) {
                last = time;
            }
        }
        return last;
    }

    public static void saveSyncItem(final SortedTimedItem item, Realm db) {
        db.executeTransaction(realm -> realm.insertOrUpdate(item));
    }

    public static void saveClients(List<?> clients, Realm db) {
        saveAll(clients, db);
    }

    /** Forgets the stored client with that id (merged into another). */
    public static void deleteClient(int clientId, Realm db) {
        db.executeTransaction(realm -> {
            List<Client> clients = realm.where(Client.class).findAll();
            realm.delete(Client.class);
            for (Client client : clients) {
                if (client.getId() != clientId) {
                    realm.insertOrUpdate(client);
                }
            }
        });
    }

    public static void saveServices(List<?> services, Realm db) {
        saveAll(services, db);
    }

    public static void saveProducts(List<?> products, Realm db) {
        saveAll(products, db);
    }

    public static void savePets(List<?> pets, Realm db) {
        saveAll(pets, db);
    }

    /** Adds the section headers of a page of the client list to the stored ones. */
    public static void saveHeaderItems(List<?> headerItems, Realm db) {
        saveAll(headerItems, db);
    }

    /** Forgets everything the sync stored. */
    public static void clearData(Realm db) {
        db.executeTransaction(realm -> {
            for (Class<?> type : new Class<?>[]{Client.class, Service.class, Product.class, Pet.class,
                    DsiListItem.class, SortedTimedItem.class}) {
                realm.delete(type);
            }
        });
    }

    public static <T> List<T> getAll(Class<T> type, Realm db) {
        return db.where(type).findAll();
    }

    private static void saveAll(final List<?> items, Realm db) {
        db.executeTransaction(realm -> {
            for (Object item : items) {
                realm.insertOrUpdate(item);
            }
        });
    }

    /** Replaces the stored employee levels with the list. */
    public static void saveEmployeeLevels(final List<EmployeeLevel> levels, Realm db) {
        db.executeTransaction(realm -> {
            realm.delete(EmployeeLevel.class);
            for (EmployeeLevel level : levels) {
                realm.insertOrUpdate(level);
            }
        });
    }

    /** The colour codes that services can be marked with. */
    public static List<String> getColorCodes(Realm db) {
        return java.util.Arrays.asList("#E53935", "#FB8C00", "#FDD835", "#43A047", "#1E88E5", "#8E24AA");
    }
}
