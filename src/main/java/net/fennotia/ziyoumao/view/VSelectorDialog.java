/*
 * Builds a full-width choice dialog with one button per string. A caller constructs it, calls one
 * of the two setData overloads, then calls show. Each setData call inflates a fresh layout,
 * replaces the dialog content and reconfigures the window, so setData must run before show. Item
 * taps go through DialogClickListener to the registered VDialogItemClickListener with the item's
 * zero-based index. The cancel button only dismisses the dialog.
 */
package net.fennotia.ziyoumao.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.fennotia.ziyoumao.R;

public class VSelectorDialog {
	/**
	 * Holds this instance so the inner click listener can hand the dialog itself to the callback.
	 */
	private VSelectorDialog mVSelectorDialog;
	private Context context;
	final Dialog dialog;
	private LayoutInflater inflater;
	private List<String> data;
	private VDialogItemClickListener vDialogItemClickListener;
	/**
	 * Arbitrary caller object carried with the dialog and never read here; a shared listener can
	 * use it to tell dialogs apart.
	 */
	private Object tag;

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public VSelectorDialog(Context context) {
		this.context = context;
		// 初始化
		mVSelectorDialog = this;
		inflater = LayoutInflater.from(context);
		// Created once and reused; each setData call swaps its content view.
		dialog = new Dialog(context, R.style.transparentFrameWindowStyle);

	}

	public void setData(List<String> data) {
		this.data = data;
		View view = inflater.inflate(R.layout.dialog_common_choose, null);
		Button cancelBt = (Button) view.findViewById(R.id.common_dialog_cancel);
		ViewGroup viewGroup = (ViewGroup) view
				.findViewById(R.id.viewgroup_dialog_choose);
		viewGroup.removeAllViews();
		// Background depends on position: with 3 items, index 0 gets the top shape, 1 the plain
		// shape and 2 the bottom shape, while a single item gets the all_10 shape.
		for (int i = 0; i < data.size(); i++) {
			Button text = new Button(context);
			LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(btParams);
			if (data.size() != 1 && i == 0) {
				text.setBackgroundResource(R.drawable.selector_shape_top_10);
			} else if (data.size() > 1 && i == data.size() - 1) {
				text.setBackgroundResource(R.drawable.selector_shape_bottom_5);
			} else if (data.size() == 1) {
				text.setBackgroundResource(R.drawable.selector_shape_all_10);
			} else {
				text.setBackgroundResource(R.drawable.selector_shape_all);
			}
			text.setText(data.get(i));
			text.setTextSize(18);
			text.setTextColor(context.getResources().getColor(
					R.color.v_blue_text));
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 30, 0, 30);
			// The listener captures i, the item's index in data.
			text.setOnClickListener(new DialogClickListener(i));
			viewGroup.addView(text);
			// A 1-pixel separator follows every item except the last, so 3 items give 2 lines.
			if (data.size() > 1 && i != data.size() - 1) {
				TextView lineView = new TextView(context);
				lineView.setHeight(1);
				lineView.setBackgroundColor(context.getResources().getColor(
						R.color.v_translucent_gray));
				viewGroup.addView(lineView);
			}
		}
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		cancelBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 设置窗口的位置及大小
		WindowManager.LayoutParams wl = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The y offset is the full display height and the width matches the parent; the edited
		// attributes are then pushed back through onWindowAttributesChanged.
		wl.x = 0;
		wl.y = wm.getDefaultDisplay().getHeight();

		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setData(String title, List<String> data) {
		this.data = data;
		View view = inflater.inflate(R.layout.dialog_common_choose, null);
		Button cancelBt = (Button) view.findViewById(R.id.common_dialog_cancel);
		ViewGroup viewGroup = (ViewGroup) view
				.findViewById(R.id.viewgroup_dialog_choose);
		viewGroup.removeAllViews();
		// Loops size + 1 times: row 0 is the title and rows 1..size hold the items, so row i shows
		// data.get(i - 1).
		for (int i = 0; i < data.size() + 1; i++) {
			Button text = new Button(context);
			LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			text.setLayoutParams(btParams);
			// The title row gets the top shape and the last row the bottom shape; with 2 items,
			// rows 0, 1 and 2 get top, plain and bottom.
			if (i == 0) {
				text.setBackgroundResource(R.drawable.selector_shape_top_10);
			} else if (i == data.size()) {
				text.setBackgroundResource(R.drawable.selector_shape_bottom_5);
			} else if (data.size() == 1) {
				text.setBackgroundResource(R.drawable.selector_shape_bottom_5);
			} else {
				text.setBackgroundResource(R.drawable.selector_shape_all);
			}
			// Offset by one so items report zero-based indexes; the title row would report -1, but
			// its clickability is turned off below.
			text.setOnClickListener(new DialogClickListener(i - 1));
			if (i == 0) {
				// 标题样式
				text.setText(title);
				text.setTextSize(16);
				text.setTextColor(context.getResources().getColor(
						R.color.common_black_text_68));
				// This must come after setOnClickListener, which makes the view clickable again;
				// otherwise title taps would reach the callback with position -1.
				text.setClickable(false);
			} else {
				// 普通样式
				text.setText(data.get(i - 1));
				text.setTextSize(18);
				text.setTextColor(context.getResources().getColor(
						R.color.v_blue_text));
			}
			// Rows are cut to one line with a trailing ellipsis, unlike the untitled overload.
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setMaxLines(1);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 30, 0, 30);
			viewGroup.addView(text);
			// With an empty list, only the title row is shown and no separator is added.
			if (i != data.size()) {
				TextView lineView = new TextView(context);
				lineView.setHeight(1);
				lineView.setBackgroundColor(context.getResources().getColor(
						R.color.v_translucent_gray));
				viewGroup.addView(lineView);
			}

		}
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();

		cancelBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 设置窗口的位置及大小
		WindowManager.LayoutParams wl = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wl.x = 0;
		wl.y = wm.getDefaultDisplay().getHeight();

		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 关闭
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * 展示
	 */
	public void show() {
		dialog.show();
	}

	public void setDialogClickListener(
			VDialogItemClickListener vDialogItemClickListener) {
		this.vDialogItemClickListener = vDialogItemClickListener;
	}

	/**
	 * Bound to a fixed position; it does not dismiss, so the callback must call dismiss if the
	 * dialog should close.
	 */
	private class DialogClickListener implements OnClickListener {
		private int position;

		public DialogClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps made before a listener is set are ignored.
			if (vDialogItemClickListener != null) {
				vDialogItemClickListener.onDialogItemClick(
						mVSelectorDialog, position);
			}
		}

	}

	public interface VDialogItemClickListener {
		void onDialogItemClick(VSelectorDialog vSelectorDialog, int position);
	}

}
