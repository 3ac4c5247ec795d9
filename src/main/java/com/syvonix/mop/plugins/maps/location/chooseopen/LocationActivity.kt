/*
 * Builds its whole UI in code. Open mode shows one formatted text of the name, address,
 * coordinates and scale passed in. Choose mode shows four fields and a confirm button. Callers
 * start it with an intent from createChooseIntent or createOpenIntent, which store the mode and
 * details as extras that onCreate reads back. In choose mode the coordinate fields are prefilled
 * only when those extras exist. confirm parses both coordinates and, only when both parse, returns
 * a LocationInfo and finishes; the name and address may be empty.
 */
package com.syvonix.mop.plugins.maps.location.chooseopen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.mop.plugins.maps.R
import com.syvonix.mop.plugins.maps.location.addField
import com.syvonix.mop.plugins.maps.location.model.LocationInfo

/**
 * The place screen of the location API. Choose mode asks for a place (name, address and
 * coordinates, the coordinates filled with those passed in) and answers RESULT_OK with it under
 * "location_info"; open mode shows the place passed in. [sdk] names the map SDK chosen for it.
 */
class LocationActivity : Activity() {

    /**
     * The extra keys written here must match the ones onCreate and coordinateExtra read.
     */
    companion object {
        private const val EXTRA_MODE = "mode"
        private const val MODE_CHOOSE = "choose"
        private const val MODE_OPEN = "open"

        /**
         * A null coordinate is left out of the intent, so its field starts empty rather than at
         * 0.0.
         */
        fun createChooseIntent(context: Context, appId: String, sdk: String, latitude: Double?, longitude: Double?): Intent =
            Intent(context, LocationActivity::class.java)
                .putExtra(EXTRA_MODE, MODE_CHOOSE)
                .putExtra("appId", appId)
                .putExtra("sdk", sdk)
                .apply {
                    latitude?.let { putExtra("latitude", it) }
                    longitude?.let { putExtra("longitude", it) }
                }

        fun createOpenIntent(
            context: Context, appId: String, sdk: String, latitude: Double, longitude: Double,
            scale: Double, name: String, address: String
        ): Intent = Intent(context, LocationActivity::class.java)
            .putExtra(EXTRA_MODE, MODE_OPEN)
            .putExtra("appId", appId)
            .putExtra("sdk", sdk)
            .putExtra("latitude", latitude)
            .putExtra("longitude", longitude)
            .putExtra("scale", scale)
            .putExtra("name", name)
            .putExtra("address", address)
    }

    /**
     * These fields are assigned only in choose mode, and confirm, which reads them, is reachable
     * only through the choose-mode button.
     */
    lateinit var nameInput: EditText
    lateinit var addressInput: EditText
    lateinit var latitudeInput: EditText
    lateinit var longitudeInput: EditText
    lateinit var confirmButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Any other mode, including a missing one, leads to choose mode.
        if (intent.getStringExtra(EXTRA_MODE) == MODE_OPEN) {
            setTitle(R.string.fin_mop_plugins_location_open_title)
            layout.addView(TextView(this).apply {
                // A missing extra shows as an empty name or address, coordinate 0.0, or scale
                // 16.0.
                text = getString(
                    R.string.fin_mop_plugins_location_open_text,
                    intent.getStringExtra("name").orEmpty(), intent.getStringExtra("address").orEmpty(),
                    intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0),
                    intent.getDoubleExtra("scale", 16.0)
                )
            })
            setContentView(layout)
            // Returning here skips the choose-mode setup, so the lateinit fields stay unassigned
            // in open mode.
            return
        }
        setTitle(R.string.fin_mop_plugins_location_choose_title)
        nameInput = layout.addField(R.string.fin_mop_plugins_location_name, null, false)
        addressInput = layout.addField(R.string.fin_mop_plugins_location_address, null, false)
        latitudeInput = layout.addField(R.string.fin_mop_plugins_location_latitude, coordinateExtra("latitude"), true)
        longitudeInput = layout.addField(R.string.fin_mop_plugins_location_longitude, coordinateExtra("longitude"), true)
        confirmButton = Button(this).apply {
            setText(R.string.fin_mop_plugins_location_confirm)
            setOnClickListener { confirm() }
        }
        layout.addView(confirmButton)
        setContentView(layout)
    }

    /**
     * hasExtra tells an absent coordinate apart from 0.0. For example, a latitude extra of 31.2
     * prefills the field with "31.2".
     */
    private fun coordinateExtra(key: String): String? =
        if (intent.hasExtra(key)) intent.getDoubleExtra(key, 0.0).toString() else null

    /** Answers the place typed in; without valid coordinates the screen stays and says so. */
    private fun confirm() {
        val latitude = latitudeInput.text.toString().toDoubleOrNull()
        val longitude = longitudeInput.text.toString().toDoubleOrNull()
        if (latitude == null || longitude == null) {
            // The error appears on the latitude field even when only the longitude failed to
            // parse.
            latitudeInput.error = getString(R.string.fin_mop_plugins_location_invalid)
            return
        }
        val info = LocationInfo(nameInput.text.toString(), addressInput.text.toString(), latitude, longitude)
        // Leaving without confirming keeps the activity's default cancelled result, with no
        // location_info.
        setResult(RESULT_OK, Intent().putExtra("location_info", info))
        finish()
    }
}
