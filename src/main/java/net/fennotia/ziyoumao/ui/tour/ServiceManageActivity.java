/*
 * Builds at runtime a grid of entry tiles for managing tour products, one tile per name and icon
 * pair, and opens the matching screen on tap. addView splits the items into rows of classCount
 * tiles and draws a gray hairline above the first row and below every row. It also adds a thin
 * vertical divider after the tiles. A tile's position i*classCount+j indexes the name array, the
 * icon array and the click mapping alike, so all three must keep the same order.
 */
package net.fennotia.ziyoumao.ui.tour;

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

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.utils.SmallUtil;

public class ServiceManageActivity extends ToolBarActivity {
	/**
	 * Receives all generated rows; ButterKnife binds it in onCreate before addView runs.
	 */
	@BindView(R.id.viewgroup_publish) ViewGroup viewgroup_publish;

	/**
	 * Parallel to iconItems: entry k uses nameItems[k] and iconItems[k], and its length sets how
	 * many tiles are built.
	 */
	private String[] nameItems = { "产品信息", "价格设置", "团态设置",
			"订单管理", "评价管理" };

	private Integer[] iconItems = {
			R.mipmap.shangpinguanli_icon_chanpinxinxi_default,
			R.mipmap.shangpinguanli_icon_jiageshezhi_default,
			R.mipmap.shangpinguanli_icon_tuantaishezhi_default,
			R.mipmap.shangpinguanli_icon_dingdanguanli_default,
			R.mipmap.shangpinguanli_icon_pingjiaguanli_default
			};

	/**
	 * Also divides the screen width to size each tile.
	 */
	private int classCount = 4;  //每行个数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_service);
		ButterKnife.bind(this);
		addView();
	}

	private void addView() {
		int count = nameItems.length;
		// Ceiling division: with 5 items and 4 per row, (5-1)/4+1 = 2 rows.
		int row = (count - 1) / classCount + 1;

		for (int i = 0; i < row; i++) {
			// Only the first row gets a top hairline; each later row sits under the line drawn
			// after the row before it.
			if (i == 0) {
				View lineView = new View(this);
				lineView.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lineParams.height = SmallUtil.dip2px(this, 0.5f);
				lineView.setLayoutParams(lineParams);
				viewgroup_publish.addView(lineView);
			}

			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linear.setLayoutParams(params);
			int culumn;
			// Trace for 5 items: row 0 takes 4 tiles and leaves count at 1, and row 1 takes the
			// remaining 1.
			if (count > 3) {
				culumn = classCount;
				count = count - classCount;
			} else {
				culumn = count;
			}
			for (int j = 0; j < culumn; j++) {
				LinearLayout linear2 = new LinearLayout(this);
				linear2.setOrientation(LinearLayout.VERTICAL);
				linear2.setGravity(Gravity.CENTER);
				linear2.setPadding(0, SmallUtil.dip2px(this, 10), 0,
						SmallUtil.dip2px(this, 10));
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Width is a fixed quarter of the screen, so a short last row keeps tile size and
				// stays at the start instead of stretching.
				params2.width = SmallUtil.getScreenWidth(this) / classCount;
				linear2.setLayoutParams(params2);

				// Copied into a final local so each listener keeps its own tile index.
				final int finalI = i * classCount + j;
				linear2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Indices 0 to 4 map to the five items in order; index 3 also passes type
						// "1" to the order list, and any other index shows a not-yet-open notice.
						if (finalI == 0)
							startActivity(new Intent(ServiceManageActivity.this, TourGoodsInfoActivity.class));
						else if (finalI == 1)
							startActivity(new Intent(ServiceManageActivity.this, ServicePriceActivity.class));
						else if (finalI == 2)
							startActivity(new Intent(ServiceManageActivity.this, TourStatusActivity.class));
						else if (finalI == 3)
							startActivity(new Intent(ServiceManageActivity.this, TourOrderActivity.class).putExtra("type", "1"));
						else if (finalI == 4)
							startActivity(new Intent(ServiceManageActivity.this, TourCommentListActivity.class));
						else Alert("暂未开放");
					}
				});

				ImageView imaview = new ImageView(this);
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Fixed at 40dp square, overriding the MATCH_PARENT passed to the constructor.
				imgParams.width = SmallUtil.dip2px(this, 40);
				imgParams.height = SmallUtil.dip2px(this, 40);
				imaview.setLayoutParams(imgParams);
				ImageLoader.headWith(this, iconItems[i * classCount + j],imaview);


				TextView textView = new TextView(this);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				textParams.topMargin = SmallUtil.dip2px(this, 10);
				textView.setLayoutParams(textParams);
				textView.setText(nameItems[i * classCount + j]);

				linear2.addView(imaview);
				linear2.addView(textView);

				linear.addView(linear2);
				if(j != classCount) {
					View lineView2 = new View(this);
					lineView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gradient_vertical_line));
					LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					line2Params.width = 1;
					lineView2.setLayoutParams(line2Params);
					linear.addView(lineView2);
				}
			}

			// Hairline for the bottom of the row; it is added after the row so it appears below
			// it.
			View lineView3 = new View(this);
			lineView3.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
			LinearLayout.LayoutParams lineParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lineParams3.height = SmallUtil.dip2px(this, 0.5f);
			lineView3.setLayoutParams(lineParams3);

			viewgroup_publish.addView(linear);
			viewgroup_publish.addView(lineView3);
		}
	}

}
