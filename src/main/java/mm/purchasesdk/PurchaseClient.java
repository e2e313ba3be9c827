/*
 * Lazily created singleton entry point that checks requests and hands them to a background task
 * thread. The constructor starts the task thread and a response HandlerThread, installs a
 * CallbackHandler on the response looper as the task thread's callback Handler, then reads the
 * task Handler. pay and query validate their arguments, claim SdkConfig through tryInitialize,
 * record the context and settings and run PurchaseHelper.init; on success they post a what=0
 * message carrying a new PurchaseCallback to the task Handler, otherwise the init code goes to the
 * callback. Argument errors are thrown through sneakyThrow as undeclared checked Exceptions.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.ui.PurchaseManager;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

/**
 * 支付SDK入口，通过getInstance获取单例，默认构造方法是私有的。
 * 
 */
public class PurchaseClient {
    private static PurchaseClient instance = null;

    private TaskThread taskThread = null;

    private HandlerThread responseThread = null;

    Handler taskHandler = null;

    Handler responseHandler = null;

    public static final String TAG = PurchaseClient.class.getSimpleName();

    private PurchaseClient() {
        taskThread = new TaskThread("purchase-task");
        taskThread.start();
        taskThread.startHandler();
        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
        responseHandler = new CallbackHandler(this, responseThread.getLooper());
        // The response Handler is given to the task thread before the task Handler is read.
        this.taskThread.setCallbackHandler(responseHandler);
        taskHandler = this.taskThread.getTaskHandler();
    }

    public static String getMessage(int code) {
        return ResultCode.getMessage(code);
    }

    public static PurchaseClient getInstance() {
        // The first call starts both threads; later calls reuse them.
        if (instance == null)
            instance = new PurchaseClient();
        return instance;
    }

    public static void init(String appid, String appkey) {
        // Blank after trimming counts as missing; the stored id and key are trimmed.
        if ((appid == null) || (appkey == null) || (appid.trim().length() == 0)
                || (appkey.trim().length() == 0)) {
            // Throws a checked Exception that init does not declare.
            throw sneakyThrow(new Exception("invalid app parameter, pls check it"));
        }
        // LogWriter is initialized before the id and key are stored.
        LogWriter.init();
        SdkConfig.setAppIdAndKey(appid.trim(), appkey.trim());
    }

    /**
     * 提交购买请求。
     * 
     * @param mContext
     *            : 上下文对象，必须是Activity
     * @param paycode
     *            : 计费代码
     * @param orderCount
     *            : 购买数量
     * @param listener
     *            : 监听对象
     * @return 交易id，初始化失败时返回null
     */
    public String pay(Context mContext, String paycode, int orderCount,
            PurchaseListener listener) {
        if ((mContext == null) || (!(mContext instanceof Activity)))
            throw sneakyThrow(new Exception(
                    "Context Object is null or Context Object is not instance of Activity"));
        else if (listener == null) {
            throw sneakyThrow(new Exception("OnPurchaseListener Object is null"));
        } else if ((paycode == null) || (paycode.trim().length() == 0)) {
            throw sneakyThrow(new Exception("Paycode is null"));
        } else if (orderCount <= 0) {
            throw sneakyThrow(new Exception("orderCout must be greater than 0 "));
        } else if (!SdkConfig.tryInitialize(2)) {
            throw sneakyThrow(new Exception("Another request is processing"));
        } else {
            SdkConfig.setContext(mContext);
            SdkConfig.setPayCode(paycode);
            // The order count is stored through setSdkType.
            SdkConfig.setSdkType(orderCount);
            SdkConfig.setSmsEnabled(Boolean.valueOf(false));
            // The loading dialog is shown before PurchaseHelper.init runs.
            PurchaseManager.getInstance().showLoadingDialog();
            PurchaseCallback callback = new PurchaseCallback(
                    listener, taskHandler, responseHandler);
            SdkConfig.initScreenMetrics();
            int code = PurchaseHelper.init(mContext);
            String trdId = null;
            // A nonzero init code goes to showDialog with no extras, nothing is posted and pay
            // returns null.
            if (code != 0) {
                callback.showDialog(code, null);
            } else {
                // The transaction id is stored as the order tag and returned to the caller.
                trdId = SdkConfig.generateTransactionId();
                SdkConfig.setOrderTag(trdId);
                // 发送购买请求
                Message message = taskHandler
                        .obtainMessage();
                // Posted asynchronously, so pay returns before the task thread handles the
                // request.
                message.what = 0;
                message.obj = callback;
                message.sendToTarget();
            }
            return trdId;
        }
    }

    /**
     * 发起查询请求
     */
    public void query(Context mContext, PurchaseListener listener) {
        if ((mContext == null) || (!(mContext instanceof Activity))) {
            throw sneakyThrow(new Exception(
                    "Context Object is null or Context Object is not instance of Activity"));
        }
        if (listener == null) {
            throw sneakyThrow(new Exception("OnPurchaseListener Object is null"));
        }
        if (!SdkConfig.tryInitialize(0)) {
            throw sneakyThrow(new Exception("Another request is processing"));
        }
        SdkConfig.setContext(mContext);
        PurchaseCallback callback = new PurchaseCallback(
                listener, taskHandler, responseHandler);
        SdkConfig.initScreenMetrics();
        int resultCode = 0;
        resultCode = PurchaseHelper.init(mContext);
        // Init failures and a missing network go to notifyInitFinish, the latter as code 100, and
        // no request is posted.
        if (resultCode != 0) {
            callback.notifyInitFinish(resultCode);
        } else if (!SdkConfig.isNetworkAvailable()) {
            callback.notifyInitFinish(100);
        } else {
            Message message = taskHandler.obtainMessage();
            message.what = 0;
            message.obj = callback;
            message.sendToTarget();
        }
    }

    // 抛出受检异常而不在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
