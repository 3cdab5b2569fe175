/*
 * Callback that SmsObserver invokes each time the observed content changes.
 */
package alvoVan.max.project.im;

/**
 * 短信内容变化触发接口。
 */
public interface ChangeListener {
	public void onChanged();
}
