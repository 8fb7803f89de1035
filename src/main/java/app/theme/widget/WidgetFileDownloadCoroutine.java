/*
 * Downloads one URL and saves its body under the app's external 'widget' files directory, creating
 * the directory if needed. The request uses execute(), so it blocks the thread this lambda runs on
 * until the response arrives. The file name comes from ImageUtils.fileNameFromUrl. The result is
 * the file's absolute path when the copy reports a positive count, and an empty string otherwise.
 * Exceptions propagate to the caller unwrapped.
 */
package app.theme.widget;

import app.common.ImageUtils;
import app.jigsaw.util.Collections2;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.ellazo.ConfigApiProvider;

import network.ConfigApi;

import okhttp3.ResponseBody;

public final class WidgetFileDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    /**
     * Set by create to the coroutine scope. invokeSuspend never reads it.
     */
    public Object result;

    public WidgetFileDownloadCoroutine(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        WidgetFileDownloadCoroutine coroutine = new WidgetFileDownloadCoroutine(this.url, continuation);
        coroutine.result = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The value returned is the saved path from invokeSuspend.
        return ((WidgetFileDownloadCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Collections2.throwOnFailure(obj);
            ConfigApi configApi = ConfigApiProvider.getConfigApi();
            String urlString=this.url;
            // A missing body leaves input null, and the result is then an empty string.
            ResponseBody body = configApi.fetchUrl(urlString).execute().body();
            InputStream input = body!=null?body.byteStream(): null;
            // getExternalFilesDir returns null when external storage is unavailable. In that case
            // nothing is written and the result is an empty string.
            File dir = MyIconBaseApplication.getInstance().getExternalFilesDir("widget");
            String savedPath = "";
            if(dir!=null)
            {
                if(!dir.exists()){
                    dir.mkdirs();
                }
                String filename= ImageUtils.fileNameFromUrl(urlString);
                // A later download that derives the same file name overwrites this file, since
                // FileOutputStream truncates.
                File file=new File(dir, filename) ;
                FileOutputStream output = new FileOutputStream(file);
                Throwable outputError = null;
                try {
                    String absolutePath;
                    if (input != null) {
                        Throwable inputError = null;
                        try {
                            // The copy uses an 8192-byte buffer, and its result is compared with
                            // zero. A positive count gives the absolute path, and anything else
                            // gives an empty string.
                            if (Collections2.copyStream(input, output, 8192) > 0L) {
                                LogHelper.log("WidgetDownloadManager", "file - success:" + file.getAbsolutePath());
                                absolutePath = file.getAbsolutePath();
                            } else {
                                absolutePath = "";
                            }
                        } catch (Throwable t) {
                            inputError = t;
                            throw t;
                        } finally {
                            // The input is closed after the copy whether or not it threw, and the
                            // throwable caught above is passed along with it.
                            Collections2.closeFinally(input, inputError);
                        }
                    } else {
                        absolutePath = null;
                    }
                    if (absolutePath != null) {
                        savedPath = absolutePath;
                    }
                } catch (Throwable t) {
                    outputError = t;
                    throw t;
                } finally {
                    // The output is closed the same way, after the input, on every path out of the
                    // block.
                    Collections2.closeFinally(output, outputError);
                }
            }
            return savedPath;
        } catch (Throwable t) {
            // Every throwable, checked or not, is rethrown as it is, so IO errors reach the caller
            // without a wrapper.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave a method that declares only T.
        // The RuntimeException return type exists only so callers can write 'throw'; nothing is
        // ever returned.
        throw (T) thrown;
    }
}
