/*
 * Backs a grid of hotel type choices in which tapping a cell flips its item's isSelected flag.
 * getId joins the ids of every selected item into one comma-separated string. The list passed in
 * is kept, and its flags are changed in place. setClickable can switch the toggling off.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.model.HotelTypeBean;

public class PulishHotelGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<HotelTypeBean.typeBean> mDatas;

	public PulishHotelGridAdapter(Context context, List<HotelTypeBean.typeBean> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
	}

	public void setmDatas(List<HotelTypeBean.typeBean> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	/**
	 * For example, with items of ids 3, 5 and 8 where 3 and 8 are selected, the result is "3,8".
	 * If none are selected, the result is an empty string.
	 */
	public String getId() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mDatas.size(); i++) {
			if (mDatas.get(i).isSelected) {
				if (buffer != null && buffer.length() > 0) {
					buffer.append("," + mDatas.get(i).getId());
				} else {
					buffer.append(mDatas.get(i).getId());
				}
			}
		}
		return buffer.toString();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public HotelTypeBean.typeBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Reuses a recycled cell and its tagged holder when one is given, so findViewById runs
		// only for newly inflated cells.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_publish_hotel, null);
			viewHolder = new ViewHolder();
			viewHolder.item_name_tv = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			viewHolder.item_image_iv = (ImageView) convertView.findViewById(R.id.item_image_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HotelTypeBean.typeBean item = getItem(position);
		viewHolder.item_name_tv.setText(item.getName());
		// Both branches set the state because a reused cell may still show the previous item's
		// selection.
		if (item.isSelected) {
			viewHolder.item_image_iv.setSelected(true);
			viewHolder.item_name_tv.setSelected(true);
		} else {
			viewHolder.item_image_iv.setSelected(false);
			viewHolder.item_name_tv.setSelected(false);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickable is read at tap time, so setClickable(false) also stops cells already
				// on screen. notifyDataSetChanged redraws the grid to show the flipped state.
				if(clickable){
					mDatas.get(position).isSelected = !mDatas.get(position).isSelected;
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView item_name_tv;
		public ImageView item_image_iv;
	}

	private boolean clickable = true;

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
