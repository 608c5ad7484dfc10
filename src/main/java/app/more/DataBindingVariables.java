package app.more;

/**
 * Ids of the variables that the More screen's layout bindings take (the BR class that data binding
 * would generate).
 */
public final class DataBindingVariables {
    public static final int viewModel = 1;

    private DataBindingVariables() {
    }
}
