/*
 * Walks the three-level picker, department then job group then person, built from the org list
 * stored on a local ticket, with no server involved. Each level starts the next one for a result.
 * The test builds that next activity from the recorded intent, then passes results back up by hand
 * with receiveResult, innermost first. The department screen ends with result code 2000 and every
 * id and name picked on the way.
 */
package com.zenrotor.osm.offline.dept;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.model.TicketEntity;

@RunWith(RobolectricTestRunner.class)
public class PersonPickerTest {

    /**
     * Two departments, and only o1 has a job group, which holds two people. o2's empty
     * jobGroupList still shows as a second row at the top level.
     */
    private static final String ORGS = "[{\"orgId\":\"o1\",\"orgNum\":\"N1\",\"orgName\":\"机电部\",\"jobGroupList\":["
            + "{\"jobGroupId\":\"g1\",\"jobGroupName\":\"维修岗\",\"orgId\":\"o1\",\"accountList\":["
            + "{\"accountId\":\"a1\",\"orgMemberId\":\"m1\",\"accountName\":\"张三\",\"jobGroupId\":\"g1\"},"
            + "{\"accountId\":\"a2\",\"orgMemberId\":\"m2\",\"accountName\":\"李四\",\"jobGroupId\":\"g1\"}]}]},"
            + "{\"orgId\":\"o2\",\"orgNum\":\"N2\",\"orgName\":\"安保部\",\"jobGroupList\":[]}]";

    /** Taps row pos of the picker's list. */
    private static void tapRow(Activity activity, int pos) {
        // Pending posts are run first. The list is then measured and laid out in a 1000 by 2000
        // box so that view holders exist; without a layout, findViewHolderForAdapterPosition would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_items);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** Starts the activity that from asked for, returning its shadow's record of the request. */
    private static <T extends Activity> T next(Activity from, Class<T> type, ShadowActivity.IntentForResult[] out) {
        // Checks that the recorded intent targets type before building from it. out[0] hands the
        // request back so its intent can route the result later.
        out[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), out[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, out[0].intent).setup().get();
    }

    @Test
    public void departmentJobGroupPersonComeBackWithResult2000() {
        App app = (App) RuntimeEnvironment.getApplication();
        TicketEntity ticket = new TicketEntity();
        ticket.ticketId = "t1";
        ticket.orgList = ORGS;
        app.getDaoSession().getTicketBeanDao().insert(ticket);
        // App.token gets the same value, t1, as the stored ticket's id.
        App.token = "t1";

        SelectDepartmentActivity dept = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        assertEquals(2, dept.adapter.getData().size());
        tapRow(dept, 0);
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        JobGroupActivity jobs = next(dept, JobGroupActivity.class, req);
        ShadowActivity.IntentForResult toJobs = req[0];
        tapRow(jobs, 0);
        ResponsiblePersonActivity people = next(jobs, ResponsiblePersonActivity.class, req);
        ShadowActivity.IntentForResult toPeople = req[0];
        assertEquals(2, people.adapter.getData().size());
        // Row 1 is the second person, a2, whose ids the final result must carry.
        tapRow(people, 1);
        people.findViewById(R.id.tv_btn_confirm).performClick();

        // Results travel innermost first: jobs receives the person, then dept receives the result
        // jobs built from it.
        shadowOf(jobs).receiveResult(toPeople.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        shadowOf(dept).receiveResult(toJobs.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());

        assertEquals(2000, shadowOf(dept).getResultCode());
        Intent out = shadowOf(dept).getResultIntent();
        assertEquals("o1", out.getStringExtra("departmentId"));
        assertEquals("N1", out.getStringExtra("dept_num"));
        assertEquals("机电部", out.getStringExtra("departmentName"));
        assertEquals("g1", out.getStringExtra("jobGroupID"));
        assertEquals("维修岗", out.getStringExtra("jobGroupName"));
        assertEquals("a2", out.getStringExtra("personID"));
        assertEquals("李四", out.getStringExtra("personName"));
    }
}
