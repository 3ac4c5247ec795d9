package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Row model; getItemType() returns itemType as the type of each item.
 */
public class SelectableItem implements MultiItemEntity {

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
    public int getItemType() {
        return itemType;
    }
}
