/*
 * Parses an offline-submit response body into a GenericRecord carrying a QueryResult.
 * AppUtils.parseResponse builds the record from the top-level object, then the data object, when
 * present, fills the result: relationship pairs go into items, usable task ids into tags and
 * failed result groups into sections. Each list field is assigned only when its JSON array exists
 * and has at least one entry.
 */
package app.offline.inspect;

import io.reactivex.functions.Function;

import app.common.util.AppUtils;
import app.model.GenericRecord;
import app.model.NamePair;
import app.model.QueryResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemRelationParser implements Function {

    public static final ProblemRelationParser instance = new ProblemRelationParser();

    @Override
    public Object apply(Object o) throws JSONException {
        // The input must be the raw response String; invalid JSON throws JSONException out of
        // apply, so the stream reports an error instead of emitting a record.
        String body = (String) o;
        Object repl;


            JSONObject responseObj = new JSONObject(body);
            GenericRecord rcd = AppUtils.parseResponse(responseObj);

            JSONObject data = responseObj.optJSONObject("data");
            // Without a data object the record is returned as parseResponse built it, with no
            // QueryResult attached.
            if (data != null) {
                QueryResult result = new QueryResult();

                JSONArray problemRelationshipList = data.optJSONArray("problemRelationshipList");
                if (problemRelationshipList != null && problemRelationshipList.length() > 0) {
                    List<NamePair> plist = new ArrayList<>();
                    for (int i = 0; i < problemRelationshipList.length(); i++) {
                        // Each entry is read as an object and becomes one pair: taskId goes to
                        // value and affProblemId to name, so {"taskId":"t1","affProblemId":"p2"}
                        // becomes value "t1", name "p2".
                        JSONObject problemRelationship = problemRelationshipList.optJSONObject(i);
                        NamePair plItem = new NamePair();
                        plItem.value = problemRelationship.optString("taskId");
                        problemRelationship.optString("preProblemId");
                        plItem.name = problemRelationship.optString("affProblemId");
                        plist.add(plItem);
                    }
                    result.items = plist;
                }

                // 提交失败集合
                JSONArray failMessages = data.optJSONArray("failMessages");
                if (failMessages != null && failMessages.length() > 0) {
                    List<String> fmlist = new ArrayList<>();
                    for (int i = 0; i < failMessages.length(); i++) {
                        fmlist.add(failMessages.optString(i));
                    }
                }

                // 可用任务  集合   usableTaskIds
                JSONArray usableTaskIds = data.optJSONArray("usableTaskIds");
                // Usable task ids keep their array order in tags, each read with optString so
                // numeric ids arrive as text.
                if (usableTaskIds != null && usableTaskIds.length() > 0) {
                    List<String> taskIdList = new ArrayList<String>();
                    for (int i = 0; i < usableTaskIds.length(); i++) {
                        taskIdList.add(usableTaskIds.optString(i));
                    }
                    result.tags = taskIdList;
                }

                // 失败的节点信息  集合   offlineFailResultCmdDataList
                JSONArray offlineFailResultCmdDataList = data.optJSONArray("offlineFailResultCmdDataList");
                if (offlineFailResultCmdDataList != null && offlineFailResultCmdDataList.length() > 0) {
                    List<QueryResult.Section> fails = new ArrayList<>();
                    for (int i = 0; i < offlineFailResultCmdDataList.length(); i++) {
                        JSONObject fsItem = offlineFailResultCmdDataList.optJSONObject(i);
                        // One section is added per failed entry: resultKind becomes the heading
                        // and the resultIds array becomes its lines, e.g.
                        // {"resultKind":"sign","resultIds":["a","b"]} gives heading "sign" with
                        // lines a and b; an entry without ids still adds a section, with lines
                        // unassigned.
                        QueryResult.Section falsesection = new QueryResult.Section();
                        falsesection.heading = fsItem.optString("resultKind");
                        JSONArray resultIds = fsItem.optJSONArray("resultIds");
                        if (resultIds != null && resultIds.length() > 0) {
                            List<String> ids = new ArrayList<>();
                            for (int j = 0; j < resultIds.length(); j++) {
                                ids.add(resultIds.optString(j));
                            }
                            falsesection.lines = ids;
                        }
                        fails.add(falsesection);
                    }
                    result.sections = fails;
                }

                // 成功的节点信息  集合   offlineSuccessResultCmdDataList
                JSONArray offlineSuccessResultCmdDataList = data.optJSONArray("offlineSuccessResultCmdDataList");
                if (offlineSuccessResultCmdDataList != null && offlineSuccessResultCmdDataList.length() > 0) {
                    List<QueryResult.Section> successes = new ArrayList<>();
                    for (int i = 0; i < offlineSuccessResultCmdDataList.length(); i++) {
                        JSONObject fsItem = offlineSuccessResultCmdDataList.optJSONObject(i);
                        QueryResult.Section succsection = new QueryResult.Section();
                        succsection.heading = fsItem.optString("resultKind");
                        JSONArray resultIds = fsItem.optJSONArray("resultIds");
                        if (resultIds != null && resultIds.length() > 0) {
                            List<String> ids = new ArrayList<>();
                            for (int j = 0; j < resultIds.length(); j++) {
                                String resultid = resultIds.optString(j);
                                ids.add(resultid);
                            }
                            succsection.lines = ids;
                        }
                        successes.add(succsection);
                    }
                }
                // The result is attached whenever data exists, even if every array was missing, so
                // callers then get a QueryResult with no lists assigned rather than none.
                rcd.value = result;
            }

            repl = rcd;

        return repl;
    }
}
