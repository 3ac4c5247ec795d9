/*
 * Wraps one public list of Strings, null until assigned.
 */
package app.model;

import java.util.List;

public class StringListHolder {
        public List<String> values;
    }
