/*
 * Parses the user info response into a GenericRecord holding a UserInfo, storing side data on the
 * way. The user row is written to userInfoDao, and a fixed set of three gender options to
 * genderDao. msg goes to key and code to label. These DAO writes happen on whatever thread runs
 * this mapping step.
 */
package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import app.model.GenericRecord;
import app.model.KeyValue;
import app.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class UserInfoParser implements Function {

    public final MineFragment fragment;

    public UserInfoParser(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object o) throws JSONException {
        String json = (String) o;
        GenericRecord record = new GenericRecord<>();
        JSONObject object = new JSONObject(json);
        record.key = object.optString("msg");
        record.label = object.optString("code");
        object.optString("tid");
        JSONObject data = object.optJSONObject("data");
        // Without a "data" object, record.value stays unset.
        if (data != null) {
            UserInfo userInfo = new UserInfo();
            String accountId = data.optString("accountId");
            // With an empty accountId nothing is stored, and record.value becomes a blank
            // UserInfo.
            if (!TextUtils.isEmpty(accountId)) {
                userInfo.accountId = accountId;
                userInfo.accountName = data.optString("accountName");
                userInfo.deptName = data.optString("deptName");
                userInfo.jobGroupName = data.optString("jobGroupName");
                userInfo.positionName = data.optString("positionName");
                userInfo.positionId = data.optString("positionId");
                // The token is not taken from the response; it comes from saved preferences under
                // Authorization and defaults to an empty string.
                userInfo.token = App.appManager.getPrefs().getString("Authorization", "");
                // insertOrReplace overwrites a stored row with the same key instead of failing on
                // a duplicate.
                fragment.userInfoDao.insertOrReplace(userInfo);
                JSONObject gender = data.optJSONObject("gender");
                if (gender != null) {
                    // The three labelled entries, keyed male, female and secrecy, are written
                    // again on every parse that carries a gender object.
                    KeyValue male = new KeyValue("男", "male");
                    KeyValue female = new KeyValue("女", "female");
                    KeyValue secrecy = new KeyValue("保密", "secrecy");
                    fragment.genderDao.insertOrReplace(male);
                    fragment.genderDao.insertOrReplace(female);
                    fragment.genderDao.insertOrReplace(secrecy);
                    // Only the name field of the gender object is kept.
                    userInfo.genderName = gender.optString("name");
                }
            }
            record.value = userInfo;
        }
        return record;
    }
}
