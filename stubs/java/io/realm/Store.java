// In-memory stand-in for the Realm Java database (io.realm), which can't run here: Store is the in-memory data of one named database (no counterpart in the library's API).
package io.realm;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rows of one named database, per model class, in the order they were first stored. It lives
 * for the process. Rows are private copies: nothing outside holds a reference to one, so callers
 * only ever see copies (see copy()).
 *
 * Primary key: a model's field named "id" (declared on the model class or a superclass, any type).
 * Storing a model whose key is already stored replaces that row in place; a model without an "id"
 * field has no key, and each store adds a new row.
 *
 * All access to one store is synchronized on it.
 */
final class Store {

    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> KEY_FIELDS = new ConcurrentHashMap<>();
    private static final Object NO_KEY = new Object();

    private Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();

    static Store of(RealmConfiguration config) {
        return STORES.computeIfAbsent(config.name, n -> new Store());
    }

    /** Stored rows of a class, in order (not copies: callers copy what they hand out). */
    List<Object> rows(Class<?> cls) {
        LinkedHashMap<Object, Object> table = tables.get(cls);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    /** Stores a copy of the model under its key, replacing any row with that key. */
    void put(Object model) {
        Object copy = copy(model);
        Field keyField = keyField(model.getClass());
        Object key;
        if (keyField == null) {
            key = new Object();
        } else {
            try {
                key = keyField.get(copy);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        tables.computeIfAbsent(model.getClass(), c -> new LinkedHashMap<>()).put(key, copy);
    }

    void deleteAll(Class<?> cls) {
        tables.remove(cls);
    }

    /** The current rows; valid as a restore point because rows are never changed in place. */
    Map<Class<?>, LinkedHashMap<Object, Object>> snapshot() {
        Map<Class<?>, LinkedHashMap<Object, Object>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : tables.entrySet()) {
            copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
        }
        return copy;
    }

    void restore(Map<Class<?>, LinkedHashMap<Object, Object>> snapshot) {
        tables = snapshot;
    }

    // ---- reflection helpers ----

    /** The field named "id" of the class or a superclass, or null. */
    static Field keyField(Class<?> cls) {
        Object f = KEY_FIELDS.computeIfAbsent(cls, c -> {
            Field found = findField(c, "id");
            return found == null ? NO_KEY : found;
        });
        return f == NO_KEY ? null : (Field) f;
    }

    /** The instance field of that name on the class or a superclass, made accessible, or null. */
    static Field findField(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Instance fields of the class and its superclasses below RealmObject/Object, made accessible. */
    static Field[] fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            return list.toArray(new Field[0]);
        });
    }

    /**
     * A copy of a model: a new instance (through its no-arg constructor) with every instance field
     * copied. Dates, arrays, collections, maps and nested models are copied too; other values
     * (strings, numbers, enums, anything else) are shared.
     */
    static <T> T copy(T model) {
        return model == null ? null : copyModel(model, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T copyModel(T model, IdentityHashMap<Object, Object> seen) {
        Object done = seen.get(model);
        if (done != null) {
            return (T) done;
        }
        Class<?> cls = model.getClass();
        T copy;
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            copy = (T) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a no-arg constructor to be stored", e);
        }
        seen.put(model, copy);
        try {
            for (Field f : fields(cls)) {
                f.set(copy, copyValue(f.get(model), seen));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copyValue(Object v, IdentityHashMap<Object, Object> seen) {
        if (v == null) {
            return null;
        }
        if (v instanceof RealmObject) {
            return copyModel(v, seen);
        }
        if (v instanceof Date) {
            return ((Date) v).clone();
        }
        if (v.getClass().isArray()) {
            int n = Array.getLength(v);
            Object a = Array.newInstance(v.getClass().getComponentType(), n);
            for (int i = 0; i < n; i++) {
                Array.set(a, i, copyValue(Array.get(v, i), seen));
            }
            return a;
        }
        if (v instanceof Collection) {
            Collection out = newInstance(v.getClass());
            if (out == null) {
                out = v instanceof Set ? new LinkedHashSet() : new ArrayList();
            }
            for (Object o : (Collection) v) {
                out.add(copyValue(o, seen));
            }
            return out;
        }
        if (v instanceof Map) {
            Map out = newInstance(v.getClass());
            if (out == null) {
                out = new LinkedHashMap();
            }
            for (Map.Entry e : ((Map<?, ?>) v).entrySet()) {
                out.put(copyValue(e.getKey(), seen), copyValue(e.getValue(), seen));
            }
            return out;
        }
        return v;
    }

    /** A new empty instance through a public no-arg constructor, or null. */
    @SuppressWarnings("unchecked")
    private static <C> C newInstance(Class<?> cls) {
        try {
            return (C) cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
