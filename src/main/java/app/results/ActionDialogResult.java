package app.results;

/**
 * A dialog that the back end describes itself rather than as one of the action dialog types.
 */
public class ActionDialogResult {
}
