/*
 * Builds the hotel management menu at runtime from eight name and icon pairs. It lays them out in
 * rows of classCount cells inside viewgroup_publish, with a thin divider above the first row and
 * below every row. Each cell's click listener captures the cell's index and maps it to a screen;
 * index 7 opens PublishHotelActivity with flag 1. nameItems and iconItems are matched by index,
 * and so is the click mapping, so all three must keep the same order.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.ui.hotel.PublishHotelActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * 酒店管理界面
 */
public class ManageHotelActivity extends ToolBarActivity {
    @BindView(R.id.viewgroup_publish)
    ViewGroup viewgroup_publish;
    /**
     * Position in this array fixes both the cell's place in the grid and the screen its click
     * opens.
     */
    private String[] nameItems = {"房态管理","房间列表","订单管理","评价管理","团队房","房间照片","自助改价","酒店信息"};
    /**
     * Resource ids matched to nameItems by index and read with the same index formula.
     */
    private Integer[] iconItems = {R.mipmap.jiudianguanli_icon_fangtaiguanli_default,
            R.mipmap.jiudianguanli_icon_fangjianxinxi_default,
            R.mipmap.jiudianguanli_icon_dingdanguanli_default,
            R.mipmap.jiudianguanli_icon_pingjiaguanli_default,
            R.mipmap.jiudianguanli_icon_tuanduifang_default,
            R.mipmap.jiudianguanli_icon_fangjianzhaopian_default,
            R.mipmap.jiudianguanli_icon_jiagetiaozheng_default,
            R.mipmap.jiudianguanli_icon_jiudianxinxi_default};
    /**
     * Cells per row; it is also the divisor of the screen width used for each cell.
     */
    private int classCount = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_hotel);
        ButterKnife.bind(this);
        addView();
    }

    private void addView() {
        // Ceiling division gives the row count: for 8 items, (8 - 1) / 4 + 1 = 2 rows.
        int count = nameItems.length;
        int row = (count-1)/classCount +1;
        for(int i = 0;i < row;i++){
            // Only the first row gets a divider above it; every later row relies on the previous
            // row's bottom divider.
            if( i == 0 ) {
                View line_head = new View(this);
                line_head.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
                LinearLayout.LayoutParams line_head_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line_head_params.height = SmallUtil.dip2px(this, 0.5f);
                line_head.setLayoutParams(line_head_params);
                viewgroup_publish.addView(line_head);
            }
            LinearLayout linear = new LinearLayout(this);
            linear.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linear.setLayoutParams(params);
            int culumn;
            // count is the number of items still to place. With 8 items, the first row takes 4 and
            // leaves 4, and the second row also takes 4. A remainder of 3 or fewer fills the row
            // with just those items.
            if(count > 3) {
                culumn = classCount;
                count -= classCount;
            }else {
                culumn = count;
            }
            for (int j = 0;j< culumn;j++){
                LinearLayout linear2 = new LinearLayout(this);
                linear2.setOrientation(LinearLayout.VERTICAL);
                linear2.setGravity(Gravity.CENTER);
                linear2.setPadding(0, SmallUtil.dip2px(this,10),0,SmallUtil.dip2px(this,10));
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each cell gets an equal share of the screen: a 1080 px screen divided by 4 gives
                // 270 px per cell.
                params2.width = SmallUtil.getScreenWidth(this)/classCount;
                linear2.setLayoutParams(params2);
                // Flattens row and column into an array index. Row 1, column 2 gives 4 * 1 + 2 =
                // 6, which opens the price list. It is final so the anonymous listener can capture
                // it.
                final int finalI = classCount *i + j ;
                linear2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 0 ){
                            startActivity(new Intent(ManageHotelActivity.this, RoomStatusManageActivity.class));
                        }else if (finalI  == 1){
                            startActivity(new Intent(ManageHotelActivity.this, HotelRoomListActivity.class));
                        }else if (finalI  == 2){
                            startActivity(new Intent(ManageHotelActivity.this, HotelOrderSellerActivity.class));
                        }else if (finalI  == 3){
                            startActivity(new Intent(ManageHotelActivity.this, HotelManageCommentActivity2.class));
                        }else if (finalI  == 4){
                            startActivity(new Intent(ManageHotelActivity.this, TeamRoomActivity.class));
                        }else if (finalI  == 5){
                            startActivity(new Intent(ManageHotelActivity.this, HotelRoomImageActivity.class));
                        }else if (finalI  == 6){
                            startActivity(new Intent(ManageHotelActivity.this, HotelPriceListActivity.class));
                        }else if (finalI  == 7){
                            startActivity(new Intent(ManageHotelActivity.this, PublishHotelActivity.class).putExtra("flag",1));
                        }else {
                            Alert("暂未开放");
                        }
                    }
                });
                ImageView imaview = new ImageView(this);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imgParams.width = SmallUtil.dip2px(this,40);
                imgParams.height = SmallUtil.dip2px(this,40);
                imaview.setLayoutParams(imgParams);
                // Loads the icon by resource id into a 40 dp square.
                ImageLoader.headWith(this,iconItems[classCount *i + j],imaview);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = SmallUtil.dip2px(this,10);
                textView.setLayoutParams(textParams);
                textView.setText(nameItems[classCount *i + j]);
                linear2.addView(imaview);
                linear2.addView(textView);
                linear.addView(linear2);
                if (j != classCount) {
                    View line = new View(this);
                    line.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gradient_vertical_line));
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params3.width = 1;
                    line.setLayoutParams(params3);
                }
            }
            // The bottom divider is 0.5 dp tall and full width, drawn in the same gray as the top
            // one.
            View line_foot = new View(this);
            line_foot.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
            LinearLayout.LayoutParams line_foot_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            line_foot_params.height = SmallUtil.dip2px(this,0.5f);
            line_foot.setLayoutParams(line_foot_params);
            // Views are added in order, so the container ends up as the top divider, then a row
            // and its divider for each row.
            viewgroup_publish.addView(linear);
            viewgroup_publish.addView(line_foot);
        }
    }
}
