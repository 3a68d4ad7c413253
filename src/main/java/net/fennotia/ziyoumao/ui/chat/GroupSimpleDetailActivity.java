/*
 * Shows a preview of a chat group so the user can ask to join it. onCreate binds the views, reads
 * the group id from the intent and fetches the group's details from the server. A successful reply
 * fills in the name, memo, member count and avatar. The join button sends a join request for the
 * current user, and on success it shows a message and closes the screen. Both requests show the
 * shared progress dialog, and each of their callback branches dismisses it.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMGroup;
import com.orhanobut.logger.Logger;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GroupDetailBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 群组简单详情，加入群组预览
 */

public class GroupSimpleDetailActivity extends ToolBarActivity {

	private TextView tv_name;
	private TextView tv_introduction;
	private TextView count;
	@BindView(R.id.avatar)
	ImageView avatar;
	private EMGroup group;
	private String groupid;
	/**
	 * A single dialog serves both requests: it is shown before each call and dismissed on every
	 * response and failure path.
	 */
	private VProgressDialog vProgressDialog;
	private String group_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_group_simle_details);
		ButterKnife.bind(this);
		initViews();
		// The id must be read before httpGetGroupDetails, because that request sends it.
		groupid = getIntent().getStringExtra("groupId");
		httpGetGroupDetails();
	}

	@OnClick({R.id.btn_add_to_group})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_add_to_group:
				 httpApplyJoinGroup();
				break;
		}
	}

	private void initViews() {
		vProgressDialog = new VProgressDialog(this);
		tv_name = (TextView) findViewById(R.id.name);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		count = (TextView) findViewById(R.id.count);
		
		
	}


	private void httpGetGroupDetails() {
		vProgressDialog.showProgressDlg(R.string.common_loading);
		Call<GroupDetailBean> call = Http.getHttpService().GetGroupDetails(groupid, CatUtils.getId(), CatUtils.getToken());
		call.enqueue(new retrofit2.Callback<GroupDetailBean>() {
			@Override
			public void onResponse(Call<GroupDetailBean> call, Response<GroupDetailBean> response) {
				GroupDetailBean bean = response.body();
				// Retrofit gives a null body for non-2xx replies. In that case, or when the status
				// is missing, the only effect is that the dialog closes.
				if (bean == null || bean.get_Status() == null) {
					vProgressDialog.dismissProgressDlg();
					return;
				}
				// Status "1" means success and "-1" sends the user to log in again. Any other
				// status only closes the dialog.
				if (bean.get_Status().equals("1")) {
					showGroupDetail(bean);
				} else if (bean.get_Status().equals("-1")) {
					SmallUtil.reLogin(GroupSimpleDetailActivity.this);
				}
				vProgressDialog.dismissProgressDlg();
			}

			@Override
			public void onFailure(Call<GroupDetailBean> call, Throwable t) {
				vProgressDialog.dismissProgressDlg();
			}
		});

	}

	/**
	 * This takes the same request path as the join button's click handler.
	 */
	public void addToGroup(View view) {
		httpApplyJoinGroup();
	}

	private void httpApplyJoinGroup() {
		vProgressDialog.showProgressDlg(R.string.common_loading);
		// The applicant is sent as the current user id with the "zym" prefix.
		Call<JsonBean> call = Http.getHttpService().ApplyJoinGroup(groupid, "zym" + CatUtils.getId());
		call.enqueue(new retrofit2.Callback<JsonBean>() {
			@Override
			public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
				JsonBean bean = response.body();
				Logger.json(Instance.gson.toJson(bean));
				if (bean == null || bean.get_Status() == null) {
					vProgressDialog.dismissProgressDlg();
					return;
				}
				// Only status "1" shows the success text and closes the screen. Other statuses
				// close the dialog with no message.
				if (bean.get_Status().equals("1")) {
					Alert("加入成功");
					finish();
				}

				vProgressDialog.dismissProgressDlg();
			}

			@Override
			public void onFailure(Call<JsonBean> call, Throwable t) {
				vProgressDialog.dismissProgressDlg();
			}
		});

	}

	private void showGroupDetail(GroupDetailBean bean) {
		// The count gets the "人" suffix, so 12 members shows as "12人".
		count.setText(bean.getGroupMemberCount() + "人");
		setTitle(bean.getGroupName());
		tv_name.setText(bean.getGroupName());
		tv_introduction.setText(bean.getGroupMemo());
		// The avatar is loaded only when a photo URL is present. Otherwise the layout's own image
		// stays.
		if (!TextUtils.isEmpty(bean.getGroupPhoto())) {
			ImageLoader.headWith(this, bean.getGroupPhoto(), avatar);
		}
	}


}
