/*
 * A Realm model that holds an id, a label, a sort order and a date-time kept as text. Its public
 * accessors go through the realmGet$/realmSet$ methods of the proxy interface, and here those
 * methods read and write the plain fields. Each constructor first calls realm$injectObjectContext
 * when the instance is a RealmObjectProxy, before any setter runs, so a managed instance's setters
 * act on an injected context.
 */
package app.prefs;

import com.dsi.v2.bll.tickets.DsiDateTime;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_prefs_SortedTimedItemRealmProxyInterface;

public class SortedTimedItem extends RealmObject implements app_prefs_SortedTimedItemRealmProxyInterface {
    public String dateTime;
    public int id;
    public String label;
    public int sortOrder;

    /**
     * The date is stored as its toDateTimeString() text. A null date leaves dateTime null, and
     * label and sortOrder keep their field defaults.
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
        return realmGet$label();
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public String getDateTime() {
        return realmGet$dateTime();
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public void setDateTime(String dateTime) {
        realmSet$dateTime(dateTime);
    }

    /**
     * Final, so no subclass can override this setter that the constructors call. realmSet$id itself can
     * still be overridden.
     */
    public final void setId(int id) {
        realmSet$id(id);
    }

    /**
     * In a plain instance these accessors touch the fields directly. A RealmObjectProxy subclass
     * can override them, which is why the public getters and setters call them instead of using
     * the fields.
     */
    @Override
    public String realmGet$label() {
        return this.label;
    }

    @Override
    public void realmSet$label(final String label) {
        this.label = label;
    }

    @Override
    public int realmGet$sortOrder() {
        return this.sortOrder;
    }

    @Override
    public void realmSet$sortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String realmGet$dateTime() {
        return this.dateTime;
    }

    @Override
    public void realmSet$dateTime(final String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(final int id) {
        this.id = id;
    }
}
