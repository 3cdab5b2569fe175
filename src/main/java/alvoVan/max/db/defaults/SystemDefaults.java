package alvoVan.max.db.defaults;

/**
 * Default values of the HBSystem row (SystemTable.defaultValues): the server domains and pages
 * the app starts with. The row can be changed afterwards; ServerUrls reads the row, not these.
 */
public final class SystemDefaults
{
	public static final String fValue = "0";

	public static final String voipAddress = "voip.zalronor.example";

	public static final String vMastDomain = "http://v.zalronor.example:8080";
	public static final String vSlaveDomain = "http://v2.zalronor.example:8080";
	public static final String dMastDomain = "http://d.zalronor.example:8080";
	public static final String dSlaveDomain = "http://d2.zalronor.example:8080";
	public static final String cMastDomain = "http://c.zalronor.example:8080";
	public static final String cSlaveDomain = "http://c2.zalronor.example:8080";
	public static final String domainPage = "/max/do";
	public static final String talkMastDomain = "http://talk.zalronor.example:8080";
	public static final String talkSlaveDomain = "http://talk2.zalronor.example:8080";
	public static final String contactMastDomain = "http://contact.zalronor.example:8080";
	public static final String contactSlaveDomain = "http://contact2.zalronor.example:8080";
	public static final String snsMastDomain = "http://sns.zalronor.example:8080";
	public static final String snsSlaveDomain = "http://sns2.zalronor.example:8080";
	public static final String snsDomainPage = "/sns/do";
	public static final String regMastDomain = "http://reg.zalronor.example:8080";
	public static final String regSlaveDomain = "http://reg2.zalronor.example:8080";
	public static final String lottryRegister = "http://lottery.zalronor.example/register.jsp";
	public static final String lottryLogin = "http://lottery.zalronor.example/login.jsp";
	public static final String field1 = "";
	public static final String uploadDomain = "http://upload.zalronor.example:5678/max/do";
}
