/*
 * Holds one org.json JSONObject, assigned by the constructor and publicly mutable.
 */
package app.model;

import org.json.JSONObject;

public class JsonPayload {
        public JSONObject json;

        public JsonPayload(JSONObject json) {
            this.json = json;
        }
    }
