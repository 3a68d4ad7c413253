/*
 * Shows a grid of publishing categories fetched from the server. onCreate binds the views, creates
 * the progress dialog and list, and then starts an asynchronous request. On a success status, the
 * response's server types and other types are merged into one list. That list is laid out as rows
 * of tappable cells, each with an image and a name, separated by thin lines. Tapping a cell either
 * opens the hotel publishing screen or shows an alert.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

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

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.IndexAllClassBean;
import net.fennotia.ziyoumao.ui.hotel.PublishHotelActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishActivity extends ToolBarActivity {

    /**
     * 组件
     */
    @BindView(R.id.viewgroup_publish)
    ViewGroup viewgroup_publish;

    /**
     * 类
     */
    private VProgressDialog vProgressDialog;
    /**
     * Filled only by addView. Click handlers later read it by row and column, so its order must
     * match the order in which the cells were built.
     */
    private List<IndexAllClassBean.ServerTypeBean> commonBeanList;//首页常驻的Bean对象

    /**
     * 数据
     */
    private int classCount = 3;//一行有几个类别


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Binding must happen before init and the request, because the response handler adds views
        // to viewgroup_publish and uses the dialog that init creates.
        ButterKnife.bind(this);
        init();

        //获取所有分类
        httpGetAllManagerClass();
    }

    /**
     * 获取首页分类
     */
    private void httpGetAllManagerClass() {
        // The dialog is dismissed on every outcome below, including a null body and a network
        // failure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<IndexAllClassBean> call = Http.getHttpService().GetAllClass();
        call.enqueue(new Callback<IndexAllClassBean>() {
            @Override
            public void onResponse(Call<IndexAllClassBean> call, Response<IndexAllClassBean> response) {
                // Retrofit's body() is null for an unsuccessful reply, so that case only closes
                // the dialog.
                IndexAllClassBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Status "1" builds the grid, "-1" sends the user to log in again, and any other
                // status shows the server's message.
                if (bean.get_Status().equals("1")) {
                    addView(bean);
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    vProgressDialog.dismissProgressDlg();
                    SmallUtil.reLogin(PublishActivity.this);
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<IndexAllClassBean> call, Throwable t) {
                // A failed call only closes the dialog. Nothing is shown and no retry happens.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * 添加视图
     */
    private void addView(IndexAllClassBean bean) {
        // Server types come first, then other types, and this order fixes each cell's position in
        // the grid.
        commonBeanList.clear();
        commonBeanList.addAll(bean.getServerType());
        commonBeanList.addAll(bean.getOtherType());

        //一共几行
        int row = (commonBeanList.size() - 1) / classCount + 1;

        // Rows are the ceiling of size/classCount, so 7 items give (7-1)/3+1 = 3 rows. With an
        // empty list, -1/3 truncates to 0, so one empty row with its lines is still added. count
        // tracks the items not yet placed.
        int count = commonBeanList.size();
        //全部加入界面
        for (int i = 0; i < row; i++) {
            //在第一行之前加上一根线
            if (i == 0) {
                // A 0.5dp gray line is drawn once above the first row. Each row adds another below
                // itself, so every row ends up framed.
                View view = new View(this);
                view.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                para.height = SmallUtil.dip2px(this, 0.5f);
                view.setLayoutParams(para);
                viewgroup_publish.addView(view);
            }
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);

            //确定每行有几个
            int j;
            // When more than three items remain, the row is filled completely and that many are
            // subtracted. Otherwise the row takes whatever remains, so 7 items give rows of 3, 3
            // and 1.
            if (count > 3) {
                j = classCount;
                count -= classCount;
            } else {
                j = count;
            }
            for (int k = 0; k < j; k++) {
                // These final copies of the loop indexes let the anonymous listener capture them.
                // rowIndex*classCount+columnIndex recovers the list position, so row 1, column 2
                // is item 5.
                final int rowIndex = i;
                final int columnIndex = k;
                LinearLayout mLinear = new LinearLayout(this);
                mLinear.setOrientation(LinearLayout.VERTICAL);
                mLinear.setGravity(Gravity.CENTER);
                mLinear.setPadding(0, SmallUtil.dip2px(this, 10), 0, SmallUtil.dip2px(this, 10));
                LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each cell takes an equal share of the screen width, so a full row of three spans
                // the screen.
                lpa.width = SmallUtil.getScreenWidth(this) / classCount;
                mLinear.setLayoutParams(lpa);
                mLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the item whose name equals this literal opens PublishHotelActivity,
                        // passing that name as the "title" extra. Every other item shows an alert.
                        if (commonBeanList.get(rowIndex * classCount + columnIndex).getName().equals("酒店民宿")) {
                            startActivity(new Intent(PublishActivity.this, PublishHotelActivity.class).putExtra("title",commonBeanList.get(rowIndex * classCount + columnIndex).getName()));
                        } else {
                            Alert("暂未开放");
                        }
                    }
                });


                ImageView imaview = new ImageView(this);
                LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                pa.width = SmallUtil.dip2px(this, 50);
                pa.height = SmallUtil.dip2px(this, 50);
                imaview.setLayoutParams(pa);
                // The item's describe value is handed to ImageLoader as the image source for the
                // 50dp square.
                ImageLoader.headWith(getApplicationContext(), commonBeanList.get(classCount * i + k).getDescribe(), imaview);

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams textresult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textresult.topMargin = SmallUtil.dip2px(this, 10);
                textView.setLayoutParams(textresult);
                textView.setText(commonBeanList.get(classCount * i + k).getName());

                mLinear.addView(imaview);
                mLinear.addView(textView);

                linearLayout.addView(mLinear);
                // A 1px gradient divider goes between cells but not after the last cell in the
                // row.
                if (k != j - 1) {
                    View view1 = new View(this);
                    view1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gradient_vertical_line));
                    LinearLayout.LayoutParams pams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    pams.width = 1;
                    view1.setLayoutParams(pams);
                    linearLayout.addView(view1);
                }
            }
            View view2 = new View(this);
            view2.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.height = SmallUtil.dip2px(this, 0.5f);
            view2.setLayoutParams(params3);
            // The row is added before its bottom line, so rows and lines alternate in the
            // container.
            viewgroup_publish.addView(linearLayout);
            viewgroup_publish.addView(view2);
        }
    }

    private void init() {
        // This must run before the request, which shows this dialog and fills this list.
        vProgressDialog = new VProgressDialog(this);
        commonBeanList = new ArrayList<>();
    }
}
