/*
 * Adapter for a list whose first two rows are a slideshow header and a fixed usage notes row,
 * followed by one row per entry. The slideshow view is inflated once and kept in slider until
 * reloadSlider clears it. Other rows are inflated anew each time. Entries are maps whose img_url
 * is loaded with Glide and whose name is shown as text.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;

public class LayoutMyListAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects=new ArrayList<T>();
    /**
     * Cached slideshow view returned for every row 0 request.
     */
    private View slider=null;


    public LayoutMyListAdapter(Context context, List objects){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.objects=objects;

    }
    @Override
    public int getCount() {
        return objects.size()+ 2; //轮播图和使用说明各占一行
    }

    @Override
    public T getItem(int position) {
        return position < 2 ? null : objects.get(position - 2); //前两行是轮播图和使用说明
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(position==0){
            if (slider==null){
                slider=layoutInflater.inflate(R.layout.layout_slide_show,null);

            }
            view=slider;
        }else if(position==1){
            view = layoutInflater.inflate(R.layout.layout_readme,null);
        }else {
            view = layoutInflater.inflate(R.layout.layout_my_list, null);
            ImageView id_my_list_img = (ImageView) view.findViewById(R.id.id_my_list_img);
            TextView id_my_list_text =(TextView)view.findViewById(R.id.id_my_list_text);
            Map<String,String> map =(Map<String,String>)objects.get(position-2);  //前两行是轮播图和使用说明，所以要-2

            Glide.with(context).load(map.get("img_url")).into(id_my_list_img);
            id_my_list_text.setText(map.get("name"));
        }
        return view;
    }
    /**
     * Drops the cached header, so a new one is inflated the next time row 0 is requested.
     */
    public void  reloadSlider() {
        if (slider != null) {
            slider = null;
        }

    }

}
