// Stand-in for the SimpleSearchDialogCompat library (not served by any registry): only the members
// this app calls.
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.ArrayList;

/** The search dialog with a title line, a search field showing the hint, and the item list. */
public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public SimpleSearchDialogCompat(Context context, String title, String searchHint,
                                    android.widget.Filter filter, ArrayList<T> items,
                                    SearchResultListener<T> listener) {
        super(context, items, filter, listener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        EditText searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        searchBox.setSingleLine(true);
        // Results are a plain ListView of titles in this stub, while the library's dialog lists
        // them in a RecyclerView with its own adapter.
        ListView list = new ListView(context);
        root.addView(titleView);
        root.addView(searchBox);
        root.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        bind(searchBox, list);
    }
}
