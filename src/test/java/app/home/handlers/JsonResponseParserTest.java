/*
 * Feeds JSON bodies to JsonResponseParser and checks the GenericRecord it returns: code lands in
 * label and msg in key.
 */
package app.home.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.GenericRecord;

/**
 * The response envelope as AppUtils.parseResponse reads it, through the app's own parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonResponseParserTest {

    @Test
    public void goodBodyGivesCodeAndMessage() throws Exception {
        GenericRecord record = (GenericRecord) JsonResponseParser.INSTANCE
                .apply("{\"code\":\"200\",\"msg\":\"成功\",\"tid\":\"t1\",\"data\":{\"x\":1}}");
        assertEquals("200", record.label);
        assertEquals("成功", record.key);
        // value stays null even though the body has data.
        assertNull(record.value);
    }

    @Test
    public void refusalKeepsItsCodeAndMissingKeysReadEmpty() throws Exception {
        GenericRecord refused = (GenericRecord) JsonResponseParser.INSTANCE
                .apply("{\"code\":\"203\",\"msg\":\"登录超时\"}");
        assertEquals("203", refused.label);
        assertEquals("登录超时", refused.key);
        // An empty object gives empty strings, not null, for both fields.
        GenericRecord bare = (GenericRecord) JsonResponseParser.INSTANCE.apply("{}");
        assertEquals("", bare.label);
        assertEquals("", bare.key);
    }

    @Test(expected = JSONException.class)
    public void bodyThatIsNotJsonThrows() throws Exception {
        // A non-JSON body, such as an HTML error page, throws JSONException instead of yielding an
        // empty record.
        JsonResponseParser.INSTANCE.apply("<html>502 Bad Gateway</html>");
    }
}
