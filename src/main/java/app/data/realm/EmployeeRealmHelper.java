package app.data.realm;

import appointment.model.EmployeeSyncRecord;

import com.dsi.v2.bll.appointments.ZalvaNoSettings;
import com.dsi.v2.bll.employees.Employee;

import d.a.g0;
import d.a.u;
import d.a.y;

import java.util.HashSet;

/**
 * Static helpers that read and write employee and appointment-book records, all through the one
 * configuration built by createRealmConfig.
 */
public class EmployeeRealmHelper {

  public static void flushPendingChanges() {
    u session = u.P0(createRealmConfig());
    try {
      session.J0(new u.b_2() {
        @Override
        public void a(u realm) {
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
  public static y createRealmConfig() {
    y.a_2 builder = new y.a_2();
    builder.g("user.realm");
    builder.b();
    y config = builder.a();

    return config;
  }

  /**
   * Returns null when no record is stored or any step throws. Once the lookup starts, the given
   * session is closed in the finally block whether it succeeds or fails. The instance opened here
   * is closed in every case.
   */
  public static EmployeeSyncRecord fetchEmployeeRecord(u session) {
    EmployeeSyncRecord data;
    u realm = u.P0(EmployeeRealmHelper.createRealmConfig());

    if (realm.U0(EmployeeSyncRecord.class).w() == null) {
      realm.close();
      return null;
    }

    Employee employee = AppQueries.findEmployee(session);

    try {
      g0<EmployeeSyncRecord> query = realm.U0(EmployeeSyncRecord.class);
      query.r("emailAddress", employee.getEmailAddress(), d.a.d_2.INSENSITIVE);
      data = realm.t0(query.w());

      // Limit the record to this employee unless setting 203 is enabled.
      if (data != null && !AppQueries.getSettings(AppQueries.SETTING_ALL_EMPLOYEES_IN_BOOK, session).isEnabled()) {
        // Replaces any stored id set with this employee's id alone and writes the narrowed record
        // back, so the change outlasts this call.
        data.setEmployeeIds(new HashSet<Integer>());
        data.getEmployeeIds().add(employee.getId());
        data.setEmployeeName(employee.getName());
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

  public static void saveAppointmentSettings(final ZalvaNoSettings settings) {
    u realm = u.P0(createRealmConfig());

    try {
      realm.J0(new u.b_2() {
        @Override
        public void a(u realm) {
          realm.A0(settings);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      realm.close();
    }

  }

  /**
   * Errors are printed and swallowed. The instance opened here is closed in every case.
   */
  public static void saveEmployeeRecord(final EmployeeSyncRecord record) {
    u realm = u.P0(EmployeeRealmHelper.createRealmConfig());
    try {
      realm.J0(new u.b_2() {
        @Override
        public void a(u realm) {
          realm.A0(record);
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      realm.close();
    }
  }

}
