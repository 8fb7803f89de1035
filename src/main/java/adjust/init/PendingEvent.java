/*
 * Server-described event to be handled later. fromJson reads type, event, next and currentTime,
 * each defaulting to an empty string or 0; ConfigCallback then replaces currentTime with the local
 * time.
 */
package adjust.init;

import org.json.JSONObject;

public final class PendingEvent {

    public String type;
    
    public String eventName;

    public int nextIndex;

    public long currentTime;

    public static PendingEvent fromJson(JSONObject jsonObject) {
        PendingEvent pendingEvent = new PendingEvent();
        pendingEvent.type = jsonObject.optString( "type" );
        pendingEvent.eventName = jsonObject.optString( "event" );
        pendingEvent.nextIndex = jsonObject.optInt( "next", 0 );
        pendingEvent.currentTime = jsonObject.optLong( "currentTime", 0 );
        return pendingEvent;
    }
}
