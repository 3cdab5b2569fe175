package alvoVan.max.request;

import com.zalronor.app.bean.ListItemTag;

import java.util.Comparator;

/**
 * 描述：按排序号升序比较插件
 */
final class PluginComparator implements Comparator {
	PluginComparator(PluginLoader pluginLoader) {
	}

	@Override
	public int compare(Object paramT1, Object paramT2) {
		ListItemTag s1 =(ListItemTag)paramT1;
		ListItemTag s2 = (ListItemTag)paramT2;
		int sortNum = s1.getSortNum() - s2.getSortNum();
		if (sortNum > 0) {
			return 1;
		} else if (sortNum < 0) {
			return -1;
		} else {
			return 0;
		}
	}

}
