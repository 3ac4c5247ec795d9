/*
 * Plain name and value String pair with public fields, default null.
 */
package app.model;

public class NamePair {
    public String name;
    public String value;
}
