/*
 * Creates a chat group or edits an existing one's profile, depending on the "flag" extra. In
 * create mode, the toolbar's right button checks that an avatar was picked and a name entered,
 * then forwards name, description and local image path to GroupPickContactsActivity and closes. In
 * edit mode, the fields are pre-filled from extras. Confirming either uploads a newly picked
 * avatar and passes the returned value to the merge request, or merges with the existing image
 * URL. On a successful merge, the Hyphenate group name and description are updated on a background
 * thread, a GroupChangeEvent is posted, and the head URL is cached before the screen closes.
 * onActivityResult records the gallery pick in path and isChangeHead, which the confirm handlers
 * read.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.GroupChangeEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MakeChatGroupActivity extends ToolBarActivity {

	private String group_name;
	private String group_desc;
	/**
	 * This holds the local path of the image picked from the gallery and stays null until a pick.
	 * Create mode requires it, and edit mode uploads it.
	 */
	private String path;
	@BindView(R.id.group_head_iv)
	ImageView group_head_iv;
	/**
	 * This is set only in onActivityResult. It decides whether confirming uploads first or merges
	 * directly.
	 */
	private boolean isChangeHead = false;
	private VProgressDialog vProgressDialog;
	/**
	 * A value of 0, which is also the default when the extra is absent, selects create mode. Any
	 * other value selects edit mode.
	 */
	private int flag;
	private EditText et_group_desc;
	private EditText et_group_name;
	private String groupId;
	private String group_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_chat_group);
		ButterKnife.bind(this);
		// The flag has to be read before initView, because initView branches on it.
		intentGet();
		init();
		initView();
	}

	private void init() {
		vProgressDialog = new VProgressDialog(this);
	}

	private void intentGet() {
		flag = getIntent().getIntExtra("flag", 0);
	}

	@OnClick({R.id.group_head_iv})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.group_head_iv:
				// The picked image comes back through onActivityResult.
				CatUtils.openGallery(this);
				break;
		}
	}

	private void initView() {
		et_group_name = (EditText) findViewById(R.id.groupName);
		et_group_desc = (EditText) findViewById(R.id.group_desc);

		if (flag == 0) {
			setTitle("创建群组");
			setToolBarRightText("下一步");
			setRightLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					group_name = et_group_name.getText().toString();
					group_desc = et_group_desc.getText().toString();
					// The avatar is checked before the name, so when both are missing only the
					// avatar message shows. The description may be empty.
					if (TextUtils.isEmpty(path)) {
						Alert("群头像不能为空");
					} else if (group_name.isEmpty()) {
						Alert("群聊名称不能为空");
					} else {
						// Create mode sends nothing to the server here; the values only travel on
						// as extras.
						Intent details = new Intent(MakeChatGroupActivity.this, GroupPickContactsActivity.class);
						details.putExtra("group_name", group_name);
						details.putExtra("group_desc", group_desc);
						details.putExtra("group_img", path);
						startActivity(details);
						finish();
					}
				}
			});
		} else {
			setTitle("修改群组资料");
			setToolBarRightText("确定");
			groupId = getIntent().getStringExtra("groupId");
			group_name = getIntent().getStringExtra("group_name");
			group_img = getIntent().getStringExtra("group_img");
			group_desc = getIntent().getStringExtra("group_desc");
			ImageLoader.headWith(this, group_img, group_head_iv);
			et_group_desc.setText(group_desc);
			et_group_name.setText(group_name);
			setRightLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is shown before validation, so each failed name check must
					// dismiss it again.
					vProgressDialog.showProgressDlg(R.string.common_loading);
					if (isChangeHead) {
						group_name = et_group_name.getText().toString();
						group_desc = et_group_desc.getText().toString();
						if (!TextUtils.isEmpty(group_name)) {
							httpUploadTravelImage();
						} else {
							Alert("群聊名称不能为空");
							vProgressDialog.dismissProgressDlg();
						}
					} else {
						Logger.json("00000000");
						group_name = et_group_name.getText().toString();
						group_desc = et_group_desc.getText().toString();
						if (!TextUtils.isEmpty(group_name)) {
							// With no new avatar, the image URL received in the intent is sent
							// unchanged.
							httpMergeGroup(groupId, group_name, group_img, group_desc);
						} else {
							Alert("群聊名称不能为空");
							vProgressDialog.dismissProgressDlg();
						}
					}
				}
			});
		}
	}

	private void httpUploadTravelImage() {
		// The compressed file is deleted on every response and failure path below.
		File file = Instance.compress(path);
		Call<JsonBean> call = Http.getHttpService().UploadTravelImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId(), CatUtils.getToken());
		call.enqueue(new retrofit2.Callback<JsonBean>() {
			@Override
			public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
				JsonBean bean = response.body();
				if (bean == null || bean.get_Status() == null) {
					vProgressDialog.dismissProgressDlg();
					file.delete();
					return;
				}
				if (bean.get_Status().equals("1")) {
					// The response message is passed on as the new head URL. The dialog stays up,
					// because httpMergeGroup dismisses it.
					httpMergeGroup(groupId, group_name, bean.get_Message(), group_desc);
					file.delete();
				} else if (bean.get_Status().equals("-1")) {
					SmallUtil.reLogin(MakeChatGroupActivity.this);
					vProgressDialog.dismissProgressDlg();
					file.delete();
				} else {
					Alert(bean.get_Message());
					vProgressDialog.dismissProgressDlg();
					file.delete();
				}

			}

			@Override
			public void onFailure(Call<JsonBean> call, Throwable t) {
				vProgressDialog.dismissProgressDlg();
				file.delete();
			}
		});

	}

	private void httpMergeGroup(final String groupId, final String group_name, final String head_url, final String group_desc) {
		// The last argument is the current epoch time in milliseconds, formatted as a decimal
		// string.
		Call<JsonBean> call = Http.getHttpService().MergeGroup(groupId, group_name, head_url, group_desc, CatUtils.getId(), "" + System.currentTimeMillis());
		call.enqueue(new retrofit2.Callback<JsonBean>() {
			@Override
			public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
				JsonBean bean = response.body();
				if (bean == null || bean.get_Status() == null) {
					vProgressDialog.dismissProgressDlg();
					return;
				}
				if (bean.get_Status().equals("1")) {
					// The SDK calls run on a new thread so this callback does not block. If the
					// name change throws, the description change and the event post are skipped.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								EMClient.getInstance().groupManager().changeGroupName(groupId, group_name);
								EMClient.getInstance().groupManager().changeGroupDescription(groupId, group_desc);
								EventBus.getDefault().post(new GroupChangeEvent(group_name));
							} catch (HyphenateException e) {
								e.printStackTrace();
							}
						}
					}).start();



					// The head URL is cached under the group id plus the groupHead suffix. This
					// runs on the callback thread, whatever the background SDK calls end up doing.
					SharedPreferencesManager.setInfo(groupId + SharedPreferencesManager.groupHead, head_url);
					Toast.makeText(MakeChatGroupActivity.this, "群组资料修改成功", Toast.LENGTH_SHORT).show();

					finish();
					vProgressDialog.dismissProgressDlg();
				} else {
					Alert(bean.get_Message());
					vProgressDialog.dismissProgressDlg();
				}
			}

			@Override
			public void onFailure(Call<JsonBean> call, Throwable t) {
				vProgressDialog.dismissProgressDlg();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
				List<String> stringList = CatUtils.toStringList(result);
				// Only the first selected image is used. An empty selection leaves path and
				// isChangeHead unchanged.
				if (stringList.size() > 0) {
					isChangeHead = true;
					path = stringList.get(0);
					ImageLoader.headWith(this, path, group_head_iv);
				}
			}
		}
	}
}
