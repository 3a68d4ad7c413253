/*
 * Shows the user's contacts fetched from the server so travel companions can be picked, and
 * returns the chosen ones. The contacts passed in under "bean" go to the adapter along with the
 * fetched list and set the confirm button's starting state. After that, the adapter's check
 * callback keeps the button enabled only while something is selected. The list is fetched again on
 * every onResume, a long press deletes a contact on the server, and confirm returns the adapter's
 * selection under "bean" with RESULT_OK.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelPeopleAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTravelPeopleActivity extends ToolBarActivity {
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.confirm_btn)
    Button confirm_btn;
    /**
     * Reassigned in intentGet from the "bean" extra, so it can be null when no extra was sent.
     */
    private List<ServiceContactBean.ContactsBean> commonBeanList = new ArrayList<>();// Intent传来的常用联系人
    int index;
    int size = 10;
    private TravelPeopleAdapter adapter;
    /**
     * Replaced, not modified, on each successful fetch; the long-press handler reads row i from
     * this field, so it relies on the adapter listing the same entries in the same order.
     */
    private List<ServiceContactBean.ContactsBean> peoplelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewpeople);
        ButterKnife.bind(this);
        // intentGet must run after ButterKnife.bind because it touches confirm_btn, and before
        // init because the adapter is built from the list it reads.
        intentGet();
        init();
        event();
    }

    private void init() {
        adapter = new TravelPeopleAdapter(this, peoplelist, commonBeanList);
        adapter.setOnCheckListener(new TravelPeopleAdapter.OnCheckListener() {
            @Override
            public void OnCheckEvent(List<ServiceContactBean.ContactsBean> selectList) {
                // Selected and enabled always change together, so the button looks active exactly
                // when it can be pressed.
                if (selectList.size() > 0) {
                    confirm_btn.setSelected(true);
                    confirm_btn.setEnabled(true);
                } else {
                    confirm_btn.setSelected(false);
                    confirm_btn.setEnabled(false);
                }
            }
        });
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(adapter);

    }

    @OnClick({ R.id.confirm_btn })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                Intent intent = new Intent();
                // Uses the same "bean" key that intentGet reads when the activity starts.
                intent.putParcelableArrayListExtra("bean", (ArrayList<ServiceContactBean.ContactsBean>) adapter
                    .getSelectData());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void intentGet() {
        commonBeanList = getIntent().getParcelableArrayListExtra("bean");
        if (commonBeanList != null && commonBeanList.size() > 0) {
            confirm_btn.setSelected(true);
            confirm_btn.setEnabled(true);
        } else {
            confirm_btn.setSelected(false);
            confirm_btn.setEnabled(false);
        }
    }

    private void event() {
        setToolBarRightImg(R.drawable.home_traveller_add2x);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The contact is read at the moment of the long press and held by the dialog
                // callbacks, so the delete request carries that contact's id.
                final ServiceContactBean.ContactsBean contact = peoplelist.get(i);
                new MaterialDialog.Builder(SelectTravelPeopleActivity.this).title("删除").content("确定要删除此联系人么")
                    .positiveText(R.string.common_confirm).negativeText(R.string.common_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Call<JsonBean> call = Http.getHttpService().DelContact(contact.getId(), CatUtils.getId(),
                                CatUtils.getToken());
                            call.enqueue(new Callback<JsonBean>() {
                                @Override
                                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                    // A null body or any status other than "1" leaves the list
                                    // unchanged with no message; only a transport failure shows
                                    // the toast.
                                    JsonBean bean = response.body();
                                    if (bean != null && "1".equals(bean.get_Status())) {
                                        // The row is removed locally only when the server reports
                                        // status "1". contact is the row captured at the long
                                        // press.
                                        peoplelist.remove(contact);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonBean> call, Throwable t) {
                                    Toast.makeText(SelectTravelPeopleActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    })
                    .show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        httpContactsByUserId();
    }

    /**
     * 获取用户常用联系人列表
     */
    private void httpContactsByUserId() {
        Call<ServiceContactBean> call = Http.getHttpService().GetContactsByUserId(CatUtils.getId(),
            CatUtils.getToken());
        call.enqueue(new Callback<ServiceContactBean>() {
            @Override
            public void onResponse(Call<ServiceContactBean> call, Response<ServiceContactBean> response) {
                ServiceContactBean bean = response.body();
                // Status "1" replaces the list, "-1" sends the user to log in again, and any other
                // status or a null body is ignored.
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        peoplelist = bean.getContacts();
                        adapter.setData(peoplelist);
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(SelectTravelPeopleActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceContactBean> call, Throwable t) {
                Toast.makeText(SelectTravelPeopleActivity.this, "加载联系人失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
