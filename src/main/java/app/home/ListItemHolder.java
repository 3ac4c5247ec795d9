/*
 * Subclass of f.r.a.d_2 typed for TextValue items that keeps a reference to its HomeFragment.
 */
package app.home;

import app.model.TextValue;

public class ListItemHolder extends f.r.a.d_2<TextValue> {
    public final HomeFragment fragment;

    public ListItemHolder(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
