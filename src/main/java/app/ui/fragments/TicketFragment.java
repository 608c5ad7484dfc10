/*
 * Retained fragment that holds a Ticket and a map of named values, so both survive activity
 * recreation, and exposes simple get and put accessors for them.
 */
package app.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dsi.v2.bll.tickets.Ticket;

import java.util.HashMap;

public class TicketFragment extends Fragment {

  // =================================================================================================================== //
  // Variables

  public Ticket ticket;
  public HashMap<String, Object> values = new HashMap<String, Object>();

  public Object getValue(String property) {
    // Returns null both for a missing key and for a key stored with a null value.
    return values.containsKey(property) ? values.get(property) : null;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public void putValue(String property, Object value) {
    this.values.put(property, value);
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

}
