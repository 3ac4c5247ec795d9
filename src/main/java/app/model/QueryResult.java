/*
 * Result container: name and value pairs, tags, and headed sections each holding text lines.
 */
package app.model;

import java.util.List;

public class QueryResult {
    public List<NamePair> items;
    public List<String> tags;
    public List<Section> sections;

    public static class Section {
        public String heading;
        public List<String> lines;
    }
}
