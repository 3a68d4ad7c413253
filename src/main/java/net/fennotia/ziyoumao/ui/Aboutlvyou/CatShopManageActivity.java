/*
 * Fetches the shop-management categories and builds a grid of them, classCount columns wide,
 * directly into viewgroup_publish. Each cell shows an icon and a name. Vertical lines sit between
 * cells, and horizontal lines sit above the first row and below every row. Only the "酒店民宿" (hotel
 * and homestay) cell opens ManageHotelActivity; the rest show "暂未开放" (not yet open). init must run
 * before the request, because the callback uses both the dialog and commonBeanList.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.IndexAllClassBean;
import net.fennotia.ziyoumao.model.IndexAllClassBean.ServerTypeBean;
import net.fennotia.ziyoumao.ui.hotel.manage.ManageHotelActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatShopManageActivity extends ToolBarActivity{
	@BindView(R.id.viewgroup_publish)
    ViewGroup viewgroup_publish;
	/**
	 * Holds server types followed by other types. The index classCount * row + column used by
	 * cells depends on this order.
	 */
	private List<ServerTypeBean> commonBeanList;
	private VProgressDialog vProgressDialog;
	private int classCount = 3; // 展示的列数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catshop_manage);
        ButterKnife.bind(this);
        init();
        httpGetAllManagerClass();
    }
	/**
     * 获取店铺分类
     */
    private void httpGetAllManagerClass() {
    	vProgressDialog.showProgressDlg(R.string.common_loading);
    	Call<IndexAllClassBean> call = Http.getHttpService().GetAllManagerClass(CatUtils.getId(),CatUtils.getToken());
    	call.enqueue(new Callback<IndexAllClassBean>() {
			
			@Override
			public void onResponse(Call<IndexAllClassBean> call,
					Response<IndexAllClassBean> response) {
				final IndexAllClassBean bean = response.body();
				if (bean == null) {
					vProgressDialog.dismissProgressDlg();
					return;
				}
                if (bean.get_Status().equals("1")) {
                	// Views are created inside addView, so that work is posted with runOnUiThread.
                	// The dialog is dismissed right after posting, not after the grid is built.
                	runOnUiThread(new Runnable() {
				     @Override
					      public void run() {
				    	  addView(bean);
					    }
                	});
                vProgressDialog.dismissProgressDlg();
                }else if (bean.get_Status().equals("-1")) {
                   vProgressDialog.dismissProgressDlg();
                   SmallUtil.reLogin(CatShopManageActivity.this);
               } else {
                   Alert(bean.get_Message());
                   vProgressDialog.dismissProgressDlg();
                }
			}
			@Override
			public void onFailure(Call<IndexAllClassBean> call, Throwable t) {
				vProgressDialog.dismissProgressDlg();
			}
		});
	}
    private void addView(IndexAllClassBean bean){
    	// The list is rebuilt from the response, but child views already in viewgroup_publish are
    	// left in place.
    	commonBeanList.clear();
    	commonBeanList.addAll(bean.getServerType());
    	commonBeanList.addAll(bean.getOtherType());
    	// This is the ceiling of size / classCount. For 7 items, (7-1)/3+1 = 3 rows. For 0 items,
    	// Java integer division gives (-1)/3 = 0, so row is 1 and one empty row is drawn between
    	// two lines.
    	int row = (commonBeanList.size()-1)/classCount+1; // 行数
		int count = commonBeanList.size();
		for(int i=0;i<row;i++){
			if(i==0){
				View view = new View(this);
				view.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.height=SmallUtil.dip2px(this, 0.5f);
				view.setLayoutParams(params);
				viewgroup_publish.addView(view);
			}
			final LinearLayout linear = new LinearLayout(this); 
			linear.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linear.setLayoutParams(params);
			int culumn = 0; // 展示的 列数
			// count holds the items not yet placed. For 7 items: row 0 takes 3 (4 left), row 1
			// takes 3 (1 left), and row 2 takes the last 1.
			if(count>3){
				culumn = classCount;
				count = count - classCount;
			}else{
				culumn = count;
			}
			for(int j=0;j<culumn;j++){
				// Final copies of the row and column, so the click listener can find its item
				// later.
				final int finalI = i;
				final int finalJ = j;
				LinearLayout linear2 = new LinearLayout(this);
				linear2.setOrientation(LinearLayout.VERTICAL);
				linear2.setGravity(Gravity.CENTER);
				linear2.setPadding(0, SmallUtil.dip2px(this, 10), 0, SmallUtil.dip2px(this, 10));
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Each cell is one third of the screen width, even in a short last row, so that
				// row stays left-aligned rather than stretched.
				params2.width=SmallUtil.getScreenWidth(this)/classCount;
				linear2.setLayoutParams(params2);
				linear2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(commonBeanList.get(finalI * classCount + finalJ).getName().equals("酒店民宿")){
							startActivity(new Intent(CatShopManageActivity.this, ManageHotelActivity.class));
						}else{
							Alert("暂未开放");
						}
						
					}
				});
				ImageView imaview = new ImageView(this); // 图片
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params3.width=SmallUtil.dip2px(this, 50);
				params3.height=SmallUtil.dip2px(this, 50);
				imaview.setLayoutParams(params3);
				// The icon URL comes from the item's describe field.
				ImageLoader.headWith(this, commonBeanList.get(classCount * i + j).getDescribe(), imaview); // 设置图标
				TextView textView =new TextView(this); // 文字
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params4.topMargin=SmallUtil.dip2px(this, 10);
				textView.setLayoutParams(params4);
				textView.setText(commonBeanList.get(classCount * i + j).getName());
				linear2.addView(imaview);
				linear2.addView(textView);
				linear.addView(linear2);		
				// A divider follows every cell but the last one of the row.
				if(j!=culumn-1){   // 添加竖线
					View view2 = new View(this);
					view2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gradient_vertical_line));
					LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					// A 1-pixel width set directly, not converted from dp.
					params5.width=1;
					view2.setLayoutParams(params5);
					linear.addView(view2);
				}			
			}
			View view3 = new View(this);
			view3.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
			LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params6.height=SmallUtil.dip2px(this, 0.5f);
			view3.setLayoutParams(params6);
			viewgroup_publish.addView(linear);
			viewgroup_publish.addView(view3);

		}
		
    }
	private void init(){
    	vProgressDialog = new VProgressDialog(this);
    	commonBeanList = new ArrayList<ServerTypeBean>();
    }
}
