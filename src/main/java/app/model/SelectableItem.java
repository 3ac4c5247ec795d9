package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Row model of the task screens; getItemType() returns type as the type of each item.
 */
public class SelectableItem implements MultiItemEntity {

    //item数据项类型
    public int type;

    // 关联记录的id（作业、检查项目等）
    public String id;

    public String key;

    public String value;

    public String label;

    public String actionText;

    public boolean readOnly;

    public boolean checked;

    public boolean showAddButton;

    public List<String> photos;

    public List<String> videos;

    @Override
    public int getItemType() {
        return type;
    }
}
