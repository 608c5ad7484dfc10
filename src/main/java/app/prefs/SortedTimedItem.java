package app.prefs;

import com.dsi.v2.bll.tickets.DsiDateTime;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import d.a.o0;

/**
 * The getters and setters go through the overridable accessors below, not the fields directly. A
 * subclass that overrides those accessors changes where the values are held.
 */
public class SortedTimedItem extends RealmObject implements o0 {
    public String dateTime;
    public int id;
    public String label;
    public int sortOrder;

    /**
     * A null dateTime leaves the dateTime field null.
     */
    public SortedTimedItem(int id, DsiDateTime dateTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(id);
        if (dateTime != null) {
            this.setDateTime(dateTime.toDateTimeString());
        }
    }

    public SortedTimedItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public SortedTimedItem(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(id);
    }

    public String getLabel() {
        return e9();
    }

    public int getSortOrder() {
        return s4();
    }

    public String getDateTime() {
        return J3();
    }

    public void setLabel(String label) {
        sc(label);
    }

    public void setSortOrder(int sortOrder) {
        ga(sortOrder);
    }

    public void setDateTime(String dateTime) {
        p8(dateTime);
    }

    /**
     * Final, so no subclass can override this setter that the constructors call. Y3 itself can
     * still be overridden.
     */
    public final void setId(int id) {
        Y3(id);
    }

    @Override
    public String e9() {
        return this.label;
    }

    @Override
    public void sc(final String label) {
        this.label = label;
    }

    @Override
    public int s4() {
        return this.sortOrder;
    }

    @Override
    public void ga(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String J3() {
        return this.dateTime;
    }

    @Override
    public void p8(final String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public int Xb() {
        return this.id;
    }

    @Override
    public void Y3(final int id) {
        this.id = id;
    }
}
