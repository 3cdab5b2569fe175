/*
 * Serializable bean holding one user's phone, account, level, password, nickname, userHead, proxy
 * and login flag, plus a recharge offer's fnid and money. Each setter stores its argument as given
 * with no check, and a new instance holds null strings, level 0 and loggedIn false.
 */
package alvoVan.max.user;

import java.io.Serializable;

public final class UserInfo implements Serializable
{
	/** 手机号码 */
	private String phone;

	private String account;

	/** 用户等级 */
	private int userLevel;
	
	/** 用户密码 */
	private String password;

	/** 用户昵称 */
	private String nickname;

	/** 用户头像 */
	private String userHead;
	
	private String proxy;
	
	/** 用户是否登录 */
	private boolean loggedIn;
	
	public final String getPhone()
	{
		return phone;
	}

	public final void setUserLevel(int userLevel)
	{
		this.userLevel = userLevel;
	}

	public final void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * The only way the flag becomes true; isLoggedIn reports false until this is called with true.
	 */
	public final void setLoggedIn(boolean loggedIn)
	{
		this.loggedIn = loggedIn;
	}

	public final void setAccount(String account)
	{
		this.account = account;
	}

	public final boolean isLoggedIn()
	{
		return loggedIn;
	}

	public final String getAccount()
	{
		return account;
	}
	
	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final int getUserLevel()
	{
		return userLevel;
	}
	
	public final void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public final String getPassword()
	{
		return password;
	}
	
	public final void setUserHead(String userHead)
	{
		this.userHead = userHead;
	}

	public final String getNickname()
	{
		return nickname;
	}
	
	public final void setProxy(String proxy)
	{
		this.proxy = proxy;
	}

	public final String getUserHead()
	{
		return userHead;
	}

	public final String getProxy()
	{
		return proxy;
	}


	/** A recharge offer of the card list (CardListTask): its function id and amount in yuan. */
	private String fnid;

	/**
	 * Held as text, so callers parse it before doing arithmetic.
	 */
	private String money;

	public final String getFnid()
	{
		return fnid;
	}

	public final void setFnid(String fnid)
	{
		this.fnid = fnid;
	}

	public final String getMoney()
	{
		return money;
	}

	public final void setMoney(String money)
	{
		this.money = money;
	}
}
