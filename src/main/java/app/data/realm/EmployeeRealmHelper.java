/*
 * Opens a Realm named user.realm for each operation, does one read or write, and closes that
 * instance in a finally block. createRealmConfig is the shared entry point for every other method
 * here, so they all work on the same file. fetchEmployeeRecord reads the stored EmployeeSyncRecord
 * that matches the current employee's email. When the book-wide setting is off, it narrows that
 * record to the employee and writes it back through saveEmployeeRecord, which opens its own
 * instance. Exceptions caught in the try blocks are printed and not rethrown.
 */
package app.data.realm;

import appointment.model.EmployeeSyncRecord;

import com.dsi.v2.bll.appointments.ZalvaNoSettings;
import com.dsi.v2.bll.employees.Employee;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import java.util.HashSet;

public class EmployeeRealmHelper {

  /**
   * Runs one call inside a single write transaction on the user realm. A failure is printed, and
   * the instance is still closed.
   */
  public static void flushPendingChanges() {
    Realm session = Realm.getInstance(createRealmConfig());
    try {
      session.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          realm.e0();
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      session.close();
    }
  }

  /**
   * Generates the configuration of the user realm
   */
  public static RealmConfiguration createRealmConfig() {
    // Each call builds a new configuration, but the name is fixed, so every configuration made
    // here points at the same store.
    RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
    builder.name("user.realm");
    builder.b();
    RealmConfiguration config = builder.build();

    return config;
  }

  /**
   * Returns null when no record is stored or any step throws. Once the lookup starts, the given
   * session is closed in the finally block whether it succeeds or fails. The instance opened here
   * is closed in every case.
   */
  public static EmployeeSyncRecord fetchEmployeeRecord(Realm session) {
    EmployeeSyncRecord data;
    Realm realm = Realm.getInstance(EmployeeRealmHelper.createRealmConfig());

    // An empty store returns here, before findEmployee runs and before the query below.
    if (realm.where(EmployeeSyncRecord.class).findFirst() == null) {
      realm.close();
      return null;
    }

    Employee employee = AppQueries.findEmployee(session);

    try {
      RealmQuery<EmployeeSyncRecord> query = realm.where(EmployeeSyncRecord.class);
      // The email is matched ignoring case, so differences in letter case don't prevent a match.
      // Only the first match is used.
      query.equalTo("emailAddress", employee.getEmailAddress(), Case.INSENSITIVE);
      // copyFromRealm returns a detached copy. The edits below change only this copy until
      // saveEmployeeRecord writes it, and the copy stays usable after realm is closed in the
      // finally block.
      data = realm.copyFromRealm(query.findFirst());

      // Limit the record to this employee unless setting 203 is enabled.
      if (data != null && !AppQueries.getSettings(AppQueries.SETTING_ALL_EMPLOYEES_IN_BOOK, session).isEnabled()) {
        // A fresh set replaces any stored ids and holds exactly this employee's id. For example,
        // stored ids {4, 7} for employee 7 become {7}.
        data.setEmployeeIds(new HashSet<Integer>());
        data.getEmployeeIds().add(employee.getId());
        data.setEmployeeName(employee.getName());
        // This write opens a second instance of the same configuration while this method's realm
        // is still open, and stores the narrowed copy.
        saveEmployeeRecord(data);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    } finally {
      session.close();
      realm.close();
    }

    return data;
  }

  /**
   * Writes the settings object with insertOrUpdate in one transaction. The instance is closed even
   * if the write throws.
   */
  public static void saveAppointmentSettings(final ZalvaNoSettings settings) {
    Realm realm = Realm.getInstance(createRealmConfig());

    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          realm.insertOrUpdate(settings);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      realm.close();
    }

  }

  /**
   * fetchEmployeeRecord uses this to store the narrowed record. Failures are printed and not
   * rethrown, so the caller can't tell whether the write happened.
   */
  public static void saveEmployeeRecord(final EmployeeSyncRecord record) {
    Realm realm = Realm.getInstance(EmployeeRealmHelper.createRealmConfig());
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          realm.insertOrUpdate(record);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      realm.close();
    }
  }

}
