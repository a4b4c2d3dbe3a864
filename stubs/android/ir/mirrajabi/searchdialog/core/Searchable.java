// Stand-in for the SimpleSearchDialogCompat library (not served by any registry): only the members
// this app calls.
package ir.mirrajabi.searchdialog.core;

/** An item that the search dialog lists and filters by its title. */
public interface Searchable {
    String getTitle();
}
