// Stand-in for the SimpleSearchDialogCompat library (not served by any registry): only the members
// this app calls. A dialog with a search field over a list of Searchable items.
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the items' titles under a search field; typing keeps the items whose title contains the
 * text (case-insensitive), and tapping one calls the listener with the item and its index in the
 * given list. A Filter, when given, also receives each search text.
 */
public abstract class BaseSearchDialogCompat<T extends Searchable> extends Dialog {
    private final ArrayList<T> items;
    private final SearchResultListener<T> listener;
    private final Filter filter;
    private final List<Integer> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    protected BaseSearchDialogCompat(Context context, ArrayList<T> items, Filter filter,
                                     SearchResultListener<T> listener) {
        super(context);
        this.items = items;
        this.filter = filter;
        this.listener = listener;
    }

    /** Wires the search field and the list that the subclass's layout holds. */
    protected void bind(EditText searchBox, ListView list) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, row, id) -> {
            int index = shown.get(row);
            listener.onSelected(this, items.get(index), index);
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatching(s.toString());
            }
        });
        showMatching("");
    }

    private void showMatching(String query) {
        if (filter != null) filter.filter(query);
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String title = items.get(i).getTitle();
            if (title == null) title = "";
            if (title.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(i);
                titles.add(title);
            }
        }
        adapter.clear();
        adapter.addAll(titles);
    }
}
