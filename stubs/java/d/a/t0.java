// Stand-in for the obfuscated embedded object database (d.a = Realm Java, names mangled): t0 stands for the accessor interface
// that the library generates for the appointment model (appointment.model.AppointmentRecord); the model implements
// each accessor on its own field, and the in-memory store copies the fields themselves.
package d.a;

import java.util.Date;

/**
 * The field accessors of the stored appointment record, one getter and one setter per field.
 */
public interface t0 {
    Date Ic();
    Date Q9();
    Date W2();
    Date X9();
    Date Yb();
    Date ic();
    Date p2();
    Date xd();
    String Ba();
    String Fb();
    String J();
    String K();
    String N9();
    String P4();
    String S0();
    String T4();
    String V5();
    String W6();
    String a();
    String d8();
    String i();
    String k4();
    String k5();
    String ka();
    String kb();
    String m();
    String mb();
    String n7();
    String q();
    String r9();
    String u7();
    String yc();
    String z3();
    String z4();
    boolean C3();
    boolean I2();
    boolean J8();
    boolean V1();
    boolean i5();
    int B0();
    int J9();
    int cb();
    int g5();
    int lb();
    void A2(Date resumeDate);
    void A4(Date date);
    void A5(boolean confirmed);
    void B9(String time);
    void C5(String color);
    void D3(String recurrence);
    void D4(String location);
    void Gd(int duration);
    void I0(int sortOrder);
    void Ia(Date date);
    void Ib(String title);
    void J2(String summary);
    void K8(String name);
    void M(String color);
    void Nc(Date date);
    void O(String textColor);
    void Pc(Date createdDate);
    void Tc(String description);
    void Xc(int priority);
    void Z9(Date dateTime);
    void a1(String clientName);
    void a3(String name);
    void a5(String tagText);
    void b(String tooltip);
    void b4(String phone);
    void b5(String reference);
    void bd(String name);
    void d2(boolean active);
    void e6(int id);
    void g7(String status);
    void g9(Date startDate);
    void h5(boolean visible);
    void h7(String number);
    void k(String title);
    void o(String category);
    void p(String remarks);
    void p7(boolean offSchedule);
    void q4(String errorMessage);
    void q9(String reminder);
    void r4(int clientId);
    void r6(Date endDateTime);
    void u5(String priceText);
    void u8(String notes);
    void x9(boolean locked);
}
