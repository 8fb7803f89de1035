/*
 * Coroutine body that fetches one page of the user's themes for a theme type and token, using the
 * fragment's currentPage and a page size of 10. It returns the parsed response string, or null
 * after logging any exception. invoke builds a fresh copy bound to the given continuation through
 * create and runs invokeSuspend on it; execute() blocks until the response arrives.
 */
package app.me;

import app.util.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.ellazo.ServerDataProvider;

/**
 * 按页加载主题列表，返回响应内容，出错时返回null。
 */
public final class ThemeListFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MineThemeFragment page;

    public final String themeType;

    public final String token;

    public ThemeListFetcher(MineThemeFragment page, String themeType, String token, Continuation continuation) {
        super(2, continuation);
        this.themeType = themeType;
        this.token = token;
        this.page = page;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.token;
        return new ThemeListFetcher(page, themeType, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThemeListFetcher fetcher = (ThemeListFetcher) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return fetcher.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any network work starts.
        ResultKt.throwOnFailure(result);
        try {
            String str = this.token;
            // currentPage is read from the fragment when the request runs, so it must hold the
            // wanted page by then; 10 is the fixed page size.
            String body = AppUtils.parseApiResponse("getThemes", ServerDataProvider.getServerDataApi().getUserThemes(themeType, str, this.page.currentPage, 10).execute());
            return body;
        } catch (Exception e2) {
            LogHelper.error("MineThemeFragment", "net - error", e2);
            return null;
        }
    }
}
