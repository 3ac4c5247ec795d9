/*
 * Holds three MenuItem lists in public fields, all initially null.
 */
package app.model;

import java.util.List;

public class ListHolder {
        public List<MenuItem> first, second, third;
    }
