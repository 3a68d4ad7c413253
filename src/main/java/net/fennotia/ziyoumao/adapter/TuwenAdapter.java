/*
 * Lists service images with their text in a ListView. Each image is sized to the screen width
 * minus 24dp, keeping its aspect ratio, which is read from the image name. The computed size is
 * applied to the view's layout params and also passed to ImageLoader, so the loaded image matches
 * the view.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.Tuwen;
import net.fennotia.ziyoumao.utils.SmallUtil;

public class TuwenAdapter extends BaseAdapter {

    private Context context;
    private List<Tuwen> list;
    private LayoutInflater layoutInflater;

    private int width = 0;
    private int imgWidth= 0;
    private int  imgHeith= 0;

    public TuwenAdapter(Context context, List<Tuwen> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Clears and refills the list passed to the constructor. That list is held directly, so the
     * caller's list changes too.
     */
    public void setData(List<Tuwen> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            // Inflated without a parent. Later calls reuse the view and its holder from the tag.
            view = layoutInflater.inflate(R.layout.tuwen, null);
            holder = new ViewHolder();
            holder.tu = (ImageView) view.findViewById(R.id.img);
            holder.wen = (TextView) view.findViewById(R.id.textView4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        Tuwen _tuwen = (Tuwen) getItem(position);
        final String img = _tuwen.getServiceImage();
        final String text = _tuwen.getServiceIntroduce();


        // Recomputed on each call, although it depends only on the screen and the context.
        width = SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 24);

        // image size is encoded in the file name as ..._width@height.ext
        imgWidth = Integer.parseInt(_tuwen.getServiceImage().substring(_tuwen.getServiceImage().lastIndexOf("_") + 1, _tuwen.getServiceImage().lastIndexOf("@")));
        imgHeith = Integer.parseInt(_tuwen.getServiceImage().substring(_tuwen.getServiceImage().lastIndexOf("@") + 1, _tuwen.getServiceImage().lastIndexOf(".")));


        // Cast to LinearLayout params, so the image view's parent in the layout must be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tu.getLayoutParams();
        params.width = width;
        // Height keeps the image's ratio: with width 1008 and a 750 x 500 image, 500 * 1008 / 750
        // = 672. The product is computed first, so integer truncation happens only once.
        params.height = imgHeith * width / imgWidth;
        holder.tu.setLayoutParams(params);
        ImageLoader.overRide(context, img, holder.tu, width, imgHeith * width / imgWidth);

        // When text is null, the recycled view's text is cleared.
        if (text != null) {
            holder.wen.setText(SmallUtil.toString(text));
        } else {
            holder.wen.setText("");
        }

        return view;
    }

    public class ViewHolder {
        ImageView tu;
        TextView wen;


    }


}
