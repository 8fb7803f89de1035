/*
 * Coroutine body that sends its two captured strings to the server's getVipActivity endpoint and
 * blocks until the response arrives. It returns the whole body as text, or null when the response
 * or the body is missing or any exception is thrown.
 */
package app.offer;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.ellazo.ServerDataProvider;

import okhttp3.ResponseBody;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspendable block that fetches the VIP activity (RalriTixParser passes the device id and the
 * openId in the two string fields), returning the body text or null.
 */
public final class ThemeDataFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $category;
    public final String $themeId;

    /**
     * The first argument is stored in $themeId and the second in $category. create passes them
     * back in the same order, so every copy sends the same pair, with $themeId first, to
     * getVipActivity.
     */
    public ThemeDataFetchJob(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$themeId = str;
        this.$category = str2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThemeDataFetchJob(this.$themeId, this.$category, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ThemeDataFetchJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            Response<ResponseBody> fetchThemeData = ServerDataProvider.getServerDataApi().getVipActivity(this.$themeId, this.$category).execute();
            // A null response and a null body both give null rather than an error. Callers cannot
            // tell these apart from a failed request.
            if (fetchThemeData != null) {
                ResponseBody body = fetchThemeData.body();
                if (body != null) {
                    return body.string();
                }
                return null;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
