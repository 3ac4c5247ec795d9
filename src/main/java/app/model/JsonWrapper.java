/*
 * Holds one JSONObject reference set in the constructor; the field is public.
 */
package app.model;

import org.json.JSONObject;

public class JsonWrapper {
        public JSONObject json;

        public JsonWrapper(JSONObject json) {
            this.json = json;
        }
    }
