/*
 * Shows one equipment task from the local greenDAO database as a sectioned RecyclerView list and
 * lets the user attach photos and videos to each standard item. initView reads the intent extras,
 * moves a not-started task and its ticket to processing, wires the adapter callbacks and buttons,
 * then calls initData. initData rebuilds the whole section list from the DAOs on each call; it
 * runs again after a file is deleted and whenever a ValueHolder event arrives on EventBus. The
 * finished flag, computed once in initView, sets readOnly on every SelectableItem built here and
 * hides the button line. A capture stores its target in mediaUri, which survives activity
 * recreation and is read back in onActivityResult to compress the new file.
 */
package com.zenrotor.osm.offline.task;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.FileCmdDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.FinishTaskDao;
import com.zenrotor.osm.db.ProblemItemDao;
import com.zenrotor.osm.db.StandardBeanDao;
import com.zenrotor.osm.db.StandardItemBeanDao;
import com.zenrotor.osm.db.SubmitItemDao;
import com.zenrotor.osm.db.TaskObjectBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;


import app.main.core.BaseActivity;
import app.jalsavik.ui.TaskInfoAdapter;
import app.jalsavik.ui.TaskInfoMultiAdapter;
import app.model.ConfigBean;
import app.model.DelFile;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.SelectableItem;
import app.model.StandardItemRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TaskRecord;
import app.model.TicketEntity;
import app.model.ValueHolder;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.offline.task.listener.JalsaVikCloseListener;
import app.offline.task.listener.JalsaVikCompressListener;
import app.offline.task.listener.JalsaVikDownloadCallback;
import app.offline.task.listener.JalsaVikItemClickListener;
import app.offline.task.listener.JalsaVikPermissionCallback;
import app.offline.task.listener.JalsaVikSaveListener;
import app.offline.task.listener.JalsaVikSubmitListener;
import app.offline.task.listener.NoOpCallback;
import app.util.MediaUtils;
import app.util.SoftKeyboardWatcher;
import app.common.util.AppUtils;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import top.zibin.luban.Luban;

/**
 * Most state sits in public fields, and the listener objects are constructed with this activity,
 * so they have access to fields such as mediaUri, pendingItemId and progressDialog.
 */
public class JalsaVikInfoActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;
  /**
   * Target of the current photo or video capture. It is created in launchCapture and read in
   * onActivityResult, and it is written to the saved instance state so a recreated activity still
   * knows which file the camera wrote.
   */
  public Uri mediaUri;

  /**
   * All DAOs are taken from the application's DaoSession in initView, so initView must run before
   * initData or either adapter callback touches them.
   */
  public EquipmentTaskBeanDao equipmentTaskDao;
  public StandardItemBeanDao standardItemDao;
  public FinishTaskDao finishTaskDao;
  public SubmitItemDao submitItemDao;
  public TicketBeanDao ticketDao;
  public TaskObjectBeanDao taskObjectDao;
  public ProblemItemDao problemItemDao;
  public FilePathDao filePathDao;
  public DelFileDao delFileDao;


  public ConfirmDialog pickerDialog;
  public ConfirmDialog confirmDialog;
  public PopupWindow permissionPopup;
  public View rootView;
  public RecyclerView infoList;
  public TaskInfoAdapter infoAdapter;
  /**
   * Id of the standard item the user asked to add media to, stored by onAddMedia before the
   * permission check or capture starts.
   */
  public Long pendingItemId;
  /**
   * Set to this activity at the start of initView so the anonymous ActionListener can pass the
   * activity to XXPermissions and the permission callback.
   */
  public JalsaVikInfoActivity instance;
  public TextView submitButton;
  public String equipmentId;
  /**
   * True when the stored task label equals the completed label at the time initView runs; initData
   * reads it but never recomputes it.
   */
  public boolean finished;
  public String ticketKindCode;
  public TaskDetail equipmentTask;
  public LoadingDialog progressDialog;

  /**
   * Maps a standard item id to whether its attachment row shows the collapse label. initData only
   * reads it, and onDeleteFile sets it to true so the rebuilt row for that item keeps the collapse
   * label.
   */
  public Map<Long, Boolean> fileExpandedMap = new HashMap<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_dain_wei_info;
  }

  @Override
  public void initView() {
    instance = this;
    // Registered before the first initData call; onDestroy unregisters, so AmendData can only fire
    // while the activity exists.
    EventBus.getDefault().register(this);
    TextView titleView = findViewById(R.id.tv_title);
    View backButton = findViewById(R.id.iv_title_back);
    backButton.setOnClickListener(new JalsaVikCloseListener(this));
    // A missing title extra is shown as an empty string instead of passing null to setText.
    String title = getIntent().getStringExtra("equipmentTitle");
    titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    // 获取传递过来的 equipmentId 参数
    equipmentId = getIntent().getStringExtra("equipmentId");
    ticketKindCode = getIntent().getStringExtra("ticketKindCode");
    App myApp = (App) getApplication();
    // 设置对应的 Dao
    equipmentTaskDao = myApp.getDaoSession().getEquipmentTaskBeanDao();
    StandardBeanDao standardDao = myApp.getDaoSession().getStandardBeanDao();
    standardItemDao = myApp.getDaoSession().getStandardItemBeanDao();
    finishTaskDao = myApp.getDaoSession().getFinishTaskDao();
    submitItemDao = myApp.getDaoSession().getSubmitItemDao();
    ticketDao = myApp.getDaoSession().getTicketBeanDao();
    taskObjectDao = myApp.getDaoSession().getTaskObjectBeanDao();
    filePathDao = myApp.getDaoSession().getFilePathDao();
    FileCmdDao uploadCmdDao = myApp.getDaoSession().getFileCmdDao();
    problemItemDao = myApp.getDaoSession().getProblemItemDao();
    delFileDao = myApp.getDaoSession().getDelFileDao();

    // Opening a task still labeled as not started moves it to processing, and also the ticket
    // whose key is App.token when that ticket exists, so the state change is stored before the
    // page is built.
    TaskDetail task = equipmentTaskDao.load(equipmentId);
    if (task.taskStateLabel.equals("未执行")) {
      // 首次进入时将设备状态置为进行中
      task.taskStateName = "processing";
      task.taskStateLabel = "进行中";
      equipmentTaskDao.update(task);
      // 修改工单的状态
      TicketEntity ticket = ticketDao.load(App.token);
      if (ticket != null) {
        ticket.ticketStateName = "processing";
        ticket.ticketStateLabel = "进行中";
        ticketDao.update(ticket);
      }
    }
    //判断是否已完成
    equipmentTask = equipmentTaskDao.load(equipmentId);
    finished = "已完成".equals(equipmentTask.taskStateLabel);
    // A finished task has no save or submit buttons.
    findViewById(R.id.ll_btn_line).setVisibility(finished ? View.GONE : View.VISIBLE);
    infoList = findViewById(R.id.rv_info);
    infoList.setLayoutManager(new LinearLayoutManager(this));
    infoList.setAdapter(infoAdapter = new TaskInfoAdapter(R.layout.layout_task_info_base));
    // Clicks on these two child views of a row go to the JalsaVikItemClickListener, which is given
    // this activity.
    infoAdapter.addChildClickViewIds(R.id.iv_task_info_btn, R.id.tv_task_btn);
    infoAdapter.setOnItemChildClickListener(new JalsaVikItemClickListener(this));
    infoAdapter.callback = NoOpCallback.INSTANCE;
    infoAdapter.actionListener = new TaskInfoMultiAdapter.ActionListener() {
      @Override
      public void onDeleteFile(Long itemId, String actionType) {
        FilePathDao filePathDao1 = filePathDao;
        QueryBuilder<FilePath> queryBuilder = filePathDao1.queryBuilder();
        queryBuilder.where(FilePathDao.Properties.Path.eq(actionType));
        Query<FilePath> query =
          queryBuilder.build();
        // 根据照片的地址查询远程的地址
        List<FilePath> files = query.list();
        for (FilePath filePath : files) {
          if (!TextUtils.isEmpty(filePath.url)) {
            DelFile delFile = new DelFile();
            delFile.loginId = App.currentUser.loginId;
            delFile.ticketKindCode = App.currentTicketKindCode;
            delFile.ticketId = App.token;
            // fileId must hold a decimal number; Long.parseLong throws NumberFormatException
            // otherwise and the rest of the deletion is skipped.
            delFile.id = Long.parseLong(filePath.fileId);
            delFile.localPath = filePath.path;
            delFileDao.insert(delFile);
            // The standard item that owns the file supplies the task id, submit id, current result
            // and input text; insertOrReplace overwrites any stored row with the same key rather
            // than adding another.
            StandardRecord standardRecord = standardItemDao.load(filePath.standardItemId);
            // 此时更新上传附件的结果.
            TaskFileRecord taskFileRecord = new TaskFileRecord();
            taskFileRecord.ticketId = App.token;
            taskFileRecord.taskId = standardRecord.equipmentId;
            taskFileRecord.submitId = standardRecord.taskSubmitId;
            taskFileRecord.taskSubmitExecuteResult = standardRecord.taskSubmitExecuteResultName;
            taskFileRecord.inputValue = standardRecord.inputText;
            submitItemDao.insertOrReplace(taskFileRecord);
            // Removing an already uploaded file changes what must be submitted, so the task and
            // ticket go back to processing even if they were marked done.
            TaskDetail task = equipmentTaskDao.load(equipmentId);
            if (task != null) {
              task.taskStateName = "processing";
              task.taskStateLabel = "进行中";
              equipmentTaskDao.update(task);
              // 修改工单的状态
              TicketEntity ticket = ticketDao.load(App.token);
              if (ticket != null) {
                ticket.ticketStateName = "processing";
                ticket.ticketStateLabel = "进行中";
                ticketDao.update(ticket);
              }
            }
          }
          // Set for each matched record, with or without a url, so the rebuilt list shows this
          // item's attachments with the collapse label.
          fileExpandedMap.put(itemId, true);
          filePathDao.delete(filePath);
        }
        MediaUtils.deleteFile(actionType);
        initData();
      }

      @Override
      public void onAddMedia(int type, Long itemId, TaskInfoMultiAdapter adapter) {
        pendingItemId = itemId;
        if (XXPermissions.isGranted(instance, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
          // 有权限
          launchCapture(type);
        } else {
          permissionPopup = AppUtils.showPermissionTip(instance,
            "需要用户授权摄像头和照片视频权限", "执行离线任务时，需要使用拍照，录制视频功能。以及读取和保存照片，视频的功能。");
          XXPermissions request = XXPermissions.with(instance);
          request.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
          request.request(new JalsaVikPermissionCallback(instance, type));
        }
      }
    };
    submitButton = (TextView) findViewById(R.id.tv_submit);
    submitButton.setOnClickListener(new JalsaVikSubmitListener(this));
    findViewById(R.id.tv_save).setOnClickListener(new JalsaVikSaveListener(this));
    // The list is filled before the keyboard watcher is set up.
    initData();
    rootView = findViewById(R.id.v_root);
    keyboardBar = findViewById(R.id.v_keyboard_bar);
    // The watcher reports height changes to KeyboardListener, which acts only when the height
    // drops to 0.
    SoftKeyboardWatcher.KeyboardHeightListener keyboardListener = new KeyboardListener();
    SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(this);
    softKeyboardWatcher.heightListener = keyboardListener;
  }

  /**
   * Any ValueHolder posted on EventBus triggers a full rebuild on the main thread; the event's
   * content is not read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void AmendData(ValueHolder entity) {
    initData();
  }


  /**
   * Builds sections in this order: basic info, parameters when present, one section per standard
   * item, then the result section chosen by ticket kind. If no task matches equipmentId the
   * adapter keeps its current list.
   */
  public final void initData() {
    // 准备页面数据
    TaskDetail task = equipmentTaskDao.load(equipmentId);
    if (task != null) {
      ArrayList<ConfigBean> menuList = new ArrayList<>();
      //region 设备基础信息
      ConfigBean listDTO = new ConfigBean();
      listDTO.secure = true;
      listDTO.host = "设备基础信息";
      ArrayList<SelectableItem> itemList = new ArrayList<>();
      // region 设备名称,设备编号,设备分类,责任部门,负责人
      addItem(3, "设备名称：", task.taskObjectName, itemList);
      addItem(3, "设备编号：", task.taskObjectCode, itemList);
      addItem(3, "设备分类：", task.taskObjectCategoryName, itemList);
      addItem(3, "责任部门：", task.orgFullName, itemList);
      addItem(3, "负责人：", task.responsiblePersonName, itemList);
      listDTO.entries = itemList;
      menuList.add(listDTO);
      //设备基础信息封装到menuList多类型展示 把当前的【设备基础信息】加入到列表中
      //endregion

      //region 设备参数信息
      List<TaskRecord> attItems = task.getAttItems();
      // Parameters are skipped when the list is empty or holds a single entry with an empty label.
      // For example, one entry labeled "" hides the section, while one entry with a non-empty
      // label shows it.
      if (attItems != null && attItems.size() > 0 && (attItems.size() != 1 || !TextUtils.isEmpty(attItems.get(0).attItemLabel))) {
        ConfigBean dtoQ = new ConfigBean();
        dtoQ.host = "设备参数信息";
        dtoQ.secure = true;

        ArrayList<SelectableItem> itemListQ = new ArrayList<>();
        for (TaskRecord attTemDTO : attItems) {
          SelectableItem bean = new SelectableItem();
          bean.type = 4; // 设备参数为item 单行展示
          bean.readOnly = finished;
          bean.key = attTemDTO.attItemLabel;
          // Value and unit are joined with no space, so "220" and "V" become "220V".
          bean.value = attTemDTO.attItemValue + attTemDTO.attItemUnit;
          itemListQ.add(bean);
        }
        dtoQ.entries = itemListQ;
        menuList.add(dtoQ);
      }
      //endregion
      //设备参数封装到menuList多类型展示~

      //region 规程的信息
      List<StandardItemRecord> dtos = task.getStandards();
      if (dtos != null && dtos.size() > 0) {

        for (StandardItemRecord dto :
          dtos) {
          ConfigBean detail = new ConfigBean();
          detail.secure = true;

          StringBuilder sb = new StringBuilder();
          String categoryTitle = "";
          // Inspection kinds (with or without the _off suffix) get the inspection-item title and
          // maintenance kinds the maintenance-item title; any other kind leaves the title empty,
          // so only the item name is shown.
          switch (ticketKindCode) {
            case "osmPlanInstance_inspection4equipment_usual_off":
            case "osmPlanInstance_inspection4equipment_usual":
              categoryTitle = "【" + dto.taskStandardCategoryName + "】巡检项：";
              break;
            case "osmPlanInstance_maintenance4equipment_usual_off":
            case "osmPlanInstance_maintenance4equipment_usual":
              categoryTitle = "【" + dto.taskStandardCategoryName + "】维保项：";
              break;
          }

          detail.host = sb.append(categoryTitle).append(dto.taskStandardItemName).toString();


          List<StandardRecord> items = dto.getRelatedItems();

          ArrayList<SelectableItem> listI = new ArrayList<>(); //抽象出来的类当做多条目对象。
          // The entry list is attached and the section added before it is filled; the rows
          // appended below land in this same list.
          detail.entries = listI;
          menuList.add(detail);

          // Each child yields, in order: content row, method row, optional input row,
          // photo-requirement row, optional photo-place row, result row, attachment row (always
          // when unfinished, only with files when finished) and a divider except after the last
          // child.
          for (StandardRecord child : items) {
            SelectableItem adapterDTO = null;
            adapterDTO = new SelectableItem();
            adapterDTO.type = 4;
            adapterDTO.readOnly = finished;
            // Every row of a child carries the child's id as a string so click handlers can map a
            // row back to its standard item.
            adapterDTO.id = child.id + "";

            String childTitle = "";
            switch (ticketKindCode) {
              case "osmPlanInstance_inspection4equipment_usual_off":
              case "osmPlanInstance_inspection4equipment_usual":
                childTitle = "巡检内容：";
                break;
              case "osmPlanInstance_maintenance4equipment_usual_off":
              case "osmPlanInstance_maintenance4equipment_usual":
                childTitle = "维保标准：";
                break;
            }

            adapterDTO.key = childTitle;
            adapterDTO.value = child.taskStandardItemRequireContent;
            listI.add(adapterDTO);

            adapterDTO = new SelectableItem();
            adapterDTO.type = 4;
            adapterDTO.readOnly = finished;
            adapterDTO.id = child.id + "";

            String childMethodTitle = "";
            switch (ticketKindCode) {
              case "osmPlanInstance_inspection4equipment_usual_off":
              case "osmPlanInstance_inspection4equipment_usual":
                childMethodTitle = "巡检方法：";
                break;
              case "osmPlanInstance_maintenance4equipment_usual_off":
              case "osmPlanInstance_maintenance4equipment_usual":
                childMethodTitle = "维保方法：";
                break;
            }

            adapterDTO.key = childMethodTitle;
            adapterDTO.value = TextUtils.isEmpty(child.method) ? "" : child.method;
            listI.add(adapterDTO);

            // region 需要手动输入：手动输入的是输入框
            if ("yes".equals(child.mustInputName)) {
              String lower = child.lowerLimit;
              String upper = child.highLimit;
              adapterDTO = new SelectableItem();
              adapterDTO.type = 5;
              adapterDTO.readOnly = finished;
              adapterDTO.key = "输入参数：";
              adapterDTO.id = child.id + "";
              adapterDTO.value = child.inputText;
              // The button text reads save when no value is stored yet and modify once one exists.
              adapterDTO.actionText = TextUtils.isEmpty(adapterDTO.value) ? "保存" : "修改";
              adapterDTO.id = child.id + "";
              String extra = "";
              // The label shows the limits that are present: lower "10" and empty upper gives
              // "标准值为10", both "10" and "20" give "标准值为10-20", and no limits leave it empty.
              if (!TextUtils.isEmpty(upper) || !TextUtils.isEmpty(lower)) {
                if (TextUtils.isEmpty(upper)) {
                  extra = "标准值为" + lower;
                } else if (TextUtils.isEmpty(lower)) {
                  extra = "标准值为" + upper;
                } else {
                  extra = "标准值为" + lower + "-" + upper;
                }
              }
              adapterDTO.label = extra;
              listI.add(adapterDTO);
            }
            // endregion
            // region 是否必须拍照
            adapterDTO = new SelectableItem();
            adapterDTO.type = 6;
            adapterDTO.readOnly = finished;
            adapterDTO.id = child.id + "";

            adapterDTO.key = "是否必须拍照：";
            // An empty requirement is shown as "否". The check at the attachment row still calls
            // equals on child.mustPhotoLabel, so it must be non-null there.
            adapterDTO.value = TextUtils.isEmpty(child.mustPhotoLabel) ? "否" : child.mustPhotoLabel;
            listI.add(adapterDTO);
            // 拍照位置
            String photoPosition = child.photoPlace;
            // A photo place row is added only when the child has a non-empty place text.
            if (!photoPosition.isEmpty()) {
              adapterDTO = new SelectableItem();
              adapterDTO.type = 4;
              adapterDTO.readOnly = finished;
              adapterDTO.id = child.id + "";
              adapterDTO.key = "拍照位置：";
              adapterDTO.value = photoPosition;
              listI.add(adapterDTO);
            }
            // endregion
            // region 处理结果
            adapterDTO = new SelectableItem();
            // In this type 7 row, key and value hold the two choice texts for the ticket kind, and
            // label holds the stored result name that hasUnusualItem compares with "unusual".
            adapterDTO.type = 7;
            adapterDTO.readOnly = finished;
            adapterDTO.id = child.id + "";
            String one = "";
            switch (ticketKindCode) {
              case "osmPlanInstance_inspection4equipment_usual_off":
              case "osmPlanInstance_inspection4equipment_usual":
                one = "正常";
                break;
              case "osmPlanInstance_maintenance4equipment_usual_off":
              case "osmPlanInstance_maintenance4equipment_usual":
                one = "完成";
                break;
            }
            adapterDTO.key = one;
            String two = "";
            switch (ticketKindCode) {
              case "osmPlanInstance_inspection4equipment_usual_off":
              case "osmPlanInstance_inspection4equipment_usual":
                two = "异常";
                break;
              case "osmPlanInstance_maintenance4equipment_usual_off":
              case "osmPlanInstance_maintenance4equipment_usual":
                two = "未完成";
                break;
            }
            adapterDTO.value = two;
            adapterDTO.label = child.taskSubmitExecuteResultName;
            listI.add(adapterDTO);
            // endregion
            //region 照片信息
            FilePathDao pathDao = filePathDao;
            QueryBuilder<FilePath> queryBuilder = pathDao.queryBuilder();
            queryBuilder.where(FilePathDao.Properties.StandardItemId.eq(child.id));
            Query<FilePath> query = queryBuilder.build();
            List<FilePath> filePaths = query.list();
            //endregion
            //region 照片列表 已完成时照片信息大于0才展示照片
            if (!finished) {
              adapterDTO = new SelectableItem();
              adapterDTO.type = 8;
              adapterDTO.readOnly = finished;
              adapterDTO.id = child.id + "";
              adapterDTO.key = "照片";
              adapterDTO.value = "视频";

              Boolean isExpand = fileExpandedMap.get(child.id);
              if (isExpand != null && isExpand) {
                adapterDTO.label = "收起查看附件";
              } else {
                adapterDTO.label = "展开查看附件";
              }
              // When photos are not required the add button is hidden; when they are required and
              // nothing is attached yet, showAddButton and checked are both set, and with files
              // present both are left as constructed.
              if (child.mustPhotoLabel.equals("否")) {
                adapterDTO.showAddButton = false;
                adapterDTO.checked = false;
              } else {
                if (filePaths.size() < 1) {
                  adapterDTO.showAddButton = true;
                  adapterDTO.checked = true;
                }
              }
              ArrayList<String> imgPaths = new ArrayList<>();
              ArrayList<String> videos = new ArrayList<>();
              FilePathDao filePathDao1 = filePathDao;
              QueryBuilder<FilePath> queryBuilder2 = filePathDao1.queryBuilder();
              queryBuilder2.where(FilePathDao.Properties.StandardItemId.eq(child.id));
              Query<FilePath> query2 = queryBuilder2.build();
              ArrayList<FilePath> filePaths2 = (ArrayList<FilePath>) query2.list();
              if (filePaths2.size() > 0) {
                for (FilePath f : filePaths2) {
                  // Attachments are split by the ".mp4" suffix: "a.mp4" goes to videos and "a.jpg"
                  // or any other suffix to photos.
                  if (f.path.endsWith(".mp4")) {
                    if (!TextUtils.isEmpty(f.path)) {
                      videos.add(f.path);
                    }
                  } else {
                    if (!TextUtils.isEmpty(f.path)) {
                      imgPaths.add(f.path);
                    }
                  }
                }
              }
              //region 如果附件的数量小于15个才有添加附件
              if (filePaths2.size() < 15) {
                if (!finished) {
                  imgPaths.add("");
                }
              }
              adapterDTO.photos = imgPaths;
              if (filePaths2.size() < 15) {
                if (!finished) {
                  videos.add("");
                }
              }
              //endregion
              adapterDTO.videos = videos;
              listI.add(adapterDTO);
            } else {
              //已完成
              ArrayList<FilePath> filePaths2 = (ArrayList<FilePath>) filePaths;
              if (filePaths2.size() > 0) {
                adapterDTO = new SelectableItem();
                adapterDTO.type = 8;
                adapterDTO.readOnly = finished;
                adapterDTO.id = child.id + "";
                adapterDTO.key = "照片";
                adapterDTO.value = "视频";

                Boolean isExpand = fileExpandedMap.get(child.id);
                if (isExpand != null && isExpand) {
                  adapterDTO.label = "收起查看附件";
                } else {
                  adapterDTO.label = "展开查看附件";
                }
                if (child.mustPhotoLabel.equals("否")) {
                  adapterDTO.showAddButton = false;
                  adapterDTO.checked = false;
                } else {
                  if (filePaths2.size() < 1) {
                    adapterDTO.showAddButton = true;
                    adapterDTO.checked = true;
                  }
                }
                ArrayList<String> imgPaths = new ArrayList<>();
                ArrayList<String> videos = new ArrayList<>();
                FilePathDao filePathDao1 = filePathDao;
                QueryBuilder<FilePath> queryBuilder2 = filePathDao1.queryBuilder();
                queryBuilder2.where(FilePathDao.Properties.StandardItemId.eq(child.id));
                Query<FilePath> query2 = queryBuilder2.build();
                ArrayList<FilePath> filePaths3 = (ArrayList<FilePath>) query2.list();
                if (filePaths3.size() > 0) {
                  for (FilePath f : filePaths3) {
                    if (f.path.endsWith(".mp4")) {
                      if (!TextUtils.isEmpty(f.path)) {
                        videos.add(f.path);
                      }
                    } else {
                      if (!TextUtils.isEmpty(f.path)) {
                        imgPaths.add(f.path);
                      }
                    }
                  }
                }
                //region 如果附件的数量小于15个才有添加附件
                if (filePaths3.size() < 15) {
                  if (!finished) {
                    imgPaths.add("");
                  }
                }
                adapterDTO.photos = imgPaths;
                if (filePaths3.size() < 15) {
                  if (!finished) {
                    videos.add("");
                  }
                }
                //endregion
                adapterDTO.videos = videos;
                listI.add(adapterDTO);
              }
            }
            //endregion

            //region 增加分割线
            int findIndex2 = items.indexOf(child);
            if (findIndex2 < items.size() - 1) {
              adapterDTO = new SelectableItem();
              adapterDTO.id = child.id + "";
              adapterDTO.type = 11;
              adapterDTO.readOnly = finished;
              listI.add(adapterDTO);
            }
            //endregion
          }
        }
        //endregion
        //region 此设备检修结果
        boolean b = ticketKindCode.equals("osmPlanInstance_inspection4equipment_usual") || "osmPlanInstance_inspection4equipment_usual_off".equals(ticketKindCode);
        if (b) {
          ConfigBean comItem = new ConfigBean();
          comItem.host = "此设备巡检结果:";
          comItem.secure = true;
          comItem.debug = false;
          comItem.verbose = true;
          ArrayList<SelectableItem> entries = new ArrayList<>();
          // region 正常
          SelectableItem innerComItem = new SelectableItem();
          innerComItem.type = 9;
          innerComItem.readOnly = finished;
          innerComItem.id = equipmentId;
          innerComItem.key = "正常";
          innerComItem.value = "";
          // Scans everything built so far, which includes every standard section, so normal is
          // checked only when no result row is marked unusual.
          boolean haveUnusual = hasUnusualItem(menuList);
          innerComItem.checked = !haveUnusual;
          entries.add(innerComItem);
          // endregion
          // region 异常/去报修
          innerComItem = new SelectableItem();
          innerComItem.type = 9;
          innerComItem.readOnly = finished;
          innerComItem.id = equipmentId;
          innerComItem.checked = haveUnusual;
          innerComItem.key = "异常";
          // Report state comes from the problem record for this equipment: saved or draft shows
          // pending, any other state shows reported, and no record shows the fill-in text.
          FilePathRecord record = problemItemDao.load(equipmentId);
          if (record != null) {
            if (record.isSave) {
              innerComItem.value = "待报修";
            } else {
              if (record.problemState.equals("draft")) {
                innerComItem.value = "待报修";
              } else {
                innerComItem.value = "已报修";
              }
            }
          } else {
            innerComItem.value = "填写报修";
          }
          entries.add(innerComItem);
          // endregion
          comItem.entries = entries;
          menuList.add(comItem);
        } else {
          // 此设备维保结果
          ConfigBean comItem = new ConfigBean();
          comItem.host = "此设备维保结果描述";
          comItem.port = "选填、补充描述维保细节";
          comItem.secure = true;
          comItem.verbose = true;
          ArrayList<SelectableItem> entries = new ArrayList<>();
          // region 补充描述维保细节-输入框
          SelectableItem innerComItem = new SelectableItem();
          // Type 10 input row preloaded with the task's stored signDesc text.
          innerComItem.type = 10;
          innerComItem.readOnly = finished;
          innerComItem.id = equipmentId;
          innerComItem.value = task.signDesc;
          entries.add(innerComItem);
          // endregion
          comItem.entries = entries;
          menuList.add(comItem);
          // region 维保时如发现故障问题，请报修
          boolean needReport = false;
          ConfigBean reportItem = new ConfigBean();
          reportItem.host = "维保时如发现故障问题，请报修";
          // An unfinished task always shows the report section so a problem can be filed; a
          // finished task shows it only when a problem record exists.
          if (!finished) {
            needReport = true;
            FilePathRecord record = problemItemDao.load(equipmentId);
            if (record != null) {
              if (record.isSave) {
                reportItem.token = "待报修";
              } else {
                if (record.problemState.equals("draft")) {
                  reportItem.token = "待报修";
                } else {
                  reportItem.token = "已报修";
                }
              }
            } else {
              reportItem.token = "填写报修";
            }
          } else {
            FilePathRecord record = problemItemDao.load(equipmentId);
            if (record != null) {
              needReport = true;
              if (record.isSave) {
                reportItem.token = "待报修";
              } else {
                if (record.problemState.equals("draft")) {
                  reportItem.token = "待报修";
                } else {
                  reportItem.token = "已报修";
                }
              }
            }
          }
          if (needReport) {
            reportItem.secure = false;
            reportItem.verbose = true;
            menuList.add(reportItem);
          }
          // endregion
        }
        // endregion
      }
      // Replaces the adapter's whole data set with the freshly built sections.
      infoAdapter.setList(menuList);
    }
  }

  /**
   * Appends a row of the given type with readOnly taken from finished, so callers need not repeat
   * that flag.
   */
  public final void addItem(int type, String label, String value, List<SelectableItem> menuList) {
    SelectableItem item = new SelectableItem();
    item.type = type;
    item.readOnly = finished;
    item.key = label;
    item.value = value;
    menuList.add(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the capture target so onActivityResult can still find it after the activity is
    // recreated while the camera app is open.
    outState.putParcelable("mediaUri", mediaUri);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads back the Uri written by onSaveInstanceState under the same key.
    mediaUri = savedInstanceState.getParcelable("mediaUri");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          //照相
          String mediaUriStr = mediaUri.toString();
          String filePathFromUri = MediaUtils.getFilePathFromUri(this, mediaUri);

          //进行压缩
          progressDialog = new LoadingDialog(this, "正在压缩图片");
          String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
          Luban.Builder builder = Luban.with(this);

          //传入压缩文件数据源
          builder.load(filePathFromUri);
          // Luban leaves images under 100 KB uncompressed.
          builder.ignoreBy(100);
          //压缩的文件存储路径
          builder.setTargetDir(absolutePath);
          // The compression result goes to JalsaVikCompressListener, which is given this activity
          // and so can reach progressDialog and pendingItemId.
          builder.setCompressListener(new JalsaVikCompressListener(this));
          builder.launch();    //启动压缩
        } else {
          //由于没有生成实体文件，所有取消时需要删除掉空文件
          MediaUtils.deleteMediaUri(this, mediaUri);
        }
        break;
      case 2:
        if (resultCode == RESULT_OK) {
          String mediaUriStr = mediaUri.toString();
          String filePathFromUri = MediaUtils.getFilePathFromUri(this, mediaUri);
          //需要进行压缩
          progressDialog = new LoadingDialog(this, "正在压缩视频");
          String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
          // The output name is the current time in milliseconds with an .mp4 suffix; initData
          // sorts attachments into videos by that suffix.
          String compressedFilePath = absolutePath + "/" + System.currentTimeMillis() + ".mp4";
          AppUtils.compressVideo(filePathFromUri, compressedFilePath, new JalsaVikDownloadCallback(this, compressedFilePath));
        } else {
          MediaUtils.deleteMediaUri(this, mediaUri);
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * A fresh Uri is created before each capture and kept in mediaUri, replacing the previous one,
   * so only the most recent capture can be handled in onActivityResult.
   */
  public final void launchCapture(int type) {
    if (type == 0) {
      //唤起拍照
      mediaUri = MediaUtils.createImageUri(this);
      MediaUtils.dispatchImageCapture(this, mediaUri);
    } else {
      //唤起录像
      mediaUri = MediaUtils.createVideoUri(this);
      MediaUtils.dispatchVideoCapture(this, mediaUri);
    }
  }

  //region 键盘监听
  public class KeyboardListener implements SoftKeyboardWatcher.KeyboardHeightListener {
    public final JalsaVikInfoActivity outer = JalsaVikInfoActivity.this;

    @Override
    public void onHeightChange(int height) {
      if (height == 0) {
        int distance = rootView.getTop();
        if (distance < 0) {
          rootView.setTranslationY(distance);
        }
      }
    }
  }
  //endregion

  // 键盘弹出时显示的工具条
  public View keyboardBar;

  /**
   * Returns true at the first type 7 entry whose label is "unusual", searching every section in
   * order; an empty list or one with no such entry returns false.
   */
  public final boolean hasUnusualItem(List<ConfigBean> items) {
    for (ConfigBean detailDTO : items) {
      for (SelectableItem adapterDTO : detailDTO.entries) {
        if (adapterDTO.type == 7 && "unusual".equals(adapterDTO.label)) {
          return true;
        }
      }
    }
    return false;
  }

}
