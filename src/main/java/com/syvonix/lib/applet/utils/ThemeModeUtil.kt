/*
 * Chooses light or dark theming for applets and applies it. The UI config's themeStyle (0 light, 1
 * dark, 2 follow) together with the system night flag selects the dark styles and the matching
 * branch of a page's theme JSON. The last seen system mode is kept in shared preferences, so a
 * change can be pushed to the JS service as an event. For activities, style 2 copies the host's
 * night mode, which the home activity records per applet id.
 */
package com.syvonix.lib.applet.utils

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.service.JSEngineView

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object ThemeModeUtil {

        /**
         * Also used as the keys of the entries inside the __theme__ JSON and as the value sent in
         * theme events.
         */
        const val LIGHT = "light"
        const val DARK = "dark"

    private const val TAG = "ThemeModeUtil"

    private const val EVENT_NOTIFY_THEME_CHANGE = "onThemeUpdate"

    private const val KEY_JSON_THEME = "__theme__"

    private const val KEY_THEME_MODE = "theme_mode"

    /**
     * 各小程序 id 对应的宿主夜间模式
     */
    private val hostNightModeMap = HashMap<String, Int>()

    /**
     * 默认需要设置成亮色主题模式
     */
    @JvmStatic
    fun isNeedSetDarkMode(uiConfig: FinAppConfig.UIConfig?, context: Context): Boolean {
        // Dark when the style is fixed to 1, or when it is 2 and the system night flag is set; a
        // null config counts as style 0 and so gives light.
        return ((isThemeStyleAuto(uiConfig) &&  getCurrentThemeMode(context) == DARK) || getThemeStyleMode(uiConfig) == 1
                )
    }

    @JvmStatic
    fun getBottomSheetStyle(uiConfig: FinAppConfig.UIConfig?, context: Context): Int {
        return if(isNeedSetDarkMode(uiConfig,context) )  R.style.FinAppletTheme_BottomSheet_Dark else R.style.FinAppletTheme_BottomSheet
    }

    @JvmStatic
    fun getThemeModeConfig(context: Context, config: JSONObject): JSONObject? {
        // Stays null when the global UI config is null, when the config has no __theme__ object,
        // or when the chosen entry is missing; for example, {"__theme__":{"dark":{}}} in light
        // mode gives null.
        var js: JSONObject? = null
        val uiConfig = FinAppEnv.finAppConfig.uiConfig
        uiConfig?.run {
            val jsonTheme = config.optJSONObject(KEY_JSON_THEME)
            if (jsonTheme != null) {
                js = if (isNeedSetDarkMode(uiConfig, context)) {
                    jsonTheme.optJSONObject(DARK)
                } else {
                    jsonTheme.optJSONObject(LIGHT)
                }
            }
        }
        return js;
    }

    /**
     * 主题样式：0 浅色，1 暗黑，2 跟随系统；未配置时为 0
     */
    internal fun getThemeStyleMode(uiConfig: FinAppConfig.UIConfig?): Int {
        if (uiConfig == null) {
           return  0
        }
        return uiConfig.themeStyle
    }
    @Deprecated("使用 isNeedSetDarkMode 判断现在需要设置的主题模式或者isThemeStyleAuto判断是不是跟随系统。 " +
            "之前的版本此方法false代表设置为浅色，现在false.是可以指定设置暗黑或者浅色")
    @JvmStatic
    fun isAutoAdapterDarkMode(uiConfig: FinAppConfig.UIConfig?): Boolean {
       return isThemeStyleAuto(uiConfig)
    }
    /**
     * 跟随系统获取主题模式
     */
    @JvmStatic
    fun isThemeStyleAuto(uiConfig: FinAppConfig.UIConfig?): Boolean {
        return getThemeStyleMode(uiConfig) == 2
    }
    @JvmStatic
    fun checkSystemThemeModeChange(context: Context, appService: JSEngineView, appConfig: AppConfig) {
        // Applets without darkMode enabled get no events, and the stored mode is not updated for
        // them.
        if (!appConfig.darkMode) {
            return
        }

        val currentMode = getCurrentThemeMode(context)
        val storedMode = getStoredThemeMode(context)

        // An empty stored value means no mode has been saved yet, so the first check only records
        // the mode; for example, stored light with current dark sends {"theme":"dark"}.
        if (storedMode.isNotEmpty() && currentMode != storedMode) {
            val jsonObject = JSONObject()
            // 只传递小程序需要知道的结果: light or dark
            jsonObject.put("theme", currentMode)
            appService.sendEventToAppService(EVENT_NOTIFY_THEME_CHANGE, jsonObject.toString())
        }
        storeThemeMode(context, currentMode)
    }

    @JvmStatic
    fun getCurrentThemeMode(context: Context): String {
        var result = LIGHT
        val uiMode = context.resources.configuration.uiMode
        // Only the night bits of uiMode are compared, so UNDEFINED and NO both give light.
        if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            result = DARK
        }
        return result
    }

    @JvmStatic
    fun getStoredThemeMode(context: Context): String {
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // The prefs file is named after the package; a missing key reads as an empty string.
        return sp.getString(KEY_THEME_MODE, null) ?: ""
    }

    @JvmStatic
    fun storeThemeMode(context: Context, themeMode: String) {
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(KEY_THEME_MODE, themeMode)
        editor.apply()
    }

    /**
     * 按主题样式设置 Activity 的夜间模式
     */
    @JvmStatic
    fun configActivityDarkMode(activity: AppCompatActivity, uiConfig: FinAppConfig.UIConfig?, homeAppId: String? = null) {
        val darkMode = getThemeStyleMode(uiConfig)
        FLog.d(TAG, "activity:${activity.javaClass.simpleName} ; configActivityDarkMode: $darkMode ; uiConfig: ${gSon.toJson(uiConfig)}")
        when (darkMode) {
            /*浅色*/
            0 -> setLocalNightMode(activity, AppCompatDelegate.MODE_NIGHT_NO)
            /*暗黑*/
            1 -> setLocalNightMode(activity, AppCompatDelegate.MODE_NIGHT_YES)
            /*跟随宿主的夜间模式*/
            2 -> {
                // The home activity reads the host's mode from its intent extra and records it
                // under homeAppId, which must be non-null here or !! throws. Other activities look
                // it up by their fin_app_id extra, so the home activity must run first for that
                // id.
                val hostNightMode = if(activity is FinAppHomeActivity) {
                    val nightMode = activity.intent.getIntExtra("hostAppNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                    hostNightModeMap[homeAppId!!] = nightMode
                    nightMode
                } else {
                    val appId = activity.intent.getStringExtra("fin_app_id")
                    hostNightModeMap[appId] ?: AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
                }

                setLocalNightMode(activity, hostNightMode)
            }
        }
    }

    private fun setLocalNightMode(activity: AppCompatActivity, nightMode: Int) {
        FLog.d(TAG, "setLocalNightMode: $nightMode, defaultNightMode: ${AppCompatDelegate.MODE_NIGHT_UNSPECIFIED}")
        // UNSPECIFIED means no host mode is known, so the activity keeps its current night mode
        // instead of being overridden.
        if (nightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            activity.delegate.setLocalNightMode(nightMode)
        }
    }

    @JvmStatic
    fun getNightModeString(uiMode: Int): String {
        // Masks uiMode to its night bits; for example, 0x21 gives 0x20, which is UI_MODE_NIGHT_YES
        // and returns YES.
        return when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                "NO"
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                "YES"
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                "UNDEFINED"
            }
            else -> {
                "Unknown"
            }
        }
    }

}
