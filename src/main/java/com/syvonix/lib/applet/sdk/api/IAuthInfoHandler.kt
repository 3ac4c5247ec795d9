package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import kotlin.jvm.JvmOverloads

/**
 * 获取授权页文案时的回调
 *
 * 该类一般用于 App 定制授权页文案，自定义标题，自定义文案，指定协议链接以及协议名。
 */
interface IAuthInfoHandler {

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
     * 如果授权弹框需要修改标题和文案，就会在[customizeAuthInfo]中传入该类
     *
     * 需要在子类的[customizeAuthInfo]中调用该类的[authInfoCallback]方法
     */
    fun interface IAuthInfoCallback {
        /**
         * 获取授权标题和文案的回调
         *
         * @param authInfo 授权弹框相关信息
         */
        fun authInfoCallback(authInfo: AuthInfo)
    }

    /**
     * 个性化授权弹框信息回调
     *
     * @param context 小程序运行的上下文
     * @param scope 授权信息
     * @param appInfo 小程序的相关信息
     * @param callback 用于回调 [AuthInfo] 的实例对象
     */
    fun customizeAuthInfo(
        context: Context,
        scope: String,
        appInfo: FinAppInfo,
        callback: IAuthInfoCallback
    )

    /**
     * 授权相关弹框信息的数据类
     *
     * @param title 弹框标题
     * @param copyWriting 弹框文案
     * @param docName 用户授权协议名称
     * @param docUrl 用户授权协议链接
     */
    class AuthInfo @JvmOverloads constructor(
        var title: String? = null,
        var copyWriting: String? = null,
        var docName: String? = null,
        var docUrl: String? = null
    )

    companion object {
        /**
         * 获取实现了 [IAuthInfoHandler] 的实例对象
         *
         * @param className 实现了 [IAuthInfoHandler] 对象的 class 字符串
         */
        fun getInstance(className: String?): IAuthInfoHandler? {
            // Null, empty or whitespace-only names return null without any class lookup.
            if (className.isNullOrBlank())
                return null

            val obj: IAuthInfoHandler?
            try {
                // The named class needs a no-argument constructor it can be created with, and must
                // implement IAuthInfoHandler; otherwise instantiation or the cast throws.
                obj = Class.forName(className).newInstance() as IAuthInfoHandler
            } catch (e: Exception) {
                // Any Exception is printed and turned into null, so callers treat null as "no
                // handler". Errors such as ExceptionInInitializerError are not caught here.
                e.printStackTrace()
                return null
            }
            return obj
        }
    }
}
