/*
 * Adapter for app rows inflated from "appwall_item_list_<type>", using a ListViewHolder cached in
 * each view's tag. getView binds the icon, name and brief, then sets the download button text and
 * style from the install state, the item state and the template type. Rows and buttons carry their
 * position as a tag for ListItemClickListener and DownloadClickListener. addNewData appends a page
 * and refreshes the list.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context context;
	String type;
	int currId;

	private LayoutInflater inflater;
	List dataList;

	public ListViewAdapter(Context context, String type, List datas, int currId) {
		this.context = context;
		this.type = type;
		this.dataList = datas;
		this.currId = currId;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * dataList must be non-null and support addAll; the additions go into the list the caller
	 * passed in.
	 */
	public void addNewData(List newData) {
		this.dataList.addAll(newData);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		Log.i("hfz", "getView:" + position);
		if (convertView == null) {

			convertView =
					inflater.inflate(
							context.getResources().getIdentifier("appwall_item_list_" + type, "layout", context.getPackageName()), null);

			holder = new ListViewHolder();

			holder.itemLayout = convertView.findViewById(context.getResources().getIdentifier("app_item", "id", context.getPackageName()));

			holder.iconView =
					(ImageView) convertView.findViewById(context.getResources().getIdentifier("img_app_icon", "id", context.getPackageName()));
			holder.nameView =
					(TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_name", "id", context.getPackageName()));
			holder.briefView =
					(TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_brief", "id", context.getPackageName()));
			holder.rebateView =
					(TextView) convertView.findViewById(context.getResources()
							.getIdentifier("tv_app_rebate", "id", context.getPackageName()));
			holder.downloadView =
					(TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_download", "id",
							context.getPackageName()));

			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}

		AppInfo info = (AppInfo) dataList.get(position);
		boolean isInstalled = AppInstallUtils.isInstalled(context, info.packageName);

		// A new listener is attached on every bind; it reads the position tag to find the item.
		holder.itemLayout.setTag(position);
		holder.itemLayout.setOnClickListener(new ListItemClickListener(this));

		// 加载图片
		String iconUrl = info.iconUrl;
		holder.iconView.setTag(iconUrl);
		// This lookup only feeds the log line below.
		ImageView icon = (ImageView) convertView.findViewWithTag(iconUrl);
		Log.i("hfz", "getView-------------" + iconUrl + "++++++++++++" + (icon == null));
		ImageLoader.load(info.appId, context, iconUrl, convertView);
		holder.nameView.setText(info.appName);
		holder.briefView.setText(info.brief);
		// The rebate label is hidden by default so recycled rows do not keep it; only the
		// not-installed branch shows it again.
		holder.rebateView.setVisibility(View.GONE);

		// 已安装状态 需要判断是签到 还是已经安装
		if (isInstalled) {

			// State 3 always shows "已经安装". For other states, an installStatus result of
			// "isInstall" shows "+" plus rebateText(). Any other result shows "签到+" plus that
			// result when sign-in is available, and "已经安装" otherwise.
			if (info.state == 3) {
				if (type.equalsIgnoreCase("14")) {
					holder.downloadView.setTextColor(0xff5dbe06);
				} else if (type.equalsIgnoreCase("12")) {
				}
				holder.downloadView.setText("已经安装");
			} else {
				String appPrice = AppInstallUtils.installStatus(info);
				if (type.equalsIgnoreCase("14")) {
					holder.downloadView.setTextColor(0xff5dbe06);
				} else if (type.equalsIgnoreCase("12")) {
				}
				// 已安装
				if ("isInstall".equals(appPrice)) {
					holder.downloadView.setText("+" + info.rebateText());
				}
				// 签到
				else {
					if (info.signAvailable == 1) {
						holder.downloadView.setText("签到+" + appPrice);
					} else {
						holder.downloadView.setText("已经安装");
					}
				}
			}
		} else {
			// 判断模版类型
			if (type.equalsIgnoreCase("14")) {
				holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s14_app_download_selector", "drawable",
						context.getPackageName()));
				holder.downloadView.setTextColor(0xff017aff);
			} else if (type.equalsIgnoreCase("12")) {
				holder.downloadView.setBackgroundResource(context.getResources().getIdentifier("s12_app_download_normal", "drawable",
						context.getPackageName()));
				holder.downloadView.setTextColor(0xff5d9b01);
			}
			holder.downloadView.setText("免费下载");
			// The rebate label is made visible only when rebateText() is non-null and non-empty.
			// Otherwise it stays hidden.
			if (info.rebateText() != null && !"".equals(info.rebateText())) {
				holder.rebateView.setVisibility(View.VISIBLE);
				holder.rebateView.setText("+" + info.rebateText());
			}
		}
		holder.downloadView.setTag(position);
		holder.downloadView.setOnClickListener(new DownloadClickListener(this));
		return convertView;
	}
}
