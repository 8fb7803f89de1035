/*
 * Drives t0_2 directly with hand-built Retrofit responses and a null call, recording which of its
 * two callbacks fires. Each test uses a new Recorder, so a field left null proves that its
 * callback never ran.
 */
package androidx.recyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.callback3.DataCallback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import retrofit2.Response;

/**
 * t0_2 id 3, HomeFragment's category request: the "result" part of a good answer goes to
 * onSuccess; a server error code or a network failure goes to onFailure, with the network
 * failure marked as such (4096).
 */
@RunWith(RobolectricTestRunner.class)
public class T0CategoryAnswerTest {
    /**
     * Keeps the last value handed to each callback; the callback that did not fire leaves its
     * field null.
     */
    private static final class Recorder implements DataCallback {
        String data;
        ServerDataException error;

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFailure(ServerDataException e) {
            this.error = e;
        }
    }

    private static Response<ResponseBody> answer(String json) {
        // Wraps the JSON in a successful HTTP response, so only the "ret" code inside the body
        // decides between success and failure.
        return Response.success(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void goodAnswerGivesTheResultPart() {
        Recorder recorder = new Recorder();
        // The expected data is the "result" array written back out as text: [{"id":7}].
        new t0_2(recorder, 3).onResponse(null, answer("{\"ret\":200,\"result\":[{\"id\":7}]}"));
        assertEquals("[{\"id\":7}]", recorder.data);
        assertNull(recorder.error);
    }

    @Test
    public void serverErrorCodeGoesToOnFailure() {
        Recorder recorder = new Recorder();
        // The HTTP response succeeds, but "ret" 500 must still reach onFailure, carrying 500 as
        // its errorCode.
        new t0_2(recorder, 3).onResponse(null, answer("{\"ret\":500,\"result\":[]}"));
        assertNull(recorder.data);
        assertEquals(500, recorder.error.errorCode);
    }

    @Test
    public void networkFailureGoesToOnFailure() {
        Recorder recorder = new Recorder();
        // An IOException from the call is reported with errorCode 4096 instead of a server code.
        new t0_2(recorder, 3).onFailure(null, new IOException("offline"));
        assertNull(recorder.data);
        assertEquals(4096, recorder.error.errorCode);
    }
}
