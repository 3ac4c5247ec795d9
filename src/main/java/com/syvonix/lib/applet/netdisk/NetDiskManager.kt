/*
 * Uploads files to a net-disk service and submits feedback through a Retrofit API, returning every
 * result asynchronously through onSuccess and onError callbacks. uploadFile uses the configured
 * slice size to choose between one streamed request and a chain of slice requests. In the chain,
 * each slice's success callback starts the next slice, and all slices share one random UUID.
 * compatUploadFile wraps uploadFile and turns the returned path into an id. If uploadFile reports
 * the fixed 404 message, compatUploadFile retries once against a legacy endpoint. Failed HTTP
 * responses go through ApiError, and bodyError is used when errorMsg is blank.
 */
package com.syvonix.lib.applet.netdisk

import com.syvonix.lib.applet.client.FinStoreConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.network.api.FavoriteApiProvider
import com.syvonix.lib.applet.modules.common.getGSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FeedbackReq
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.UUID

/**
 * A singleton reached only through instance. It keeps no mutable state, so concurrent uploads
 * share nothing except the API provider.
 */
class NetDiskManager private constructor() {

    companion object {
        /**
         * Equals 1,048,576 bytes. uploadFile reads its slice size from
         * finStoreConfig.netDiskUploadSliceSize, not from this constant.
         */
        const val UPLOAD_SLICE_SIZE_DEFAULT: Int = 1024 * 1024
        /**
         * Both upload paths report this exact text on an HTTP 404, and compatUploadFile compares
         * error strings against it to decide on the legacy fallback. A server errMsg with the same
         * text would also trigger that fallback.
         */
        private const val ERROR_404 = "URL Not Found 404"

        @JvmStatic
        val instance: NetDiskManager by lazy {
            NetDiskManager()
        }
    }

    // Number of slices, rounded up so a partial last slice is counted
    private fun calculationSliceCount(fileSize: Long, fileSlice: Int): Int {
        // For example, 2,500,000 bytes with 1,048,576-byte slices gives 2.38, which rounds up to
        // 3. An empty file gives 0. A slice size of 0 makes BigDecimal.divide throw
        // ArithmeticException.
        return BigDecimal(fileSize)
            .divide(BigDecimal(fileSlice), 0, BigDecimal.ROUND_UP)
            .toInt()
    }

    private fun getPathId(path: String?): String {
        var result = path
        if (!path.isNullOrEmpty()) {
            // The pattern matches a final path segment of exactly 24 or 16 characters that contain
            // neither '/' nor '?', followed by a query or the end of the string. For
            // "/f/abcdefghijklmnop?x=1" it returns "abcdefghijklmnop". If nothing matches, the
            // whole path is returned, and null or empty input gives "".
            val matchResult = Regex(".*\\/([^/?]{24}|[^/?]{16})(\\?.*|$)").find(path, 0)
            result = matchResult?.groupValues?.get(1) ?: path
        } else {
            result = ""
        }
        return result
    }

    /**
     * Sends the whole file as one request, with slice total 1 and slice index 1.
     */
    private fun uploadFileUsingOnePiece(
        finStoreConfig: FinStoreConfig,
        uuid: String,
        file: File,
        onSuccess: (response: NetDiskUploadResponse) -> Unit,
        onError: (eMsg: String) -> Unit
    ) {
        val finStoreConfigGson: String = getGSon().toJson(finStoreConfig)
        // asRequestBody reads from the file only when OkHttp writes the request, so the file is
        // not loaded into memory.
        val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        com.syvonix.lib.applet.network.api.FavoriteApiProvider.getApi().uploadFile(
            finStoreConfigGson,
            1,
            1,
            uuid,
            file = body
        ).enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {
            override fun onResponse(
                call: Call<ApiResponse<NetDiskUploadResponse>>,
                response: Response<ApiResponse<NetDiskUploadResponse>>
            ) {
                if (response.isSuccessful) {
                    (response.body() as ApiResponse<NetDiskUploadResponse>).let {
                        // A successful upload needs both an ok status and non-null data. Otherwise
                        // the server's errMsg goes to onError.
                        if (it.isOk() && it.data != null) {
                            onSuccess.invoke(it.data!!)
                        } else {
                            onError.invoke(it.errMsg)
                        }
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError: ApiError = ApiError.convert(response)
                    var errorMsg = apiError.errorMsg
                    if (errorMsg.isBlank()) {
                        errorMsg = apiError.bodyError
                    }
                    // A Throwable built from a string returns that string as its localizedMessage.
                    // A 404 is replaced by ERROR_404 so that compatUploadFile can recognise it.
                    Throwable(errorMsg).let {
                        if (apiError.errorCode == 404) {
                            onError.invoke(ERROR_404)
                        } else {
                            onError.invoke(it.localizedMessage ?: "Unexpected exception")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<NetDiskUploadResponse>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:$t")
                // Transport failures such as timeouts or lost connections end here, because no
                // HTTP response exists.
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }


    // Uploads slice number `slicing` (1-based), then continues with the next one
    private fun uploadFileUsingSlice(
        finStoreConfig: FinStoreConfig,
        sliceCount: Int,
        fileSlice: Int,
        slicing: Int,
        uuid: String,
        file: File,
        onSuccess: (response: NetDiskUploadResponse) -> Unit,
        onError: (eMsg: String) -> Unit
    ) {

        val fileSize = file.length()
        // The offset is derived from the 1-based index. For example, slice 3 with 1,048,576-byte
        // slices starts at byte 2,097,152.
        val beginPosition: Long = (slicing - 1) * fileSlice.toLong()

        val fileInputStream = FileInputStream(file)
        // The buffer holds the remaining bytes, capped at the slice size. For example, a
        // 2,500,000-byte file at slice 3 leaves 2,500,000 − 2,097,152 = 402,848 bytes. For an
        // empty file the buffer is empty.
        val bytes = ByteArray(Math.min(toIntSafety(fileSize - beginPosition), fileSlice))
        // use closes the stream even if skip or read throws. Unlike the one-piece path, this path
        // holds the slice in memory.
        fileInputStream.use {
            it.skip(beginPosition)
            it.read(bytes)
        }

        val configGson: String = getGSon().toJson(finStoreConfig)
        val requestFile = bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // The server links slices through the shared uuid and uses the total count and the 1-based
        // index to place each one.
        com.syvonix.lib.applet.network.api.FavoriteApiProvider.getApi().uploadFile(
            configGson,
            sliceCount,
            slicing,
            uuid,
            file = body
        ).enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {

            override fun onResponse(
                call: Call<ApiResponse<NetDiskUploadResponse>>,
                response: Response<ApiResponse<NetDiskUploadResponse>>
            ) {

                if (response.isSuccessful) {
                    val body = response.body() as ApiResponse<NetDiskUploadResponse>
                    if (body.isOk() && body.data != null) {
                        // The next slice is started from this callback, so slices upload strictly
                        // one after another. Data returned for earlier slices is dropped, and only
                        // the final slice's data reaches onSuccess. Any failure ends the chain
                        // without a retry.
                        if (slicing < sliceCount) {
                            uploadFileUsingSlice(
                                finStoreConfig, sliceCount, fileSlice,
                                slicing + 1, uuid, file, onSuccess, onError
                            )
                        } else {
                            body.data?.let { onSuccess.invoke(it) }
                        }
                    } else {
                        onError.invoke(body.errMsg)
                    }

                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError: ApiError = ApiError.convert(response)
                    var errorMsg = apiError.errorMsg
                    if (errorMsg.isBlank()) {
                        errorMsg = apiError.bodyError
                    }
                    Throwable(errorMsg).let {
                        if (apiError.errorCode == 404) {
                            onError.invoke(ERROR_404)
                        } else {
                            onError.invoke(it.localizedMessage ?: "Unexpected exception")
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<NetDiskUploadResponse>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:$t")
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }

    fun compatUploadFile(
        finStoreConfig: FinStoreConfig,
        file: File,
        onSuccess: (response: UploadResponse) -> Unit,
        onError: (eMsg: String) -> Unit
    ) {
        // The caller gets only an id extracted from the returned path, not the full
        // NetDiskUploadResponse.
        uploadFile(finStoreConfig, file,
            onSuccess = {
                val uploadResponse = UploadResponse(getPathId(it.path))
                onSuccess.invoke(uploadResponse)
            },
            onError = {
                // Servers without the new upload endpoint answer 404: fall back to the old one
                if (it == ERROR_404) {
                    // The fallback re-sends the whole file in one request under the multipart
                    // field "uploadFile", because the legacy endpoint does not use slices or a
                    // uuid.
                    val finStoreConfigGson: String = getGSon().toJson(finStoreConfig)
                    val requestFile = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                    val body =
                        MultipartBody.Part.createFormData("uploadFile", file.name, requestFile)

                    FavoriteApiProvider.getApi().uploadFileLegacy(
                        finStoreConfigGson,
                        file = body
                    ).enqueue(object : Callback<ApiResponse<NetDiskOldUploadResponse>> {

                        override fun onResponse(
                            call: Call<ApiResponse<NetDiskOldUploadResponse>>,
                            response: Response<ApiResponse<NetDiskOldUploadResponse>>
                        ) {
                            if (response.isSuccessful) {
                                (response.body() as ApiResponse<NetDiskOldUploadResponse>).let {
                                    if (it.isOk() && it.data != null) {
                                        val result = it.data
                                        // The legacy response already carries resourceID, so
                                        // getPathId is not needed on this path.
                                        onSuccess.invoke(UploadResponse(result!!.resourceID))
                                    } else {
                                        onError.invoke(it.errMsg)
                                    }
                                }
                            } else {
                                FLog.d(
                                    "RestUtil",
                                    "response is not successful:$response"
                                )
                                val apiError: ApiError = ApiError.convert(response)
                                var errorMsg = apiError.errorMsg
                                if (errorMsg.isBlank()) {
                                    errorMsg = apiError.bodyError
                                }
                                // A 404 here is not mapped to ERROR_404, so the fallback cannot
                                // start another fallback.
                                Throwable(errorMsg).let { e ->
                                    onError(e.localizedMessage ?: "Unexpected exception")
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<ApiResponse<NetDiskOldUploadResponse>>,
                            t: Throwable
                        ) {
                            FLog.d("RestUtil", "request onFailure:$t")
                            onError.invoke(t.localizedMessage ?: "Unexpected exception")
                        }
                    })

                } else {
                    // Errors other than the 404 sentinel pass through to the caller unchanged.
                    onError.invoke(it)
                }
            })
    }

    /**
     * Sends the serialized config and the feedback request. Success depends only on isOk, and any
     * response data is ignored.
     */
    fun submitFeedback(
        finStoreConfig: FinStoreConfig,
        feedbackReq: FeedbackReq,
        onSuccess: () -> Unit,
        onError: (eMsg: String) -> Unit
    ) {
        val finStoreConfigGson: String = getGSon().toJson(finStoreConfig)
        FavoriteApiProvider.getApi().submitFeedback(
            finStoreConfigGson,
            feedbackReq
        ).enqueue(object : Callback<ApiResponse<Any>> {
            override fun onResponse(
                call: Call<ApiResponse<Any>>,
                response: Response<ApiResponse<Any>>
            ) {
                if (response.isSuccessful) {
                    (response.body() as ApiResponse<Any>).let {
                        if (it.isOk()) {
                            onSuccess.invoke()
                        } else {
                            onError.invoke(it.errMsg)
                        }
                    }
                } else {
                    FLog.d(
                        "RestUtil",
                        "response is not successful:$response"
                    )
                    val apiError: ApiError = ApiError.convert(response)
                    var errorMsg = apiError.errorMsg
                    if (errorMsg.isBlank()) {
                        errorMsg = apiError.bodyError
                    }
                    Throwable(errorMsg).let { e ->
                        onError(e.localizedMessage ?: "Unexpected exception")
                    }

                }
            }

            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:$t")
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }

    fun uploadFile(
        finStoreConfig: FinStoreConfig,
        file: File,
        onSuccess: (response: NetDiskUploadResponse) -> Unit,
        onError: (eMsg: String) -> Unit
    ) {
        // A fresh UUID is created for each call and shared by every slice of that call, which
        // keeps concurrent uploads apart on the server.
        val uuid = UUID.randomUUID().toString()
        val fileSize = file.length()
        val fileSlice = finStoreConfig.netDiskUploadSliceSize
        val sliceCount = calculationSliceCount(fileSize, fileSlice)
        // Only an exact count of 1 takes the streamed path. An empty file gives 0 and goes through
        // the slice path, where slice 1 is sent with no bytes and its response completes the
        // upload.
        if (sliceCount == 1) {
            uploadFileUsingOnePiece(finStoreConfig, uuid, file, onSuccess, onError)
        } else {
            uploadFileUsingSlice(
                finStoreConfig, sliceCount, fileSlice,
                1, uuid, file, onSuccess, onError
            )
        }
    }

    private fun toIntSafety(value: Long): Int {
        val intNum = Int.MAX_VALUE
        // Values above Int.MAX_VALUE are clamped, so 3,000,000,000 becomes 2,147,483,647. Smaller
        // values, including negative ones, are converted unchanged.
        return if (value <= intNum) value.toInt() else intNum
    }
}
