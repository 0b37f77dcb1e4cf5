/*
 * Pairs an id with a display name for dropdown options; toString returns only the name, so the
 * dropdown shows it.
 */
package com.app.t1zhaohuo.ui;

/**
 * 下拉框的选项：id 和名称，下拉框中显示名称
 */
public class Item {

    private String id;
    private String name;

    public Item(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
