/*
 * Broadcasts a string to every registered observer; publish sets the changed flag first because
 * notifyObservers skips observers unless it is set.
 */
package app.ui.fragments;

import java.io.Serializable;
import java.util.Observable;

public class MessageNotifier extends Observable implements Serializable {
    public void publish(String message) {
        setChanged();
        notifyObservers(message);
    }
}
