/*
 * Describes one list row type: which layout, which items, and how bound.
 */
package net.fennotia.ziyoumao.base.adapter.base;

/**
 * 类用途:Item条目业务描述展示类
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
