/*
 * Shows a "New Package" button that opens the package editor with an empty DsiPackageContainer. It
 * then asks for the package list ("get_package_list", "Packages" key), wraps the answer in a
 * PackageDisplayList and gives it to the host's onPackagesLoaded instead of drawing it. Package
 * buttons appear only through showPackages or addPackage. A package button builds a ticket item
 * and sends an add-item command for the ticket in the activity's intent.
 */
package app.core.ui.screens.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.ui.fragments.PhotoCaptureFragment;

import app.core.ui.screens.services.ItemSearchSource;

import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageDisplayList;
import com.dsi.v2.bll.packages.PackageSimple;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.commands.AddItemToTicketCommand;
import com.google.gson.JsonObject;

/**
 * The packages: one button each, which adds the package to the ticket ("ticket" of the host's
 * intent), and a button that opens the package editor for a new one.
 */
public class PackageSearchFragment extends PhotoCaptureFragment implements PackageListCallback {

    /**
     * Made in onCreateView. showPackages and addPackage append to it, so they need the view to
     * exist.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        Forms.button(layout, "new_package", "New Package", v -> ((ItemSearchSource.Listener) requireActivity()).openPackageEditor(new DsiPackageContainer()));
        host.executeCommand(TicketItemCommands.list("get_package_list", new JsonObject(), "Packages", PackageSimple.class, (h, packages) -> {
            // Wraps the raw list so the host receives the same type that showPackages takes.
            PackageDisplayList list = new PackageDisplayList();
            list.packages = packages;
            ((ItemSearchSource.Listener) h).onPackagesLoaded(list);
        }));
        return layout;
    }

    @Override
    public void showPackages(PackageDisplayList packages) {
        // Appends without clearing, so a second call repeats every package.
        for (PackageSimple item : packages.packages) {
            addPackage(item);
        }
    }

    public void addPackage(PackageSimple item) {
        Forms.button(layout, "package_" + item.name, item.name, v -> {
            // The ticket is read at click time, from the activity's intent rather than from
            // fragment arguments. Without a "ticket" extra it is null, and the next line throws
            // NullPointerException.
            Ticket ticket = requireActivity().getIntent().getParcelableExtra("ticket");
            // The item takes the ticket's employee and client id. The add command also carries the
            // ticket's current status.
            TicketItem ticketItem = new TicketItem(item, ticket.getEmployee());
            ticketItem.setClientId(ticket.getClientId());
            host.executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(ticket, ticketItem, ticket.getStatus())));
        });
    }
}
