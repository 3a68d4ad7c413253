/*
 * Binds a list of ServiceBean items to checkbox cells, one per item, each showing the item's name
 * and its stored checked state. When a user toggles a cell, the registered checkedCallback
 * receives the new state and the bean; the adapter does not write that state back into the bean
 * itself. The enabled flag and any cell size set through setCanChecked and resizeItem are applied
 * each time a cell is bound in getView.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.bean.ServiceBean;

public class ServiceButtonAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;

    private int width;
    private int height;
    private GridView gridView;
    private List<ServiceBean> objects = new ArrayList<ServiceBean>();
    private checkedCallback m_callback = null;
    private boolean canChecked = true;
    /**
     * The caller's list is kept by reference, so items added to it later appear once the adapter
     * is told to refresh.
     */
    public ServiceButtonAdapter(Context mcontext, List<ServiceBean> passengers) {
        context = mcontext;
        layoutInflater = LayoutInflater.from(context);
        objects = passengers;
    }

    /**
     * check回调接口
     *
     */
    public interface checkedCallback
    {
        /**
         * 返回是否被勾选。回调
         *
         * @param isChecked
         */
        void isChecked(boolean isChecked, ServiceBean serviceBean);
    }

    /**
     * 设置 checked回调接口
     *
     * @param callBack
     */
    public void setOnCheckedCallBack(checkedCallback callBack)
    {
        m_callback = callBack;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ServiceBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_my_gridview, null);
        }
        CheckBox cb = (CheckBox) view.findViewById(R.id.server_type);
        cb.setText(objects.get(position).getName());
        cb.setFocusable(false);
        cb.setEnabled(canChecked);
        // The listener must be cleared before setChecked: a recycled view still carries the
        // listener bound to its previous position, which would otherwise report a toggle that no
        // user made.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(objects.get(position).isChecked());
        // Zero means the size was never set, so the checkbox keeps the size from its layout.
        if(height!=0){
            cb.setHeight(height);
        }
        if(width!=0){
            cb.setWidth(width);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (m_callback!=null){
                  // The position is captured when the cell is bound, so the callback receives the
                  // item that this cell currently displays.
                  m_callback.isChecked(isChecked,objects.get(position));
              }
            }
        });

        return view;
    }

    /**
     * The flag is only read in getView, so the change shows after the grid rebinds its cells.
     */
    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
    }

    /**
     * Like canChecked, the new size applies only to cells bound after this call.
     */
    public void resizeItem(int imgWidth, int imgHeight) {
        width = imgWidth;
        height = imgHeight;
    }
}
