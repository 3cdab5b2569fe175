/*
 * Shows the first group of apps in a three-column PageGridView backed by a GridViewAdapter. A
 * GridScrollListener built with this object watches scrolling. loadNextPage marks a load in
 * progress, updates the grid footer and starts an AppListRequest thread for pageNum, which reports
 * to the GridHandler. refreshView does nothing.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.norvarel.jifenqiang.request.AppListRequest;
import com.norvarel.jifenqiang.view.GridViewAdapter;
import com.norvarel.jifenqiang.view.PageGridView;

import java.util.ArrayList;

public class GridViewStyleProduce implements JiFenQiangProduce {

	Context context;
	PageGridView gridView;

	private String type; // 模版类型
	private int currId;
	ArrayList currentList; // 当前列表

	boolean loading = false;
	int pageNum = 2;
	Handler handler = new GridHandler(this);


	public GridViewStyleProduce(Context context, String type, ArrayList list, int currId) {
		this.context = context;
		// Only the first group of the passed list is shown.
		this.currentList = (ArrayList) list.get(0);
		this.type = type;
		this.currId = currId;

		gridView = new PageGridView(this.context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(3);
		gridView.setHorizontalSpacing(3);
		gridView.setGravity(Gravity.TOP);
		gridView.setBackgroundColor(0xffdedcdd);
		gridView.setOnScrollListener(new GridScrollListener(this));

		GridViewAdapter adapter = new GridViewAdapter(this.context, this.type, this.currentList, this.currId);
		gridView.setAdapter(adapter);
	}

	// 加载下一页数据
	static void loadNextPage(GridViewStyleProduce produce) {
		// Sets loading before the request thread starts; pageNum is sent as text, so 2 becomes
		// "2", and it is not advanced here.
		produce.loading = true;
		produce.gridView.updateFooter(0);
		new Thread(new AppListRequest(produce.context, produce.handler, String.valueOf(produce.pageNum))).start();
	}

	@Override
	public View produceView() {
		return gridView;
	}

	@Override
	public void refreshView() {

	}
}
