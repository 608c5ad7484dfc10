package app.core.modules.ui.tickets;

import androidx.fragment.app.Fragment;

/**
 * A part of a ticket screen that shows the ticket again when asked.
 */
public abstract class TicketChildFragment extends Fragment {
    public abstract void refresh();
}
