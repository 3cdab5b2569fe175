/*
 * Runs one HTTP exchange with a server and hands the outcome to an Android Handler, as the shared
 * base for the request tasks. A subclass sets its servers and path in initServer, builds
 * queryString in buildQuery and reads responseBody in parseResponse. requestWithRetry calls
 * buildQuery, points fullUrl at the primary server, repeats execute with pauses and one switch to
 * the backup server, then parses a 200 response and posts a message. The steps share state only
 * through the protected fields, and run blocks on network I/O and Thread.sleep.
 */
package alvoVan.max.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseRequest implements Runnable
{

    /**
     * Receives the message built by notifyHandler; when null, the result is computed but no
     * message is sent.
     */
    protected Handler handler;
    protected String primaryServer;
    protected String backupServer;
    /**
     * Appended to the chosen server; initServer ends it with "?" so that fullUrl followed by
     * queryString forms the request URL.
     */
    protected String serverPath;
    /**
     * Server plus serverPath, set by resolveUrl; every request method in execute appends
     * queryString to it.
     */
    protected String fullUrl;
    /**
     * Server in use during requestWithRetry; it starts as primaryServer and is switched at most
     * once per run.
     */
    private String currentDomain;
    protected String queryString;
    /**
     * Text of the last response body, already decompressed when it was gzip-encoded; parseResponse
     * reads it.
     */
    protected String responseBody;
    protected String requestBody;
    protected byte rawBody[];
    protected File uploadFile;
    protected String fileContentType;
    protected String apInfo;
    /**
     * Status of the last received response; an attempt that throws leaves the old value, which is
     * 0 before any response.
     */
    protected int httpStatus;
    /**
     * Chooses the body in execute: 0 GET, 1 requestBody as a form POST, 2 uploadFile with
     * fileContentType, 3 rawBody as octet-stream; any other value sends nothing and the attempt
     * fails.
     */
    protected int requestMethod;
    /**
     * Read only between attempts in requestWithRetry; once set, there is no parsing and no handler
     * message.
     */
    protected boolean cancelled;
    /**
     * -101 until an attempt completes, then the HTTP status from execute, then the server's error
     * attribute from parseResponse; -102 marks a response that could not be parsed.
     */
    protected int errorCode;
    protected String errorMessage;
    protected int defaultErrorCode;
    protected int serviceId;
    protected int interfaceCode;
    protected String commandCode;
    /**
     * Each server gets maxRetries + 1 attempts, so the default 2 means three tries on the primary
     * and three on the backup.
     */
    protected int maxRetries;
    protected int retryDelay;
    /**
     * Milliseconds; connectTimeout bounds only connecting, while the read timeout is fixed in
     * execute.
     */
    protected int connectTimeout;
    protected int cacheMode;
    protected int pageIndex;
    protected ArrayList<String> extraList;
    /**
     * Request and response lines of the current attempt; written to logFileName only for the
     * logged interface codes.
     */
    StringBuffer logBuffer;
    String logFileName;
    /**
     * Shared by all requests; while it is null, execute skips the network check and never sets a
     * proxy.
     */
    protected static Context appContext;

    public static void setAppContext(Context context)
    {
        appContext = context;
    }

    /**
     * The base constructor never calls this, so each subclass constructor calls its own override
     * to set the servers before requestWithRetry runs.
     */
    protected void initServer()
    {
        primaryServer = ServerUrls.getDefaultServer();
        backupServer = ServerUrls.getDefaultBackupServer();
        StringBuilder stringbuilder = (new StringBuilder()).append(ServerUrls.getDefaultPath()).append("?");
        serverPath = stringbuilder.toString();
    }

    /**
     * Must set queryString; requestWithRetry calls it once before the first attempt, so every
     * retry and the backup server receive the same query.
     */
    protected abstract void buildQuery();

    /**
     * Called only when the last attempt returned HTTP 200; the subclasses here read the response
     * element's error and description attributes from responseBody.
     */
    protected abstract void parseResponse();

    /**
     * Event 2 is a start tag and 1 the end of the document; a null responseBody, malformed XML or
     * a read failure sets errorCode to -102.
     */
    protected void parseErrorResponse()
    {
        try
        {
            StringReader stringreader = new StringReader(responseBody);
            XmlPullParser xmlpullparser = Xml.newPullParser();
            xmlpullparser.setInput(stringreader);
            for(int eventType = xmlpullparser.getEventType(); eventType != 1; eventType = xmlpullparser.next())
            {
                switch(eventType)
                {
                default:
                    break;

                case 2: // '\002'
                    if("response".equalsIgnoreCase(xmlpullparser.getName()))
                    {
                        String errorValue = xmlpullparser.getAttributeValue("", "error");
                        // A missing or empty error attribute keeps the earlier errorCode, while
                        // description is taken as is and may be null.
                        if(errorValue != null && !"".equals(errorValue))
                            errorCode = Integer.parseInt(errorValue);
                        errorMessage = xmlpullparser.getAttributeValue("", "description");
                    }
                    break;
                }
            }

        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            errorCode = -102;
            xmlpullparserexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            errorCode = -102;
            ioexception.printStackTrace();
        }
        catch(NullPointerException nullpointerexception)
        {
            errorCode = -102;
            nullpointerexception.printStackTrace();
        }
    }

    /**
     * One attempt against fullUrl plus queryString, returning true only for HTTP 200. An exception
     * is printed and gives false, leaving httpStatus and errorCode untouched; otherwise errorCode
     * becomes the HTTP status, for example 500, until parseResponse replaces it.
     */
    protected final boolean execute()
    {
    	ArrayList arraylist;
        
    	DefaultHttpClient defaulthttpclient;
        boolean result;
        result = false;        
        // The log name joins the account, a tag (0 for 4816, 5760 and 5728, 3 for 4544) and the
        // date; any other code keeps the previous name, empty by default.
        if(interfaceCode == 4816 || interfaceCode == 5760 || interfaceCode == 5728)
        {
            logFileName = (new StringBuilder()).append(UserSession.getAccount()).append("_").append("0").append("_").append(Logger.getDateString()).append(".log").toString();
        } else
        if(interfaceCode == 4544)
            logFileName = (new StringBuilder()).append(UserSession.getAccount()).append("_").append("3").append("_").append(Logger.getDateString()).append(".log").toString();
        try
        {
            BasicHttpParams basichttpparams = new BasicHttpParams();
            HttpProtocolParams.setVersion(basichttpparams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(basichttpparams, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(basichttpparams, connectTimeout);
            // The read timeout is a fixed 6000 ms and does not follow connectTimeout.
            HttpConnectionParams.setSoTimeout(basichttpparams, 6000);
            defaulthttpclient = new DefaultHttpClient(basichttpparams);
            Logger.info((new StringBuilder()).append("MAX INTERFACE -->").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).toString(), (new StringBuilder()).append(fullUrl).append(queryString).toString());
            logBuffer = new StringBuffer();
            logBuffer.append((new StringBuilder()).append(Logger.getTimeString()).append("  MAX INTERFACE").append(" -->").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).append("->").append(fullUrl).append(queryString).toString());
            // Carrier WAP access points need the carrier proxy
            boolean isWap;
            // Only an active network whose extra info is cmwap or uniwap, in any case, selects the
            // proxy; no context or no active network means a direct connection.
            if(appContext == null)
            {
                isWap = false;
            } else
            {
                NetworkInfo networkinfo = ((ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if(networkinfo == null)
                {
                    isWap = false;
                } else
                {
                    String extraInfo = networkinfo.getExtraInfo();
                    if("cmwap".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo))
                        isWap = true;
                    else
                    isWap = false;
                }
            }
            if(isWap)
            {
                HttpHost httphost = new HttpHost("10.0.0.172", 80);
                // Applies only to this client; each attempt makes a new client, so the network
                // check runs again on every retry.
                defaulthttpclient.getParams().setParameter("http.route.default-proxy", httphost);
            }
            HttpResponse httpresponse = null;
            // All cases send to the same URL; only the method and body differ.
            switch(requestMethod)
            {
            case 0: // '\0'
                HttpGet httpget = new HttpGet((new StringBuilder()).append(fullUrl).append(queryString).toString());
                httpresponse = defaulthttpclient.execute(httpget);
                break;

            case 1: // '\001'
                Logger.debug((new StringBuilder()).append("MAX INTERFACE -->").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).toString(), requestBody);
                HttpPost httppost = new HttpPost((new StringBuilder()).append(fullUrl).append(queryString).toString());
                StringEntity stringentity = new StringEntity(requestBody, "UTF-8");
                stringentity.setContentType("application/x-www-form-urlencoded");
                httppost.setEntity(stringentity);
                httpresponse = defaulthttpclient.execute(httppost);
                break;

            case 2: // '\002'
                Logger.debug((new StringBuilder()).append("MAX INTERFACE -->").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).toString(), requestBody);
                FileEntity fileentity = new FileEntity(uploadFile, fileContentType);
                HttpPost filePost = new HttpPost((new StringBuilder()).append(fullUrl).append(queryString).toString());
                filePost.setEntity(fileentity);
                httpresponse = defaulthttpclient.execute(filePost);
                break;

            case 3: // '\003'
                Logger.debug((new StringBuilder()).append("MAX INTERFACE -->").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).toString(), requestBody);
                ByteArrayEntity bytearrayentity = new ByteArrayEntity(rawBody);
                bytearrayentity.setContentType("application/octet-stream");
                HttpPost bytesPost = new HttpPost((new StringBuilder()).append(fullUrl).append(queryString).toString());
                bytesPost.setEntity(bytearrayentity);
                httpresponse = defaulthttpclient.execute(bytesPost);
                break;
            }
            if(httpresponse != null)
            {
                HttpEntity httpentity = httpresponse.getEntity();
                if(httpentity != null)
                {
                    // When Content-Encoding lists gzip, the entity is replaced by a
                    // GzipResponseEntity so that EntityUtils below reads decompressed text.
                    Header header = httpentity.getContentEncoding();
                    if(header != null)
                    {
                        HeaderElement elements[] = header.getElements();
                        for(int j = 0; j < elements.length; j++)
                        {
                            HeaderElement headerelement = elements[j];
                            if(headerelement.getName().equalsIgnoreCase("gzip"))
                            {
                                GzipResponseEntity gzipresponseentity = new GzipResponseEntity(httpentity);
                                httpresponse.setEntity(gzipresponseentity);
                            }
                        }

                    }
                }
                // Reads the whole body as UTF-8; after this the body is available only through
                // responseBody.
                responseBody = EntityUtils.toString(httpresponse.getEntity(), "UTF-8");
                httpStatus = httpresponse.getStatusLine().getStatusCode();
                Logger.info((new StringBuilder()).append("MAX INTERFACE <--").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).toString(), (new StringBuilder()).append(String.valueOf(httpStatus)).append(" ").append(responseBody).toString());
                logBuffer.append((new StringBuilder()).append("\n").append(Logger.getTimeString()).append("  MAX INTERFACE").append(" <--").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).append("->").append(String.valueOf(httpStatus)).append(" ").append(responseBody).append("\n\n\n").toString());
                int code = interfaceCode;
                arraylist = new ArrayList();
                arraylist.add(Integer.valueOf(4544));
                arraylist.add(Integer.valueOf(4816));
                arraylist.add(Integer.valueOf(5760));
                arraylist.add(Integer.valueOf(5728));
                boolean shouldWriteLog;
                if(arraylist.contains(Integer.valueOf(code)))
                    shouldWriteLog = true;
                else
                    shouldWriteLog = false;
                // A log file is written only for codes 4544, 4816, 5760 and 5728, and only when
                // the body lacks the exact text error="0"; a 5728 reply carrying error="-1002" is
                // logged, one carrying error="0" is not.
                if(shouldWriteLog&&!responseBody.contains("error=\"0\"")){
                    Logger.writeLog(logFileName, logBuffer);
                }
            }
            // If requestMethod matched no case there is no response, and errorCode takes
            // httpStatus, which is still 0 on a new request.
            errorCode = httpStatus;
            result = isHttpOk();
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return result;
        
    }

    /**
     * Only status 200 counts; any other 2xx is treated as a failure and retried.
     */
    public final boolean isHttpOk()
    {
        return httpStatus == 200;
    }

    /**
     * After a 200 response errorCode holds 200 until the server's error attribute replaces it, so
     * a reply without that attribute does not count as success.
     */
    public final boolean isSuccess()
    {
        return errorCode == 0;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Posts what as interfaceCode, arg1 as errorCode, arg2 as httpStatus and the request itself as
     * obj, so the receiver can call getters such as getMessage or getTradeNo on it.
     */
    protected final void notifyHandler()
    {
    	if(handler!=null){
        Message message = handler.obtainMessage();
        message.what = interfaceCode;
        message.arg1 = errorCode;
        message.arg2 = httpStatus;
        message.obj = this;
        handler.sendMessage(message);
    	}
    }

    /**
     * With maxRetries 2, attempts i = 0, 1, 2 go to the primary server; after the third failure i
     * is set to -1 and incremented to 0, the backup gets three more attempts, and after its third
     * failure giveUp is set and i becomes 3, ending the loop before another execute. Every failure
     * is followed by a retryDelay pause. With maxRetries 0 there is one attempt per server.
     */
    protected final void requestWithRetry()
    {
        buildQuery();
        // Each run starts from the primary server, whatever an earlier run switched to.
        currentDomain = primaryServer;
        resolveUrl();
        // After the retries on one server run out, switch once to the other server
        boolean switchedServer = false;
        boolean giveUp = false;
        int i = 0;
        do
        {
            // Short-circuit order means execute runs only while i is in range and the task is not
            // cancelled; a true result ends the loop at once.
            if(i > maxRetries || cancelled || execute() || giveUp)
                break;
            Logger.info("HTTP Request failed", (new StringBuilder()).append("----> retry: ").append(i).append(" Request Interface :[").append(Dialogs.getInterfaceName(Integer.valueOf(interfaceCode))).append("] errCode: ").append(httpStatus).toString());
            try
            {
                // An interrupt only shortens the pause; the loop goes on.
                Thread.sleep(retryDelay);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            if(i == maxRetries)
            {
                if(!switchedServer)
                {
                    i = -1;
                    // currentDomain is always primaryServer at this point, so this picks
                    // backupServer; a null backupServer makes resolveUrl keep the old fullUrl, and
                    // the second round repeats the first server.
                    if(currentDomain == null || !currentDomain.equals(primaryServer))
                        currentDomain = primaryServer;
                    else
                        currentDomain = backupServer;
                    resolveUrl();
                    switchedServer = true;
                } else
                {
                    giveUp = true;
                }
            }
            i++;
            // A 404 ends all retrying, including the switch to the backup server, though the pause
            // has already been taken.
            if(httpStatus == 404)
                break;
        } while(true);
        // A cancelled request ends with no parsing and no message; otherwise the handler is
        // notified even after every attempt failed, with errorCode holding the last HTTP status or
        // -101.
        if(!cancelled)
        {
            if(isHttpOk())
                parseResponse();
            else
            {
                int k = interfaceCode;
            }
            notifyHandler();
        }
        
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Runs AcInfoEncoder.encrypt and then AcInfoEncoder.encode; the subclasses put the result
     * straight into the query string.
     */
    protected String encodeParam(String s)
    {
        return AcInfoEncoder.encode(AcInfoEncoder.encrypt(s));
    }

    /**
     * With a null domain this only logs an error, and fullUrl keeps its earlier value, null if it
     * was never set.
     */
    private final void resolveUrl()
    {
        if(currentDomain != null)
        {
            StringBuilder stringbuilder = (new StringBuilder()).append(currentDomain);
            String path = serverPath;
            String url = stringbuilder.append(path).toString();
            fullUrl = url;
        } else
        {
            String interfaceName = Dialogs.getInterfaceName(Integer.valueOf(interfaceCode));
            String message = (new StringBuilder()).append("Server Domain has not set yet").toString();
            Logger.error(interfaceName, message);
        }
    }
    
    /** The text for this request's outcome: the server's description, or the network error's. */
    public String getMessage()
    {
        return getMessageForCode(errorCode);
    }

    /**
     * Code 0 and any unlisted code, HTTP statuses such as 500 included, return errorMessage, which
     * may be the server's description, null, or the constructor's network text; the listed
     * negative codes map to fixed texts.
     */
    public final String getMessageForCode(int code)
    {
        String message;
        message = "";
        switch(code)
        {
        case 0: // '\0'
            message = errorMessage;
            break;
        case -1005:
            message = "您的账号已过期，请联系客服";
            break;
        case -101:
            message = "亲，您的网络不太给力喔，请稍后重试";
            break;
        case -102:
            message = "您的网络访问出现异常，请稍后重试";
            break;
        case -1004:
            message = "您的账户无充值记录，无法进行该业务";
            break;
        case -1003:
            message = "账号错误";
            break;
        case -1002:
            message = "余额不足";
            break;
        case -1001:
            message = "密码错误";
            break;
        default:
            message = errorMessage;
            break;
        }
        return message;
    }

    /**
     * Defaults before any response: errorCode -101 with the same text getMessageForCode gives for
     * -101, a GET with an empty query, three tries per server, and 3000 ms for both the pause and
     * the connect timeout.
     */
    public BaseRequest()
    {
        queryString = "";
        requestMethod = 0;
        cancelled = false;
        errorCode = -101;
        errorMessage = "亲，您的网络不太给力喔，请稍后重试";
        defaultErrorCode = -101;
        maxRetries = 2;
        retryDelay = 3000;
        connectTimeout = 3000;
        extraList = new ArrayList<String>();
        logBuffer = null;
        logFileName = "";
    }
}
