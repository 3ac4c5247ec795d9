/*
 * Turns a JSON response string of offline inspection tickets into a GenericRecord that holds a
 * list of TicketEntity objects, and writes each nested piece to the local DAOs of the
 * OfflineInspectionActivity as it walks the tree. Each ticket's facts, spaces, tasks, attribute
 * items, standard items, requirements, task problems, problem detail, unusual entries and files
 * are inserted depth-first. Row ids returned by one insert (the standard row, the requirement row,
 * the file path row) become link fields of the level below. The activity is the shared state: it
 * supplies the DAOs, the ticket kind code and the updateFilePath callback that every stored file
 * is passed to. The ticket row itself is inserted last, after its problem detail has set problemId
 * on it.
 */
package app.offline.inspect;

import com.zenrotor.osm.App;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.model.EquipmentTaskEntity;
import app.model.Facts;
import app.model.FilePath;
import app.model.FileCmd;
import app.model.FileRecord;
import app.model.FilePathRecord;
import app.model.GenericRecord;
import app.model.StandardItemRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskRecord;
import app.model.TicketEntity;
import app.model.UnusualInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：离线数据同步
 */
public final class OfflineTicketParser implements Function {
    /**
     * Source of every DAO, of ticketKindCode and of the updateFilePath callback. It is set once in
     * the constructor and dereferenced on every apply call, so it must be non-null before the
     * first item is mapped.
     */
    public final OfflineInspectionActivity activity;

    /**
     * As an RxJava Function, apply receives the raw response as a String; any other argument type
     * fails the cast with ClassCastException. Malformed top-level JSON makes the JSONObject
     * constructor throw JSONException, the only checked exception declared. Parsing and inserts
     * are interleaved, so a failure partway through comes after the inserts already issued for
     * earlier tickets and children.
     */
    @Override
    public final Object apply(Object obj) throws JSONException {
        OfflineInspectionActivity activity = this.activity;
        String json = (String) obj;
        JSONObject root = new JSONObject(json);
        GenericRecord<List<TicketEntity>> record = new GenericRecord<>();
        root.optString("tid");
        // The response code and message are copied into label and key. optString yields an empty
        // string, not null, when either key is missing, so callers always get a string here.
        record.label = root.optString("code");
        record.key = root.optString("msg");
        // optJSONArray returns null both when "data" is absent and when it holds something other
        // than an array. In that case the record goes back with only label and key set.
        JSONArray data = root.optJSONArray("data");
        // When "data" is absent or empty, record.value is never assigned and no rows are written.
        if (data != null && data.length() > 0) {
            // Collects tickets in response order. Each ticket is also inserted into ticketDao once
            // it is complete, so the returned list and the stored rows hold the same tickets.
            ArrayList<TicketEntity> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // Every element of "data" is read as an object, and all of the ticket's fields and
                // children come from it.
                JSONObject ticketJson = data.optJSONObject(i);
                ticketJson.optString("ticketId");
                TicketEntity ticket = new TicketEntity();
                ticket.id = ticketJson.optString("id");
                ticket.tenantId = ticketJson.optString("tenantId");
                // The server ticketId becomes the link value for this ticket's facts and spaces.
                // When the key is missing it is "", and those child rows carry "" as well.
                ticket.ticketId = ticketJson.optString("ticketId");
                ticket.assigneeOrgId = ticketJson.optString("assigneeOrgId");
                ticket.assigneeOrgNum = ticketJson.optString("assigneeOrgNum");
                ticket.ticketCategoryCode = ticketJson.optString("ticketCategoryCode");
                // The server's own kind code goes into onlineTicketKindCode. ticketKindCode on the
                // next line takes the kind chosen in the activity, and that activity value is the
                // one tested when the problem detail files are sorted further down.
                ticket.onlineTicketKindCode = ticketJson.optString("ticketKindCode");
                ticket.ticketCategoryName = ticketJson.optString("ticketCategoryName");
                ticket.orgList = ticketJson.optString("orgList");
                ticket.ticketKindCode = activity.ticketKindCode;
                // Tags each ticket with the login id of the current user, so App.currentUser must
                // be non-null while this runs.
                ticket.LoginId = App.currentUser.loginId;
                // Enumerated values in this payload arrive as objects with a "name" code and a
                // "label" display text. Each pair is copied only when the object is present;
                // otherwise the entity fields keep whatever value they had before.
                JSONObject nodeKind = ticketJson.optJSONObject("nodeKindCode");
                if (nodeKind != null) {
                    ticket.nodeKindCode = nodeKind.optString("name");
                    ticket.nodeKindLabel = nodeKind.optString("label");
                }
                ticket.accountId = ticketJson.optString("accountId");
                ticket.jobGroupId = ticketJson.optString("jobGroupId");
                ticket.title = ticketJson.optString("title");
                // Every downloaded ticket starts locally in the upcoming state with the label 未执行
                // ("not executed"), whatever state the response may carry.
                ticket.ticketStateName = "upcoming";
                ticket.ticketStateLabel = "未执行";
                ticket.usedStateCmdDataList = ticketJson.optString("usedStateCmdDataList");
                ticket.problemRankCmdDataList = ticketJson.optString("problemRankCmdDataList");
                ticket.fromId = ticketJson.optString("fromId");
                ticket.promoterAccountId = ticketJson.optString("promoterAccountId");
                ticket.promoterAccountName = ticketJson.optString("promoterAccountName");
                ticket.requireResolveTime = ticketJson.optString("requireResolveTime");
                // Fact rows are written right away and keyed by ticket.ticketId. This block
                // depends on that field having been assigned above; if the block ran first, the
                // facts would be stored without the ticket id.
                JSONArray factsArray = ticketJson.optJSONArray("ticketFactsList");
                if (factsArray != null) {
                    for (int f = 0; f < factsArray.length(); f++) {
                        JSONObject factJson = factsArray.optJSONObject(f);
                        Facts facts = new Facts();
                        facts.ticketId = ticket.ticketId;
                        facts.factLabel = factJson.optString("factLabel");
                        facts.factKey = factJson.optString("factKey");
                        facts.factValue = factJson.optString("factValue");
                        // One Facts row is inserted per array element. A ticket without
                        // "ticketFactsList" writes none.
                        activity.factsDao.insert(facts);
                    }
                }
                ticket.planInstanceDetail = ticketJson.optString("planInstanceDetail");
                ticket.ownerOrgId = ticketJson.optString("ownerOrgId");
                ticket.ownerOrgName = ticketJson.optString("ownerOrgName");
                ticket.ownerJobGroupId = ticketJson.optString("ownerJobGroupId");
                ticket.ownerJobGroupName = ticketJson.optString("ownerJobGroupName");
                ticket.ownerAccountId = ticketJson.optString("ownerAccountId");
                ticket.ownerAccountName = ticketJson.optString("ownerAccountName");
                ticket.requireResponseTime = ticketJson.optString("requireResponseTime");
                // Each planInstanceSpaceList entry becomes an EquipmentTaskEntity row, and that
                // space's task list is then walked inside the same iteration.
                JSONArray spaceArray = ticketJson.optJSONArray("planInstanceSpaceList");
                if (spaceArray != null) {
                    for (int s = 0; s < spaceArray.length(); s++) {
                        JSONObject spaceJson = spaceArray.optJSONObject(s);
                        EquipmentTaskEntity space = new EquipmentTaskEntity();
                        space.spaceId = spaceJson.optString("spaceId");
                        space.ticketId = ticket.ticketId;
                        space.spacePositionDesc = spaceJson.optString("spacePositionDesc");
                        // The space is inserted before its tasks are built, and each task reads
                        // space.id as it stands after this call.
                        activity.taskObjectDao.insert(space);
                        JSONArray taskArray = spaceJson.optJSONArray("taskEnquirementObjectListCmdDataList");
                        if (taskArray != null) {
                            for (int t = 0; t < taskArray.length(); t++) {
                                JSONObject taskJson = taskArray.optJSONObject(t);
                                TaskDetail task = new TaskDetail();
                                // jalsaVikId links the task to its space through the space.id
                                // value read after the insert above.
                                task.jalsaVikId = space.id;
                                task.id = taskJson.optString("id");
                                task.taskObjectId = taskJson.optString("taskObjectId");
                                task.taskObjectName = taskJson.optString("taskObjectName");
                                task.taskObjectCode = taskJson.optString("taskObjectCode");
                                task.taskObjectCategoryId = taskJson.optString("taskObjectCategoryId");
                                task.taskObjectCategoryName = taskJson.optString("taskObjectCategoryName");
                                task.taskFullObjectCategoryName = taskJson.optString("taskFullObjectCategoryName");
                                task.orgFullName = taskJson.optString("orgFullName");
                                task.orgId = taskJson.optString("orgId");
                                task.orgNum = taskJson.optString("orgNum");
                                task.responsibleJobGroupId = taskJson.optString("responsibleJobGroupId");
                                task.responsibleJobGroupName = taskJson.optString("responsibleJobGroupName");
                                task.responsiblePersonId = taskJson.optString("responsiblePersonId");
                                task.responsiblePersonName = taskJson.optString("responsiblePersonName");
                                JSONObject usedState = taskJson.optJSONObject("usedState");
                                if (usedState != null) {
                                    task.usedStateName = usedState.optString("name");
                                    task.usedStateLabel = usedState.optString("label");
                                }
                                // Position, responsible person and begin and finish times are
                                // copied as plain strings; a missing key leaves "".
                                task.taskObjectPositionDesc = taskJson.optString("taskObjectPositionDesc");
                                task.responsiblePersonName = taskJson.optString("responsiblePersonName");
                                task.taskBeginTime = taskJson.optString("taskBeginTime");
                                task.taskFinishTime = taskJson.optString("taskFinishTime");
                                JSONObject signType = taskJson.optJSONObject("signType");
                                if (signType != null) {
                                    task.signTypeName = signType.optString("name");
                                    task.signTypeLabel = signType.optString("label");
                                }
                                task.signTime = taskJson.optString("signTime");
                                // Every parsed task starts with isSaveBeginTime false.
                                task.isSaveBeginTime = false;
                                JSONObject taskState = taskJson.optJSONObject("taskState");
                                if (taskState != null) {
                                    // The task state from the response sets name and label first.
                                    // The mustSign and signResult blocks below may then overwrite
                                    // the label.
                                    task.taskStateName = taskState.optString("name");
                                    task.taskStateLabel = taskState.optString("label");
                                }
                                JSONObject mustSign = taskJson.optJSONObject("mustSign");
                                if (mustSign != null) {
                                    task.mustSignName = mustSign.optString("name");
                                    task.mustSignLabel = mustSign.optString("label");
                                    // When sign-in is required, the label becomes 签到 ("sign in").
                                    // For example, taskState label "X" with mustSign name "yes"
                                    // leaves the label 签到 unless signResult changes it next.
                                    if ("yes".equals(task.mustSignName)) {
                                        task.taskStateLabel = "签到";
                                    }
                                }
                                JSONObject signResult = taskJson.optJSONObject("signResult");
                                if (signResult != null) {
                                    task.signResultName = signResult.optString("name");
                                    task.signResultLabel = signResult.optString("label");
                                    // A positive sign result sets the label 进行中 ("in progress").
                                    // With both mustSign and signResult at "yes", the label ends
                                    // as 进行中 because this block runs last.
                                    if ("yes".equals(task.signResultName)) {
                                        task.taskStateName = "processing";
                                        task.taskStateLabel = "进行中";
                                    }
                                }
                                // Whatever the branches above stored, taskStateName leaves this
                                // point as "upcoming". taskStateLabel keeps the last of the values
                                // from the taskState, mustSign or signResult blocks.
                                task.taskStateName = "upcoming";
                                task.spacePositionDesc = taskJson.optString("spacePositionDesc");
                                task.spaceId = taskJson.optString("spaceId");
                                task.sumDeductionValue = taskJson.optString("sumDeductionValue");
                                task.sumFullDeductionValue = taskJson.optString("sumFullDeductionValue");
                                // optInt yields 0 when the key is missing or not numeric, so
                                // problemCount and taskStandardItemRequireCount default to zero.
                                task.problemCount = taskJson.optInt("problemCount");
                                task.taskStandardItemRequireCount = taskJson.optInt("taskStandardItemRequireCount");
                                JSONObject mustPhoto = taskJson.optJSONObject("mustPhoto");
                                if (mustPhoto != null) {
                                    task.mustPhotoName = mustPhoto.optString("name");
                                    task.mustPhotoLabel = mustPhoto.optString("label");
                                }
                                // requirePhotoCount also defaults to 0 through optInt.
                                task.requirePhotoCount = taskJson.optInt("requirePhotoCount");
                                // The task is inserted before its attribute items, standard items
                                // and problem are handled. If a problem follows, the task object
                                // is changed afterwards and written again with update.
                                activity.equipmentTaskDao.insert(task);
                                JSONArray attItemArray = taskJson.optJSONArray("preferencesListCmdDataList");
                                if (attItemArray != null) {
                                    for (int p = 0; p < attItemArray.length(); p++) {
                                        JSONObject attItemJson = attItemArray.optJSONObject(p);
                                        // Attribute (preference) items become TaskRecord rows that
                                        // hold a label, a unit and a value.
                                        TaskRecord attItem = new TaskRecord();
                                        attItem.attItemLabel = attItemJson.optString("attItemLabel");
                                        attItem.attItemUnit = attItemJson.optString("attItemUnit");
                                        attItem.attItemValue = attItemJson.optString("attItemValue");
                                        // Attribute and standard rows point at task.id, the
                                        // server's task id string, not at a row id returned by the
                                        // DAO.
                                        attItem.equipmentTaskId = task.id;
                                        activity.attItemDao.insert(attItem);
                                    }
                                }
                                JSONArray standardArray = taskJson.optJSONArray("standardItemListCmdDataList");
                                if (standardArray != null) {
                                    for (int p = 0; p < standardArray.length(); p++) {
                                        JSONObject standardJson = standardArray.optJSONObject(p);
                                        StandardItemRecord standard = new StandardItemRecord();
                                        // A standard item row is keyed to the task by the server
                                        // task id, like the attribute items above.
                                        standard.equipmentTaskId = task.id;
                                        standard.taskStandardItemId = standardJson.optString("taskStandardItemId");
                                        standard.taskStandardItemName = standardJson.optString("taskStandardItemName");
                                        standard.taskStandardCategoryId = standardJson.optString("taskStandardCategoryId");
                                        standard.taskStandardCategoryName = standardJson.optString("taskStandardCategoryName");
                                        JSONObject standardMustPhoto = standardJson.optJSONObject("mustPhoto");
                                        if (standardMustPhoto != null) {
                                            standard.mustPhotoName = standardMustPhoto.optString("name");
                                            standard.mustPhotoLabel = standardMustPhoto.optString("label");
                                        }
                                        // Unlike the task's own count, which uses optInt, the
                                        // standard's require count is kept as a string, so a
                                        // missing key stores "" rather than 0.
                                        standard.taskStandardItemRequireCount = standardJson.optString("taskStandardItemRequireCount");
                                        // The long returned by standardDao.insert is kept so that
                                        // each requirement below can point at this stored standard
                                        // row instead of at the server's taskStandardItemId.
                                        long standardRowId = activity.standardDao.insert(standard);
                                        JSONArray requireArray = standardJson.optJSONArray("taskStandardItemRequireListCmdDataList");
                                        if (requireArray != null && requireArray.length() > 0) {
                                            for (int q = 0; q < requireArray.length(); q++) {
                                                JSONObject requireJson = requireArray.optJSONObject(q);
                                                StandardRecord require = new StandardRecord();
                                                // Each requirement carries two links: the server
                                                // task id as equipmentId and the standard row id
                                                // from the insert above as standardId.
                                                require.equipmentId = task.id;
                                                require.standardId = standardRowId;
                                                require.taskSubmitId = requireJson.optString("taskSubmitId");
                                                require.taskStandardItemRequireId = requireJson.optString("taskStandardItemRequireId");
                                                require.taskStandardItemRequireContent = requireJson.optString("taskStandardItemRequireContent");
                                                require.photoPlace = requireJson.optString("photoPlace");
                                                require.method = requireJson.optString("method");
                                                require.problemId = requireJson.optString("problemId");
                                                require.lowerLimit = requireJson.optString("lowerLimit");
                                                require.highLimit = requireJson.optString("highLimit");
                                                // The server's "inputValue" is stored in the field
                                                // inputText.
                                                require.inputText = requireJson.optString("inputValue");
                                                // Four optional enumerated pairs follow: photo
                                                // required, photographed, input required and
                                                // execution result. Each pair is copied only when
                                                // its object is present.
                                                JSONObject requireMustPhoto = requireJson.optJSONObject("mustPhoto");
                                                if (requireMustPhoto != null) {
                                                    require.mustPhotoName = requireMustPhoto.optString("name");
                                                    require.mustPhotoLabel = requireMustPhoto.optString("label");
                                                }
                                                JSONObject photographed = requireJson.optJSONObject("photographed");
                                                if (photographed != null) {
                                                    require.photographedName = photographed.optString("name");
                                                    require.photographedLabel = photographed.optString("label");
                                                }
                                                JSONObject mustInput = requireJson.optJSONObject("mustInput");
                                                if (mustInput != null) {
                                                    require.mustInputName = mustInput.optString("name");
                                                    require.mustInputLabel = mustInput.optString("label");
                                                }
                                                JSONObject executeResult = requireJson.optJSONObject("taskSubmitExecuteResult");
                                                if (executeResult != null) {
                                                    require.taskSubmitExecuteResultName = executeResult.optString("name");
                                                    require.taskSubmitExecuteResultLabel = executeResult.optString("label");
                                                }
                                                // The requirement row id returned here becomes
                                                // standardItemId on each of its file paths.
                                                long requireRowId = activity.standardItemDao.insert(require);
                                                JSONArray fileArray = requireJson.optJSONArray("fileCmdDataList");
                                                if (fileArray != null && fileArray.length() > 0) {
                                                    for (int k = 0; k < fileArray.length(); k++) {
                                                        JSONObject fileJson = fileArray.optJSONObject(k);
                                                        FilePath filePath = new FilePath();
                                                        filePath.fileId = fileJson.optString("id");
                                                        filePath.standardItemId = requireRowId;
                                                        // The file URL is urlPath and savedFullObjectPath
                                                        // joined with no separator. For example "base/" and
                                                        // "a/b.jpg" give "base/a/b.jpg"; a missing key adds
                                                        // "" to the result.
                                                        filePath.url = fileJson.optString("urlPath")
                                                                + fileJson.optString("savedFullObjectPath");
                                                        // The id returned by filePathDao.insert goes to the
                                                        // activity's updateFilePath along with the URL and
                                                        // the saved file name. true is passed for every
                                                        // FilePath row here and in the two later FilePath
                                                        // branches; false is passed only for FileCmd rows.
                                                        activity.updateFilePath(true, activity.filePathDao.insert(filePath), filePath.url,
                                                                fileJson.optString("savedFileName"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Each task may carry at most one offline problem, stored as a
                                // FilePathRecord. When it is present, the task gets linked to it
                                // and written again.
                                JSONObject problemJson = taskJson.optJSONObject("offlineProblemDetailCmdData");
                                if (problemJson != null) {
                                    FilePathRecord problem = new FilePathRecord();
                                    problem.taskId = problemJson.optString("taskId");
                                    problem.id = problemJson.optString("id");
                                    problem.ticketId = problemJson.optString("ticketId");
                                    // As for the ticket, the kind code comes from the activity and
                                    // not from the problem JSON.
                                    problem.ticketKindCode = activity.ticketKindCode;
                                    problem.taskObjectId = problemJson.optString("taskObjectId");
                                    problem.assigneeOrgId = problemJson.optString("assigneeOrgId");
                                    problem.assigneeOrgNum = problemJson.optString("assigneeOrgNum");
                                    problem.assigneeOrgName = problemJson.optString("assigneeOrgName");
                                    problem.assigneeJobId = problemJson.optString("assigneeJobId");
                                    problem.assigneeJobName = problemJson.optString("assigneeJobName");
                                    problem.assigneeAccountId = problemJson.optString("assigneeAccountId");
                                    problem.assigneeAccountName = problemJson.optString("assigneeAccountName");
                                    problem.rectificationTimeLimit = problemJson.optString("rectificationTimeLimit");
                                    JSONObject limitUnit = problemJson.optJSONObject("rectificationTimeLimitUnit");
                                    if (limitUnit != null) {
                                        problem.rectificationTimeLimitUnit = limitUnit.optString("name");
                                        problem.rectificationTimeLimitUnitLabel = limitUnit.optString("label");
                                    }
                                    // Only the "name" of rank, state and device status is kept for
                                    // the task problem; their labels are not stored on this
                                    // record.
                                    JSONObject problemRank = problemJson.optJSONObject("problemRank");
                                    if (problemRank != null) {
                                        problem.problemRank = problemRank.optString("name");
                                    }
                                    JSONObject problemState = problemJson.optJSONObject("problemState");
                                    if (problemState != null) {
                                        problem.problemState = problemState.optString("name");
                                    }
                                    problem.remark = problemJson.optString("remark");
                                    JSONObject deviceStatus = problemJson.optJSONObject("deviceStatus");
                                    if (deviceStatus != null) {
                                        problem.deviceStatus = deviceStatus.optString("name");
                                    }
                                    JSONArray problemFileArray = problemJson.optJSONArray("fileCmdDataList");
                                    if (problemFileArray != null && problemFileArray.length() > 0) {
                                        for (int p = 0; p < problemFileArray.length(); p++) {
                                            JSONObject fileJson = problemFileArray.optJSONObject(p);
                                            // Unlike the other file loops, this one skips entries
                                            // that are not JSON objects instead of reading them.
                                            if (fileJson != null) {
                                                FilePath filePath = new FilePath();
                                                filePath.fileId = fileJson.optString("id");
                                                filePath.problemId = problem.id;
                                                filePath.url = fileJson.optString("urlPath")
                                                        + fileJson.optString("savedFullObjectPath");
                                                // This loop uses insertOrReplace where the other
                                                // file loops use insert. The returned id is handed
                                                // to updateFilePath exactly as in the other FilePath
                                                // branches.
                                                activity.updateFilePath(true, activity.filePathDao.insertOrReplace(filePath), filePath.url, fileJson.optString("savedFileName"));
                                            }
                                        }
                                    }
                                    // The task row was already inserted above, so setting
                                    // problemItemTaskId on the object alone would not reach
                                    // storage. The update call below writes the link; removing it
                                    // would leave the stored task without the problem's task id.
                                    task.problemItemTaskId = problem.taskId;
                                    activity.problemItemDao.insert(problem);
                                    activity.equipmentTaskDao.update(task);
                                }
                            }
                        }
                    }
                }
                // The ticket-level problem detail is stored as a FileRecord, together with its
                // unusual entries and attached files.
                JSONObject detailJson = ticketJson.optJSONObject("problemDetail");
                if (detailJson != null) {
                    FileRecord detail = new FileRecord();
                    detail.id = detailJson.optString("id");
                    detail.fromBusiness = detailJson.optString("fromBusiness");
                    detail.ticketId = detailJson.optString("ticketId");
                    detail.ticketKindCode = detailJson.optString("ticketKindCode");
                    detail.positionDesc = detailJson.optString("positionDesc");
                    detail.taskObjectCategoryName = detailJson.optString("taskObjectCategoryName");
                    detail.taskObjectCategoryId = detailJson.optString("taskObjectCategoryId");
                    detail.taskObjectName = detailJson.optString("taskObjectName");
                    detail.taskObjectId = detailJson.optString("taskObjectId");
                    detail.taskObjectFullCode = detailJson.optString("taskObjectFullCode");
                    detail.standardItemName = detailJson.optString("standardItemName");
                    detail.taskStandardItemId = detailJson.optString("taskStandardItemId");
                    detail.planName = detailJson.optString("planName");
                    detail.planId = detailJson.optString("planId");
                    detail.orgName = detailJson.optString("orgName");
                    detail.groupName = detailJson.optString("groupName");
                    detail.creatorName = detailJson.optString("creatorName");
                    detail.createTime = detailJson.optString("createTime");
                    // Unlike the task problem, the detail keeps both label and name for problem
                    // state, rank and the current, after and before device statuses.
                    JSONObject problemState = detailJson.optJSONObject("problemState");
                    if (problemState != null) {
                        detail.problemStateLabel = problemState.optString("label");
                        detail.problemStateName = problemState.optString("name");
                    }
                    detail.remark = detailJson.optString("remark");
                    detail.assigneeOrgId = detailJson.optString("assigneeOrgId");
                    detail.assigneeOrgNum = detailJson.optString("assigneeOrgNum");
                    detail.assigneeOrgName = detailJson.optString("assigneeOrgName");
                    detail.assigneeJobId = detailJson.optString("assigneeJobId");
                    detail.assigneeJobName = detailJson.optString("assigneeJobName");
                    detail.assigneeAccountId = detailJson.optString("assigneeAccountId");
                    detail.assigneeAccountName = detailJson.optString("assigneeAccountName");
                    detail.realityCloseTime = detailJson.optString("realityCloseTime");
                    detail.requireResolveTime = detailJson.optString("requireResolveTime");
                    detail.resolveRemark = detailJson.optString("resolveRemark");
                    detail.delayTime = detailJson.optString("delayTime");
                    detail.delayRemark = detailJson.optString("delayRemark");
                    detail.currentState = detailJson.optString("currentState");
                    detail.tagRemark = detailJson.optString("tagRemark");
                    JSONObject problemRank = detailJson.optJSONObject("problemRank");
                    if (problemRank != null) {
                        detail.problemRankLabel = problemRank.optString("label");
                        detail.problemRankName = problemRank.optString("name");
                    }
                    JSONObject deviceStatus = detailJson.optJSONObject("deviceStatus");
                    if (deviceStatus != null) {
                        detail.deviceStatusLabel = deviceStatus.optString("label");
                        detail.deviceStatusName = deviceStatus.optString("name");
                    }
                    JSONObject afterDeviceStatus = detailJson.optJSONObject("afterDeviceStatus");
                    if (afterDeviceStatus != null) {
                        detail.afterDeviceStatusLabel = afterDeviceStatus.optString("label");
                        detail.afterDeviceStatusName = afterDeviceStatus.optString("name");
                    }
                    JSONObject beforeDeviceStatus = detailJson.optJSONObject("beforeDeviceStatus");
                    if (beforeDeviceStatus != null) {
                        detail.beforeDeviceStatusLabel = beforeDeviceStatus.optString("label");
                        detail.beforeDeviceStatusName = beforeDeviceStatus.optString("name");
                    }
                    // problemId is set on the ticket while it is still unsaved. The ticket insert
                    // comes after this block, so the link is stored without a separate update.
                    ticket.problemId = detail.id;
                    JSONArray unusualArray = detailJson.optJSONArray("unusualSubmitList");
                    if (unusualArray != null && unusualArray.length() > 0) {
                        for (int u = 0; u < unusualArray.length(); u++) {
                            JSONObject unusualJson = unusualArray.optJSONObject(u);
                            UnusualInfo unusual = new UnusualInfo();
                            unusual.id = unusualJson.optString("id");
                            // Each unusual entry is keyed to the problem detail through detail.id,
                            // the server id string.
                            unusual.problemId = detail.id;
                            unusual.tenantId = unusualJson.optString("tenantId");
                            unusual.taskId = unusualJson.optString("taskId");
                            unusual.taskStandardCategoryId = unusualJson.optString("taskStandardCategoryId");
                            unusual.taskStandardCategoryName = unusualJson.optString("taskStandardCategoryName");
                            unusual.taskStandardItemId = unusualJson.optString("taskStandardItemId");
                            unusual.taskStandardItemName = unusualJson.optString("taskStandardItemName");
                            unusual.taskStandardItemRequireId = unusualJson.optString("taskStandardItemRequireId");
                            activity.unusualInfoDao.insert(unusual);
                        }
                    }
                    JSONArray detailFileArray = detailJson.optJSONArray("fileCmdDataList");
                    if (detailFileArray != null && detailFileArray.length() > 0) {
                        for (int f = 0; f < detailFileArray.length(); f++) {
                            JSONObject fileJson = detailFileArray.optJSONObject(f);
                            // refTableKey decides whether a detail file is stored as a FilePath or
                            // as a full FileCmd record.
                            String refTableKey = fileJson.optString("refTableKey");
                            String fileId = fileJson.optString("id");
                            // completion photos are stored as file paths; other attachments as full file records
                            if ("osmProjectProblem_repair4inside".equals(ticket.ticketKindCode)
                                    ? "repair4insideComple".equals(refTableKey)
                                    : "projectProblemComple".equals(refTableKey)) {
                                FilePath filePath = new FilePath();
                                filePath.fileId = fileId;
                                // Completion files link to the detail through problemId4Repair,
                                // not through problemId as the task problem files do.
                                filePath.problemId4Repair = detail.id;
                                filePath.url = fileJson.optString("urlPath") + fileJson.optString("savedFullObjectPath");
                                activity.updateFilePath(true, activity.filePathDao.insert(filePath), filePath.url, fileJson.optString("savedFileName"));
                            } else {
                                // Every other attachment is stored as a FileCmd with all of its
                                // metadata, including the reference keys used in the branch test
                                // above.
                                FileCmd file = new FileCmd();
                                file.id = fileJson.optString("id");
                                file.appCode = fileJson.optString("appCode");
                                file.tenantId = fileJson.optString("tenantId");
                                file.refId = fileJson.optString("refId");
                                file.refTableKey = fileJson.optString("refTableKey");
                                file.refFieldKey = fileJson.optString("refFieldKey");
                                file.attachmentKindCode = fileJson.optString("attachmentKindCode");
                                file.savePath = fileJson.optString("savePath");
                                file.urlPath = fileJson.optString("urlPath");
                                file.fileName = fileJson.optString("fileName");
                                file.fileDesc = fileJson.optString("fileDesc");
                                // fileSize is read with optInt, so a missing or non-numeric size
                                // is stored as 0.
                                file.fileSize = fileJson.optInt("fileSize");
                                file.savedFileName = fileJson.optString("savedFileName");
                                file.attachmentMimeType = fileJson.optString("attachmentMimeType");
                                file.savedFullObjectPath = fileJson.optString("savedFullObjectPath");
                                activity.fileCmdDao.insert(file);
                                // Passes false and the server file id parsed as a long. A
                                // non-numeric or empty id makes Long.parseLong throw
                                // NumberFormatException after the FileCmd insert, and apply ends
                                // at that point.
                                activity.updateFilePath(false, Long.parseLong(file.id), file.urlPath + file.savedFullObjectPath, file.savedFileName);
                            }
                        }
                    }
                    JSONArray requirementArray = detailJson.optJSONArray("requirementList");
                    // Only whether requirementList is non-empty is kept, as 是 ("yes") or 否 ("no");
                    // the array's contents are not stored.
                    detail.requirementList = requirementArray != null && requirementArray.length() > 0 ? "是" : "否";
                    // The detail row is inserted after its unusual entries and files, so those
                    // children are written before their parent row.
                    activity.problemDetailDao.insert(detail);
                }
                // The ticket is appended and inserted last, after all of its facts, spaces, tasks
                // and problem detail, so the stored row includes the problemId set above.
                list.add(ticket);
                activity.ticketDao.insert(ticket);
            }
            // The list is attached only after every ticket has been processed. If an exception
            // ends the loop early, no record is returned at all, even though earlier rows were
            // already inserted.
            record.value = list;
        }
        return record;
    }

    /**
     * The parser keeps the given activity for every later apply call; nothing else is set up here.
     */
    public OfflineTicketParser(OfflineInspectionActivity activity) {
        this.activity = activity;
    }
}
