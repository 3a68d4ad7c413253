/*
 * Builds the form for creating or editing a tour service, checks it and sends it to the server
 * through Retrofit calls. onCreate loads an existing service when the intent carries a serviceId,
 * then fetches the label choices. It sets up four list adapters for banner images, highlights,
 * itinerary stops and play suggestions, plus a label row. Text typed in rows is written straight
 * back into each adapter's data list, and images picked in the gallery are uploaded one at a time,
 * with each returned address added to the matching list. A background thread parses province, city
 * and area data from an asset file for the start and destination picker. On send, the adapter
 * lists and fee texts are serialized to JSON and submitted in one call.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.ServiceImgAdapter;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AreaPickerBean;
import net.fennotia.ziyoumao.model.BannerBean;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.ServiceExplainBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bound views are the form fields; the adapters and lists below hold everything that is not a
 * plain text field, and send() and httpMergeTour read both.
 */
public class SendServiceActivity extends ToolBarActivity {

    //内容布局
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;//图片列表
    @BindView(R.id.title_et)
    EditText title_et;
    @BindView(R.id.subTitle_et)
    EditText subTitle_et;
    @BindView(R.id.labelRecycler)
    RecyclerView labelRecycler;//标签
    @BindView(R.id.service_price_et)
    EditText service_price_et;//服务价格
    @BindView(R.id.cycle_et)
    EditText cycle_et;//周期
    /**
     * The label only displays the chosen place; checkNull tests startPointStr, which
     * ShowPickerView and setData update together with this text.
     */
    @BindView(R.id.startPoint)
    TextView startPoint;
    @BindView(R.id.destination)
    TextView destination;


    //服务亮点布局
    @BindView(R.id.edit_explain_iv)
    ImageView edit_explain_iv;
    @BindView(R.id.add_explain_ll)
    LinearLayout add_explain_ll;
    @BindView(R.id.explainRecycler)
    RecyclerView explainRecycler;

    //自游行程
    @BindView(R.id.routeRecycler)
    RecyclerView routeRecycler;

    //玩法推荐
    @BindView(R.id.playRecycler)
    RecyclerView playRecycler;

    //费用说明
    @BindView(R.id.service_fee_et01)
    EditText service_fee_et01;//费用说明01
    @BindView(R.id.service_fee_et02)
    EditText service_fee_et02;//费用说明02
    //预约
    @BindView(R.id.notice_et)
    EditText notice_et;

    /**
     * Holds the addresses the server returned for uploaded banner images, not local paths, so
     * send() can serialize getData() as is.
     */
    private ServiceImgAdapter imgAdapter;//图片适配器
    private ExplainAdapter explainAdapter;//服务亮点适配器
    private RouteAdapter routeAdapter;//自游行程适配器
    private PlayAdapter playAdapter;//玩法推荐适配器

    /**
     * Starting list for the highlights adapter; init puts one blank entry in it so the section
     * opens with one empty row.
     */
    private List<ServiceExplainBean> pathList = new ArrayList<ServiceExplainBean>();
    private List<ServiceExplainBean> playList = new ArrayList<ServiceExplainBean>();
    private List<ServiceExplainBean> routeList = new ArrayList<ServiceExplainBean>();
    private VProgressDialog vProgressDialog;

    /**
     * Message codes for mHandler; only MSG_LOAD_DATA has a case there, and picker readiness is
     * judged in ShowPickerView from the thread and list state.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Index into the current batch of picked paths for the banner upload chain; onActivityResult
     * resets it to 0 before each batch.
     */
    private int bannerPosition;
    private int routePosition;
    /**
     * Row index of the itinerary entry whose add tile was tapped; the gallery result comes back in
     * onActivityResult with no link to that row, so it is kept here.
     */
    private int routeHolderPos;
    private int playPosition;
    private int playHolderPos;
    /**
     * Cap on banner images: the add tile asks the gallery for num minus the current count, e.g. 6
     * - 2 = 4 more.
     */
    private int num = 6;//最多添加6张图片
    /**
     * When true, each highlight row shows its delete icon; onClick flips it and rebinds the rows.
     */
    private boolean isEditExplain = false;
    private boolean isEditPlay = false;
    private boolean isEditRoute = false;

    /**
     * Set by the two place labels just before opening the picker, so the one shared picker
     * callback knows which field to fill.
     */
    private boolean isDestination;//是否是目的地
    /**
     * Picked text as "province city area"; an empty value blocks sending in checkNull.
     */
    private String startPointStr;
    private String endPointStr;

    private LinearLayout.LayoutParams rgParams;
    /**
     * The three picker columns, filled by initJsonData on the background thread: provinces, then
     * per province its city names, then per city its area names.
     */
    private ArrayList<AreaPickerBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Stays empty when creating; when the intent gives an id it is sent back to MergeTour so the
     * server edits that service.
     */
    private String serviceId = "";//服务ID 编辑服务时候可用

    /**
     * The order matters: init builds the adapters that the response callbacks queued by intentGet
     * write into, and those callbacks run only after onCreate returns on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_service);
        intentGet();
        init();
        initViews();
        initEvent();

    }

    /**
     * A missing or empty serviceId means create mode, so only the labels are fetched; otherwise
     * the service is loaded first and that call fetches labels after it.
     */
    private void intentGet() {
        if (TextUtils.isEmpty(getIntent().getStringExtra("serviceId"))) {
            httpGetBasicInfo();
        } else {
            serviceId = getIntent().getStringExtra("serviceId");
            httpGetTourById();
        }

    }

    /**
     * The toolbar's right text acts as the send button and runs validation before anything is
     * submitted.
     */
    private void initViews() {
        setToolBarRightText("发送");
        setRightLayoutClickListener(v -> {
            checkNull();
        });

    }

    /**
     * Checks fields in a fixed order and alerts on the first missing one, then returns;
     * highlights, itinerary, play rows and labels are not checked here, and the price is only
     * tested for emptiness before httpMergeTour parses it as a float.
     */
    private void checkNull() {
        if (imgAdapter.getData() == null || imgAdapter.getData().size() < 1) {
            Alert("至少添加一张服务图片");
            return;
        }
        if (TextUtils.isEmpty(title_et.getText().toString())) {
            Alert("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(subTitle_et.getText().toString())) {
            Alert("副标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(service_price_et.getText().toString())) {
            Alert("价格不能为空");
            return;
        }
        if (TextUtils.isEmpty(cycle_et.getText().toString())) {
            Alert("周期不能为空");
            return;
        }
        if (TextUtils.isEmpty(startPointStr)) {
            Alert("出发地不能为空");
            return;
        }
        if (TextUtils.isEmpty(endPointStr)) {
            Alert("目的地不能为空");
            return;
        }
        if (TextUtils.isEmpty(service_fee_et01.getText().toString())) {
            Alert("请填写费用包括");
            return;
        }
        if (TextUtils.isEmpty(service_fee_et02.getText().toString())) {
            Alert("请填写费用不包括");
            return;
        }
        if (TextUtils.isEmpty(notice_et.getText().toString())) {
            Alert("请填写预约须知");
            return;
        }
        // Reached only when every check above passed.
        send();
    }

    /**
     * Both labels open the same picker; the flag set first picks which field the result goes to.
     */
    private void initEvent() {
        destination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDestination = true;
                ShowPickerView();
            }
        });
        startPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDestination = false;
                ShowPickerView();
            }
        });
    }

    /**
     * The edit icons toggle delete mode for their section, and the add rows append a blank entry
     * with an empty image list so the image strip and add tile can be bound.
     */
    @OnClick({R.id.edit_explain_iv, R.id.add_explain_ll, R.id.edit_route_iv, R.id.add_route_ll, R.id.edit_play_iv, R.id.add_play_ll})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_play_iv:
                // Flips the flag; notifyDataSetChanged rebinds every row so convert shows or hides
                // each delete icon.
                isEditPlay = isEditPlay ? false : true;
                playAdapter.notifyDataSetChanged();
                break;
            case R.id.add_play_ll:
                // The new entry gets an empty list rather than null so later uploads can add to
                // Images directly.
                ServiceExplainBean serviceBean1 = new ServiceExplainBean();
                serviceBean1.setImages(new ArrayList<String>());
                playAdapter.getData().add(serviceBean1);
                playAdapter.notifyDataSetChanged();
                break;
            case R.id.edit_route_iv:
                isEditRoute = isEditRoute ? false : true;
                routeAdapter.notifyDataSetChanged();
                break;
            case R.id.add_route_ll:
                ServiceExplainBean serviceBean = new ServiceExplainBean();
                serviceBean.setImages(new ArrayList<String>());
                routeAdapter.getData().add(serviceBean);
                routeAdapter.notifyDataSetChanged();
                break;
            case R.id.edit_explain_iv:
                isEditExplain = isEditExplain ? false : true;
                explainAdapter.notifyDataSetChanged();
                break;
            case R.id.add_explain_ll:
                ServiceExplainBean serviceBean2 = new ServiceExplainBean();
                serviceBean2.setImages(new ArrayList<String>());
                explainAdapter.getData().add(serviceBean2);
                // getData is the adapter's current list, so this only refreshes the rows shown.
                explainAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * 根据服务Id获取服务信息
     **/
    private void httpGetTourById() {
        // Loads an existing service by id; on status "1" it fills the form, "-1" sends the user to
        // log in again, and anything else shows the server message.
        Call<ServiceBean> call = Http.getHttpService().GetTourById(serviceId);
        call.enqueue(new Callback<ServiceBean>() {
            @Override
            public void onResponse(Call<ServiceBean> call, Response<ServiceBean> response) {
                ServiceBean bean = response.body();
                // The body is used without a null check, so a response with no body does not reach
                // these branches.
                if (bean.get_Status().equals("1")) {
                    Logger.json(Instance.gson.toJson(bean));
                    setData(bean);
                    // Runs after setData so labelList already holds this service's label ids when
                    // the label choices arrive and are marked.
                    httpGetBasicInfo();
                } else {
                    if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(SendServiceActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceBean> call, Throwable t) {
                Alert("网络连接失败");
            }
        });
    }

    /**
     * Copies the first returned item into the form; the list fields are JSON strings that Gson
     * turns into beans.
     */
    private void setData(ServiceBean bean) {
        // Uses only the first element of Items.
        ServiceBean.ItemsBean item = bean.getItems().get(0);
        // BannerJsons is an object with an images list, the same shape send() writes with
        // BannerBean.
        imgAdapter.setData(Instance.gson.fromJson(item.getBannerJsons(), BannerBean.class).getImages());
        title_et.setText(item.getTitle());
        subTitle_et.setText(item.getSubTitle());
        service_price_et.setText(item.getPrice());
        cycle_et.setText(item.getCycle());

        startPointStr = item.getFrom();
        startPoint.setText(startPointStr);
        endPointStr = item.getTo();
        destination.setText(endPointStr);

        // Splits the stored labels into labelList so httpGetBasicInfo can mark them selected.
        split(item.getLabel());
        // setNewData swaps each adapter onto the parsed list, so later edits go to these lists
        // rather than the ones made in init.
        playAdapter.setNewData(Instance.gson.fromJson(item.getRecommendJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        routeAdapter.setNewData(Instance.gson.fromJson(item.getTripJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        explainAdapter.setNewData(Instance.gson.fromJson(item.getTimeAddressJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        //费用说明
        if ((((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType())).get(0).getTitle()).equals("费用包括")) {
            // The fee JSON is a two-entry list; the one titled "费用包括" goes to the first box, so
            // [{"费用包括"…},{"费用不包括"…}] fills boxes 1 and 2 in order.
            service_fee_et01.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(0).getContent());
            service_fee_et02.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(1).getContent());

        } else {
            // Here the first entry is not titled "费用包括", so the order is taken as swapped: entry 1
            // fills the first box and entry 0 the second.
            service_fee_et01.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(1).getContent());
            service_fee_et02.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(0).getContent());
        }
        // Notice text is a plain string, not JSON.
        notice_et.setText(item.getNotice());

    }

    /**
     * Raw list of label ids parsed from an edited service; empty in create mode, so no labels
     * start selected.
     */
    private List labelList = new ArrayList();

    /**
     * For "3,7" this adds "3" and "7"; each part is kept as a string with no trimming.
     */
    private void split(String label) {
        String[] parts = label.split(",");
        for (int i = 0; i < parts.length; i++) {
            labelList.add(parts[i]);
        }
    }

    /**
     * Packs the banner addresses and the two fee boxes into JSON, then hands them to
     * httpMergeTour, which serializes the other lists itself.
     */
    private void send() {
        //服务图片
        BannerBean bannerBaan = new BannerBean();
        // The adapter's own list is passed, so the JSON holds whatever uploaded addresses are in
        // it at send time.
        bannerBaan.setImages(imgAdapter.getData());
        //费用说明
        List<ServiceExplainBean> serviceExplainBeanList = new ArrayList<>();
        ServiceExplainBean serviceExplainBean = new ServiceExplainBean();
        serviceExplainBean.setTitle("费用包括");
        serviceExplainBean.setContent(service_fee_et01.getText().toString());
        serviceExplainBean.setImages(new ArrayList<>());

        ServiceExplainBean serviceExplainBean2 = new ServiceExplainBean();
        serviceExplainBean2.setTitle("费用不包括");
        serviceExplainBean2.setContent(service_fee_et02.getText().toString());
        serviceExplainBean2.setImages(new ArrayList<>());

        // The order is included first and excluded second, and setData looks for the "费用包括" title
        // when reading it back.
        serviceExplainBeanList.add(serviceExplainBean);
        serviceExplainBeanList.add(serviceExplainBean2);

        // Gson turns the banner object and the two-entry fee list into the strings the API takes.
        httpMergeTour(Instance.gson.toJson(bannerBaan), Instance.gson.toJson(serviceExplainBeanList));
    }


    /**
     * Creates the dialog, starts the area data loading, gives the play and itinerary lists one
     * blank row each, and wires every adapter to its RecyclerView.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        ServiceExplainBean service0 = new ServiceExplainBean();
        // The handler starts the parse thread when this message is handled, so area parsing runs
        // alongside the rest of setup.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        service0.setImages(new ArrayList<String>());
        // The blank entry's empty image list lets the play row show its add tile right away.
        playList.add(service0);

        ServiceExplainBean service1 = new ServiceExplainBean();
        service1.setImages(new ArrayList<String>());
        routeList.add(service1);

        //初始化服务图
        imgAdapter = new ServiceImgAdapter(this);
        // isLast marks the trailing add tile; every other position is an uploaded image.
        imgAdapter.setOnRItemClickListener(new ServiceImgAdapter.OnRItemClickListener() {
            @Override
            public void OnRItemClick(int position, boolean isLast) {
                // At the cap of 6 the gallery is not opened; below it, the request asks only for
                // the room left.
                if (isLast) {
                    if (imgAdapter.getData().size() == num) {
                        Alert("最多只能添加" + num + "张图片");
                    } else {
                        // Request code 100 sends the result to the banner upload in
                        // onActivityResult.
                        CatUtils.openGallery(SendServiceActivity.this, num - imgAdapter.getData().size(), 100);
                    }
                } else {
                    // The options come from a string array; the callback treats position 0 as
                    // preview and 1 as remove.
                    new MaterialDialog.Builder(SendServiceActivity.this)
                            .title("编辑")
                            .items(R.array.info_photo_edit)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                                    // Preview gets the full list and the tapped index; removal
                                    // goes through the adapter's own onItemDismiss.
                                    if (pos == 0) {
                                        ShowImageActivity.startPreview(SendServiceActivity.this, imgAdapter.getData(), position);
                                    } else if (pos == 1) {
                                        imgAdapter.onItemDismiss(position);
                                    }

                                }
                            })
                            .show();
                }
            }
        });
        // Horizontal so the images form one scrolling strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);
        imgRecyclerView.setNestedScrollingEnabled(false);
        imgRecyclerView.setAdapter(imgAdapter);

        //初始化服务亮点
        explainAdapter = new ExplainAdapter();
        explainRecycler.setLayoutManager(new LinearLayoutManager(this));
        explainRecycler.setNestedScrollingEnabled(false);
        explainRecycler.setAdapter(explainAdapter);
        ServiceExplainBean service2 = new ServiceExplainBean();
        service2.setImages(new ArrayList<String>());
        pathList.add(service2);
        explainAdapter.setNewData(pathList);

        //初始化自游行程
        routeAdapter = new RouteAdapter();
        routeRecycler.setLayoutManager(new LinearLayoutManager(this));
        routeRecycler.setNestedScrollingEnabled(false);
        routeRecycler.setAdapter(routeAdapter);

        //初始化玩法推荐
        playAdapter = new PlayAdapter();
        playRecycler.setLayoutManager(new LinearLayoutManager(this));
        playRecycler.setNestedScrollingEnabled(false);
        playRecycler.setAdapter(playAdapter);

        //标签
        int width = (SmallUtil.getScreenWidth(this) - (SmallUtil.dip2px(this, 10) * 5)) / 4;
        // Four label buttons share the width minus five 10dp gaps: if 10dp is 30px on a 1080px
        // screen, each is (1080 - 150) / 4 = 232px, and four with 30px left margins fill 1048px.
        rgParams = new LinearLayout.LayoutParams(width, SmallUtil.dip2px(this, 30));
        // One margin per button; the fifth gap in the width sum is the space left at the right
        // end.
        rgParams.leftMargin = SmallUtil.dip2px(this, 10);

        // Starts empty; httpGetBasicInfo fills it with replaceData.
        labelAdapter = new LabelAdapter();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecycler.setLayoutManager(linearLayoutManager2);
        labelRecycler.setNestedScrollingEnabled(false);
        labelRecycler.setAdapter(labelAdapter);

    }

    private LabelAdapter labelAdapter;

    /**
     * Shows each label as a fixed-size button whose selected state mirrors the bean's select flag;
     * tapping flips the flag and rebinds.
     */
    public class LabelAdapter extends BaseQuickAdapter<ClassBean.BasicItemsBean, BaseViewHolder> {
        public LabelAdapter() {
            super(R.layout.item_service_label, new ArrayList<>());
        }

        /**
         * Each bind sets the shared layout params and the selected state from the item, so a
         * rebind after a tap shows the new state.
         */
        @Override
        protected void convert(BaseViewHolder viewHolder, ClassBean.BasicItemsBean item) {
            ((Button) viewHolder.getView(R.id.item_label)).setText(item.getName());
            // The same rgParams object is applied to every button, which is why all labels share
            // one size.
            viewHolder.getView(R.id.item_label).setLayoutParams(rgParams);
            if (item.select) {
                viewHolder.getView(R.id.item_label).setSelected(true);
            } else {
                viewHolder.getView(R.id.item_label).setSelected(false);
            }
            ((Button) viewHolder.getView(R.id.item_label)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position at tap time rather than capturing it at
                    // bind time.
                    labelAdapter.getData().get(viewHolder.getAdapterPosition()).select = !labelAdapter.getData().get(viewHolder.getAdapterPosition()).select;
                    labelAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Joins the ids of selected labels with commas in list order: selected ids 3 and 7 give "3,7",
     * and none gives "".
     */
    private String getLabelId() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < labelAdapter.getData().size(); i++) {
            if (labelAdapter.getData().get(i).select) {
                // An empty buffer means this is the first selected id, so no comma goes before it.
                if (TextUtils.isEmpty(buffer)) {
                    buffer.append(labelAdapter.getItem(i).getId());
                } else {
                    buffer.append("," + labelAdapter.getItem(i).getId());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 服务标签
     **/

    private void httpGetBasicInfo() {
        // The argument is a fixed value the service expects; the response lists the label choices.
        Call<ClassBean> call = Http.getHttpService().GetBasicInfo("106");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                ClassBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean.get_Status().equals("1")) {
                    // Marks each choice whose id is in labelList; in create mode labelList is
                    // empty and nothing is marked.
                    for (int i = 0; i < bean.getBasicItems().size(); i++) {
                        if (labelList.contains(bean.getBasicItems().get(i).getId())) {
                            bean.getBasicItems().get(i).select = true;
                        }
                    }
                    // replaceData puts the returned beans, select flags included, into the
                    // adapter.
                    labelAdapter.replaceData(bean.getBasicItems());
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {
                Alert("网络连接失败");
            }
        });
    }

    /**
     * Each row is one highlight whose text lives in Content; the row has no title or images.
     */
    public class ExplainAdapter extends BaseQuickAdapter<ServiceExplainBean, BaseViewHolder> {
        public ExplainAdapter() {
            // The adapter starts on pathList, but setData may replace its list, so the onClick
            // handler and the delete handler change getData() directly.
            super(R.layout.item_service_explain, pathList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServiceExplainBean item) {
            // isEditExplain is read on every bind, so toggling it and rebinding shows or hides all
            // delete icons at once.
            if (isEditExplain) {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.GONE);
            }

            ((EditText) viewHolder.getView(R.id.explain_et01)).setText(item.Content);
            ((EditText) viewHolder.getView(R.id.explain_et01)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is copied into the bean at the row's current position, which is
                    // the list httpMergeTour serializes on send.
                    explainAdapter.getItem(viewHolder.getAdapterPosition()).Content = s.toString();
                }
            });
            viewHolder.getView(R.id.item_delete_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getData is the list this adapter holds, so removing from it and notifying
                    // refreshes the rows and their positions.
                    explainAdapter.getData().remove(viewHolder.getAdapterPosition());
                    explainAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Each row edits an itinerary entry's title and text and shows up to two images followed by an
     * add tile; its data is sent as JSON by httpMergeTour.
     */
    public class RouteAdapter extends BaseQuickAdapter<ServiceExplainBean, BaseViewHolder> {
        public RouteAdapter() {
            super(R.layout.item_service_route, routeList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServiceExplainBean item) {

            // Delete icons follow isEditRoute, which onClick toggles before rebinding.
            if (isEditRoute) {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.GONE);
            }
            ((EditText) viewHolder.getView(R.id.title_et)).setText(item.getTitle());
            ((EditText) viewHolder.getView(R.id.intro_et)).setText(item.getContent());
            ((EditText) viewHolder.getView(R.id.intro_et)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The intro text goes into Content of the bean at the current position.
                    routeAdapter.getItem(viewHolder.getAdapterPosition()).Content = s.toString();
                }
            });
            ((EditText) viewHolder.getView(R.id.title_et)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The title text goes into Title, the field the setText above read through
                    // getTitle.
                    routeAdapter.getItem(viewHolder.getAdapterPosition()).Title = s.toString();
                }
            });
            ((ViewGroup) viewHolder.getView(R.id.img_ll)).removeAllViews();
            // The strip was just cleared, so each bind rebuilds one thumbnail per image without
            // keeping views from an earlier bind.
            if (item.getImages() != null) {
                for (int i = 0; i < item.getImages().size(); i++) {
                    ImageView imageview = new ImageView(SendServiceActivity.this);
                    // A final copy of the loop index so the click handler refers to this
                    // thumbnail's slot.
                    final int finalI = i;
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(SendServiceActivity.this)
                                    .title("编辑")
                                    .items(R.array.info_photo_edit)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                                            // Option 0 previews the row's images starting at this
                                            // one; option 1 removes it from the bean's list and
                                            // rebinds to redraw the strip.
                                            if (pos == 0) {
                                                ShowImageActivity.startPreview(SendServiceActivity.this, item.getImages(), finalI);
                                            } else if (pos == 1) {
                                                item.getImages().remove(finalI);
                                                routeAdapter.notifyDataSetChanged();
                                            }

                                        }
                                    })
                                    .show();

                        }
                    });
                    // Thumbnails are 60dp squares with a 10dp gap on the right, the same size as
                    // the add tile.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = SmallUtil.dip2px(SendServiceActivity.this, 60);
                    params.height = SmallUtil.dip2px(SendServiceActivity.this, 60);
                    params.rightMargin = SmallUtil.dip2px(SendServiceActivity.this, 10);
                    imageview.setLayoutParams(params);
                    ImageLoader.cornerWith(SendServiceActivity.this, item.getImages().get(i), imageview, 2);
                    ((ViewGroup) viewHolder.getView(R.id.img_ll)).addView(imageview);
                }
            }
            // The trailing add tile is added after the thumbnails, so it sits at the end of the
            // strip.
            ImageView imageview = new ImageView(SendServiceActivity.this);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two images per row is the cap; with one image the gallery is asked for 2 - 1
                    // = 1 more.
                    if (item.getImages() != null && item.getImages().size() == 2) {
                        Alert("最多只能添加2张图片");
                    } else {
                        // The row index is saved because the upload starts in onActivityResult,
                        // away from this holder.
                        routeHolderPos = viewHolder.getAdapterPosition();
                        // Request code 300 sends the result to httpRouteImage.
                        CatUtils.openGallery(SendServiceActivity.this, 2 - item.getImages().size(), 300);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = SmallUtil.dip2px(SendServiceActivity.this, 60);
            params.height = SmallUtil.dip2px(SendServiceActivity.this, 60);
            params.rightMargin = SmallUtil.dip2px(SendServiceActivity.this, 10);
            imageview.setLayoutParams(params);
            ImageLoader.defaultWith(SendServiceActivity.this, R.mipmap.img_addphoto_default, imageview);
            ((ViewGroup) viewHolder.getView(R.id.img_ll)).addView(imageview);
            viewHolder.getView(R.id.item_delete_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the holder's current position and rebinds the whole
                    // list.
                    routeAdapter.getData().remove(viewHolder.getAdapterPosition());
                    routeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same row layout and logic as the itinerary adapter, but for play suggestions, using
     * isEditPlay, playHolderPos and request code 200.
     */
    public class PlayAdapter extends BaseQuickAdapter<ServiceExplainBean, BaseViewHolder> {
        public PlayAdapter() {
            super(R.layout.item_service_play, playList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServiceExplainBean item) {
            // Delete icons follow isEditPlay.
            if (isEditPlay) {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_delete_iv).setVisibility(View.GONE);
            }
            ((EditText) viewHolder.getView(R.id.title_et)).setText(item.getTitle());
            ((EditText) viewHolder.getView(R.id.intro_et)).setText(item.getContent());
            ((EditText) viewHolder.getView(R.id.intro_et)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text edits go into the bean at the row's current position, the list that
                    // send serializes.
                    playAdapter.getItem(viewHolder.getAdapterPosition()).Content = s.toString();
                }
            });
            ((EditText) viewHolder.getView(R.id.title_et)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    playAdapter.getItem(viewHolder.getAdapterPosition()).Title = s.toString();
                }
            });
            ((ViewGroup) viewHolder.getView(R.id.img_ll)).removeAllViews();
            // One thumbnail per stored image address; a null list shows only the add tile.
            if (item.getImages() != null) {
                for (int i = 0; i < item.getImages().size(); i++) {
                    ImageView imageview = new ImageView(SendServiceActivity.this);
                    final int finalI = i;
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(SendServiceActivity.this)
                                    .title("编辑")
                                    .items(R.array.info_photo_edit)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                                            if (pos == 0) {
                                                ShowImageActivity.startPreview(SendServiceActivity.this, item.getImages(), finalI);
                                            } else if (pos == 1) {
                                                // Removing by the captured index and rebinding
                                                // redraws the strip from the shortened list.
                                                item.getImages().remove(finalI);
                                                playAdapter.notifyDataSetChanged();
                                            }

                                        }
                                    })
                                    .show();

                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = SmallUtil.dip2px(SendServiceActivity.this, 60);
                    params.height = SmallUtil.dip2px(SendServiceActivity.this, 60);
                    params.rightMargin = SmallUtil.dip2px(SendServiceActivity.this, 10);
                    imageview.setLayoutParams(params);
                    ImageLoader.cornerWith(SendServiceActivity.this, item.getImages().get(i), imageview, 2);
                    ((ViewGroup) viewHolder.getView(R.id.img_ll)).addView(imageview);
                }
            }
            ImageView imageview = new ImageView(SendServiceActivity.this);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same two-image cap as the itinerary rows.
                    if (item.getImages() != null && item.getImages().size() == 2) {
                        Alert("最多只能添加2张图片");
                    } else {
                        // Saved for onActivityResult, which passes it to httpPlayImage.
                        playHolderPos = viewHolder.getAdapterPosition();
                        CatUtils.openGallery(SendServiceActivity.this, 2 - item.getImages().size(), 200);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = SmallUtil.dip2px(SendServiceActivity.this, 60);
            params.height = SmallUtil.dip2px(SendServiceActivity.this, 60);
            params.rightMargin = SmallUtil.dip2px(SendServiceActivity.this, 10);
            imageview.setLayoutParams(params);
            ImageLoader.defaultWith(SendServiceActivity.this, R.mipmap.img_addphoto_default, imageview);
            ((ViewGroup) viewHolder.getView(R.id.img_ll)).addView(imageview);
            viewHolder.getView(R.id.item_delete_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAdapter.getData().remove(viewHolder.getAdapterPosition());
                    playAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /***
     * 创建及编辑服务
     *
     * **/

    private void httpMergeTour(String banner, String feeJson) {
        // The dialog stays up until either callback dismisses it.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // An empty serviceId creates a service, a set one edits it; the lists are serialized from
        // the adapters' current data, the places come from the label texts set alongside
        // startPointStr and endPointStr, and the price is parsed with Float.parseFloat.
        Call<JsonBean> call = Http.getHttpService().MergeTour(serviceId, title_et.getText().toString(), subTitle_et.getText().toString(), banner,
                Float.parseFloat(service_price_et.getText().toString()), "0", Instance.gson.toJson(routeAdapter.getData()), Instance.gson.toJson(playAdapter.getData())
                , feeJson, notice_et.getText().toString(), Instance.gson.toJson(explainAdapter.getData()), getLabelId(), startPoint.getText().toString(), destination.getText().toString(), CatUtils.getId(), cycle_et.getText().toString(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                vProgressDialog.dismissProgressDlg();
                // Status "1" closes the screen; "-1" asks the user to log in again; any other
                // status shows the server message.
                if (bean.get_Status().equals("1")) {
                    finish();
                } else {
                    if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(SendServiceActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // On network failure the dialog is dismissed and the form stays as it was, so the
                // user can send again.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * 服务所有图片上传
     **/

    private void httpBannerImage(List<String> path) {
        // Compresses only the path at bannerPosition; each later path is sent by a new call from
        // the success branch.
        File file = Instance.compress(path.get(bannerPosition));
        Call<JsonBean> call = Http.getHttpService().UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // On success the server's message field is taken as the uploaded image's address.
                if (bean.get_Status().equals("1")) {
                    // Adding to the adapter's list makes the new address part of what send()
                    // serializes.
                    imgAdapter.getData().add(bean.get_Message());
                    imgAdapter.notifyDataSetChanged();
                    // Moves to the next path while any remain: with 3 paths, uploads run at 0, 1
                    // and 2, and after 2 the test 3 < 3 fails and the chain ends.
                    if (bannerPosition + 1 < path.size()) {
                        ++bannerPosition;
                        httpBannerImage(path);
                    }
                } else {
                    Alert(bean.get_Message());
                }
                // The compressed file is removed whatever the status; a non-success status stops
                // the chain, so later paths in the batch are not uploaded.
                file.delete();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // Network failure also ends the chain after removing the file.
                file.delete();
                Alert("网络连接失败");

            }
        });
    }

    /**
     * Same one-at-a-time chain as the banner upload, but each address goes into the Images list of
     * the itinerary row at adapterPosition.
     */
    private void httpRouteImage(List<String> path, int adapterPosition) {
        File file = Instance.compress(path.get(routePosition));
        Call<JsonBean> call = Http.getHttpService().UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    // adapterPosition is the row saved when the add tile was tapped, not looked up
                    // again, so it points at that same index for the whole batch.
                    routeAdapter.getData().get(adapterPosition).Images.add(bean.get_Message());
                    routeAdapter.notifyDataSetChanged();
                    // The next call passes the same row index so the whole batch lands in one
                    // entry.
                    if (routePosition + 1 < path.size()) {
                        ++routePosition;
                        httpRouteImage(path, adapterPosition);
                    }
                } else {
                    Alert(bean.get_Message());
                }
                file.delete();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                file.delete();
                Alert("网络连接失败");

            }
        });
    }

    /**
     * Same chain again for play rows, using playPosition as the batch index.
     */
    private void httpPlayImage(List<String> path, int adapterPosition) {
        File file = Instance.compress(path.get(playPosition));
        Call<JsonBean> call = Http.getHttpService().UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    // Writes into the Images list of the play row chosen when its add tile was
                    // tapped.
                    playAdapter.getData().get(adapterPosition).Images.add(bean.get_Message());
                    playAdapter.notifyDataSetChanged();
                    if (playPosition + 1 < path.size()) {
                        ++playPosition;
                        httpPlayImage(path, adapterPosition);
                    }
                } else {
                    Alert(bean.get_Message());
                }
                file.delete();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                file.delete();
                Alert("网络连接失败");

            }
        });
    }

    /**
     * Runs on the parse thread and builds the three picker columns so that
     * options2Items.get(p).get(c) and options3Items.get(p).get(c) line up with province p's city
     * c.
     */
    private void initJsonData() {//解析数据

        // Reads the whole asset into one string; a read error yields whatever was read before it,
        // possibly "".
        String JsonData = getJson(BaseApplication.getInstance(), "province.json");//获取assets目录下的json文件数据

        // A parse failure leaves an empty list, which ShowPickerView treats as not loaded.
        ArrayList<AreaPickerBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;


        // One city list and one list of area lists are added per province, keeping all three
        // columns indexed by the same province position.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，避免三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets a single "" so its third column still has an entry
                    // at index 0.
                    City_AreaList.add("");
                }

                // Area names are copied in file order, which is the order the picker shows.
                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                // Added once per city, so the area lists stay aligned with the city names.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // The handler has no case for this code; ShowPickerView instead checks that the thread has
        // ended and the lists are filled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Null until the first MSG_LOAD_DATA is handled; ShowPickerView reads null or alive as still
     * loading.
     */
    private Thread thread;

    /**
     * Parses a JSON array and turns each element into an AreaPickerBean with Gson; on an error it
     * stops and returns the beans parsed so far.
     */
    public ArrayList<AreaPickerBean> parseData(String result) {//Gson 解析
        ArrayList<AreaPickerBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and calling
                // toString on it throws, which sends control to the catch.
                AreaPickerBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaPickerBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Posts the failure code; the handler has no case for it.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads an asset file line by line into one string; the line breaks are dropped, which JSON
     * parsing does not need.
     */
    public String getJson(Context context, String fileName) {//读取assets本地json文件
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                // readLine returns null at the end of the stream, which ends the loop.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // Closing in finally releases the stream even when reading throws.
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Created with the activity on the main thread, so init's message is handled on the main
     * looper; it only starts the parse thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check keeps a repeated MSG_LOAD_DATA from starting a second parse
                    // thread.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    /**
     * Opens a three-column province, city and area picker and writes the result into whichever
     * place field isDestination names.
     */
    private void ShowPickerView() {// 弹出选择器
        // Blocks the picker while the thread is missing or running, or when parsing gave no
        // provinces, because the columns are filled on that thread.
        if (thread == null || thread.isAlive() || options1Items.isEmpty()) {
            Alert("地区数据加载中");
            return;
        }
        // The three indices pick a province, a city in it and an area in that city; picks 0, 1, 2
        // join provinces[0], cities[0][1] and areas[0][1][2] with spaces.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address =
                        options1Items.get(options1).getPickerViewText()
                                + " " + options2Items.get(options1).get(options2)
                                + " " + options3Items.get(options1).get(options2).get(options3);
                // Text and backing string are set together so the label shows what checkNull and
                // send will use.
                if (isDestination) {
                    endPointStr = address;
                    destination.setText(address);
                } else {
                    startPointStr = address;
                    startPoint.setText(address);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(16)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false)
                .build();
        // setPicker gets the three aligned columns built by initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Routes gallery results by request code: 100 banner, 200 play row, 300 itinerary row, each
     * starting its upload chain at index 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery returns another result code and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            // The batch index is reset before each chain because the fields keep their value from
            // the last batch.
            if (requestCode == 100) {
                bannerPosition = 0;
                httpBannerImage(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)));
            } else if (requestCode == 200) {
                playPosition = 0;
                httpPlayImage(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)), playHolderPos);
            } else if (requestCode == 300) {
                routePosition = 0;
                httpRouteImage(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)), routeHolderPos);
            }
        }
    }
}
