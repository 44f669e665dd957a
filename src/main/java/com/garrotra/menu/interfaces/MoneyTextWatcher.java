/*
 * Reformats an EditText's content as a money amount on every edit. All digits typed are read as
 * pence, divided by 100, and written back with grouping commas and two decimals, with the caret
 * moved to the end. The watcher removes itself before each setText and adds itself back
 * afterwards. Empty text becomes 0.00.
 */
package com.garrotra.menu.interfaces;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garrotra.menu.common.Validators;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class MoneyTextWatcher implements TextWatcher {
    /**
     * Weak reference, so the watcher does not keep the field's view alive on its own.
     */
    private final WeakReference<EditText> editTextWeakReference;
    DecimalFormat doubleFormat = new DecimalFormat("###,###,##0.00");

    public MoneyTextWatcher(EditText mEditText) {
        doubleFormat.setMinimumFractionDigits(2);
        editTextWeakReference = new WeakReference<EditText>(mEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        EditText editText = editTextWeakReference.get();
        if (!s.toString().equals(editText.getText())) {
            try {
                // Removed first, because setText below would otherwise call this method again and
                // loop.
                editText.removeTextChangedListener(this);
                if (!Validators.isNullOrEmpty(s.toString())) {
                    // Every non-digit is dropped, so "1,234.5" becomes 12345 and formats as
                    // "123.45".
                    double  pence = Double.parseDouble(s.toString().replaceAll("[£,.]", "").replaceAll("[^\\d]", ""));
                    String formatted = doubleFormat.format( pence/ 100);
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                    editText.addTextChangedListener(this);
                } else {
                    String zeroDecimal = doubleFormat.format(0);
                    editText.setText(zeroDecimal);
                    editText.setSelection(zeroDecimal.length());
                    editText.addTextChangedListener(this);
                }

            } catch (Exception e) {
                // On a parse failure (e.g. no digits, only "£") the text stays as typed.
                e.printStackTrace();
                // keep formatting later input even if this one could not be parsed
                editText.removeTextChangedListener(this);
                editText.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
