// Stand-in for the SimpleSearchDialogCompat library (not served by any registry): only the members
// this app calls.
package ir.mirrajabi.searchdialog.core;

/** Told which item was tapped; position is the item's index in the list given to the dialog. */
public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
