// Stand-in for the Pangle short-drama (DJX) content SDK (not served): working replacement over a small catalogue
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public int total;
    /** Episode (1-based) to play or last played. */
    public int index;
    public String category;

    public DJXDrama(long id, String title, int total, int index, String category) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.index = index;
        this.category = category;
    }

    public DJXDrama withIndex(int index) {
        return new DJXDrama(id, title, total, index, category);
    }
}
