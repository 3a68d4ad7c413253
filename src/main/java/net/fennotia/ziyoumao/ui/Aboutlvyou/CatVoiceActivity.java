/*
 * Shows a paged, tabbed list of voice items for one circle and routes each tap either straight to
 * playback or through a login, password or payment step first. On create, the circle id is read
 * from the intent, the activity joins the event bus, the list and pay dialog are built, and the
 * category request runs; when it returns categories, the first one's id becomes the current type
 * and the first page loads. Tab changes, pull-to-refresh and load-more all go through
 * httpGetVoices, sharing index, nextPage and type with it. Password and payment flows end in play
 * once the server or a WXPayEvent confirms, acting on the position saved at tap time.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CatVoiceBean;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.PlayActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatVoiceActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Circle id from the launching intent, sent with the category request; null if the extra is
     * absent.
     */
    private String circleId;
    /**
     * Id of the selected category; null until initTab sets it, and compared by each voice reply to
     * drop results for a tab no longer shown.
     */
    private String type;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Zero-based page number for the next voice request; reset to 0 on refresh or tab change and
     * raised by one after each successful page.
     */
    private int index = 0;
    /**
     * Page size; a reply shorter than this marks the last page, e.g. 7 items against 10 sets
     * nextPage false.
     */
    private int size = 10;
    private boolean nextPage = true;

    private VoiceAdapter mAdapter;
    /**
     * Adapter index of the most recent tap; play and the password and payment callbacks all read
     * it, so they act on whichever item was tapped last.
     */
    private int currentPosition;
    private VProgressDialog vProgressDialog;
    /**
     * Fee of the paid item being bought, set on tap and passed to the pre-order request and to
     * both pay methods.
     */
    private String fee;
    private Dialog payDialog;
    /**
     * Order number taken from the pre-order reply's message field and handed to both pay methods.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_voice);
        // circleId must be read before the category request, and init must run before
        // httpGetBasicInfo, which shows the progress dialog that init creates.
        intentGet();
        EventBus.getDefault().register(this);
        initView();
        init();
        initPayDialog();
        httpGetBasicInfo();
    }

    private void intentGet() {
        circleId = getIntent().getStringExtra("circleId");
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mAdapter = new VoiceAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                currentPosition=position;
                // An item plays at once if it is already unlocked (isCanPlay "1") or the current
                // user published it; otherwise isOwn picks the free, paid or password route, and
                // any other isOwn value does nothing.
                if (mAdapter.getData().get(currentPosition).isCanPlay.equals("1")|| mAdapter.getData().get(position).getUserId().equals(CatUtils.getId())){
                    play();
                } else {
                    if (mAdapter.getData().get(position).getIsOwn().equals("0")){//免费
                            play();
                    }else if(mAdapter.getData().get(position).getIsOwn().equals("2")){//付费
                        if (!SmallUtil.isLogin()){
                            Alert("请先登录");
                        }else if (mAdapter.getData().get(position).getIsPay().equals("1")){
                            play();
                        }else {
                            // fee is stored before the asynchronous pre-order so the pay dialog's
                            // buttons can use it later.
                            fee=mAdapter.getData().get(position).getFee();
                            httpPreVoiceOrder(mAdapter.getData().get(position).getId());
                        }
                    }else if(mAdapter.getData().get(position).getIsOwn().equals("1")) {//密码
                        if (!SmallUtil.isLogin()){
                            Alert("请先登录");
                        }else if (mAdapter.getData().get(position).getIsInputPassword().equals("1")){
                            play();
                        }else {
                            new MaterialDialog.Builder(CatVoiceActivity.this)
                                    .title("请输入密码")
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .positiveText(R.string.common_confirm)
                                    .negativeText(R.string.common_cancel)
                                    .input("密码", "", false, new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            // The typed text is checked against the password
                                            // carried in the item itself; only a match sends the
                                            // password order, which then unlocks and plays the
                                            // item.
                                            if (mAdapter.getData().get(position).getPassword().equals(input.toString())){
                                                httpPwdVoiceOrder(mAdapter.getData().get(position).getId(),mAdapter.getData().get(position).getPassword());
                                            }else {
                                                Alert("密码输入错误");
                                            }
                                        }
                                    }).show();
                        }
                    }
                }
                }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls onLoadMoreRequested when the list end is reached in this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no further page the footer shows the end state and no request is made.
        if (!nextPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetVoices(false);
        }
    }

    private void initView() {
        setLine(false);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Loads the categories for this circle; a null body, a failure or a status other than "1" only
     * closes the progress dialog (showing the server message for a bad status), so no tabs and no
     * voice list appear then.
     */
    private void httpGetBasicInfo(){
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<ClassBean> call = Http.getHttpService().GetCircleClass(circleId,"2");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                final ClassBean bean=response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Tabs, and so the first voice load, are set up only when at least one
                    // category comes back.
                    if(bean.getBasicItems() != null && bean.getBasicItems().size() > 0) {
                        initTab(bean);
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }
            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Fetches one page of the current type at index; isRefresh true replaces the list, false
     * appends to it.
     */
    private void httpGetVoices(final boolean isRefresh){
        // type is captured at request time; a reply that arrives after the user switched tabs no
        // longer matches and is dropped, so items from two categories never mix.
        final String reqType = type;
        Call<CatVoiceBean> call = Http.getHttpService().GetVoices(""+ index,""+ size,type,"",CatUtils.getId());
        call.enqueue(new Callback<CatVoiceBean>() {
            @Override
            public void onResponse(Call<CatVoiceBean> call, Response<CatVoiceBean> response) {
                if (!TextUtils.equals(reqType, type)) {
                    return;
                }
                final CatVoiceBean bean=response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    if (isRefresh) {
                        mAdapter.setNewData(bean.getVoiceItems());
                    } else {
                        mAdapter.addData(bean.getVoiceItems());
                    }
                    if (bean.getVoiceItems().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    // index advances only on success, so a failed page is retried with the same
                    // index.
                    index += 1;
                    mAdapter.loadMoreComplete();

                } else if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<CatVoiceBean> call, Throwable t) {
                if (!isRefresh && TextUtils.equals(reqType, type)) {
                    mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Creates an order for a paid item; on status "1" the reply's message is kept as the order
     * number and the pay dialog opens, while a network failure shows nothing.
     */
    private void httpPreVoiceOrder(String voiceId){
        Call<JsonBean> call = Http.getHttpService().PreVoiceOrder(voiceId,fee,CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean.get_Status().equals("1")){
                    orderNum=bean.get_Message();
                    payDialog.show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the accepted password for the item; on status "1" the item at currentPosition is
     * marked playable, so later taps play it directly, and playback starts.
     */
    private void httpPwdVoiceOrder(String id,String password){
        Call<JsonBean> call = Http.getHttpService().PwdVoiceOrder(id,password,CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean.get_Status().equals("1")){
                    mAdapter.getData().get(currentPosition).isCanPlay="1";
                    play();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络错误，请重试");
            }
        });
    }

    /**
     * Fewer than five categories fill the width as fixed tabs; five or more scroll, e.g. 3
     * categories stay fixed while 6 can be swiped.
     */
    private void initTab(final ClassBean bean) {
        if (bean.getBasicItems().size() < 5) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Tabs are added before the listener is attached, so the first category's list comes from
        // the explicit call at the end rather than from onTabSelected.
        for(int i = 0; i < bean.getBasicItems().size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.getBasicItems().get(i).getName()));
        }

        type = bean.getBasicItems().get(0).getId();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions follow the order of the category list, so the position indexes
                // straight into it.
                type = bean.getBasicItems().get(tab.getPosition()).getId();
                mRefreshLayout.setRefreshing(true);
                // Switching tab resets paging and replaces the list with the new type's first
                // page.
                nextPage = true;
                index = 0;
                httpGetVoices(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        httpGetVoices(true);
    }

    /**
     * Binds one voice item per row; isOwn picks the badge: none for "0", the lock for "1", the pay
     * icon for any other value.
     */
    public class VoiceAdapter extends BaseQuickAdapter<CatVoiceBean.VoiceItemsBean, BaseViewHolder> {

        public VoiceAdapter() {
            super(R.layout.item_cat_voice, new ArrayList<CatVoiceBean.VoiceItemsBean>());
        }
        @Override
        protected void convert(BaseViewHolder viewHolder, CatVoiceBean.VoiceItemsBean item) {
            viewHolder.setText(R.id.voice_title,item.getTitle());
            viewHolder.setText(R.id.voice_author,"发布者："+item.getPublishUser());
            viewHolder.setText(R.id.voice_date,"发布时间："+item.getPublishTime());
            viewHolder.setText(R.id.voice_play_times,"播放次数："+item.getListenCount());
            viewHolder.setText(R.id.voice_play_time,"时长："+item.getTotalLength());
            viewHolder.setText(R.id.voice_comment,"评论："+item.getCommentCount());
            ImageLoader.headWith(CatVoiceActivity.this,item.getHeadImgUrl(),(ImageView)viewHolder.getView(R.id.voice_head_iv));
            // Both icons are set on every bind because rows are recycled and would otherwise keep
            // another item's badge.
            if (item.getIsOwn().equals("0")){//免费
                viewHolder.getView(R.id.voice_pay_iv).setVisibility(View.GONE);
                viewHolder.getView(R.id.voice_lock_iv).setVisibility(View.GONE);
            }else if(item.getIsOwn().equals("1")) {//密码
                viewHolder.getView(R.id.voice_pay_iv).setVisibility(View.GONE);
                viewHolder.getView(R.id.voice_lock_iv).setVisibility(View.VISIBLE);
            }else {
                viewHolder.getView(R.id.voice_pay_iv).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.voice_lock_iv).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the player with the tapped index and every currently loaded item, so the player can
     * move through the whole list.
     */
    private void play(){
        startActivity(new Intent(CatVoiceActivity.this, PlayActivity.class)
                .putExtra("position",currentPosition)
                .putParcelableArrayListExtra("bean", (ArrayList<? extends Parcelable>) mAdapter.getData()));
    }

    /**
     * Builds the pay dialog once for reuse; each button closes it, then pays with fee and orderNum
     * as they are at click time, not when the dialog was built.
     */
    private void initPayDialog() {
        payDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_select_pay, null);
        TextView dialog_wechat_pay = (TextView) convertView.findViewById(R.id.dialog_wechat_pay);
        TextView dialog_wallet_pay = (TextView) convertView.findViewById(R.id.dialog_wallet_pay);

        dialog_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                SmallUtil.weChatPay(CatVoiceActivity.this,"15","微信支付",fee,null,orderNum);
            }
        });

        dialog_wallet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                SmallUtil.walletPay(CatVoiceActivity.this,"16","钱包支付", fee, orderNum);
            }
        });
        payDialog.setContentView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs on the main thread since it changes adapter data and starts an activity; status 0
     * unlocks the item at currentPosition and plays it, other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        if (event.getStatus() == 0) {
            mAdapter.getData().get(currentPosition).isCanPlay="1";
            play();
        }
    }

    /**
     * Reloads page 0 of the current type; nextPage is not reset here, but the reply sets it again.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        index=0;
        httpGetVoices(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
