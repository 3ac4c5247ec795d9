package app.model;

import java.util.List;

/**
 * Row model; a() returns itemType as the type of each item.
 */
public class SelectableItem implements f.d.a.a.a.c.a {

    //item数据项类型
    public int itemType;

    public String title;

    public String hint;

    public String url;

    public String subtitle;

    public boolean multiple;

    public String code;

    public boolean disabled;

    public boolean checked;

    public List<String> options;

    public List<String> selectedValues;

    @Override
    public int a() {
        return itemType;
    }
}
