/*
 * A LinearLayout extension that builds an EditText, adds it to the layout and returns it, so
 * callers keep a reference for reading its text later.
 */
package com.syvonix.mop.plugins.maps.location

import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout

/** Adds a text field hinted [hint], holding [value]; a [numeric] one takes signed decimals. */
internal fun LinearLayout.addField(hint: Int, value: String?, numeric: Boolean): EditText =
    EditText(context).also {
        it.setHint(hint)
        // A null value leaves the field empty, so only its hint shows.
        it.setText(value)
        // The decimal and signed flags allow input such as -33.86. A field that is not numeric
        // keeps the default text input type.
        if (numeric) {
            it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                    InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        addView(it)
    }
