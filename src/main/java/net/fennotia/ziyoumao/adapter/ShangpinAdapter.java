/*
 * Lists a user's goods in a ListView, with edit and shelf actions for each item. getView binds the
 * image, title, price and sales count, and hides the menu when the status is "0". Tapping the menu
 * opens a popup. Its edit entry starts PublishServiceActivity with the item id; its trade entry
 * calls OffShelf when the status is "1" and OnShelf otherwise. showPopupWindow stores the tapped
 * item's id and status in fields that the popup's click handlers read later. A successful shelf
 * change shows a toast and starts TourGoodsInfoActivity.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GoodManageBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.PublishServiceActivity;
import net.fennotia.ziyoumao.ui.tour.TourGoodsInfoActivity;
import net.fennotia.ziyoumao.utils.CatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShangpinAdapter extends BaseAdapter {
    private Context context;
    private List<GoodManageBean.ServiceBean> noteList;

    /**
     * Positions whose popup has been opened; showPopupWindow adds to it.
     */
    Set<Integer> temp = new HashSet<>();
    private LayoutInflater layoutInflater;
    /**
     * The most recently shown popup; each menu tap replaces it, and the popup's handlers dismiss
     * whichever one is current.
     */
    private PopupWindow pop;
    private TextView tv_code;
    private TextView tv_trade;


    /**
     * The passed list becomes the backing list, so setData and refresh change the caller's list
     * until clear swaps in a new one.
     */
    public ShangpinAdapter(final Context ctx, ArrayList<GoodManageBean.ServiceBean> notes) {
        context = ctx;
        noteList = notes;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodManageBean.ServiceBean> strDatas) {
        noteList.clear();
        noteList.addAll(strDatas);
        notifyDataSetChanged();

    }

    public void refresh(List<GoodManageBean.ServiceBean> strDatas) {
        noteList.addAll(strDatas);
        notifyDataSetChanged();

    }


    public void clear() {
        noteList = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public GoodManageBean.ServiceBean getItem(int position) {
        return noteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate only when no recycled row is offered, and cache the child lookups in the tag so
        // reused rows skip findViewById.
        if (convertView == null) {


            convertView = layoutInflater.inflate(R.layout.mange_shangpins, null);
            holder = new ViewHolder();
            holder.headimg = (ImageView) convertView.findViewById(R.id.imageView6);
            holder.menu_ll = (LinearLayout) convertView.findViewById(R.id.menu_ll);
            holder.goumailiang = (TextView) convertView.findViewById(R.id.textView5);
            holder.title = (TextView) convertView.findViewById(R.id.textView6);
            holder.jiaqian = (TextView) convertView.findViewById(R.id.textView7);
            convertView.setTag(holder);


        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both branches are needed to reset the menu's visibility: status
        // "0" hides it, and any other status shows it.
        if (noteList.get(position).getStatus().equals("0")) {
            holder.menu_ll.setVisibility(View.GONE);
        } else {
            holder.menu_ll.setVisibility(View.VISIBLE);
        }
        // 从数据集中获取当前商品
        GoodManageBean.ServiceBean fu = noteList.get(position);
        //获取商品图片资源
        String img = fu.getMainImage();
        // A null or empty image URL falls back to the bundled app icon.
        if (img == null || img.equals("")) {
            ImageLoader.cornerWith(context, R.drawable.app_icon_108, holder.headimg);
        } else {
            ImageLoader.cornerWith(context, img, holder.headimg);

        }
        //获取商品标题资源
        String title = noteList.get(position).getTitle();
        holder.title.setText(title);
        //获取商品价钱资源
        String jiaqian = noteList.get(position).getPrice();
        holder.jiaqian.setText(jiaqian);
        //获取商品购买量资源
        String goumailiang = noteList.get(position).getTravel();
        holder.goumailiang.setText("销售量：" + goumailiang);
        if (temp.contains(position)) {

        }


        // Overwritten on every bind, so it holds the last bound row's status; showPopupWindow sets
        // it again from the tapped position before the popup's handlers read it.
        status = noteList.get(position).getStatus();
        holder.menu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is final and captured, so the popup acts on the row this listener was
                // attached to during that bind.
                showPopupWindow(view, position);

            }
        });
        return convertView;

    }

    /**
     * Id and status of the item whose popup was opened last; the edit and trade handlers read them
     * when clicked.
     */
    private String id;
    private String status;

    private void showPopupWindow(View mview, int postion) {
        temp.add(postion);

        View contentView = LayoutInflater.from(context).inflate(R.layout.shangpin_pops, null);
        // Sized to its content; the last argument makes the popup focusable.
        pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pop.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.textWhite));
        // Anchored just below the tapped menu view.
        pop.showAsDropDown(mview);


        tv_code = (TextView) contentView.findViewById(R.id.code_mangager);
        tv_trade = (TextView) contentView.findViewById(R.id.trade);

        id = noteList.get(postion).getId();
        status = noteList.get(postion).getStatus();
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

                Intent it = new Intent(ShangpinAdapter.this.context, PublishServiceActivity.class);
                it.putExtra("id", id);
                ShangpinAdapter.this.context.startActivity(it);
            }
        });
        // Status "2" relabels the trade entry as putting the item on shelf; other statuses keep
        // the layout's own text.
        if (status.equals("2")) {
            tv_trade.setText("上架");
        }
        tv_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

                //根据商品状态决定下架或上架
                Call<JsonBean> call;
                // Status "1" takes the item off shelf; any other status, "2" included, puts it on
                // shelf. Each request carries the item id plus the user id and token from CatUtils
                // and runs asynchronously through enqueue.
                if (status.equals("1")) {
                    call = Http.getHttpService().OffShelf(id, CatUtils.getId(), CatUtils.getToken());
                    //异步请求
                    call.enqueue(new Callback<JsonBean>() {
                        @Override
                        public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                            JsonBean bean = response.body();
                            // Any body status other than "1" counts as failure and shows a short
                            // toast; on "1" a long toast is shown and TourGoodsInfoActivity is
                            // started.
                            if (!bean.get_Status().equals("1")) {
                                Toast.makeText(ShangpinAdapter.this.context, "下架失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ShangpinAdapter.this.context, "下架成功", Toast.LENGTH_LONG).show();
                                Intent it = new Intent(ShangpinAdapter.this.context, TourGoodsInfoActivity.class);
                                ShangpinAdapter.this.context.startActivity(it);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonBean> call, Throwable t) {

                        }
                    });
                } else {
                    call = Http.getHttpService().OnShelf(id, CatUtils.getId(), CatUtils.getToken());
                    //异步请求
                    call.enqueue(new Callback<JsonBean>() {
                        @Override
                        public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                            // Same handling as the off-shelf response, with the on-shelf messages.
                            JsonBean bean = response.body();
                            if (!bean.get_Status().equals("1")) {
                                Toast.makeText(ShangpinAdapter.this.context, "上架失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ShangpinAdapter.this.context, "上架成功", Toast.LENGTH_LONG).show();
                                Intent it = new Intent(ShangpinAdapter.this.context, TourGoodsInfoActivity.class);
                                ShangpinAdapter.this.context.startActivity(it);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonBean> call, Throwable t) {

                        }
                    });
                }


            }
        });


    }

    /**
     * Cached child views of one row, created when the row is inflated and read back from its tag.
     */
    protected class ViewHolder {
        private ImageView headimg;

        private TextView title;
        private TextView goumailiang;
        private TextView jiaqian;
        private LinearLayout menu_ll;

    }
}
