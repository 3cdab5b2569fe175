/*
 * Orders ListItemTag entries by ascending sortNum when the cached plugin list is sorted; arguments
 * that are not ListItemTag fail their casts.
 */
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
	public int compare(Object first, Object second) {
		ListItemTag firstTag =(ListItemTag)first;
		ListItemTag secondTag = (ListItemTag)second;
		// Only the sign is returned: 7 against 2 gives 5, so the result is 1.
		int sortNum = firstTag.getSortNum() - secondTag.getSortNum();
		if (sortNum > 0) {
			return 1;
		} else if (sortNum < 0) {
			return -1;
		} else {
			return 0;
		}
	}

}
