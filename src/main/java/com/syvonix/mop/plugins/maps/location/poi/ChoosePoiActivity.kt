package com.syvonix.mop.plugins.maps.location.poi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.syvonix.mop.plugins.maps.R
import com.syvonix.mop.plugins.maps.location.addField

/**
 * The place-or-city screen of choosePoi. The answer's type is 2 when a place (name and
 * coordinates) is given, 1 when only a city is, else 0.
 */
class ChoosePoiActivity : Activity() {

    class PoiResult(
        val type: Int,
        val city: String?,
        val name: String?,
        val address: String?,
        val latitude: Double,
        val longitude: Double
    )

    companion object {
        fun createIntent(context: Context, sdk: String, appId: String): Intent =
            Intent(context, ChoosePoiActivity::class.java)
                .putExtra("sdk", sdk)
                .putExtra("appId", appId)

        /** The answer in [data], or null when it holds none. */
        fun parseResult(data: Intent?): PoiResult? {
            if (data == null || !data.hasExtra("type")) {
                return null
            }
            return PoiResult(
                data.getIntExtra("type", 0),
                data.getStringExtra("city"),
                data.getStringExtra("name"),
                data.getStringExtra("address"),
                data.getDoubleExtra("latitude", 0.0),
                data.getDoubleExtra("longitude", 0.0)
            )
        }
    }

    lateinit var cityInput: EditText
    lateinit var nameInput: EditText
    lateinit var addressInput: EditText
    lateinit var latitudeInput: EditText
    lateinit var longitudeInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.fin_mop_plugins_poi_title)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        cityInput = layout.addField(R.string.fin_mop_plugins_poi_city, null, false)
        nameInput = layout.addField(R.string.fin_mop_plugins_location_name, null, false)
        addressInput = layout.addField(R.string.fin_mop_plugins_location_address, null, false)
        latitudeInput = layout.addField(R.string.fin_mop_plugins_location_latitude, null, true)
        longitudeInput = layout.addField(R.string.fin_mop_plugins_location_longitude, null, true)
        layout.addView(Button(this).apply {
            setText(R.string.fin_mop_plugins_location_confirm)
            setOnClickListener { confirm() }
        })
        setContentView(layout)
    }

    private fun confirm() {
        val city = cityInput.text.toString()
        val name = nameInput.text.toString()
        val latitude = latitudeInput.text.toString().toDoubleOrNull()
        val longitude = longitudeInput.text.toString().toDoubleOrNull()
        val data = Intent().putExtra("city", city)
        when {
            name.isNotEmpty() && latitude != null && longitude != null -> data.putExtra("type", 2)
                .putExtra("name", name)
                .putExtra("address", addressInput.text.toString())
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude)
            city.isNotEmpty() -> data.putExtra("type", 1)
            else -> data.putExtra("type", 0)
        }
        setResult(RESULT_OK, data)
        finish()
    }
}
