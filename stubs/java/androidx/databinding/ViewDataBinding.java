// Stand-in for androidx.databinding's runtime (databinding-runtime), which is not served: ViewDataBinding.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a generated layout binding: it holds the layout's root view, finds the bound views
 * (mapBindings) and runs the subclass's executeBindings when bindings are pending. Only the
 * members the app's bindings use are here; there are no observable fields, listeners or
 * included layouts.
 */
public abstract class ViewDataBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * The layouts included by a layout. The app's bindings include none (they pass null), so this
     * carries nothing and mapBindings reads none.
     */
    public static class IncludedLayouts {
    }

    private final View root;
    private boolean pendingRebind;
    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * @param bindingComponent the layout's binding adapters; the app's bindings use none
     * @param localFieldCount  how many observable fields the binding watches; the stand-in watches
     *                         none, so onFieldChange is never called
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /** Marks the view as the root of this binding, so that a later mapBindings skips it. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Schedules executePendingBindings on the root view's thread, once until it runs. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        root.post(rebindRunnable);
    }

    /** Runs executeBindings now when bindings are pending. Call it on the main thread. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /**
     * Tells observers of this binding that a property changed. Nothing can register as an observer
     * in this stand-in, so there is no one to tell.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Writes the bound values into the views; only executePendingBindings calls it. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Marks every binding pending and requests a rebind. */
    public abstract void invalidateAll();

    /** Sets the variable with that id (see the BR-like constants); false when there is none. */
    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * The bound views of a layout, by slot: a view tagged as generated layouts tag them, the root
     * "layout/<name>_<n>" or another view "binding_<n>", goes into slot n; an untagged view whose id
     * is a key of viewsWithIds goes into that key's slot. The first view found for a slot keeps it;
     * a view that is already the root of another binding (setRootTag) is skipped with its children.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tagObject = view.getTag();
        if (tagObject instanceof ViewDataBinding) {
            return;
        }
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(tag, BINDING_TAG_PREFIX.length());
        }
        if (index < 0 && view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The number that the tag spells from start on, or -1 when it is not all digits. */
    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
