/*
 * Lets the user choose several travellers from their saved contacts, add or edit contacts, and
 * return the chosen ones. The caller passes the already chosen contacts in "list". When the
 * contacts request returns, every fetched contact whose id matches one of them gets isSelect set
 * before the adapter shows it. Each row flips its own item's isSelect flag, and the green button
 * collects the flagged items and returns them under "list". The toolbar add button and row taps
 * open AddPeopleActivity, and a RESULT_OK from it triggers a new fetch.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPeopleActivity extends ToolBarActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private PeopleAdapter peopleAdapter;

    /**
     * Replaced in intentGet by the extra, which may be null; null and empty both mean nothing is
     * preselected.
     */
    private List<ServiceContactBean.ContactsBean> contactsBeanList = new ArrayList<>();

    /**
     * One request code serves both the add and edit launches, because both only need the list
     * fetched again.
     */
    private static final int INTENT_REFRESH_CODE = 0x02;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_people);

        intentGet();
        init();
        initEvent();
        httpContactsByUserId();
    }

    private void intentGet() {
        contactsBeanList = getIntent().getParcelableArrayListExtra("list");
    }

    @OnClick({R.id.common_green_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_green_btn:
                Intent intent = new Intent();
                // The "list" extra may have been absent, leaving the field null.
                if (contactsBeanList == null)
                    contactsBeanList = new ArrayList<>();
                // Refilled with only the rows that are flagged now, in adapter order; for example,
                // flagging rows 0 and 2 of 3 returns those two.
                contactsBeanList.clear();
                for (int i = 0; i < peopleAdapter.getData().size(); i++) {
                    if (peopleAdapter.getItem(i).isSelect)
                        contactsBeanList.add(peopleAdapter.getItem(i));
                }
                // The cast holds because the list is an ArrayList here, either from
                // getParcelableArrayListExtra or created above; ContactsBean must be Parcelable.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) contactsBeanList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initEvent() {
        setToolBarRightImg(R.mipmap.wodedongtai_icon_add_default);

        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加新游客
                startActivityForResult(new Intent(SelectPeopleActivity.this, AddPeopleActivity.class), INTENT_REFRESH_CODE);
            }
        });
    }

    private void init() {
        peopleAdapter = new PeopleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(peopleAdapter);

        peopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped contact's id, real name and getSfzNo value so
                // AddPeopleActivity receives the existing entry.
                Intent intent = new Intent(SelectPeopleActivity.this, AddPeopleActivity.class);
                intent.putExtra("id", peopleAdapter.getItem(position).getId());
                intent.putExtra("name", peopleAdapter.getItem(position).getRealName());
                intent.putExtra("idCard", peopleAdapter.getItem(position).getSfzNo());
                startActivityForResult(intent, INTENT_REFRESH_CODE);

            }
        });
    }

    public class PeopleAdapter extends BaseQuickAdapter<ServiceContactBean.ContactsBean, BaseViewHolder> {

        public PeopleAdapter() {
            super(R.layout.item_tour_people, new ArrayList<ServiceContactBean.ContactsBean>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final ServiceContactBean.ContactsBean item) {
            viewHolder.setText(R.id.item_name, item.getRealName());
            viewHolder.setText(R.id.item_idcard, item.getSfzNo());

            // Check state comes from each item's own isSelect flag, so any number of rows can be
            // checked and the state survives rebinding.
            if (item.isSelect) {
                viewHolder.getView(R.id.check_iv).setSelected(true);
            } else {
                viewHolder.getView(R.id.check_iv).setSelected(false);
            }

            viewHolder.getView(R.id.check_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the bound item itself and rebinds, so the icon follows the
                    // flag.
                    item.isSelect = !item.isSelect;
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void httpContactsByUserId() {
        Call<ServiceContactBean> call = Http.getHttpService().GetContactsByUserId(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<ServiceContactBean>() {
            @Override
            public void onResponse(Call<ServiceContactBean> call, Response<ServiceContactBean> response) {
                ServiceContactBean bean = response.body();
                if (bean == null || bean.get_Status() == null)
                    return;
                if (bean.get_Status().equals("1")) {
                    // Every fetched contact is compared with every preselected one; 10 contacts
                    // and 3 preselected take 30 comparisons. Preselection always comes from
                    // contactsBeanList, so after a refetch, checks toggled on this screen are
                    // rebuilt from the caller's list.
                    if (contactsBeanList != null && contactsBeanList.size() > 0) {
                        for (int i = 0; i < bean.getContacts().size(); i++) {
                            for (int j = 0; j < contactsBeanList.size(); j++) {
                                if (contactsBeanList.get(j).getId().equals(bean.getContacts().get(i).getId())) {
                                    bean.getContacts().get(i).isSelect = true;
                                }
                            }
                        }
                    }
                    peopleAdapter.setNewData(bean.getContacts());
                } else if (bean.get_Status().equals("-1")) {
                    // Other statuses are ignored and no message is shown.
                    SmallUtil.reLogin(SelectPeopleActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ServiceContactBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refetch; if the user leaves AddPeopleActivity without saving,
        // the current list and its checks stay as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_REFRESH_CODE:
                    httpContactsByUserId();
                    break;
            }
        }
    }
}
