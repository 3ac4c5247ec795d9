/*
 * Same shape as NameHolder: the constructor takes a name and stores nothing.
 */
package app.model;

public class NameHolder0 {
        public NameHolder0(String name) {}
    }
