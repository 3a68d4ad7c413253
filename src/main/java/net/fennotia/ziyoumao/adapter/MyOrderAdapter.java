/*
 * Binds a list of service orders to list rows and turns each row's buttons into order actions. The
 * adapter's type ("1" or "2") and each order's status and subStatus strings choose the button
 * labels and visibility in getView; the click handlers branch on the same three values when
 * tapped. Actions open dialogs or start OrderConfirmActivity, then send Retrofit calls that carry
 * CatUtils.getId() and CatUtils.getToken(). A successful action refetches through httpGetOrders,
 * which replaces the list and redraws. setData must run before any row is drawn, because getView
 * reads type.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceOrderBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.OrderConfirmActivity;
import net.fennotia.ziyoumao.utils.CatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rating and complaint dialog views are held in instance fields rather than locals, so only the
 * most recently opened dialog's views are reachable through them.
 */
public class MyOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list object itself, not a copy. clearData empties that same object, and
	 * httpGetOrders swaps in a new one.
	 */
	private ArrayList<ServiceOrderBean.OrdersListBean> orders;
	/**
	 * Only "1" and "2" get buttons or actions. It is also sent back to GetOrders when the list is
	 * refetched.
	 */
	private String type;
	/**
	 * Used only as a GetOrders argument when refetching.
	 */
	private String pushtype;
	/**
	 * Replaced by each showPopupWindow call; earlier popups are not tracked.
	 */
	private PopupWindow pop;
	/**
	 * Bound by the rating dialog; xing through xing4 are star positions one to five.
	 */
	private ImageView xing, xing1, xing2, xing3, xing4;
	private Button queding, queding1;
	private TextView tv1;
	/**
	 * ed holds the rating comment and ed1 the complaint text.
	 */
	private EditText ed, ed1;
	private Context context;
	/**
	 * Recreated on every complaint tap; the cancel and confirm handlers dismiss whichever dialog
	 * was created last.
	 */
	private Dialog myDialog = null;
	private View reportView;

	/**
	 * The context inflates rows, drives Glide, shows Toasts and dialogs, and starts
	 * OrderConfirmActivity.
	 */
	public MyOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Called without a null check, so it must be set before a call button is pressed on a row that
	 * has a non-empty number.
	 */
	private CallPhoneListener callPhoneListener;

	public void setCallPhoneListener(CallPhoneListener listener) {
		callPhoneListener = listener;
	}

	/**
	 * Receives the number only; what happens with it is up to the implementer.
	 */
	public interface CallPhoneListener {
		void call(String phone);
	}

	@Override
	public int getCount() {
		// Reports zero rows until setData supplies a list, so the list view can attach before data
		// arrives.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same bean getView reads; the index is passed straight to the list.
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Bound by showPopupWindow to the rating popup it last inflated.
	 */
	private TextView defen, xianshipingjia;
	private ImageView xingji1, xingji2, xingji3, xingji4;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.layout_my_order_adapter, null);
			holder = new ViewHolder();
			holder.headimg = (ImageView) convertView.findViewById(R.id.maninimag);
			holder.title = (TextView) convertView.findViewById(R.id.fuwutitle);// 订单标题
			holder.price = (TextView) convertView.findViewById(R.id.jiaiqan);// 价钱
			holder.shuliang = (TextView) convertView.findViewById(R.id.shuliang);// 数量
			holder.travle_time = (TextView) convertView.findViewById(R.id.riqi);// 出游时间
			holder.gongji = (TextView) convertView.findViewById(R.id.textView31);// 共-件商品
			holder.zongjia = (TextView) convertView.findViewById(R.id.textView33);// 合计
			holder.liaotian = ((Button) convertView.findViewById(R.id.button5));// 聊天
			holder.fukuan = ((Button) convertView.findViewById(R.id.button6));// 付款
			holder.quxiao = ((Button) convertView.findViewById(R.id.quxiao));// 取消订单
			holder.item_status = ((TextView) convertView.findViewById(R.id.item_status));// 订单状态
			holder.pingluns = ((Button) convertView.findViewById(R.id.pingluns));
			// The holder rides on the view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty image URL falls back to the bundled app icon instead of leaving the
		// recycled row's old image.
		final String imgUrl = orders.get(position).getServiceImage();
		//判断图片的地址是不是空的
		if (TextUtils.isEmpty(imgUrl))
			Glide.with(context)
					.load(R.drawable.app_icon_108)
					.into(holder.headimg);
		else
			Glide.with(context)
					.load(imgUrl)
					.into(holder.headimg);
		holder.title.setText(orders.get(position).getServiceTitle());
		holder.shuliang.setText(orders.get(position).getOrderCount());
		holder.gongji.setText("共" + orders.get(position).getOrderCount() + "件商品");
		holder.zongjia.setText("合计:" + orders.get(position).getServicePrice());// 共---件商品和总共是多少钱
		// Keeps only the first ten characters, for example "YYYY-MM-DD hh:mm:ss" becomes
		// "YYYY-MM-DD"; a shorter string makes substring throw.
		holder.travle_time.setText(orders.get(position).getTravelTime().substring(0, 10));
		// Set anew on every bind, so a recycled row dials for its current order.
		holder.liaotian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "1" dials the service phone and type "2" the order's own phone, each only
				// when that number is non-empty. Other type values do nothing.
				String phone = type.equals("1") ? orders.get(position).getServicePhone()
						: type.equals("2") ? orders.get(position).getPhone() : null;
				if (!TextUtils.isEmpty(phone)) {
					callPhoneListener.call(phone);
				}
			}
		});

		holder.price.setText(orders.get(position).getServicePrice());

		// Rows are recycled, so the two action buttons are first made visible and clickable again.
		// Other text or visibility a branch leaves alone keeps whatever an earlier row set.
		holder.fukuan.setVisibility(View.VISIBLE);
		holder.fukuan.setClickable(true);
		holder.quxiao.setVisibility(View.VISIBLE);
		// Example: type "1", status "1", subStatus "3" labels the cancel button as a complaint,
		// and tapping it opens the complaint dialog below instead of the cancel prompt. A
		// subStatus not listed under its status changes nothing, so the row keeps the previous
		// row's labels.
		if (type.equals("1")) {
			if (orders.get(position).getStatus().equals("0")) {// 待付款
				if (orders.get(position).getSubStatus().equals("0")) {//此处是未付款
					holder.fukuan.setText("付  款");
					holder.quxiao.setText("取消");// 取消订单
					holder.item_status.setText("未付款");
					holder.pingluns.setVisibility(View.GONE);
				} else if (orders.get(position).getSubStatus().equals("1")) {//已经付款
					holder.fukuan.setText("已付款");
					holder.fukuan.setClickable(false);
					holder.quxiao.setText("取消");
					holder.item_status.setText("已付款，待确认收款");
					holder.pingluns.setVisibility(View.GONE);

				} else if (orders.get(position).getSubStatus().equals("2")) {

					holder.fukuan.setVisibility(View.GONE);
					holder.item_status.setText("已付款，待确认");
					holder.quxiao.setText("取消");
					holder.quxiao.setVisibility(View.GONE);
					holder.pingluns.setVisibility(View.GONE);
				}

			} else if (orders.get(position).getStatus().equals("1")) {// 进行中
				if (orders.get(position).getSubStatus().equals("3")) {
					holder.quxiao.setText("投诉");
					holder.fukuan.setText("已服务");
					holder.item_status.setText("未服务");
					holder.pingluns.setVisibility(View.GONE);
				} else if (orders.get(position).getSubStatus().equals("4")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setText("已服务");
					holder.fukuan.setVisibility(View.GONE);
					holder.item_status.setText("投诉中");
					holder.pingluns.setVisibility(View.GONE);
				}

			} else if (orders.get(position).getStatus().equals("2")) {
				// 结束状态
				if (orders.get(position).getSubStatus().equals("6")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setText("删除订单");
					holder.pingluns.setVisibility(View.VISIBLE);
					holder.pingluns.setVisibility(View.VISIBLE);
					holder.item_status.setText("已完成");

				} else if (orders.get(position).getSubStatus().equals("7")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setText("删除订单");
					holder.pingluns.setVisibility(View.GONE);
					holder.item_status.setText("订单取消");
				} else if (orders.get(position).getSubStatus().equals("8")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setText("删除订单");
					holder.pingluns.setVisibility(View.GONE);

					holder.item_status.setText("投诉已处理");
				}
				// Only the status "2" branches set item_status visible; no branch hides it.
				holder.item_status.setVisibility(View.VISIBLE);
			}

		} else if (type.equals("2")) {
			if (orders.get(position).getStatus().equals("0")) {// 待付款
				if (orders.get(position).getSubStatus().equals("0")) {
					holder.item_status.setText("未付款");
					holder.fukuan.setVisibility(View.GONE);
					// No branch resets the text color, so this white text persists on recycled
					// rows.
					holder.fukuan.setTextColor(0xFFFFFFFF);
					holder.pingluns.setVisibility(View.GONE);
					holder.quxiao.setVisibility(View.GONE);

				} else if (orders.get(position).getSubStatus().equals("1")) {
					holder.fukuan.setText("确认");
					holder.item_status.setText("已付款，待确认收款");
					holder.fukuan.setClickable(false);
					holder.fukuan.setTextColor(0xFFFFFFFF);
					holder.pingluns.setVisibility(View.GONE);
					holder.quxiao.setText("取消");

				} else if (orders.get(position).getSubStatus().equals("2")) {
					holder.fukuan.setText("确认");
					holder.item_status.setText("已收款，待确认");
					holder.pingluns.setVisibility(View.GONE);
					holder.quxiao.setText("取消");

				}

			} else if (orders.get(position).getStatus().equals("1")) {// 进行中
				if (orders.get(position).getSubStatus().equals("3")) {
					holder.item_status.setText("未服务");
					holder.quxiao.setVisibility(View.GONE);
					holder.pingluns.setVisibility(View.GONE);
					holder.fukuan.setVisibility(View.GONE);
					holder.quxiao.setText("取消订单");
				} else if (orders.get(position).getSubStatus().equals("4")) {
					holder.item_status.setText("投诉中");
					holder.quxiao.setVisibility(View.GONE);
					holder.pingluns.setVisibility(View.GONE);
					holder.fukuan.setVisibility(View.GONE);
				}

			} else if (orders.get(position).getStatus().equals("2")) {// 结束状态
				holder.item_status.setVisibility(View.VISIBLE);
				if (orders.get(position).getSubStatus().equals("6")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setVisibility(View.GONE);
					holder.pingluns.setVisibility(View.VISIBLE);
					holder.item_status.setText("已完成");

				} else if (orders.get(position).getSubStatus().equals("7")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.pingluns.setVisibility(View.GONE);
					holder.fukuan.setText("删除订单");
					holder.fukuan.setVisibility(View.GONE);
					holder.item_status.setText("订单取消");
				} else if (orders.get(position).getSubStatus().equals("8")) {
					holder.quxiao.setVisibility(View.GONE);
					holder.fukuan.setText("删除订单");
					holder.pingluns.setVisibility(View.VISIBLE);
					holder.fukuan.setVisibility(View.GONE);
					holder.item_status.setText("投诉已处理");
				}
			}
		}
		/*
		 * 函数fukuan.setOnClickListner的逻辑
		 */
		holder.fukuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (type.equals("1")) {
					if (orders.get(position).getStatus().equals("0")) {
						// 待付款

						if (orders.get(position).getSubStatus().equals("0")) {
							// Only an order with status "0" and subStatus "0" opens the confirm
							// screen; other subStatus values under status "0" ignore the tap.
							Intent it = new Intent(context, OrderConfirmActivity.class);
							it.putExtra("img", orders.get(position).getServiceImage());
							it.putExtra("title", orders.get(position).getServiceTitle());
							it.putExtra("jiaqian", orders.get(position).getServicePrice());
							it.putExtra("mingzi", orders.get(position).getContact());// 名字
							it.putExtra("dianhua", orders.get(position).getPhone());
							it.putExtra("youxiang", orders.get(position).getEmail());
							it.putExtra("payorder", orders.get(position).getOrderNo());
							it.putExtra("liuyan", orders.get(position).getMemo());// 留言
							it.putExtra("shuliang", orders.get(position).getOrderCount());
							it.putExtra("time", orders.get(position).getTravelTime());
							context.startActivity(it);

						}
					} else if (orders.get(position).getStatus().equals("1")) {
						// 进行中：确认服务并评分
						final AlertDialog dialog = new AlertDialog.Builder(context).create();
						LayoutInflater ideag = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View commentView = ideag.inflate(R.layout.pinglundiolag, null);
						dialog.setView(commentView);
						dialog.show();
						// Content is replaced after show() with a fresh inflation of the same
						// layout, so every lookup below goes through the dialog window, not
						// commentView.
						dialog.getWindow().setContentView(R.layout.pinglundiolag);
						// 关键在下面的两行,使用DisplayMetrics得到窗口的宽度和高度
						DisplayMetrics dm = context.getResources().getDisplayMetrics();
						double screenWidth = dm.widthPixels * 0.9;
						double screenHeight = dm.heightPixels * 0.5;
						// DecimalFormat("0") rounds to a whole-number string before parsing.
						// Example: a 1081 by 1920 screen gives 972.9 and 960.0, so the dialog is
						// 973 by 960 pixels.
						int displayWidth = Integer.parseInt(new DecimalFormat("0").format(screenWidth));

						int displayHeight = Integer.parseInt(new DecimalFormat("0").format(screenHeight));
						// 调整dialog背景大小
						dialog.getWindow().setLayout(displayWidth, displayHeight);
						// Each tap re-binds these shared fields, so the handlers below act on the
						// dialog just opened.
						xing = (ImageView) dialog.getWindow().findViewById(R.id.xing);// 一颗星
						xing1 = (ImageView) dialog.getWindow().findViewById(R.id.xing1);// 二颗星
						xing2 = (ImageView) dialog.getWindow().findViewById(R.id.xing2);// 三颗星
						xing3 = (ImageView) dialog.getWindow().findViewById(R.id.xing3);// 四颗星
						xing4 = (ImageView) dialog.getWindow().findViewById(R.id.xing4);// 五颗星
						tv1 = (TextView) dialog.getWindow().findViewById(R.id.fenshu);
						ed = (EditText) dialog.getWindow().findViewById(R.id.shurukuang);
						queding = (Button) dialog.getWindow().findViewById(R.id.queren);// 确认
						Button comment_cancel_btn = ((Button) dialog.getWindow().findViewById(R.id.comment_cancel_btn));// 取消
						comment_cancel_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Finds the same view as xing1 through the window again. The star handlers
						// repaint only xing1 through xing4; xing's own image is left as the layout
						// draws it.
						dialog.getWindow().findViewById(R.id.xing1).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								xing1.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing2.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing3.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing4.setImageResource(R.drawable.home_guiderlist_hollow_star);
								tv1.setText("2");
							}
						});
						// The first star sets the score to "1" and hollows every other star.
						xing.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								xing1.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing2.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing3.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing4.setImageResource(R.drawable.home_guiderlist_hollow_star);
								tv1.setText("1");
							}
						});
						xing2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								xing1.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing2.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing3.setImageResource(R.drawable.home_guiderlist_hollow_star);
								xing4.setImageResource(R.drawable.home_guiderlist_hollow_star);
								tv1.setText("3");
							}
						});
						xing3.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								xing1.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing2.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing3.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing4.setImageResource(R.drawable.home_guiderlist_hollow_star);
								tv1.setText("4");
							}
						});
						xing4.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								xing1.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing2.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing3.setImageResource(R.drawable.home_guiderlist_solid_star);
								xing4.setImageResource(R.drawable.home_guiderlist_solid_star);
								tv1.setText("5");
							}
						});
						// Sends the order id, the score text in tv1 and the comment. If no star
						// was tapped, tv1 holds whatever text the layout gave it.
						queding.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 确认收货
								Call<JsonBean> call = Http.getHttpService().C_SureService(
										orders.get(position).getId(),
										tv1.getText().toString(),
										ed.getText().toString(),
										CatUtils.getId(),
										CatUtils.getToken());
								call.enqueue(new Callback<JsonBean>() {
									@Override
									public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
										// Retrofit gives a null body for non-2xx replies, so every
										// response handler checks for it before reading the status.
										JsonBean bean = response.body();
										if (bean == null) { showRequestError(); return; }
										if (bean.get_Status().equals("1")) {
											// The dialog closes only when the server reports
											// status "1"; an error message leaves it open for
											// another try.
											dialog.dismiss();
											httpGetOrders();
										} else {
											Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
										}
									}

									// Network failures show a short message; the dialog stays
									// open.
									@Override
									public void onFailure(Call<JsonBean> call, Throwable t) {
										showRequestError();
									}
								});
							}
						});
					} else if (orders.get(position).getStatus().equals("2")) {
						// 删除订单
						Call<JsonBean> call = Http.getHttpService().C_DeleteOrder(orders.get(position).getId(),
								CatUtils.getId(),
								CatUtils.getToken());
						call.enqueue(new Callback<JsonBean>() {
							@Override
							public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
								JsonBean bean = response.body();
								if (bean == null) { showRequestError(); return; }
								if (bean.get_Status().equals("1")) {
									httpGetOrders();
								} else {
									Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Call<JsonBean> call, Throwable t) {
								showRequestError();
							}
						});
					}

				} else if (type.equals("2")) {
					if (orders.get(position).getStatus().equals("0")) {
						// 未付款
						new AlertDialog.Builder(context).setMessage("您确定要确认订单吗？")
								.setPositiveButton("取消", new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setNeutralButton("确定", new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Call<JsonBean> call = Http.getHttpService().B_SureOrder(
												orders.get(position).getId(),
												CatUtils.getId(),
												CatUtils.getToken());
										call.enqueue(new Callback<JsonBean>() {
											@Override
											public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
												JsonBean bean = response.body();
												if (bean == null) { showRequestError(); return; }
												if (bean.get_Status().equals("1")) {
													httpGetOrders();
												} else {
													Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT)
															.show();
												}
											}

											@Override
											public void onFailure(Call<JsonBean> call, Throwable t) {
												showRequestError();
											}
										});
									}
								}).create().show();
					}
					// A separate if rather than else-if, but a status cannot equal both "0" and
					// "1", so at most one dialog opens.
					if (orders.get(position).getStatus().equals("1")) {
						// 未服务
						new AlertDialog.Builder(context).setMessage("您确定要确认订单吗？")
								.setPositiveButton("取消", new AlertDialog.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setNeutralButton("确定", new AlertDialog.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Call<JsonBean> call = Http.getHttpService().B_SureOrder(
												orders.get(position).getId(),
												CatUtils.getId(),
												CatUtils.getToken());
										call.enqueue(new Callback<JsonBean>() {
											@Override
											public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
												JsonBean bean = response.body();
												if (bean == null) { showRequestError(); return; }
												if (bean.get_Status().equals("1")) {
													httpGetOrders();
												} else {
													Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT)
															.show();
												}
											}

											@Override
											public void onFailure(Call<JsonBean> call, Throwable t) {
												showRequestError();
											}
										});
									}
								}).create().show();
					}
				}
			}
		});

		// Shows the order's stored rating and comment under the tapped button.
		holder.pingluns.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(v, position);
			}
		});
		/*
		 * 在此处是取消订单的逻辑
		 */
		holder.quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only type "1", status "1", subStatus "3" opens the complaint dialog; every other
				// row gets the cancel confirmation prompt.
				if (type.equals("1") && orders.get(position).getStatus().equals("1") && orders.get(position).getSubStatus().equals("3")) {
					LayoutInflater factory = LayoutInflater.from(context);
					//导入布局   
					reportView = factory.inflate(R.layout.dialog_report, null);
					myDialog = new Dialog(context);
					// The dialog is shown before its content is set, so the lookups go through its
					// window, which holds reportView.
					myDialog.show();
					myDialog.getWindow().setContentView(reportView);
					ed1 = (EditText) myDialog.getWindow().findViewById(R.id.shurukuang);
					queding1 = ((Button) myDialog.getWindow().findViewById(R.id.queren));
					// Found through reportView rather than the window; both search the same view
					// tree after setContentView.
					final Button pop_cancel_btn = (Button) reportView.findViewById(R.id.pop_cancel_btn);// 取消
					pop_cancel_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
					queding1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog closes before the request goes out, so a failure only
							// shows a Toast and the typed complaint is not kept.
							myDialog.dismiss();
							// 投诉内容
							Call<JsonBean> call = Http.getHttpService().C_ComplaintService(
									orders.get(position).getId(),
									ed1.getText().toString(),
									CatUtils.getId(),
									CatUtils.getToken());
							call.enqueue(new Callback<JsonBean>() {
								@Override
								public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
									JsonBean bean = response.body();
									if (bean == null) { showRequestError(); return; }
									if (bean.get_Status().equals("1")) {
										httpGetOrders();
									} else {
										Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(Call<JsonBean> call, Throwable t) {
									showRequestError();
								}
							});
						}
					});
				} else {
					new AlertDialog.Builder(context).setMessage("您确定要取消么").setPositiveButton("取消",
							new AlertDialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setNeutralButton("确定", new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// For type "1", only status "0" sends a cancel; other statuses close
							// the prompt with no request. For type "2", B_CancelOrder is sent
							// whatever the status.
							if (type.equals("1")) {
								if (orders.get(position).getStatus().equals("0")) {
									// 取消订单（待付款）
									Call<JsonBean> call = Http.getHttpService().C_CancelOrder(orders.get(position).getId(),
											CatUtils.getId(),
											CatUtils.getToken());
									call.enqueue(new Callback<JsonBean>() {
										@Override
										public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
											JsonBean bean = response.body();
											if (bean == null) { showRequestError(); return; }
											if (bean.get_Status().equals("1")) {
												httpGetOrders();
											} else {
												Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
											}
										}

										@Override
										public void onFailure(Call<JsonBean> call, Throwable t) {
											showRequestError();
										}
									});
								}
							} else if (type.equals("2")) {
								Call<JsonBean> call = Http.getHttpService().B_CancelOrder(
										orders.get(position).getId(),
										CatUtils.getId(), CatUtils.getToken());// 请求函数
								call.enqueue(new Callback<JsonBean>() {
									@Override
									public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
										// Logged before the null check; a null body is serialized
										// as the text "null".
										Log.e("B_CancelOrder", Instance.gson.toJson(response.body()));
										JsonBean bean = response.body();
										if (bean == null) { showRequestError(); return; }
										if (bean.get_Status().equals("1")) {
											httpGetOrders();
										} else {
											Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void onFailure(Call<JsonBean> call, Throwable t) {
										showRequestError();
									}
								});
							}
						}
					}).create().show();
				}
			}
		});

		// All listeners are attached, so the recycled view now reflects only this position's
		// order.
		return convertView;
	}

	// 请求网络
	private void httpGetOrders() {
		Call<ServiceOrderBean> call = Http.getHttpService().GetOrders("0", "10", pushtype, type, CatUtils.getId(),
				CatUtils.getToken());
		call.enqueue(new Callback<ServiceOrderBean>() {

			@Override
			public void onResponse(Call<ServiceOrderBean> call, Response<ServiceOrderBean> response) {
				ServiceOrderBean bean = response.body();
				// A null body, a status other than "1", or a network failure leaves the current
				// list as it is, with no message.
				if (bean == null)
					return;

				if (bean.get_Status().equals("1")) {
					// The cast assumes the parsed list is an ArrayList.
					orders = (ArrayList<ServiceOrderBean.OrdersListBean>) bean.getOrdersList();
					notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<ServiceOrderBean> call, Throwable t) {

			}
		});

	}

	/**
	 * Shared by every action call for a null body or a network failure.
	 */
	private void showRequestError() {
		Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示PopupWindow
	 */
	private void showPopupWindow(View v, final int position) {
		// 加载popupWindow的布局文件
		View contentView = LayoutInflater.from(context).inflate(R.layout.pinglunlayout, null);

		pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		pop.setBackgroundDrawable(context.getResources().getDrawable(R.color.textWhite));// 设置背景色
		pop.showAsDropDown(v); // 显示
		xingji1 = (ImageView) contentView.findViewById(R.id.xingdengji1);// 显示星评级1
		xingji2 = (ImageView) contentView.findViewById(R.id.xingdengji2);// 显示星评级2
		xingji3 = (ImageView) contentView.findViewById(R.id.xingdengji3);// 显示星评级3
		xingji4 = (ImageView) contentView.findViewById(R.id.xingdengji4);// 显示星评级4
		defen = (TextView) contentView.findViewById(R.id.defen);// 得分
		xianshipingjia = (TextView) contentView.findViewById(R.id.xianshipingjia);// 显示评价
		String fenshu = orders.get(position).getServiceStar();
		xianshipingjia.setText(orders.get(position).getServiceComment());
		// Score "1" changes none of the four star images, so they stay as the layout draws them.
		// Example: "3" fills xingji1 and xingji2, hollows xingji3 and xingji4, and shows "3分". Any
		// value outside "1" to "5" leaves the score text unset.
		if (fenshu.equals("1")) {
			defen.setText("1分");
		} else if (fenshu.equals("2")) {
			xingji1.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji2.setImageResource(R.drawable.home_guiderlist_hollow_star);
			xingji3.setImageResource(R.drawable.home_guiderlist_hollow_star);
			xingji4.setImageResource(R.drawable.home_guiderlist_hollow_star);
			defen.setText("2分");
		} else if (fenshu.equals("3")) {
			xingji1.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji2.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji3.setImageResource(R.drawable.home_guiderlist_hollow_star);
			xingji4.setImageResource(R.drawable.home_guiderlist_hollow_star);
			defen.setText("3分");
		} else if (fenshu.equals("4")) {
			xingji1.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji2.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji3.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji4.setImageResource(R.drawable.home_guiderlist_hollow_star);
			defen.setText("4分");
		} else if (fenshu.equals("5")) {
			xingji1.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji2.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji3.setImageResource(R.drawable.home_guiderlist_solid_star);
			xingji4.setImageResource(R.drawable.home_guiderlist_solid_star);
			defen.setText("5分");
		}
	}

	/**
	 * A null list is ignored completely, including the new pushtype and type; a non-null list must
	 * be an ArrayList for the cast to succeed.
	 */
	public void setData(List<ServiceOrderBean.OrdersListBean> ordersList, String pushtype, String type) {
		if (ordersList != null) {
			orders = (ArrayList<ServiceOrderBean.OrdersListBean>) ordersList;
			notifyDataSetChanged();
			this.pushtype = pushtype;
			this.type = type;
		}
	}

	/**
	 * Empties the held list in place, which also empties the caller's list object; type and
	 * pushtype are kept.
	 */
	public void clearData() {
		if (orders != null)
			orders.clear();
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's views so a recycled row skips the findViewById lookups.
	 */
	protected static class ViewHolder {
		private ImageView headimg;
		private TextView title;
		private TextView price;
		private TextView shuliang;
		private TextView travle_time;
		private TextView gongji;
		private TextView zongjia;
		private TextView item_status;
		Button liaotian;
		Button fukuan;
		Button pingluns;
		Button quxiao;

	}
}
