/*
 * Shows the user's wallet trade records in a pull-to-refresh list that loads more pages on demand.
 * tradeList is shared with MyTradeAdapter: getData appends parsed Trade objects to it and then
 * notifies the adapter. A refresh clears the list first, so the offset sent to the server is 0. A
 * refresh starts either from onCreate through beginRefreshing or when the user pulls down. A
 * load-more keeps the list and sends its current size as the offset. Both network callbacks stop
 * the refresh and load-more indicators before handling the result.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.MyTradeAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Trade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate
{

    private ImageView trip_back_icon;

    private MyTradeAdapter adapter;
    private ListView list;

    private BGARefreshLayout mRefreshLayout;


    /**
     * Handed to the adapter by reference, so it is changed in place rather than replaced, keeping
     * the adapter and the paging offset on the same list.
     */
    private ArrayList<Trade> tradeList = new ArrayList<Trade>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        initView();
        initEvent();
        // Fires the delegate's refresh callback, which does the first load. initView must run
        // first so the delegate and refresh holder are already set.
        mRefreshLayout.beginRefreshing();
    }

    private void initEvent() {
        trip_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        trip_back_icon = (ImageView) findViewById(R.id.trip_back_icon);

        list = (ListView) findViewById(R.id.list);

        adapter = new MyTradeAdapter(TradeActivity.this, tradeList);
        list.setAdapter(adapter);


        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setDelegate(this);
        // The second argument enables the load-more footer in this library's normal refresh
        // holder.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            // Clearing before the request is built makes the offset 0. Notifying now empties the
            // visible list at once instead of leaving stale rows until the response.
            tradeList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();

        // Example: with 20 records shown, a load-more sends from=20, while a refresh sends from=0
        // because the list was just cleared.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "wallet_trade_record"));
        params.addQueryStringParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));
        // paging offset: number of records already loaded
        params.addQueryStringParameter("from", String.valueOf(tradeList.size()));

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "https://admin.service.example/index.php/User/wallet_trade_record", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Both indicators are stopped, because the callback does not know whether a
                // refresh or a load-more started the request.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Any other status is ignored without a message, and the list stays as it was.
                    if (json.getInt("status") == 1) {
                        // data is read as text and reparsed as an array. An empty array adds
                        // nothing, so paging past the last record leaves the list unchanged.
                        JSONArray jsarr = new JSONArray(json.getString("data"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            Trade trade = new Trade();
                            trade.setId(jsarr.getJSONObject(i).getInt("id"));
                            trade.setType(jsarr.getJSONObject(i).getInt("type"));
                            trade.setMoney(jsarr.getJSONObject(i).getDouble("money"));
                            trade.setCreate_time(jsarr.getJSONObject(i).getInt("create_time"));
                            trade.setOrder_type(jsarr.getJSONObject(i).getInt("order_type"));
                            trade.setOrder_id(jsarr.getJSONObject(i).getString("order_id"));
                            trade.setDescription(jsarr.getJSONObject(i).getString("description"));
                            trade.setStatus(jsarr.getJSONObject(i).getInt("status"));
                            trade.setStatus_order(jsarr.getJSONObject(i).getInt("status_order"));
                            // Records are appended in server order after those already loaded,
                            // which is what keeps the size-based offset correct for the next page.
                            tradeList.add(trade);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TradeActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Stopping both indicators lets the user retry by pulling down or scrolling to the
                // end again.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                Toast.makeText(TradeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

            }
        });

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Passing true clears the list first, so paging restarts from offset 0.
        getData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData(false);
        // Returning true lets the layout stay in its load-more state until a callback calls
        // endLoadingMore.
        return true;
    }


}
