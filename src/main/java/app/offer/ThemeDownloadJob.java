/*
 * Coroutine body that posts its captured ReceiverTheme to the server's receiveVipActivity endpoint
 * and blocks until the response arrives. It returns the body as text, or null when the response or
 * body is missing or the call throws.
 */
package app.offer;

import kotlin.jvm.functions.Function2;

import com.jaltatia.themeiconchanger.main.manager.ReceiverTheme;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import kotlinx.coroutines.CoroutineScope;

import net.ellazo.ServerDataProvider;

import okhttp3.ResponseBody;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ThemeDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The request payload. create copies this reference into each new instance it builds.
     */
    public final ReceiverTheme $theme;

    public ThemeDownloadJob(ReceiverTheme receiverTheme, Continuation continuation) {
        super(2, continuation);
        this.$theme = receiverTheme;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThemeDownloadJob(this.$theme, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThemeDownloadJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            Response<ResponseBody> downloadTheme = ServerDataProvider.getServerDataApi().receiveVipActivity(this.$theme).execute();
            // A null response and a null body both give null. Only thrown exceptions reach the log
            // below.
            if (downloadTheme != null) {
                ResponseBody body = downloadTheme.body();
                if (body != null) {
                    return body.string();
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            // Failures are logged under the fixed tag "RalriTixManager" rather than
            // DiscountInfoManager's tag, then turned into null.
            LogHelper.logError("RalriTixManager", "net", e);
            return null;
        }
    }
}
