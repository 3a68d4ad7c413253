/*
 * Lets the user search groups by keyword and apply to join one. A submitted query resets the page
 * index, clears the list and fetches page 0 through httpGetGroups, and the scroll listener fetches
 * further pages while nextPage is true, using the footer's Loading state to avoid overlapping
 * requests. Each reply or failure resets the footer, and failures step the index back so the page
 * is requested again. Tapping a row opens the group's detail screen, while its join button sends
 * the application on a background thread and closes this screen on success.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarSearchActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GroupBean;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchGroupActivity extends ToolBarSearchActivity implements SearchView.OnQueryTextListener
{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Zero-based page number; starts at 0, is reset per query, raised by scroll loads and lowered
     * again, not below 0, on failure.
     */
    private int index;
    private int size = 10;
    /**
     * Search keyword; starts empty and is replaced by each submitted query.
     */
    private String key = "";
    private VProgressDialog vProgressDialog;
    /**
     * Starts false and is set false again on each query, so paging only begins after a reply has
     * returned groups.
     */
    private boolean nextPage;
    private CommonAdapter<GroupBean.GroupItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener()
    {
        @Override
        public void onLoadNextPage(View view)
        {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // A Loading footer means a request is still in flight, so this scroll event is
            // dropped.
            if (state == LoadingFooter.State.Loading)
            {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // Example: onQueryTextSubmit fetches page 0 with nextPage false, so scrolling before
            // it returns only shows the end footer; once page 0 brings groups, the next scroll
            // sets index to 1 and fetches page 1.
            if (nextPage)
            {
                // loading more
                RecyclerViewState.setFooterViewState(SearchGroupActivity.this, mRecyclerView, size,
                                                     LoadingFooter.State.Loading, null);
                index++;
                httpGetGroups();
            }
            else
            {
                //the end
                RecyclerViewState.setFooterViewState(SearchGroupActivity.this, mRecyclerView, size,
                                                     LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        // initEvent sets up the list, adapters and listeners before init creates the progress
        // dialog.
        initEvent();
        init();
    }

    private void init()
    {
        vProgressDialog = new VProgressDialog(this);
    }


    private void initEvent()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled by refresh calls from httpGetGroups.
        mAdapter = new CommonAdapter<GroupBean.GroupItemsBean>(this, R.layout.item_group_search,
                                                               new ArrayList<GroupBean.GroupItemsBean>())
        {
            @Override
            protected void convert(ViewHolder helper, final GroupBean.GroupItemsBean item, int position)
            {
                helper.setText(R.id.item_group_nick, item.getGroupName());
                helper.setText(R.id.item_group_introduce, item.getGroupMemo());
                helper.sethttpHeadImage(SearchGroupActivity.this, R.id.item_group_image, item.getGroupPhoto());
                // The listener captures this row's item, so the join request uses the group the
                // row showed when it was bound.
                helper.getView(R.id.item_group_join).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The join call blocks, so it runs on a worker thread with a fixed request
                        // text, and its alerts are posted to the UI thread.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    EMClient.getInstance().groupManager().applyJoinToGroup(item.getGroupId(), "求加入");
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Alert("发送请求成功，等待群主同意");
                                        }
                                    });
                                    // On success the activity finishes right after posting the
                                    // success alert.
                                    finish();
                                }
                                catch (HyphenateException e)
                                {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Alert("发送请求失败");
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
            }
        };
        // The wrapper is the attached adapter and can show an EmptyView in place of an empty list.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // The group id and photo are read from the adapter at click time and passed on to
                // the detail screen.
                startActivity(new Intent(SearchGroupActivity.this, GroupSimpleDetailActivity.class).putExtra("groupId",
                                                                                                             mAdapter.getItem(
                                                                                                                     position)
                                                                                                                     .getGroupId())
                                                                                                   .putExtra(
                                                                                                           "group_img",
                                                                                                           mAdapter.getItem(
                                                                                                                   position)
                                                                                                                   .getGroupPhoto()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });

    }

    private void httpGetGroups()
    {
        // Index and size go as strings with the keyword, for example "1" and "10" for the second
        // page.
        Call<GroupBean> call = Http.getHttpService().GetGroups("" + index, "" + size, key);
        call.enqueue(new Callback<GroupBean>()
        {
            @Override
            public void onResponse(Call<GroupBean> call, Response<GroupBean> response)
            {
                GroupBean bean = response.body();
                // The footer leaves Loading as soon as any reply arrives, even an unusable one, so
                // scroll loads can resume.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (bean == null || bean.get_Status() == null)
                {
                    // The same page is asked for again on the next scroll.
                    index = Math.max(0, index - 1);
                    return;
                }
                // Status "1" is success; any other status shows the server's message and leaves
                // paging unchanged.
                if (bean.get_Status().equals("1"))
                {
                    // A null or empty group list ends paging, and the footer switches to its end
                    // state.
                    if (bean.getGroupItems() != null && bean.getGroupItems().size() > 0)
                    {
                        mAdapter.refresh(bean.getGroupItems());
                        nextPage = true;
                    }
                    else
                    {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // Set only after a successful reply, so the empty placeholder belongs to a
                    // finished search.
                    mEmptyWrapper.setShowEmptyView(true);
                }
                else
                {
                    Alert(bean.get_Message());
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(Call<GroupBean> call, Throwable t)
            {
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Stepping back means the same page is requested again on the next scroll;
                // Math.max keeps a failed page 0 at 0.
                index = Math.max(0, index - 1);
                Alert("加载失败，请检查网络");
            }
        });
    }


    @Override
    public boolean onQueryTextSubmit(String query)
    {
        key = query.toString();
        index = 0;
        // nextPage stays cleared until page 0 comes back with groups, so scrolling cannot request
        // page 1 early.
        nextPage = false;
        // Old results are removed before the new query's first page arrives.
        mAdapter.clear();
        httpGetGroups();
        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        getSearchView().setQueryHint("搜索群组");
        // Registers this activity so submitted queries reach onQueryTextSubmit.
        getSearchView().setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }
}
