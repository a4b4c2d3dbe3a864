/*
 * Feeds a list view with one row per AppLanguage, checked when isSelected. Rows are recycled
 * through convertView.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView

/** Rows of the language bottom sheet; the current language is checked. */
class LanguageSelectAdapter(
    private val inflater: LayoutInflater,
    private val languages: List<AppLanguage>
) : BaseAdapter() {

    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): AppLanguage = languages[position]

    /**
     * The position doubles as the id, so ids follow list order rather than the language.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reusing convertView avoids a new inflate per row; the root of item_language must be a
        // CheckedTextView or the cast fails.
        val view = (convertView ?: inflater.inflate(R.layout.item_language, parent, false)) as CheckedTextView
        view.text = languages[position].title
        view.isChecked = languages[position].isSelected
        return view
    }
}
