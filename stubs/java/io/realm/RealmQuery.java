// In-memory stand-in for the Realm Java database (io.realm), which can't run here: RealmQuery, a query over one model class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored rows of one model class, made by Realm.where(Class). Filters are joined with
 * "and". Results are copies: changing them changes nothing stored until they are saved.
 */
public class RealmQuery<T> {

    private final Realm db;
    private final Class<T> cls;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private final List<Case> cases = new ArrayList<>();

    RealmQuery(Realm db, Class<T> cls) {
        this.db = db;
        this.cls = cls;
    }

    /**
     * Keeps the rows whose String field of that name equals the value (null matches null), with
     * or without regard to case. An unknown or non-String field throws IllegalArgumentException.
     */
    public RealmQuery<T> equalTo(String field, String value, Case caseRule) {
        Field f = Store.findField(cls, field);
        if (f == null || f.getType() != String.class) {
            throw new IllegalArgumentException(cls.getName() + " has no String field '" + field + "'");
        }
        fields.add(f);
        values.add(value);
        cases.add(caseRule);
        return this;
    }

    /** A copy of the first matching row, in the order rows were first stored, or null. */
    public T findFirst() {
        List<T> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Copies of all matching rows, in the order they were first stored. */
    public List<T> findAll() {
        return find(false);
    }

    private List<T> find(boolean firstOnly) {
        db.checkOpen();
        Store store = Store.of(db.getConfiguration());
        List<T> out = new ArrayList<>();
        synchronized (store) {
            for (Object row : store.rows(cls)) {
                if (matches(row)) {
                    out.add(cls.cast(Store.copy(row)));
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return out;
    }

    private boolean matches(Object row) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                String have = (String) fields.get(i).get(row);
                String want = values.get(i);
                boolean same;
                if (have == null || want == null) {
                    same = have == want;
                } else if (cases.get(i) == Case.INSENSITIVE) {
                    same = have.equalsIgnoreCase(want);
                } else {
                    same = have.equals(want);
                }
                if (!same) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
