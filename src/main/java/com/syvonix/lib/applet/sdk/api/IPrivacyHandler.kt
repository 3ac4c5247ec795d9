package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import kotlin.jvm.JvmOverloads

/**
 * 获取隐私协议链接时的回调
 *
 * 该类自行定义协议链接，用于个性化的协议。
 */
interface IPrivacyHandler {

    /**
     * 点击文档 link 时的回调
     *
     * @param context 小程序运行的上下文
     * @param appInfo 小程序的相关信息
     * @param docUrl 用户授权协议链接
     * @param docName 用户授权协议名称
     */
    fun onDocLinkClicked(
        context: Context,
        appInfo: FinAppInfo,
        docName: String,
        docUrl: String
    ): Boolean

    /**
     * 如果小程序需要弹出隐私授权协议，就会在[getPrivacyInfo]中传入该类
     *
     * 需要在子类的[getPrivacyInfo]中调用该类的[onSuccess]方法
     */
    fun interface GetPrivacyInfoCallback {

        /**
         * 获取定制的隐私协议信息
         *
         * @param privacyInfo 隐私协议信息
         */
        fun onSuccess(privacyInfo: PrivacyInfo)

    }

    /**
     * 获取定制的隐私协议相关信息
     *
     * @param context 小程序运行的上下文
     * @param appInfo 小程序的相关信息
     * @param callback 用于回调 [PrivacyInfo] 的实例对象
     */
    fun getPrivacyInfo(context: Context, appInfo: FinAppInfo, callback: GetPrivacyInfoCallback)

    /**
     * 隐私协议信息数据类
     *
     * @param docName 用户隐私协议名称
     * @param docUrl 用户隐私协议链接
     */
    class PrivacyInfo @JvmOverloads constructor(
        var docName: String? = null,
        var docUrl: String? = null
    )

    companion object {
        /**
         * 获取实现了[IPrivacyHandler] 的实例对象
         *
         * @param className 实现了 [IPrivacyHandler] 对象的 class 字符串
         */
        fun getInstance(className: String?): IPrivacyHandler? {
            // Blank or null class names give null before any reflection is attempted.
            if (className.isNullOrBlank())
                return null

            val obj: IPrivacyHandler?
            try {
                // A new instance is created on every call through its no-argument constructor. A
                // class that does not implement IPrivacyHandler fails the cast.
                obj = Class.forName(className).newInstance() as IPrivacyHandler
            } catch (e: Exception) {
                // Lookup, construction and cast failures are all reduced to a printed stack trace
                // and a null result. Errors propagate.
                e.printStackTrace()
                return null
            }
            return obj
        }
    }
}
