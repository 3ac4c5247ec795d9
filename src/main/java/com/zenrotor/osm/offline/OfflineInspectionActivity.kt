/*
 * Lists the logged-in user's offline tickets of one ticket kind from the local DAO session, and
 * moves offline work between that database, local files and the server. Sync removes every local
 * row and file that belongs to this user's tickets of the kind, then requests a fresh list. Submit
 * has two paths. On the repair page it posts the stored repair results. On other pages it gathers
 * finished tasks, sign-ins, submit items and found problems into one JSON body. pendingCount is
 * raised by beginRequest and lowered by endRequest, and the loading dialog is closed once it drops
 * below 1. initView must run first, because it fills the lateinit DAOs and views and sets
 * App.currentTicketKindCode, which the other methods read.
 */
package com.zenrotor.osm.offline

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.util.AppUtils
import app.main.core.BaseActivity
import app.net.events.OfflineApi
import app.net.events.FileDownloadCallback
import app.net.events.TaskCallback
import app.network.http.HttpHelper
import app.offline.inspect.SyncClickListener
import app.offline.inspect.ErrorLogConsumer
import app.offline.inspect.SimpleResponseParser
import app.offline.inspect.EmptyResultConsumer
import app.offline.inspect.DownloadMessageHandler
import app.offline.inspect.SubmitErrorConsumer
import app.offline.inspect.ProblemRelationParser
import app.offline.inspect.SubmitResultConsumer2
import app.offline.inspect.SubmitErrorHandler
import app.offline.inspect.FailProblemIdsParser
import app.offline.inspect.SubmitResultConsumer
import app.offline.inspect.SubmitTasksClickListener
import app.offline.inspect.SyncErrorHandler
import app.offline.inspect.OfflineTicketParser
import app.offline.inspect.SyncResultConsumer
import app.offline.inspect.SyncTasksClickListener
import app.offline.inspect.OfflineActivityHolder
import app.offline.inspect.TaskItemClickListener
import app.jalsavik.ui.TaskAdapter
import app.model.FilePath
import app.model.TagHolder
import app.model.TicketEntity
import app.util.MediaUtils
import app.dialog.LoadingDialog
import app.dialog.ConfirmDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrotor.osm.App
import com.zenrotor.osm.R
import com.zenrotor.osm.db.AccountBeanDao
import com.zenrotor.osm.db.AttItemBeanDao
import com.zenrotor.osm.db.DelFileDao
import com.zenrotor.osm.db.DelProblemItemDao
import com.zenrotor.osm.db.DepartmentBeanDao
import com.zenrotor.osm.db.EquipmentTaskBeanDao
import com.zenrotor.osm.db.FactsBeanDao
import com.zenrotor.osm.db.FileCmdDao
import com.zenrotor.osm.db.FilePathDao
import com.zenrotor.osm.db.FinishTaskDao
import com.zenrotor.osm.db.JobGroupBeanDao
import com.zenrotor.osm.db.ProblemDetailDao
import com.zenrotor.osm.db.ProblemItemDao
import com.zenrotor.osm.db.ProblemSubmitDao
import com.zenrotor.osm.db.SignInfoDao
import com.zenrotor.osm.db.StandardBeanDao
import com.zenrotor.osm.db.StandardItemBeanDao
import com.zenrotor.osm.db.SubmitItemDao
import com.zenrotor.osm.db.TaskObjectBeanDao
import com.zenrotor.osm.db.TicketBeanDao
import com.zenrotor.osm.db.UnusualInfoDao
import com.zenrotor.osm.login.LoginActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Overrides initView and getLayoutId from BaseActivity. Replies from network calls are handled by
 * parser and consumer objects that are given this activity, so they can call back into its public
 * members.
 */
class OfflineInspectionActivity : BaseActivity() {

    /**
     * These DAOs come from app.daoSession in initView. Because they are lateinit, touching any of
     * them before initView has run throws.
     */
    lateinit var finishTaskDao: FinishTaskDao
    lateinit var signInfoDao: SignInfoDao
    lateinit var submitItemDao: SubmitItemDao
    lateinit var problemItemDao: ProblemItemDao
    lateinit var delProblemItemDao: DelProblemItemDao
    lateinit var problemDetailDao: ProblemDetailDao
    lateinit var fileCmdDao: FileCmdDao
    lateinit var problemSubmitDao: ProblemSubmitDao
    lateinit var filePathDao: FilePathDao
    lateinit var delFileDao: DelFileDao
    lateinit var unusualInfoDao: UnusualInfoDao
    /**
     * Counts requests still in flight. beginRequest adds one, endRequest takes one off, and
     * submitOfflineTasks resets it to 0. For example, after beginRequest runs twice, the first
     * onFinish leaves 1 and the dialog stays open; the second leaves 0 and the dialog is
     * dismissed.
     */
    @JvmField
    var pendingCount: Int = 0

    // Set when an upload in the current batch did not succeed; cleared when the batch ends.
    private var uploadFailed: Boolean = false

    /**
     * Bound in initView by findViewById. The text of titleView later selects the submit path and
     * the scene code.
     */
    lateinit var backButton: ImageView
    lateinit var titleView: TextView
    lateinit var taskList: RecyclerView
    /**
     * A TaskAdapter that holds the ticket entities. Its data list is edited in place when tickets
     * are removed and cleared during sync, and each change is followed by notifyDataSetChanged.
     */
    lateinit var taskAdapter: BaseQuickAdapter<TicketEntity, BaseViewHolder>
    lateinit var taskLoader: ConfirmDialog
    lateinit var taskObserver: ConfirmDialog

    /**
     * Read from the "ticketKindCode" intent extra. It filters every ticket query and is sent in
     * the sync request body.
     */
    @JvmField
    var ticketKindCode: String? = null
    /**
     * Sent as pageSize in the sync request, with page fixed at 0.
     */
    var pageSize: Int = 10


    // 控制按钮组
    @JvmField
    var buttonLine: View? = null
    /**
     * Bound in initView, which sets the sync and submit click listeners on these buttons.
     */
    var syncTasksButton: View? = null
    var submitTasksButton: View? = null

    // 加载等待框
    @JvmField
    var loadingDialog: LoadingDialog? = null

    // 获取任务数据库存储Dao
    lateinit var ticketDao: TicketBeanDao
    /**
     * Assigned in initView. syncOfflineTasks does not use these fields; it reads its own local
     * copies from the same daoSession.
     */
    lateinit var factsDao: FactsBeanDao
    lateinit var taskObjectDao: TaskObjectBeanDao
    lateinit var equipmentTaskDao: EquipmentTaskBeanDao
    lateinit var attItemDao: AttItemBeanDao
    lateinit var standardDao: StandardBeanDao
    lateinit var standardItemDao: StandardItemBeanDao
    /**
     * Set to this in initView. It is passed to toasts and to AppUtils.bindLifecycle.
     */
    lateinit var context: OfflineInspectionActivity

    /**
     * Maps a page title to the workSceneKindCode sent by uploadOfflineData. initView adds two
     * titles. For any other title the lookup gives null, and JSONObject.put with a null value
     * leaves the key out of the body.
     */
    @JvmField
    var sceneCodes: MutableMap<String, String> = HashMap()

    /**
     * Built when the activity is constructed, on that thread's looper; the !! throws if that
     * thread has no looper. Messages go to DownloadMessageHandler(this), and downloadFile passes
     * this handler to each FileDownloadCallback.
     */
    var handler = Handler(Looper.myLooper()!!, DownloadMessageHandler(this))


    /**
     * Set in initView from getApplication(). It is the source of every DAO the activity uses.
     */
    lateinit var app: App


    /**
     * 提交离线数据：
     * 离线维修页面提交维修结果，其余页面提交离线作业数据
     */
    fun submitOfflineTasks() {
        //显示等待动画框
        pendingCount = 0

        // The dialog stays open until a request finishes or an empty or failed submit closes it.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }

        // Tickets of this kind for the current login. Only the non-repair branch below uses them.
        val builder = ticketDao.queryBuilder()
        val tasks = builder.where(TicketBeanDao.Properties.TicketKindCode.eq(ticketKindCode), TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId)).build().list()
        // 处理数据提交
        if ("离线维修" == titleView.text.toString()) {
            // The page title decides the path: the repair page posts ProblemSubmit rows, and every
            // other title goes to uploadOfflineData.
            try {
                // 显示加载对话框
                if (loadingDialog != null && !loadingDialog!!.isShowing) {
                    // The dialog was already shown above, so this block normally does nothing.
                    loadingDialog!!.show()
                    pendingCount = 0
                }

                // Queued file deletions are sent before the batch is built, so they go out even
                // when there turns out to be nothing to submit.
                deleteFilesOnServer()
                val url = "https://www.platform.example/api/osm/app/v1/" + "offline/projectds/projectproblem/offline-problem-submit-batch"
                // 推送的数据的JSON化
                val properties = JSONObject()
                val array = JSONArray()

                // Loads every ProblemSubmit row for this login. The query does not filter by
                // ticket kind.
                val problemSubmitBeanDao: ProblemSubmitDao = problemSubmitDao
                val build = problemSubmitBeanDao.queryBuilder()
                build.where(ProblemSubmitDao.Properties.LoginId.eq(App.currentUser.loginId))
                val problemSubmitItems = build.build().list()
                problemSubmitItems.forEach {
                    // 单个提交数据的组装
                    val offlineProblemSubmitBatchInfo = JSONObject()
                    // Each stored row becomes one batch entry with problemId, resolveRemark and
                    // deviceStatus.
                    offlineProblemSubmitBatchInfo.put("problemId", it.problemId)
                    offlineProblemSubmitBatchInfo.put("resolveRemark", it.resolveRemark)
                    offlineProblemSubmitBatchInfo.put("deviceStatus", it.deviceStatus)
                    it.files.size

                    array.put(offlineProblemSubmitBatchInfo)
                }

                // With no repair results to send, no request is made. Completed tickets are
                // cleared out instead.
                if (array.length() < 1) {
                    // The cleanup and the toast only run while the dialog is showing, and
                    // dismissing it here also resets pendingCount.
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog!!.dismiss()
                        pendingCount = 0

                        // Stays true if no Completed ticket was found, and then the "nothing to
                        // submit" toast is shown.
                        var isTab = true
                        val finishBuilder = ticketDao.queryBuilder()
                        val dbTasks = finishBuilder.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId), TicketBeanDao.Properties.TicketKindCode.eq(ticketKindCode)).build().list()
                        for (item in dbTasks) {
                            // 已完成的任务单从数据库与页面列表中移除
                            if ("Completed" == item.ticketStateName) {
                                clearFinishedTask(item)
                                val itemIterator = taskAdapter.data.listIterator()
                                while (itemIterator.hasNext()) {
                                    val next = itemIterator.next()
                                    if (next.ticketId == item.ticketId) {
                                        itemIterator.remove()
                                    }
                                }
                                isTab = false
                            }
                        }
                        // One refresh after all removals, rather than one per ticket.
                        taskAdapter.notifyDataSetChanged()
                        if (isTab) {
                            AppUtils.showToast(context, "提交数据为空，请您执行后重新提交")
                        }
                    }
                } else {
                    // The server receives the rows under a single list key.
                    properties.put("offlineProblemSubmitBatchInfoList", array)

                    // 数据发送
                    beginRequest()
                    // The Authorization header is sent only when a non-empty token is stored;
                    // otherwise headers stays null.
                    val token = App.appManager.prefs.getString("Authorization", "")
                    var headers: HashMap<String, String>? = null
                    if (!TextUtils.isEmpty(token)) {
                        headers = HashMap()
                        headers["Authorization"] = token!!
                    }
                    // The call is subscribed on the IO scheduler and parsed by
                    // FailProblemIdsParser on the computation scheduler. The result is delivered
                    // on the main thread and bound to this activity's lifecycle. The consumer is
                    // given the same problemSubmitItems that were sent.
                    App.asyncHttpClient.request(url, 2, null, properties.toString(), headers, 0, 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .map(FailProblemIdsParser.instance)
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(AppUtils.bindLifecycle(context))
                            .subscribe(SubmitResultConsumer(this, problemSubmitItems), SubmitErrorHandler(this))
                }

            } catch (ex: JSONException) {
                // If building the JSON fails, only the dialog is closed and nothing is sent.
                ex.message
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
            }
        } else {
            // All non-repair titles submit inspection or maintenance data built from the queried
            // tickets.
            uploadOfflineData(tasks)
        }
    }

    /**
     * 附件上传到服务器
     * @param recordId 记录附件的业务ID主表
     * @param path 文件路径
     * @param tableCode 业务表名
     * @param fileKindCode 文件类型
     * @param fileDesc 附件描述
     */
    fun uploadAttachment(recordId: String?, path: String?, tableCode: String?, fileKindCode: String?, fileDesc: String?) {
        // Passes null as objectId, so refFieldId is left out of the form.
        uploadAttachmentForm(recordId, path, tableCode, fileKindCode, fileDesc, null)
    }

    /**
     * Sends one local file as a multipart form, along with the record, table, kind and description
     * fields. Outcomes are collected in uploadFailed and pendingCount, which are shared across
     * every upload in a batch.
     */
    fun uploadAttachmentForm(recordId: String?, path: String?, tableCode: String?, fileKindCode: String?, fileDesc: String?, objectId: String?) {
        try {
            val url = "https://www.platform.example/api/osm/app/v1/" + "file/attachmentfile/fileuploadbyform"
            // 附件参数体封装
            val params: MutableMap<String, Any?> = HashMap()
            params["refId"] = recordId
            params["kindCode"] = fileKindCode
            params["fileDesc"] = fileDesc
            // refFieldId is added only when an objectId is given and non-empty.
            if (!TextUtils.isEmpty(objectId)) {
                params["refFieldId"] = objectId
            }
            params["refTableId"] = tableCode
            var headFile: ByteArray?
            val file = File(path)
            // The whole file is read into a buffer whose size comes from available(). The use
            // block closes the stream even if the read throws.
            try {
                FileInputStream(file).use { inputStream ->
                    headFile = ByteArray(inputStream.available())
                    inputStream.read(headFile)
                }
            } catch (exception: Exception) {
                // If the file cannot be opened or read, multipartFile is set to null and the
                // request is still sent.
                exception.printStackTrace()
                headFile = null
            }
            // 添加文件参数
            params["multipartFile"] = headFile

            params.toString()
            val requestCallback: TaskCallback = object : TaskCallback() {
                // Each finished upload lowers the count. Only the last one, with the count below
                // 1, closes the dialog and shows a toast. uploadFailed is reset only then, so one
                // failure anywhere in the batch produces the failure toast. For example, with
                // three uploads where the second returns code "500", the toast after the third
                // reports failure.
                override fun onFinish() {
                    endRequest()
                    // 全部请求结束后关闭加载对话框
                    if (pendingCount < 1) {
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                            AppUtils.showToast(context, if (uploadFailed) "提交失败" else "提交成功")
                        }
                        uploadFailed = false
                    }

                }

                // An upload counts as successful only when the body's "code" field reads "200". A
                // missing field gives "" from optString, and a body that is not JSON throws; both
                // mark the batch failed.
                override fun onSuccess(statusCode: Int, result: String?) {
                    try {
                        if ("200" != JSONObject(result).optString("code")) {
                            uploadFailed = true
                        }
                    } catch (ex: JSONException) {
                        ex.message
                        uploadFailed = true
                    }
                }

                // Transport errors also mark the batch failed. The dialog is closed by onFinish,
                // not here.
                override fun onFailure(e: Throwable?, result: String?) {
                    uploadFailed = true
                }

                override fun onStart() {}
            }

            // The form is sent with the file's name, and requestCallback receives the result.
            HttpHelper.request(1, url, file.name, params, requestCallback)
        } catch (e: Exception) {
            // Any exception while building the request shows an error toast. This path does not
            // touch pendingCount.
            e.message
            AppUtils.showToast(context, "上传头像失败")
        }
    }

    /**
     * Runs on the main thread whenever a TagHolder event is posted and closes this screen.
     * Delivery depends on the register call in initView and stops at the unregister call in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishOffline(finish: TagHolder) {
        finish()
    }


    /**
     * Binds views and DAOs, reads the intent extras and wires the list and buttons. It ends either
     * by opening login when no token is stored or by loading the local list.
     */
    override fun initView() {
        this.context = this
        EventBus.getDefault().register(this)

        this.app = getApplication() as App

        this.ticketDao = app.daoSession.ticketBeanDao
        this.factsDao = app.daoSession.factsBeanDao
        this.taskObjectDao = app.daoSession.taskObjectBeanDao
        this.equipmentTaskDao = app.daoSession.equipmentTaskBeanDao
        this.attItemDao = app.daoSession.attItemBeanDao
        this.standardDao = app.daoSession.standardBeanDao
        val departmentDao: DepartmentBeanDao = app.daoSession.departmentBeanDao
        val groupDao: JobGroupBeanDao = app.daoSession.jobGroupBeanDao
        val accountDao: AccountBeanDao = app.daoSession.accountBeanDao

        this.finishTaskDao = app.daoSession.finishTaskDao
        this.signInfoDao = app.daoSession.signInfoDao
        this.submitItemDao = app.daoSession.submitItemDao
        this.problemItemDao = app.daoSession.problemItemDao
        this.delProblemItemDao = app.daoSession.delProblemItemDao
        this.problemDetailDao = app.daoSession.problemDetailDao
        this.fileCmdDao = app.daoSession.fileCmdDao
        this.standardItemDao = app.daoSession.standardItemBeanDao
        this.filePathDao = app.daoSession.filePathDao
        this.problemSubmitDao = app.daoSession.problemSubmitDao
        this.delFileDao = app.daoSession.delFileDao
        this.unusualInfoDao = app.daoSession.unusualInfoDao


        // 页面主题布局设计
        backButton = findViewById(R.id.iv_title_back)
        titleView = findViewById(R.id.tv_title)

        loadingDialog = LoadingDialog(this)
        // The back arrow only closes the activity; it does not cancel requests.
        backButton.setOnClickListener { finish() }


        // The title comes from the "ticketKindTitle" extra and becomes the page title that submit
        // and sceneCodes compare against.
        val actTitle = intent.getStringExtra("ticketKindTitle")
        ticketKindCode = intent.getStringExtra("ticketKindCode")
        // Must be set before any submit, because deleteFilesOnServer filters the delete queue by
        // App.currentTicketKindCode and not by ticketKindCode.
        App.currentTicketKindCode = ticketKindCode

        // Only these two titles have a scene code. The repair title never reaches
        // uploadOfflineData.
        sceneCodes["离线巡检"] = "inspection4equipment"
        sceneCodes["离线维保"] = "maintenance4equipment"

        titleView.text = actTitle

        taskList = findViewById(R.id.rv_tasks)
        taskList.layoutManager = LinearLayoutManager(this)
        taskAdapter = TaskAdapter(R.layout.layout_offline_task_item)
        taskList.adapter = taskAdapter

        // The load-more module calls OfflineActivityHolder, and refreshTaskList marks each load
        // complete.
        val draggableModule = taskAdapter.loadMoreModule
        draggableModule.setOnLoadMoreListener(OfflineActivityHolder(this))
        draggableModule.isEnableLoadMore = true

        // 设置列表的点击事件
        taskAdapter.setOnItemClickListener(TaskItemClickListener(this))

        // 设置列表为空的提示界面
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_task_list_empty, null)
        // The empty-list view has its own sync button, so the user can pull tickets when none are
        // stored.
        val button = emptyView.findViewById<TextView>(R.id.tv_sync)
        button.setOnClickListener(SyncClickListener(this))
        taskAdapter.setEmptyView(emptyView)

        // Shown by refreshTaskList only while the list has tickets.
        buttonLine = findViewById(R.id.ll_btn_line)


        submitTasksButton = findViewById(R.id.tv_submit_tasks)
        syncTasksButton = findViewById(R.id.tv_sync_tasks)
        // Both buttons delegate to listener objects that hold this activity.
        submitTasksButton!!.setOnClickListener(SubmitTasksClickListener(this))
        syncTasksButton!!.setOnClickListener(SyncTasksClickListener(this))

        // Without a stored token the login screen is started and the list is not loaded. This
        // activity stays on the back stack.
        if (TextUtils.isEmpty(App.appManager.prefs.getString("Authorization", ""))) {
            val intent = Intent(context, LoginActivity::class.java)
            startActivity(intent)
        } else {
            refreshTaskList()
        }

    }

    /**
     * Synchronized on the activity together with endRequest, so counts coming from different
     * threads are not lost.
     */
    @Synchronized
    fun beginRequest() {
        pendingCount++
    }

    /**
     * Inflated by BaseActivity before initView binds views from it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_offline_inspection
    }

    /**
     * Unregisters before super.onDestroy, which pairs with the register call in initView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * 状态与进度信息更新
     * 依据任务单下作业的状态更新任务单的状态
     */
    fun updateTaskStatus(tasks: List<TicketEntity>?) {
        // Derives each ticket's state from its tasks and writes it back to the database. The same
        // objects are later shown by the adapter. A null list throws here.
        if (tasks!!.size > 0) {
            // 更新任务单
            for (item in tasks) {
                val indexOf = tasks.indexOf(item)
                // A ticket the server refused keeps its submitFail mark until it is submitted again.
                if ("submitFail" == item.ticketStateName) {
                    continue
                }
                // Repair tickets, which carry a fileRecord, are written back without any state
                // change.
                if (item.fileRecord != null) {
                    // 维修单更新
                    val con = item.fileRecord.id
                    val load = problemSubmitDao.load(con)
                    ticketDao.update(item)
                } else if (item.taskObjects != null) {
                    val taskListSize = item.taskObjects
                    //更新子任务单状态
                    for (task in taskListSize) {
                        val eTasks = task.items
                        if (eTasks != null && eTasks.size > 0) {
                            for (eTask in eTasks) {
                                // 只要有一条不是待执行，就认为该任务单进行中
                                if ("upcoming" != eTask.taskStateName) {
                                    item.ticketStateName = "processing"
                                    item.ticketStateLabel = "进行中"
                                    ticketDao.update(item)
                                    break
                                }
                            }
                            // 作业全部完成或异常时任务单完成
                            val allSubTaskDone = eTasks.all { "Completed" == it.taskStateName || "unusual" == it.taskStateName }
                            if (allSubTaskDone) {
                                item.ticketStateName = "Completed"
                                item.ticketStateLabel = "已完成"
                                ticketDao.update(item)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送待删除文件的id到服务端删除，并删除对应的本地文件
     */
    fun deleteFilesOnServer() {
        // Filters by the current login and App.currentTicketKindCode, so entries queued under
        // another ticket kind are skipped.
        val deleteBeanDao = delFileDao
        // Only the current login's queue entries for App.currentTicketKindCode are sent.
        val builder = deleteBeanDao.queryBuilder()
        builder.where(DelFileDao.Properties.LoginId.eq(App.currentUser.loginId), DelFileDao.Properties.TicketKindCode.eq(App.currentTicketKindCode))
        val delList = builder.build().list()
        // 遍历存储
        for (item in delList) {
            "删除编号为${item.id}的文件"
            // The row id is sent as a string in the fileId field.
            val delFileId = "" + item.id
            try {
                val delUrl = "https://www.platform.example/api/osm/app/v1/" + "file/attachmentfile/onefiledel"
                val properties = JSONObject()
                properties.put("fileId", delFileId)
                properties.toString()

                val token = App.appManager.prefs.getString("Authorization", "")
                var headers: HashMap<String, String>? = null
                if (!TextUtils.isEmpty(token)) {
                    headers = HashMap()
                    headers["Authorization"] = token!!
                }
                // The result is not counted in pendingCount and goes to EmptyResultConsumer or
                // ErrorLogConsumer. This method does not remove the DelFile rows;
                // clearFinishedTask and syncOfflineTasks do.
                App.asyncHttpClient.request(delUrl, 2, null, properties.toString(), headers, 0, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(SimpleResponseParser.instance)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AppUtils.bindLifecycle(context))
                        .subscribe(EmptyResultConsumer.instance, ErrorLogConsumer.instance)

            } catch (ex: JSONException) {
                ex.message
            }

            // The local copy is deleted right after the request is dispatched, without waiting for
            // the server's reply, and only when a path is stored.
            if (!TextUtils.isEmpty(item.localPath)) {
                MediaUtils.deleteFile(item.localPath)
            }
        }
    }


    /**
     * 删除文件记录及对应的本地文件
     */
    fun deleteLocalFiles(files: List<FilePath>?) {
        // Does nothing for null or empty input. Otherwise each record's row is deleted and then
        // its file on disk.
        if (files != null && files.size > 0) {
            for (item in files) {
                filePathDao.delete(item)
                MediaUtils.deleteFile(item.path)
            }
        }
    }

    /**
     * 清理已完成任务单在本地数据库中的数据及本地文件
     */
    fun clearFinishedTask(item: TicketEntity) {
        // 清理删除文件操作队列
        val filesBeanDao: DelFileDao = delFileDao
        // Clears the entire delete queue for this login, across all ticket kinds, before the
        // ticket's own data is removed.
        val queryBuilder = filesBeanDao.queryBuilder()
        queryBuilder.where(DelFileDao.Properties.LoginId.eq(App.currentUser.loginId))
        val deleteItems = queryBuilder.build().list()
        val size = deleteItems.size
        for (x in deleteItems) {
            delFileDao.delete(x)
        }

        // For each task object and each of its tasks, the task's rows and files are removed before
        // the task and the task object themselves.
        val tasks = item.taskObjects
        for (single in tasks) {
            val eTasks = single.items
            for (task in eTasks) {
                //完成任务从列表移除
                finishTaskDao.deleteByKey(task.id)
                // The sign-in's attached files are removed from disk and database before the
                // sign-in row.
                val single = signInfoDao.load(task.id)
                if (single != null) {
                    val files = single.signFiles
                    if (files != null) {
                        val size = files.size
                        deleteLocalFiles(files)
                    }
                    signInfoDao.deleteByKey(task.id)
                }
                // This query filters by ticket id rather than task id. The first task therefore
                // removes every submit item of the ticket, and later tasks find none.
                val builder = submitItemDao.queryBuilder()
                builder.where(SubmitItemDao.Properties.TicketId.eq(item.ticketId))
                val subItems = builder.build().list()
                if (subItems.size > 0) {
                    for (subItem in subItems) {
                        if (subItem.items != null) {
                            val size = subItem.items.size
                        }
                        deleteLocalFiles(subItem.items)
                    }
                    submitItemDao.deleteInTx(subItems)
                }

                // 加载作业关联的发现问题
                val keyVariable = task.problemItemTaskId
                val localProblem = problemItemDao.load(keyVariable)
                if (localProblem != null) {
                    val problemId = if (TextUtils.isEmpty(localProblem.id)) localProblem.preProblemId else localProblem.id
                    val builder = filePathDao.queryBuilder()
                    if (problemId != null) {
                        builder.where(FilePathDao.Properties.ProblemId.eq(problemId))
                    } else {
                        builder.where(FilePathDao.Properties.ProblemId.eq("-1"))
                    }
                    val files = builder.build().list()
                    val size = files.size
                    deleteLocalFiles(files)
                }
                //处理发现的问题内容
                val problemItem = problemItemDao.load(task.id)
                if (problemItem != null) {
                    if (problemItem.filePaths != null) {
                        val size = problemItem.filePaths.size
                    }
                    // 关联的附件也从本地删除
                    deleteLocalFiles(problemItem.filePaths)
                    problemItemDao.delete(problemItem)
                }
                // Deleted-problem markers for the ticket are dropped, since there is nothing left
                // to send them for.
                val delProIds = delProblemItemDao.queryBuilder()
                delProIds.where(DelProblemItemDao.Properties.TicketId.eq(item.ticketId))
                val danglePros = delProIds.build().list()
                if (danglePros.size > 0) {
                    delProblemItemDao.deleteInTx(danglePros)
                }

                // 处理项目的内容
                val standards = task.standards
                for (standard in standards) {
                    val standardItems = standard.relatedItems
                    for (stdtm in standardItems) {
                        stdtm.items
                        deleteLocalFiles(stdtm.items)
                        standardItemDao.delete(stdtm)
                    }
                    standardDao.delete(standard)
                }

                // 删除作业的附件项
                val taskObs = task.attItems
                for (attItem in taskObs) {
                    attItemDao.delete(attItem)
                }
                equipmentTaskDao.delete(task)
            }
            // Removed after all of its tasks, so no task row is left pointing at a missing task
            // object.
            taskObjectDao.delete(single)
        }

        // Facts are keyed by ticket id, not by task.
        val facts = factsDao.queryBuilder()
        facts.where(FactsBeanDao.Properties.TicketId.eq(item.ticketId))
        val relationFacts = facts.build().list()
        //从数据库删除事实信息
        factsDao.deleteInTx(relationFacts)


        // A repair ticket's file record is removed with its file commands, unusual infos and file
        // path rows, and then the record itself.
        val problemDetails = item.fileRecord
        if (problemDetails != null) {
            // 删除与文件相关的命令
            for (file in problemDetails.fileCmds) {
                fileCmdDao.delete(file)
            }

            // 删除异常信息
            val infoList = problemDetails.unusualInfos
            if (infoList != null) {
                unusualInfoDao.deleteInTx(infoList)
            }

            // 删除任务单的文件记录
            for (file in problemDetails.filePaths) {
                filePathDao.delete(file)
            }
            problemDetailDao.delete(problemDetails)
        }


        // The ticket row goes last, after everything that refers to it.
        ticketDao.delete(item)

    }

    //从网络获取数据推送给Handler
    fun downloadFile(fileUrl: String?, fileName: String?) {
        // Does nothing unless both the URL and the name are non-empty. The file is opened in the
        // app's private files directory, replacing any earlier content. The download is queued on
        // the HTTP client and returns at once. The open stream is handed to FileDownloadCallback
        // and is not closed here. If the file cannot be opened, the download is skipped.
        try {
            if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileName)) {
                val output = openFileOutput(fileName, MODE_PRIVATE)
                val request = Request.Builder().url(fileUrl!!).build()

                val call = App.asyncHttpClient.client.newCall(request)
                /** 异步消息响应  */
                val callback = FileDownloadCallback(1, handler, fileUrl, fileName, output)
                call.enqueue(callback)
            }
        } catch (e: FileNotFoundException) {
            e.message
        }
    }

    /**
     * 下载文件并更新本地存储地址
     * @param isProblem 为true时更新文件路径记录，否则更新文件命令记录
     */
    fun updateFilePath(isProblem: Boolean, filePathId: Long, fileUrl: String?, fileName: String?) {
        // The download only starts here. The stored path is updated at once to filesDir plus "/"
        // plus fileName, whether or not the download later succeeds. For example, "a.jpg" becomes
        // "<filesDir>/a.jpg". A missing row throws, and that is caught below.
        try {
            downloadFile(fileUrl, fileName)
            if (isProblem) {
                val paths = filePathDao.load(filePathId)
                paths.path = filesDir.absolutePath + "/" + fileName
                filePathDao.update(paths)
            } else {
                // File command rows are keyed by string, so the numeric id is turned into text.
                val fileCmd = fileCmdDao.load("$filePathId")
                fileCmd.localPath = filesDir.absolutePath + "/" + fileName
                fileCmdDao.update(fileCmd)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 清理本地已有的离线数据及文件，再从服务端重新获取离线任务
     */
    fun syncOfflineTasks() {
        // The sync request always asks for the first page, page 0, with pageSize rows.
        val requestUrl: String = "https://www.platform.example/api/osm/app/v1/" + "ticket/ticketds/todolist/offline-todo-list"
        val getRequest = JSONObject()
        // A failure to build the body is ignored, and the request is still sent with whatever
        // fields were added.
        try {
            getRequest.put("ticketKindCode", ticketKindCode)
            getRequest.put("page", 0)
            getRequest.put("pageSize", pageSize)
        } catch (ex: Exception) {
            ex.message
        }

        val logMsg = "$requestUrl|参数：$getRequest"
        // The !! throws if initView has not created the dialog.
        loadingDialog!!.show()
        // These are the local tickets whose data is wiped before the fresh list is requested.
        val list = ticketDao.queryBuilder().where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId), TicketBeanDao.Properties.TicketKindCode.eq(ticketKindCode)).build().list()


        // These local DAOs shadow the fields and come from the same session. fileCmdDao2 holds the
        // DelFileDao.
        val application: App = getApplication() as App
        val ticketDao: TicketBeanDao = application.daoSession.ticketBeanDao
        val factsDao: FactsBeanDao = application.daoSession.factsBeanDao
        val problemDetailDao: ProblemDetailDao = application.daoSession.problemDetailDao
        val unusualInfoDao: UnusualInfoDao = application.daoSession.unusualInfoDao
        val filesDao: FilePathDao = application.daoSession.filePathDao
        val fileCmdDao: FileCmdDao = application.daoSession.fileCmdDao
        val taskObjectDao: TaskObjectBeanDao = application.daoSession.taskObjectBeanDao
        val equipmentTaskDao: EquipmentTaskBeanDao = application.daoSession.equipmentTaskBeanDao
        val problemItemDao: ProblemItemDao = application.daoSession.problemItemDao
        val attItemDao: AttItemBeanDao = application.daoSession.attItemBeanDao
        val standardBeanDao: StandardBeanDao = application.daoSession.standardBeanDao
        val standardItemDao: StandardItemBeanDao = application.daoSession.standardItemBeanDao
        val finishTaskDao: FinishTaskDao = application.daoSession.finishTaskDao
        val signInfoDao: SignInfoDao = application.daoSession.signInfoDao
        val problemSubmitDao: ProblemSubmitDao = application.daoSession.problemSubmitDao
        val submitItemDao: SubmitItemDao = application.daoSession.submitItemDao
        val delProblemItemDao: DelProblemItemDao = application.daoSession.delProblemItemDao
        val fileCmdDao2: DelFileDao = application.daoSession.delFileDao

        // The wipe runs only when local tickets exist. With none, stored repair results and queued
        // deletions are kept, and only the request below is made.
        if (list.size > 0) {

            val ticketList = list
            val size = ticketList.size
            for (i in ticketList) {
                // 删除事实信息【巡检作业】
                val builder = factsDao.queryBuilder()
                val where = builder.where(FactsBeanDao.Properties.TicketId.eq(i.ticketId))
                factsDao.deleteInTx(where.build().list())

                // 删除隐患
                val queryIssueList = problemDetailDao.queryBuilder()
                queryIssueList.where(ProblemDetailDao.Properties.TicketId.eq(i.ticketId))
                val issues = queryIssueList.build().list()
                for (item in issues) {

                    // 删除异常内容
                    val deleteIssueList = unusualInfoDao.queryBuilder()
                    deleteIssueList.where(UnusualInfoDao.Properties.ProblemId.eq(item.id))
                    unusualInfoDao.deleteInTx(deleteIssueList.build().list())

                    val deleteIssueFiles = filesDao.queryBuilder()
                    deleteIssueFiles.where(FilePathDao.Properties.ProblemId4Repair.eq(item.id))
                    val issuesFiles = deleteIssueFiles.build().list()
                    for (file in issuesFiles) {
                        MediaUtils.deleteFile(file.path)
                    }
                    filesDao.deleteInTx(issuesFiles)

                    val queryIssueCmdFiles = fileCmdDao.queryBuilder()
                    queryIssueCmdFiles.where(FileCmdDao.Properties.RefId.eq(item.id))
                    val deleteIssueCmdFiles = queryIssueCmdFiles.build().list()
                    for (file in deleteIssueCmdFiles) {
                        MediaUtils.deleteFile(file.localPath)
                    }
                    fileCmdDao.deleteInTx(deleteIssueCmdFiles)
                }

                problemDetailDao.deleteInTx(issues)


                // 作业对象
                val queryTaskObjects = taskObjectDao.queryBuilder()
                queryTaskObjects.where(TaskObjectBeanDao.Properties.TicketId.eq(i.ticketId))
                val taskObjects = queryTaskObjects.build().list()
                for (item in taskObjects) {
                    // 点位
                    val queryTaskItems = equipmentTaskDao.queryBuilder()
                    queryTaskItems.where(EquipmentTaskBeanDao.Properties.JalsaVikId.eq(item.id))
                    val tasks = queryTaskItems.build().list()
                    for (task in tasks) {
                        // 删除作业对应的待删除发现问题记录
                        val builder1 = delProblemItemDao.queryBuilder()
                        builder1.where(DelProblemItemDao.Properties.TaskId.eq(task.id))
                        val dangleDel = builder1.build().list()
                        delProblemItemDao.deleteInTx(dangleDel)

                        // Found problems are matched on TaskId against the task's
                        // problemItemTaskId, and their files by ProblemId.
                        if (task.problemItemTaskId != null) {
                            // 发现问题
                            val queryIssues = problemItemDao.queryBuilder()
                            queryIssues.where(ProblemItemDao.Properties.TaskId.eq(task.problemItemTaskId))
                            val findProblems = queryIssues.build().list()
                            for (findProblem in findProblems) {
                                // 发现问题上添加的附件
                                val queryFilePaths = filesDao.queryBuilder()
                                queryFilePaths.where(FilePathDao.Properties.ProblemId.eq(findProblem.id))
                                val findProblemFiles = queryFilePaths.build().list()
                                for (file in findProblemFiles) {
                                    MediaUtils.deleteFile(file.path)
                                }
                                filesDao.deleteInTx(findProblemFiles)
                            }
                            problemItemDao.deleteInTx(findProblems)
                        }


                        // 点位检查项目附件
                        val queryAttItems = attItemDao.queryBuilder()
                        queryAttItems.where(AttItemBeanDao.Properties.EquipmentTaskId.eq(task.id))
                        attItemDao.deleteInTx(queryAttItems.build().list())

                        // 点位检查项目
                        val queryStandardBeans = standardBeanDao.queryBuilder()
                        queryStandardBeans.where(StandardBeanDao.Properties.EquipmentTaskId.eq(task.id))
                        val queryItems = queryStandardBeans.build().list()
                        for (probrem in queryItems) {
                            val queryStandItems = standardItemDao.queryBuilder()
                            queryStandItems.where(StandardItemBeanDao.Properties.StandardId.eq(probrem.id))
                            val standItems = queryStandItems.build().list()
                            for (standItem in standItems) {
                                // 检查项目对应的提交项及其附件
                                val submitItem = submitItemDao.load(standItem.taskSubmitId)
                                if (submitItem != null) {
                                    val findProblemFiles = filesDao.queryBuilder()
                                    findProblemFiles.where(FilePathDao.Properties.TaskId.eq(submitItem.submitId))
                                    val taskFiles = findProblemFiles.build().list()
                                    for (file in taskFiles) {
                                        MediaUtils.deleteFile(file.path)
                                    }
                                    filesDao.deleteInTx(taskFiles)
                                    submitItemDao.delete(submitItem)
                                }
                                val findProblemFiles = filesDao.queryBuilder()
                                findProblemFiles.where(FilePathDao.Properties.StandardItemId.eq(standItem.id))
                                val standardProblemFiles = findProblemFiles.build().list()
                                for (file in standardProblemFiles) {
                                    MediaUtils.deleteFile(file.path)
                                }
                                filesDao.deleteInTx(standardProblemFiles)
                            }
                            // 清理点位检查项目对应的检查项目内容
                            standardItemDao.deleteInTx(standItems)
                        }
                        standardBeanDao.deleteInTx(queryItems)
                    }

                    // 点位作业内容
                    equipmentTaskDao.deleteInTx(tasks)
                }

                // 点位清理
                taskObjectDao.deleteInTx(taskObjects)

                // 删除任务单的完成作业信息
                val queryFinishs = finishTaskDao.queryBuilder()
                queryFinishs.where(FinishTaskDao.Properties.TicketId.eq(i.ticketId))
                val delFinishTask = queryFinishs.build().list()
                finishTaskDao.deleteInTx(delFinishTask)


                // 签到信息
                val querySignInfo = signInfoDao.queryBuilder()
                querySignInfo.where(SignInfoDao.Properties.TicketId.eq(i.ticketId))
                val signs = querySignInfo.build().list()
                for (sign in signs) {
                    //签名附件
                    if (!TextUtils.isEmpty(sign.photoSignFilePath)) {
                        MediaUtils.deleteFile(sign.photoSignFilePath)
                    }
                    // 清理签到对应的附件
                    val signFilesQuery = filesDao.queryBuilder()
                    signFilesQuery.where(FilePathDao.Properties.SignId.eq(sign.taskId))
                    val signFilePaths = signFilesQuery.build().list()
                    for (file in signFilePaths) {
                        MediaUtils.deleteFile(file.path)
                    }
                    filesDao.deleteInTx(signFilePaths)
                }

                signInfoDao.deleteInTx(signs)
            }
            // 删除现场维修数据
            val problemQuery = problemSubmitDao.queryBuilder()
            problemQuery.where(ProblemSubmitDao.Properties.LoginId.eq(App.currentUser.loginId))
            val problemSubmits = problemQuery.build().list()
            for (submit in problemSubmits) {
                val signFilesQuery = filesDao.queryBuilder()
                signFilesQuery.where(FilePathDao.Properties.ProblemId4Repair.eq(submit.problemId))
                val submitItemFiles = signFilesQuery.build().list()
                for (file in submitItemFiles) {
                    MediaUtils.deleteFile(file.path)
                }
                filesDao.deleteInTx(submitItemFiles)
            }
            problemSubmitDao.deleteInTx(problemSubmits)
            // Queued server deletions for this login are dropped after their local files are
            // deleted. Unlike deleteFilesOnServer, nothing is sent to the server here.
            val delQuery = fileCmdDao2.queryBuilder()
            delQuery.where(DelFileDao.Properties.LoginId.eq(App.currentUser.loginId))
            val delItems = delQuery.build().list()
            for (del in delItems) {
                MediaUtils.deleteFile(del.localPath)
            }
            fileCmdDao2.deleteInTx(delItems)


            // The tickets are deleted last, after all the child rows that refer to them.
            ticketDao.deleteInTx(list)

        }
        // The list is emptied whether or not anything was wiped, so it stays blank until the new
        // data arrives.
        taskAdapter.data.clear()
        taskAdapter.notifyDataSetChanged()

        val token = App.appManager.prefs.getString("Authorization", "")
        var headers: HashMap<String, String>? = null
        if (!TextUtils.isEmpty(token)) {
            headers = HashMap()
            headers["Authorization"] = token!!
        }
        // OfflineTicketParser(this) parses on the computation scheduler. SyncResultConsumer and
        // SyncErrorHandler receive the result on the main thread, bound to this activity's
        // lifecycle.
        App.asyncHttpClient.request(requestUrl, 2, null, getRequest.toString(), headers, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(OfflineTicketParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AppUtils.bindLifecycle(this))
                .subscribe(SyncResultConsumer(this), SyncErrorHandler(this))
    }

    /**
     * 依据已经有的本地的离线数据刷新界面上的列表
     */
    fun refreshTaskList() {
        // Ticket states are recomputed, which writes to the database, before the list is shown.
        // The button row is visible only when there are tickets. Any exception is swallowed and
        // leaves the list as it was.
        try {
            val userCode = App.currentUser.loginId
            val builder = ticketDao.queryBuilder()
            val tasks = builder.where(TicketBeanDao.Properties.TicketKindCode.eq(ticketKindCode), TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId)).build().list()

            // 通过本地作业信息自动更新任务单的状态
            updateTaskStatus(tasks)

            //刷新任务单列表
            taskAdapter.setList(tasks)
            if (buttonLine != null && taskAdapter != null) {
                buttonLine!!.visibility = if (tasks.size > 0) View.VISIBLE else View.GONE
                taskAdapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.message
        }


    }

    /**
     * 空值转为空字符串
     */
    fun nullToEmpty(value: String?): String {
        // For example, null and "" both become "", and "abc" stays "abc".
        return if (TextUtils.isEmpty(value)) "" else value!!
    }

    @Synchronized
    fun endRequest() {
        // Shares the activity lock with beginRequest, so the two never interleave.
        pendingCount--
    }

    /**
     * Builds one body from every started ticket's local work and posts it once. Each JSON array is
     * filled by its own pass over the task objects.
     */
    fun uploadOfflineData(tasks: List<TicketEntity>) {
        try {
            val url: String = OfflineApi.submitUrl()

            // 建立JSON对象
            val baseItem = JSONObject()
            // For a title without a scene code the value is null, and the key is left out.
            baseItem.put("workSceneKindCode", sceneCodes[titleView.text.toString()])
            // localFinishTasks 已经完结的作业
            val localFinishTasks = JSONArray()
            // remoteSignTasks 需要同步开始时间的作业
            val remoteSignTasks = JSONArray()
            val localSigns = JSONArray()
            val localSubmits = JSONArray()
            val localProblems = JSONArray()
            // 冗余的发现问题标识
            val delProblems = JSONArray()

            try {
                // Tickets still "upcoming" contribute nothing. All other tickets go through six
                // separate passes over their tasks.
                for (ticket in tasks) {
                    ticket.ticketStateName
                    // 跳过未作业的任务单
                    if ("upcoming" == ticket.ticketStateName) {
                        continue
                    }
                    val doneTasks = ticket.taskObjects

                    // 已完成的作业
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            // A task counts as finished when a FinishTask row is keyed by its id.
                            // beginTime comes from the task and finishTime from the row.
                            // repairWhether is "yes" when a problem item is keyed by the same task
                            // id.
                            val finishInfo = finishTaskDao.load(task.id)
                            if (finishInfo != null) {
                                val finish = JSONObject()
                                finish.put("taskId", finishInfo.taskId)
                                finish.put("taskDesc", finishInfo.taskDesc)
                                finish.put("beginTime", task.taskBeginTime)
                                finish.put("finishTime", finishInfo.currentTime)
                                finish.put("repairWhether", if (problemItemDao.load(task.id) == null) "no" else "yes")
                                localFinishTasks.put(finish)
                            }
                        }
                    }

                    // 需要更新作业开始时间的作业
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            val ticketItem = ticketDao.load(task.id)
                            // Only tasks flagged isSaveBeginTime send their begin time, and they
                            // go in saveTaskItems.
                            if (task.isSaveBeginTime) {
                                val saveTimeItem = JSONObject()
                                saveTimeItem.put("taskId", task.id)
                                saveTimeItem.put("beginTime", task.taskBeginTime)
                                remoteSignTasks.put(saveTimeItem)
                            }
                        }
                    }

                    // 作业的签到信息
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            // Sign-in rows share the task id as their key.
                            val signInfo = signInfoDao.load(task.id)
                            if (signInfo != null) {
                                val remoteSign = JSONObject()
                                remoteSign.put("taskId", signInfo.taskId)
                                remoteSign.put("signKind", signInfo.signKind)
                                remoteSign.put("signRemark", signInfo.signRemark)
                                remoteSign.put("taskObjectFullCode", signInfo.taskObjectFullCode)
                                remoteSign.put("signTime", signInfo.signTime)
                                localSigns.put(remoteSign)
                                signInfo.signFiles.size
                            }
                        }
                    }

                    // 作业的提交项
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            for (standard in task.standards) {
                                for (standardItem in standard.relatedItems) {
                                    // For a Completed task the values come from the standard item.
                                    // Otherwise they come from the stored submit item. If that
                                    // item's result is empty, the standard item's result name is
                                    // used instead; for example, an empty stored result with a
                                    // standard result name of "normal" sends "normal".
                                    if ("Completed" == task.taskStateName) {
                                        val remoteSubmitInfos = JSONObject()
                                        remoteSubmitInfos.put("submitId", standardItem.taskSubmitId)
                                        remoteSubmitInfos.put("taskId", task.id)
                                        remoteSubmitInfos.put("inputValue", if (TextUtils.isEmpty(standardItem.inputText)) "" else standardItem.inputText)
                                        remoteSubmitInfos.put("taskSubmitExecuteResult", standardItem.taskSubmitExecuteResultName)
                                        localSubmits.put(remoteSubmitInfos)
                                    } else {
                                        // 未完成的作业使用本地保存的提交项
                                        val submitDb = submitItemDao.load(standardItem.taskSubmitId)
                                        if (submitDb != null) {
                                            val submit = JSONObject()
                                            submit.put("submitId", submitDb.submitId)
                                            submit.put("taskId", submitDb.taskId)
                                            submit.put("inputValue", if (TextUtils.isEmpty(submitDb.inputValue)) "" else submitDb.inputValue)
                                            var task_submit_execute_result = submitDb.taskSubmitExecuteResult
                                            if (TextUtils.isEmpty(task_submit_execute_result)) {
                                                task_submit_execute_result = standardItem.taskSubmitExecuteResultName
                                            }
                                            submit.put("taskSubmitExecuteResult", task_submit_execute_result)
                                            localSubmits.put(submit)
                                        }
                                    }
                                    // 未上传的附件
                                    val files = standardItem.items
                                    val unUploadFiles = ArrayList<FilePath>()
                                    for (file in files) {
                                        if (TextUtils.isEmpty(file.url)) {
                                            unUploadFiles.add(file)
                                        }
                                    }
                                    files.size
                                    unUploadFiles.size
                                }
                            }
                        }
                    }

                    // 发现问题
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            val problemItem = problemItemDao.load(task.id)
                            // Only problems marked isSave are sent. Each field goes through
                            // nullToEmpty, so a null is sent as "" instead of being dropped from
                            // the object.
                            if (problemItem != null && problemItem.isSave) {
                                val problem = JSONObject()
                                problem.put("id", nullToEmpty(problemItem.id))
                                problem.put("taskId", nullToEmpty(problemItem.taskId))
                                problem.put("preProblemId", nullToEmpty(problemItem.preProblemId))
                                problem.put("taskObjectId", nullToEmpty(problemItem.taskObjectId))
                                problem.put("assigneeOrgId", nullToEmpty(problemItem.assigneeOrgId))
                                problem.put("assigneeOrgNum", nullToEmpty(problemItem.assigneeOrgNum))
                                problem.put("assigneeOrgName", nullToEmpty(problemItem.assigneeOrgName))
                                problem.put("assigneeJobId", nullToEmpty(problemItem.assigneeJobId))
                                problem.put("assigneeJobName", nullToEmpty(problemItem.assigneeJobName))
                                problem.put("assigneeAccountId", nullToEmpty(problemItem.assigneeAccountId))
                                problem.put("assigneeAccountName", nullToEmpty(problemItem.assigneeAccountName))
                                problem.put("problemRank", nullToEmpty(problemItem.problemRank))
                                problem.put("remark", nullToEmpty(problemItem.remark))
                                problem.put("deviceStatus", nullToEmpty(problemItem.deviceStatus))
                                problem.put("rectificationTimeLimit", nullToEmpty(problemItem.rectificationTimeLimit))
                                problem.put("rectificationTimeLimitUnit", nullToEmpty(problemItem.rectificationTimeLimitUnit))
                                localProblems.put(problem)
                            }
                        }
                    }

                    // 已删除的发现问题
                    for (taskObject in doneTasks) {
                        for (task in taskObject.items) {
                            // Every deleted-problem marker recorded for the task is sent with its
                            // taskId and id.
                            val delProbems = delProblemItemDao.queryBuilder()
                            delProbems.where(DelProblemItemDao.Properties.TaskId.eq(task.id))
                            val delLists = delProbems.build().list()
                            for (item in delLists) {
                                val delItem = JSONObject()
                                delItem.put("taskId", item.taskId)
                                delItem.put("id", item.id)
                                delProblems.put(delItem)
                            }
                        }
                    }
                }

                // 构建表单的所有字段内容
                if (localFinishTasks.length() > 0) {
                    baseItem.put("finishTaskItems", localFinishTasks)
                }

                // 同步开始时间
                if (remoteSignTasks.length() > 0) {
                    baseItem.put("saveTaskItems", remoteSignTasks)
                }

                // 签到数据
                if (localSigns.length() > 0) {
                    baseItem.put("taskSignItems", localSigns)
                }
                // 提交项目的数据
                if (localSubmits.length() > 0) {
                    baseItem.put("submitItems", localSubmits)
                }
                // 发现问题
                if (localProblems.length() > 0) {
                    baseItem.put("problemItems", localProblems)
                }

                // 删除的发现问题
                if (delProblems.length() > 0) {
                    baseItem.put("delProblemItems", delProblems)
                }
                baseItem.toString()
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            // saveTaskItems is not part of this check. A body holding only begin times is treated
            // as empty and not sent.
            if (delProblems.length() == 0 && localProblems.length() == 0 && localSubmits.length() == 0 &&
                    localSigns.length() == 0 && localFinishTasks.length() == 0) {
                // The toast is shown only while the dialog is up, and it closes as the method
                // returns.
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                    AppUtils.showToast(context, "提交数据为空，请您执行后重新提交")
                }
                return
            }

            // Counted before sending. The catch block below lowers the count again if anything
            // throws.
            beginRequest()
            val token = App.appManager.prefs.getString("Authorization", "")
            var headers: HashMap<String, String>? = null
            if (!TextUtils.isEmpty(token)) {
                headers = HashMap()
                headers["Authorization"] = token!!
            }
            // ProblemRelationParser maps the reply off the main thread. SubmitResultConsumer2 is
            // given the same tasks list that was sent, so it can update the local copies.
            App.asyncHttpClient.request(url, 2, null, baseItem.toString(), headers, 0, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(ProblemRelationParser.instance)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AppUtils.bindLifecycle(context))
                    // 保存在本地的数据更新
                    .subscribe(SubmitResultConsumer2(this, tasks), SubmitErrorConsumer(this))
        } catch (ex: Exception) {
            // Any failure lowers the count and closes the dialog once the count is below 1.
            ex.message
            endRequest()
            // 全部请求结束后关闭加载对话框
            if (pendingCount < 1 && loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
}
