/*
 * Orders ListItemTag objects ascending by getSortNum, returning only -1, 0 or 1; sort numbers 3
 * and 7 give -1.
 */
package alvoVan.max.request;

import java.util.Comparator;

final class ItemComparator implements Comparator
{
	final CooperativeListRequest owner;
	
	ItemComparator(CooperativeListRequest cooperativelistrequest)
	{
		owner = cooperativelistrequest;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		int i = ((com.zalronor.app.bean.ListItemTag)o1).getSortNum();
		int j = ((com.zalronor.app.bean.ListItemTag)o2).getSortNum();
		if(i-j > 0)
		{
			return 1;
		} else
		{
			return i-j >= 0 ? 0 : -1;
		}
	}
}
