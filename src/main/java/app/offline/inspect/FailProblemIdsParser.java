/*
 * Turns a submit response body into a GenericRecord whose value, when the body has a data object,
 * is a StringListHolder of the problem ids that failed to submit. The record itself comes from
 * AppUtils.parseResponse, and SubmitResultConsumer later casts the value back to StringListHolder.
 */
package app.offline.inspect;

import io.reactivex.functions.Function;

import app.common.util.AppUtils;
import app.model.GenericRecord;
import app.model.StringListHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FailProblemIdsParser implements Function {

    public static final FailProblemIdsParser instance = new FailProblemIdsParser();

    @Override
    public Object apply(Object o) throws JSONException {
        // The input must be a String; a malformed body makes the JSONObject constructor throw
        // JSONException, which apply declares so the Rx chain delivers it as an error.
        String body = (String) o;
        Object repl;


            JSONObject responseObj = new JSONObject(body);
            GenericRecord rcd = AppUtils.parseResponse(responseObj);

            JSONObject data = responseObj.optJSONObject("data");
            if (data != null) {
                StringListHolder result = new StringListHolder();

                // 提交失败集合
                JSONArray failMessages = data.optJSONArray("failMessages");
                if (failMessages != null && failMessages.length() > 0) {
                    List<String> fmlist = new ArrayList<>();
                    for (int i = 0; i < failMessages.length(); i++) {
                        fmlist.add(failMessages.optString(i));
                    }
                }

                // 失败的故障ID集合
                JSONArray failProblemIds = data.optJSONArray("failProblemIds");
                // An absent or empty failProblemIds array leaves result.values unassigned, so for
                // example {"data":{}} still yields a holder, just one with no id list set.
                if (failProblemIds != null && failProblemIds.length() > 0) {
                    List<String> fmlist = new ArrayList<>();
                    for (int i = 0; i < failProblemIds.length(); i++) {
                        fmlist.add(failProblemIds.optString(i));
                    }
                    result.values = fmlist;
                }

                // The holder is attached whenever data exists, even with no failed ids; without
                // data, value keeps whatever parseResponse set.
                rcd.value = result;
            }

            repl = rcd;

        return repl;
    }
}
