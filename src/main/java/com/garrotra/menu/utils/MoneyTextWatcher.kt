/*
 * Rewrites an EditText as a money amount on every edit, reading all typed digits as pence.
 * onTextChanged detaches itself, sets the formatted text with the cursor at the end, then
 * reattaches.
 */
package com.garrotra.menu.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.text.DecimalFormat

class MoneyTextWatcher(editText: EditText) : TextWatcher {

    /**
     * Held weakly so the watcher does not keep the view alive, and edits that arrive after the
     * view is collected are ignored.
     */
    private val editTextRef = WeakReference(editText)
    private val doubleFormat = DecimalFormat("###,###,##0.00").apply {
        minimumFractionDigits = 2
    }
    /**
     * The text this watcher last wrote, so its own rewrite is not formatted a second time.
     */
    private var current = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val editText = editTextRef.get() ?: return
        s?.toString()?.let { currentString ->
            var removed = false
            try {
                if (currentString != current) {
                    editText.removeTextChangedListener(this)
                    removed = true

                    // Strip currency symbol and separators, then treat the digits as pence
                    val cleanString = currentString.replace("[£,.]".toRegex(), "")
                    // Example: typing 5 after 1.23 gives 1.235, which is cleaned to 1235, so 12.35
                    // is shown; text with no digits gives 0.00.
                    val valueInCents = cleanString.replace("[^\\d]".toRegex(), "").toDoubleOrNull() ?: 0.0
                    val formattedString = doubleFormat.format(valueInCents / 100)
                    current = formattedString
                    editText.setText(formattedString)
                    editText.setSelection(formattedString.length)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Reattach only if it was detached here, so a failure before removal never
                // registers the watcher twice.
                if (removed) {
                    editText.addTextChangedListener(this)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
