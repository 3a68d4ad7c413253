/*
 * Lets the user search for chat users by name, ID or phone number and send them a friend request.
 * Submitting a query resets the page index, clears the list and has httpGetSearchUser ask the
 * server for one page of size entries. After that, the scroll listener raises index and fetches
 * the next page while nextPage is true. The footer state held by the RecyclerView gates paging:
 * while it reads Loading, further scroll triggers are ignored, and each reply or failure sets it
 * back. Tapping a row opens the user's profile, and tapping its indicator opens a dialog whose
 * text becomes the reason addContact sends from a background thread.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarSearchActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AddFriendBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendActivity extends ToolBarSearchActivity implements SearchView.OnQueryTextListener
{
    /**
     * Inner adapter holding the result rows; it is wrapped by mEmptyWrapper, which is the adapter
     * actually attached to the list.
     */
    private CommonAdapter<AddFriendBean.UsersBean> mAdapter;
    /**
     * Wraps mAdapter to show an EmptyView; setShowEmptyView(true) is only called after a reply
     * with status 1.
     */
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Reassigned for each friend request; the background callbacks dismiss whichever dialog the
     * field holds at the moment they run.
     */
    private ProgressDialog progressDialog;
    /**
     * Zero-based page number sent to the server; reset to 0 on each submitted query, raised by one
     * per scroll-triggered load and lowered again, never below 0, when a load fails.
     */
    private int index = 0;
    /**
     * Page size, sent with every request and also passed to the footer helper.
     */
    private int size = 10;
    /**
     * Last submitted query; while it is null or empty no request is sent.
     */
    private String strCon;
    /**
     * Starts true and is only changed by a status-1 reply, so an empty page stops further scroll
     * loads until a later reply brings rows.
     */
    private boolean nextPage = true;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener()
    {
        @Override
        public void onLoadNextPage(View view)
        {
            super.onLoadNextPage(view);
            // The footer state doubles as an in-flight flag: a request under way leaves it at
            // Loading, so a second scroll event cannot fire a duplicate request for the next page.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading)
            {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // Example: after page 0 returns rows, scrolling to the end sets index to 1 and
            // requests page 1; if that page is empty, nextPage turns false and the next scroll
            // only shows the end footer. Before any query is submitted, httpGetSearchUser returns
            // at once, so index is raised without a request.
            if (nextPage)
            {
                // loading more
                RecyclerViewState.setFooterViewState(SearchFriendActivity.this, mRecyclerView, size,
                                                     LoadingFooter.State.Loading, null);
                index++;
                httpGetSearchUser();
            }
            else
            {
                //the end
                RecyclerViewState.setFooterViewState(SearchFriendActivity.this, mRecyclerView, size,
                                                     LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the annotated RecyclerView is found in the
        // inflated layout; init relies on it being bound.
        setContentView(R.layout.em_activity_add_contact);
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        // The adapter starts with an empty list; rows arrive only through refresh calls in
        // httpGetSearchUser.
        mAdapter = new CommonAdapter<AddFriendBean.UsersBean>(this, R.layout.item_add_friend,
                                                              new ArrayList<AddFriendBean.UsersBean>())
        {
            @Override
            protected void convert(ViewHolder helper, final AddFriendBean.UsersBean item, int position)
            {
                helper.setText(R.id.name, item.getNickName());
                helper.setText(R.id.memo, item.getMemo());
                helper.sethttpHeadImage(SearchFriendActivity.this, R.id.avatar, item.getUserPhoto());
                // The listener is set on each bind and captures that row's item, so a recycled
                // view sends the request for the user it currently shows.
                helper.getView(R.id.indicator).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The dialog takes plain text of 1 to 14 characters and hands it to
                        // addContact on confirm.
                        new MaterialDialog.Builder(SearchFriendActivity.this).title("发送好友验证申请").inputType(
                                InputType.TYPE_CLASS_TEXT).inputRange(1, 14).positiveText(R.string.common_confirm)
                                                                             .negativeText(R.string.common_cancel)
                                                                             .input("验证申请", "", false,
                                                                                    new MaterialDialog
                                                                                            .InputCallback()
                                                                                    {
                                                                                        @Override
                                                                                        public void onInput(@NonNull
                                                                                                            MaterialDialog dialog,
                                                                                                            CharSequence input)
                                                                                        {
                                                                                            // An empty entry falls back to the stock
                                                                                            // friend-request text from resources.
                                                                                            if (TextUtils
                                                                                                    .isEmpty(input))
                                                                                            {
                                                                                                String s =
                                                                                                        getResources()
                                                                                                                .getString(
                                                                                                                        R.string.Add_a_friend);
                                                                                                addContact(
                                                                                                        item.getUserHxId(),
                                                                                                        s);
                                                                                            }
                                                                                            else
                                                                                            {
                                                                                                addContact(
                                                                                                        item.getUserHxId(),
                                                                                                        input
                                                                                                                .toString());
                                                                                            }
                                                                                        }
                                                                                    }).show();
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // The Hyphenate id loses its first three characters before being passed as
                // travelId; it must be at least three characters long or substring throws.
                String userId = mAdapter.getDatas().get(position).getUserHxId();
                startActivity(new Intent(SearchFriendActivity.this, UserInfoShowActivity.class).putExtra("travelId",
                                                                                                         userId
                                                                                                                 .substring(
                                                                                                                         3,
                                                                                                                         userId.length()))); // 显示资料界面
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        // The wrapper, not mAdapter, is attached, so the empty view can stand in for the list when
        // there are no rows.
        mRecyclerView.setAdapter(mEmptyWrapper);
    }


    /**
     * add contact
     */
    private void addContact(final String tobe, final String reason)
    {
        // Sending a request to oneself is refused with an alert, and no dialog or thread is
        // started.
        if (EMClient.getInstance().getCurrentUser().equals(tobe))
        {
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }

        // The dialog is shown before the thread starts and cannot be closed by touching outside,
        // so it stays up until one of the UI-thread callbacks below dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.Is_sending_a_request));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The contact call blocks, so it runs on its own thread; every view update is posted back
        // with runOnUiThread because views may only be touched on the main thread.
        new Thread(new Runnable()
        {
            public void run()
            {

                try
                {
                    EMClient.getInstance().contactManager().addContact(tobe,
                                                                       reason);
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_successful), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                catch (final Exception e)
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            progressDialog.dismiss();
                            // The exception's message is appended to the failure text so the user
                            // sees why the request failed.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_add_buddy_failure) + e.getMessage(),
                                           Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    public void search()
    {
        // An empty query shows an alert and keeps the current results instead of clearing them.
        if (TextUtils.isEmpty(strCon))
        {
            new EaseAlertDialog(this, R.string.Please_enter_a_username).show();
            return;
        }
        // Clearing first keeps the new query's first page from mixing with rows of the previous
        // one.
        mAdapter.clear();
        httpGetSearchUser();
    }

    private void httpGetSearchUser()
    {
        // Also stops scroll-triggered loads made before any query was submitted.
        if (TextUtils.isEmpty(strCon))
        {
            return;
        }
        // Paging values go as strings along with the current user's id and token; the third
        // scroll-triggered load of a query, for example, sends index "3" and size "10".
        Call<AddFriendBean> call = Http.getHttpService().GetSearchUser("" + index, "" + size, strCon, CatUtils.getId(),
                                                                       CatUtils.getToken());
        call.enqueue(new Callback<AddFriendBean>()
        {
            @Override
            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response)
            {
                AddFriendBean bean = response.body();
                // A reply with no body or no status leaves the list as it is, resets the footer and
                // steps the page back, so the next scroll asks for the same page again.
                if (bean == null || bean.get_Status() == null)
                {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Math.max keeps a failed page 0 at 0 instead of -1.
                    index = Math.max(0, index - 1);
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Any parsed reply ends the loading state, which lets scroll loads resume.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Status "1" means success, "-1" sends the user back to log in, and any other
                // value leaves the list and paging untouched.
                if (bean.get_Status().equals("1"))
                {
                    // A null or empty user list marks the end of results, so the scroll listener
                    // shows the end footer instead of requesting more.
                    if (bean.getUsers() != null && bean.getUsers().size() > 0)
                    {
                        mAdapter.refresh(bean.getUsers());
                        nextPage = true;
                    }
                    else
                    {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // Enabled only here, so the empty placeholder appears after a successful
                    // search and not before the first one.
                    mEmptyWrapper.setShowEmptyView(true);

                }
                else if (bean.get_Status().equals("-1"))
                {
                    SmallUtil.reLogin(SearchFriendActivity.this);
                }
                else
                {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onFailure(Call<AddFriendBean> call, Throwable t)
            {
                // The footer is made usable again and index steps back, so the same page is
                // requested on the next scroll.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                index = Math.max(0, index - 1);
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // A new query always restarts from page 0; nextPage is not reset here and is set again by
        // the first reply.
        strCon = query.toString();
        index = 0;
        search();
        // Returning false lets the SearchView also run its default submit handling.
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
        // Registers this activity as the query listener; without it, submitted queries would never
        // reach onQueryTextSubmit.
        getSearchView().setQueryHint("请输入用户名/ID/手机号");
        getSearchView().setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }
}
